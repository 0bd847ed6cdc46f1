/*
 * Stand-in for the se.vitamin.ui UI library, which no registry serves: the content that a Canvas
 * shows, with at most one popup over it.
 */
package se.vitamin.ui;

import javax.microedition.lcdui.Graphics;

public class Window implements QuestionListener{
	protected Popup _popup;

	/** Shows the popup over this window, or closes the one shown when popup is null. */
	public void setPopup(Popup popup){
		_popup = popup;
	}

	/** Paints the popup; a subclass paints its content first. */
	public void paint(Graphics g){
		Popup popup = _popup;
		if(popup != null)
			popup.paint(g, popup._screenX, popup._screenY);
	}

	/** Gives the key to the popup while one is up; returns whether it was taken. */
	public boolean handleKeyDown(int key){
		if(_popup == null)
			return false;
		_popup.handleKeyDown(key);
		return true;
	}

	public void questionAnswered(int id, boolean yes){}
}
