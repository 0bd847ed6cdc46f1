package com.sonyericsson.twitter;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import se.vitamin.ui.Popup;
import se.vitamin.ui.QuestionListener;
import se.vitamin.ui.UI;
import se.vitamin.ui.Window;

/**
 * Popup that dims the whole screen behind its box before drawing the box itself.
 */
public class TwitterPopup extends Popup{
	/***********************************************************
	 * Constructor for this class
	 *
	 * @parameter parent
	 * 			The Window which is this elements parent.
	 *
	 * @parameter id
	 * 			An integer representing the id of this element
	 *
	 * @parameter string
	 * 			The text to show.
	 *
	 * @parameter left
	 * 			Horizontal position.
	 *
	 * @parameter top
	 * 			Vertical position.
	 *
	 * @parameter height
	 * 			Height of the popup.
	 *
	 * @parameter f
	 * 			Holds the Font to use when drawing the text.
	 *
	 * @parameter respond
	 * 			The parent is to receive the answer.
	 *
	 * @return void
	 *
	 ***********************************************************/
	public TwitterPopup(Window parent, int id, int string, int left, int top, int height, Font f, boolean respond){
		super(parent, id, string, left, top, height, f, respond);
	}

	/***********************************************************
	 * Constructor for this class
	 *
	 * @parameter parent
	 * 			The Window which is this elements parent.
	 *
	 * @parameter id
	 * 			An integer representing the id of this element
	 *
	 * @parameter string
	 * 			The text to show.
	 *
	 * @parameter left
	 * 			Horizontal position.
	 *
	 * @parameter top
	 * 			Vertical position.
	 *
	 * @parameter height
	 * 			Height of the popup.
	 *
	 * @parameter f
	 * 			Holds the Font to use when drawing the text.
	 *
	 * @parameter listener
	 * 			Receives the answer.
	 *
	 * @return void
	 *
	 ***********************************************************/
	public TwitterPopup(Window parent, int id, int string, int left, int top, int height, Font f, QuestionListener listener){
		super(parent, id, string, left, top, height, f, listener);
	}
	
	protected void paintBackground(Graphics g,int x, int y){
		// The blackout image is drawn once per screen row, so it is expected to be one row tall
		// and at least screen-wide.
		for(int index = 0; index < UI.SCREEN_HEIGHT; ++index) 
			g.drawImage(TwitterCanvas.blackoutImage, 0, index, 0);
		// Style 0 is 226 px wide. drawGradient draws nothing if _w - 1 is wider than that.
		Utils.drawGradient(x, y, _w-1, _h, 0, g);
		TwitterClient.drawRoundBorder(g, x, y, _w, _h, false);
	}

}
