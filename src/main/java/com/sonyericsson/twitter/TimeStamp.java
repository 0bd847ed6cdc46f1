package com.sonyericsson.twitter;

import javax.microedition.lcdui.Graphics;

import se.vitamin.ui.UI;

/**
 * Shows how long ago a tweet was posted.
 */
public class TimeStamp{
	private long time;
	/***********************************************************
	 * Constructor for this class
	 *
	 * @parameter time
	 * 			When the tweet was posted, in milliseconds since 1970.
	 *
	 ***********************************************************/
	public TimeStamp(long time){
		this.time = time;
	}
	public int getHeight(){
		return UI.smallFont.getHeight();
	}
	/***********************************************************
	 * paint
	 * Draws how long before now the tweet was posted, in the
	 * small font and the current colour. x is the right edge
	 * when right is true, else the left edge.
	 ***********************************************************/
	public void paint(Graphics g, int x, int y, boolean right, long now){
		long seconds = (now - time) / 1000;
		String text;
		if(seconds < 60)
			text = seconds + " sec ago";
		else if(seconds < 3600)
			text = seconds / 60 + " min ago";
		else if(seconds < 86400)
			text = seconds / 3600 + " h ago";
		else
			text = seconds / 86400 + " d ago";
		g.setFont(UI.smallFont);
		g.drawString(text, x, y, Graphics.TOP | (right ? Graphics.RIGHT : Graphics.LEFT));
	}
}
