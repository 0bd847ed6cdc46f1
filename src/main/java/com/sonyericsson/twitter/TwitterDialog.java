/*
 * Base dialog whose activate and cancel do nothing and whose done always returns false.
 * drawBackground paints gradient style 2 and a rounded border over the dialog's size, then clips
 * later drawing to that rectangle.
 */
package com.sonyericsson.twitter;

import javax.microedition.lcdui.Graphics;

import se.vitamin.ui.Canvas;
import se.vitamin.ui.Dialog;
import se.vitamin.ui.Window;

public abstract class TwitterDialog extends Dialog{
	public TwitterDialog(Canvas canvas, Window parent){
		super(canvas,parent);
	}
	/***********************************************************
	 * activate
	 * This method is called upon activation of the element
	 *
	 ***********************************************************/	
	public void activate(){}
	public boolean done(){ return false; }
	public void cancel(){}

	protected void drawBackground(Graphics g, int x, int y) {
		Utils.drawGradient(x, y, _w, _h, 2, g);
		TwitterClient.drawRoundBorder(g, x, y, _w, _h, false);
		g.setClip(x,y,_w,_h);
	}
}
