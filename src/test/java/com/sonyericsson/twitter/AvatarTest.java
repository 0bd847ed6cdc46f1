/*
 * Checks avatar loading end to end in the headless emulator. A local HTTP server holds every
 * response until the release latch opens, so the wait dialog stays up. It serves alice's PNG, a
 * 404 for bob, and non-image bytes with status 200 for carol. After the release, the test waits
 * for the dialog to close, then checks which avatars were drawn and saved, and that an avatar
 * saved beforehand loads without a server.
 */
package com.sonyericsson.twitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class AvatarTest{
	private static final int DIALOG_BORDER = 0x2E6175;

	@Test
	public void avatarsLoadOverHttpBehindTheWaitDialogAndAreSavedForTheNextStart() throws Exception{
		final byte[] alice = Files.readAllBytes(Paths.get("stubs/avatars/alice.png"));
		// Counted down only after the dialog has been seen, so no avatar can load and close the
		// dialog before the first check.
		final CountDownLatch release = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, which is read back into base.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/alice.png") ? alice : "not an image".getBytes();
			try{
				release.await();
			}catch(InterruptedException e){}
			// carol's 200 response carries bytes that Image.createImage rejects, so loading fails
			// after the download but before saving; bob's 404 fails earlier.
			exchange.sendResponseHeaders(path.equals("/missing.png") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String base = "http://localhost:" + server.getAddress().getPort() + "/";
		TwitterCanvas canvas = Emulator.start("alice " + base + "alice.png 0 Hello", "bob " + base + "missing.png 0 Hi", "carol " + base + "junk.png 0 Hey");

		// The wait dialog's border stands in the middle of the screen while the avatars load.
		Image screen = Emulator.screenWhen(canvas, image -> Emulator.pixel(image, 120, 130) == DIALOG_BORDER);
		assertEquals(DIALOG_BORDER, Emulator.pixel(screen, 120, 130));
		release.countDown();
		screen = Emulator.screenWhen(canvas, image -> Emulator.pixel(image, 120, 130) != DIALOG_BORDER);
		server.stop(0);

		// alice's avatar is drawn right of her cloud; the failures keep the default one.
		assertEquals(0xDC3C3C, Emulator.pixel(screen, 205, 40));
		// No avatar is ever loaded for nobody, so this returns the default image.
		Image defaultAvatar = TwitterClient.getAvatarImage("nobody");
		assertSame(defaultAvatar, TwitterClient.getAvatarImage("bob"));
		assertSame(defaultAvatar, TwitterClient.getAvatarImage("carol"));
		// Only the avatar that loaded is saved, under its screen name.
		assertEquals(List.of("alice"), Arrays.asList(RecordStore.listRecordStores()));
		assertArrayEquals(alice, RecordStore.openRecordStore("alice", false).getRecord(1));

		// A saved avatar loads with no server.
		byte[] dave = Files.readAllBytes(Paths.get("stubs/avatars/dave.png"));
		RecordStore store = RecordStore.openRecordStore("dave", true);
		store.addRecord(dave, 0, dave.length);
		store.closeRecordStore();
		// Nothing listens on port 1; the avatar is found in the record store, so no connection is
		// opened.
		TwitterClient.loadAvatarImage("dave", "http://localhost:1/dave.png", true);
		Image avatar = TwitterClient.getAvatarImage("dave");
		assertEquals(0x783CC8, Emulator.pixel(avatar, 0, 0));
	}
}
