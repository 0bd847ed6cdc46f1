package com.sonyericsson.twitter;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in the headless emulator, with the device and start arguments that the
 * README's start command uses, and the given tweets as its JAD properties.
 */
class Emulator{
	static final String USER = "alice";

	static TwitterCanvas start(String... tweets) throws Exception{
		File jad = File.createTempFile("tweets", ".jad");
		jad.deleteOnExit();
		Writer out = new FileWriter(jad);
		out.write("MIDlet-1: Twitter, , com.sonyericsson.twitter.TwitterClient\nMIDlet-Name: Twitter\nTwitter-User: " + USER + "\n");
		for(int i = 0; i < tweets.length; i++)
			out.write("Tweet-" + (i + 1) + ": " + tweets[i] + "\n");
		out.close();
		Headless.main(new String[]{ "--appclassloader", "system", "--device", "device/phone240x320.xml", "--propertiesjad", jad.getPath(), TwitterClient.class.getName() });
		for(int i = 0; i < 100 && !(display().getCurrent() instanceof TwitterCanvas); i++)
			Thread.sleep(50);
		return (TwitterCanvas)display().getCurrent();
	}

	static DisplayAccess display(){
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses a key as the emulator does, and waits until the canvas has handled it. */
	static void press(int keyCode) throws InterruptedException{
		DisplayAccess display = display();
		display.keyPressed(keyCode);
		final CountDownLatch handled = new CountDownLatch(1);
		display.getDisplay().callSerially(new Runnable(){
			public void run(){
				handled.countDown();
			}
		});
		handled.await(5, TimeUnit.SECONDS);
	}

	/** Paints the canvas into an image of the screen's size. */
	static Image screen(TwitterCanvas canvas){
		Image image = Image.createImage(se.vitamin.ui.UI.SCREEN_WIDTH, se.vitamin.ui.UI.SCREEN_HEIGHT);
		canvas.paint(image.getGraphics());
		return image;
	}

	/** Paints the screen until it passes the check, for ten seconds at most, and returns it. */
	static Image screenWhen(TwitterCanvas canvas, Predicate<Image> check) throws InterruptedException{
		Image image = screen(canvas);
		for(int i = 0; i < 200 && !check.test(image); i++){
			Thread.sleep(50);
			image = screen(canvas);
		}
		return image;
	}

	/** Whether the cloud gradient at x, y is in the active cloud's style, which is darker. */
	static boolean activeStyle(Image image, int x, int y){
		return (pixel(image, x, y) >> 16) < 0x58;
	}

	static int pixel(Image image, int x, int y){
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
