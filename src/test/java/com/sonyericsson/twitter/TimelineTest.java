package com.sonyericsson.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import se.vitamin.ui.UI;

public class TimelineTest{
	private static TwitterCanvas canvas;

	/** Six short tweets, each cloud 65 px high with 10 px between: more than one screen. */
	@BeforeClass
	public static void start() throws Exception{
		String[] tweets = new String[6];
		for(int i = 0; i < tweets.length; i++)
			tweets[i] = (i % 3 == 0 ? Emulator.USER : "bob") + " http://localhost:1/none.png 0 Tweet " + i;
		canvas = Emulator.start(tweets);
	}

	@Test
	public void userCloudsStandLeftAndDownMovesTheActiveCloudAndScrolls() throws Exception{
		// Once the wait dialog is gone, the first cloud is active.
		Image screen = Emulator.screenWhen(canvas, image -> Emulator.activeStyle(image, 100, 40));
		assertTrue(Emulator.activeStyle(screen, 100, 40));
		// The user's cloud has its avatar (the default one) at its right, bob's at its left.
		assertEquals(0xCCCCCC, Emulator.pixel(screen, 205, 40));
		assertEquals(0xCCCCCC, Emulator.pixel(screen, 30, 115));
		assertNotEquals(0xCCCCCC, Emulator.pixel(screen, 205, 115));
		assertFalse(Emulator.activeStyle(screen, 150, 115));

		Emulator.press(canvas.getKeyCode(Canvas.DOWN));
		screen = Emulator.screen(canvas);
		assertFalse(Emulator.activeStyle(screen, 100, 40));
		assertTrue(Emulator.activeStyle(screen, 150, 115));

		for(int i = 0; i < 5; i++)
			Emulator.press(canvas.getKeyCode(Canvas.DOWN));
		// The last cloud, 385 px down, is scrolled up to end 10 px above the screen's bottom.
		screen = Emulator.screen(canvas);
		assertTrue(Emulator.activeStyle(screen, 150, 275));
	}

	@Test
	public void linkedTextWrapsAtSpacesAndUnderlinesLinks(){
		String url = "https://example.com/a/link/that/is/wider/than/the/cloud/text";
		LinkedText text = new LinkedText("@bob see " + url + " ok #tag", 0, 0xFFFFFF, 0, 16, 145, 10, false, false, false);
		Recorder g = new Recorder();
		text.drawText(g, 20, 100);

		assertEquals(List.of("@bob see", url, "ok #tag"), g.strings);
		assertEquals(48, text.getHeight());
		assertEquals(List.of(100, 116, 132), g.ys);
		// Underlines under @bob, the URL and #tag; none under "see" or "ok".
		Font f = UI.smallFont;
		int under = f.getBaselinePosition() + 1;
		assertEquals(List.of(
				List.of(20, 100 + under, 20 + f.stringWidth("@bob") - 1),
				List.of(20, 116 + under, 20 + f.stringWidth(url) - 1),
				List.of(20 + f.stringWidth("ok "), 132 + under, 20 + f.stringWidth("ok #tag") - 1)), g.lines);
	}

	@Test
	public void timeStampTellsSecondsMinutesHoursAndDays(){
		long posted = 1000000000000L;
		Recorder g = new Recorder();
		long[] ago = { 59, 60, 3599, 3600, 86399, 86400 };
		for(int i = 0; i < ago.length; i++)
			new TimeStamp(posted).paint(g, 200, 10, true, posted + ago[i] * 1000);
		new TimeStamp(posted).paint(g, 5, 10, false, posted);
		assertEquals(List.of("59 sec ago", "1 min ago", "59 min ago", "1 h ago", "23 h ago", "1 d ago", "0 sec ago"), g.strings);
		assertEquals(Graphics.TOP | Graphics.RIGHT, (int)g.anchors.get(0));
		assertEquals(Graphics.TOP | Graphics.LEFT, (int)g.anchors.get(6));
	}

	/** Records the strings and lines drawn. */
	static class Recorder extends Graphics{
		List<String> strings = new ArrayList<>();
		List<Integer> ys = new ArrayList<>();
		List<Integer> anchors = new ArrayList<>();
		List<List<Integer>> lines = new ArrayList<>();

		public Font getFont(){
			return UI.smallFont;
		}

		public void setFont(Font f){}

		public void drawString(String s, int x, int y, int anchor){
			strings.add(s);
			ys.add(y);
			anchors.add(anchor);
		}

		public void drawLine(int x1, int y1, int x2, int y2){
			assertEquals(y1, y2);
			lines.add(List.of(x1, y1, x2));
		}
	}
}
