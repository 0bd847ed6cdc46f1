package com.sonyericsson.twitter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import se.vitamin.ui.Canvas;
import se.vitamin.ui.UI;
import se.vitamin.ui.Widget;
import se.vitamin.ui.Window;

/**
 * The app's screen: the timeline of tweet clouds, with the dialogs and popups over it.
 */
public class TwitterCanvas extends Canvas{
	/**
	 * The time of the frame being painted, so that every time stamp in it counts from the same
	 * moment.
	 */
	static long frameTime;
	/** One row of translucent black as wide as the screen, drawn on every row to dim it. */
	static Image blackoutImage;
	private static final int CLOUD_SPACE = 10;
	/** Style 0 of Utils.drawGradient is 226 px wide, which the exit popup's box must not pass. */
	private static final int POPUP_WIDTH = 226;
	private static final int POPUP_HEIGHT = 60;
	private TwitterClient client;
	final Timeline timeline = new Timeline();

	public TwitterCanvas(TwitterClient client){
		this.client = client;
		int[] row = new int[UI.SCREEN_WIDTH];
		for(int x = 0; x < row.length; x++)
			row[x] = 0x80000000;
		blackoutImage = Image.createRGBImage(row, UI.SCREEN_WIDTH, 1, true);
		setWindow(timeline);
	}

	protected void paint(Graphics g){
		frameTime = System.currentTimeMillis();
		super.paint(g);
	}

	/**
	 * The clouds one under the other in the order of the tweets. UP and DOWN move the active
	 * cloud, and the right soft key asks whether to exit.
	 */
	class Timeline extends Window{
		final Vector clouds = new Vector();
		private int active = 0;
		/** How far the clouds are scrolled up, in pixels. */
		private int scroll = 0;

		public void paint(Graphics g){
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, UI.SCREEN_WIDTH, UI.SCREEN_HEIGHT);
			// The clouds are drawn in the not active style while anything stands over them.
			boolean activeMode = _dialog == null && _popup == null;
			int y = CLOUD_SPACE - scroll;
			for(int i = 0; i < clouds.size(); i++){
				TwitterCloud cloud = (TwitterCloud)clouds.elementAt(i);
				cloud.paint(g, 0, y, i == active, activeMode);
				y += cloud.getHeight() + CLOUD_SPACE;
			}
			super.paint(g);
		}

		public boolean handleKeyDown(int key){
			if(super.handleKeyDown(key))
				return true;
			if(key == UI.KEY_SOFT_RIGHT){
				setPopup(new TwitterPopup(this, 0, TwitterClient.STRING_EXIT, (UI.SCREEN_WIDTH - POPUP_WIDTH) / 2,
						(UI.SCREEN_HEIGHT - POPUP_HEIGHT) / 2, POPUP_HEIGHT, UI.smallFont, true));
				return true;
			}
			if(key == UP && active > 0)
				active--;
			else if(key == DOWN && active < clouds.size() - 1)
				active++;
			else
				return false;
			// Scroll so that the active cloud with the space around it stays on the screen.
			int top = 0;
			for(int i = 0; i < active; i++)
				top += ((Widget)clouds.elementAt(i)).getHeight() + CLOUD_SPACE;
			int bottom = top + ((Widget)clouds.elementAt(active)).getHeight() + 2 * CLOUD_SPACE;
			if(top < scroll)
				scroll = top;
			else if(bottom > scroll + UI.SCREEN_HEIGHT)
				scroll = bottom - UI.SCREEN_HEIGHT;
			return true;
		}

		/** The answer to the exit question: yes ends the app. */
		public void questionAnswered(int id, boolean yes){
			if(yes)
				client.notifyDestroyed();
		}
	}
}
