/*
 * Stand-in for the se.vitamin.ui UI library, which no registry serves: a box centred on the
 * screen that a Canvas shows over its Window and that takes the keys while it is up.
 */
package se.vitamin.ui;

import javax.microedition.lcdui.Graphics;

public abstract class Dialog extends Widget{
	public Dialog(Canvas canvas, Window parent){
		super(parent, 0);
	}

	/** Called when the Canvas shows the dialog. */
	public abstract void activate();
	/** Called on FIRE; the dialog closes when it returns true. */
	public abstract boolean done();
	/** Called on the right soft key. */
	public abstract void cancel();

	protected abstract void drawBackground(Graphics g, int x, int y);
	protected abstract void drawContent(Graphics g, int x, int y);

	public void paint(Graphics g){
		int x = (UI.SCREEN_WIDTH - _w) / 2;
		int y = (UI.SCREEN_HEIGHT - _h) / 2;
		drawBackground(g, x, y);
		drawContent(g, x, y);
	}
}
