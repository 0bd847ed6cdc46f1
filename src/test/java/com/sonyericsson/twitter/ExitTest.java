package com.sonyericsson.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import se.vitamin.ui.UI;

public class ExitTest{
	@Test
	public void rightSoftKeyAsksWhetherToExitAndFireEndsTheApp() throws Exception{
		TwitterCanvas canvas = Emulator.start("alice http://localhost:1/a.png 0 Hello", "bob http://localhost:1/b.png 0 Hi");
		Emulator.screenWhen(canvas, image -> Emulator.activeStyle(image, 100, 40));

		// The popup dims the whole screen, and the clouds under it leave the active style.
		Emulator.press(UI.KEY_SOFT_RIGHT);
		Image screen = Emulator.screen(canvas);
		assertEquals(0x7F7F7F, Emulator.pixel(screen, 0, 0));
		assertEquals(0x7F7F7F, Emulator.pixel(screen, 239, 319));
		// Dimmed, the active style's red of about 0x3C would fall to 0x1E; the not active style's stays above.
		assertTrue(Emulator.pixel(screen, 100, 40) >> 16 > 0x30);

		// The right soft key again answers no: the timeline is as it was.
		Emulator.press(UI.KEY_SOFT_RIGHT);
		screen = Emulator.screen(canvas);
		assertEquals(0xFFFFFF, Emulator.pixel(screen, 0, 0));
		assertTrue(Emulator.activeStyle(screen, 100, 40));

		Emulator.press(UI.KEY_SOFT_RIGHT);
		Emulator.press(canvas.getKeyCode(Canvas.FIRE));
		// The app has ended, and the emulator's launcher stands in its place.
		assertTrue(MIDletBridge.getMIDletContext().isLauncher());
	}
}
