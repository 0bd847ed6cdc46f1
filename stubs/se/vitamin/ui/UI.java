/*
 * Stand-in for the se.vitamin.ui UI library, which no registry serves: the font, screen size,
 * string table and key values that the library and the app share.
 */
package se.vitamin.ui;

import javax.microedition.lcdui.Font;

public class UI{
	public static final Font smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/** The canvas's full-screen size, set when the Canvas is made. */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/** The texts that popups show, by index; the app fills it at its start. */
	public static String[] strings;
	/**
	 * Keys are handed on as their game action (Canvas.UP, FIRE, ...) where they have one, else as
	 * their key code; these are the soft keys' codes.
	 */
	public static final int KEY_SOFT_LEFT = -6;
	public static final int KEY_SOFT_RIGHT = -7;
}
