/*
 * Stand-in for the se.vitamin.ui UI library, which no registry serves: a full-screen MIDP Canvas
 * that shows one Window, and at most one Dialog over it.
 */
package se.vitamin.ui;

import javax.microedition.lcdui.Graphics;

public class Canvas extends javax.microedition.lcdui.Canvas{
	protected Window _window;
	protected Dialog _dialog;

	public Canvas(){
		setFullScreenMode(true);
		UI.SCREEN_WIDTH = getWidth();
		UI.SCREEN_HEIGHT = getHeight();
	}

	public void setWindow(Window window){
		_window = window;
		repaint();
	}

	public void showDialog(Dialog dialog){
		_dialog = dialog;
		dialog.activate();
		repaint();
	}

	public void closeDialog(){
		_dialog = null;
		repaint();
	}

	protected void paint(Graphics g){
		_window.paint(g);
		Dialog dialog = _dialog;
		if(dialog != null)
			dialog.paint(g);
	}

	/** While a dialog is up, FIRE asks it whether it is done, the right soft key cancels it. */
	protected void keyPressed(int keyCode){
		int action = getGameAction(keyCode);
		int key = action != 0 ? action : keyCode;
		if(_dialog == null)
			_window.handleKeyDown(key);
		else if(key == FIRE){
			if(_dialog.done())
				closeDialog();
		}else if(key == UI.KEY_SOFT_RIGHT)
			_dialog.cancel();
		repaint();
	}
}
