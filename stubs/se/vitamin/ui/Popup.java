/*
 * Stand-in for the se.vitamin.ui UI library, which no registry serves: a yes/no question in a box
 * over its parent Window.
 */
package se.vitamin.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Popup extends Widget{
	protected int _string;
	protected Font _font;
	protected QuestionListener _listener;

	/** With respond true the parent gets the answer. */
	public Popup(Window parent, int id, int string, int left, int top, int height, Font f, boolean respond){
		this(parent, id, string, left, top, height, f, respond ? parent : null);
	}

	public Popup(Window parent, int id, int string, int left, int top, int height, Font f, QuestionListener listener){
		super(parent, id);
		_string = string;
		_screenX = left;
		_screenY = top;
		_w = UI.SCREEN_WIDTH - 2 * left;
		_h = height;
		_font = f;
		_listener = listener;
	}

	protected void paintBackground(Graphics g, int x, int y){}

	public void paint(Graphics g, int x, int y){
		paintBackground(g, x, y);
		g.setFont(_font);
		g.setColor(0);
		g.drawString(UI.strings[_string], x + _w / 2, y + (_h - _font.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
	}

	/** FIRE or the left soft key answers yes, the right soft key no. */
	public void handleKeyDown(int key){
		if(key == Canvas.FIRE || key == UI.KEY_SOFT_LEFT)
			answer(true);
		else if(key == UI.KEY_SOFT_RIGHT)
			answer(false);
	}

	private void answer(boolean yes){
		_parent.setPopup(null);
		if(_listener != null)
			_listener.questionAnswered(_id, yes);
	}
}
