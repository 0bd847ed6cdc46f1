package com.sonyericsson.twitter;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import se.vitamin.ui.UI;

/**
 * A tweet's text wrapped at spaces to a width, with its links underlined: the words that start
 * with http://, https://, @ or #.
 */
public class LinkedText{
	private Vector lines = new Vector();
	private int lineHeight;
	/***********************************************************
	 * Constructor for this class
	 *
	 * @parameter text
	 * 			The text to wrap.
	 *
	 * @parameter lineHeight
	 * 			The distance between two lines.
	 *
	 * @parameter width
	 * 			The widest a line may be in the small font. A word
	 * 			wider than that stands on a line of its own.
	 *
	 * The other parameters are not used by this application.
	 *
	 ***********************************************************/
	public LinkedText(String text, int x, int color, int linkColor, int lineHeight, int width, int margin, boolean bold, boolean centered, boolean scroll){
		this.lineHeight = lineHeight;
		String line = null;
		for(int start = 0, end; start < text.length(); start = end + 1){
			end = wordEnd(text, start);
			String word = text.substring(start, end);
			if(line == null)
				line = word;
			else if(UI.smallFont.stringWidth(line + " " + word) > width){
				lines.addElement(line);
				line = word;
			}else
				line += " " + word;
		}
		if(line != null)
			lines.addElement(line);
	}
	public int getHeight(){
		return lines.size() * lineHeight;
	}
	/***********************************************************
	 * drawText
	 * Draws the lines in the current colour and font, and
	 * underlines the links.
	 ***********************************************************/
	public void drawText(Graphics g, int x, int y){
		Font f = g.getFont();
		for(int i = 0; i < lines.size(); i++, y += lineHeight){
			String line = (String)lines.elementAt(i);
			g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
			for(int start = 0, end; start < line.length(); start = end + 1){
				end = wordEnd(line, start);
				String word = line.substring(start, end);
				if(word.startsWith("http://") || word.startsWith("https://") || word.startsWith("@") || word.startsWith("#")){
					int wordX = x + f.substringWidth(line, 0, start);
					g.drawLine(wordX, y + f.getBaselinePosition() + 1, wordX + f.stringWidth(word) - 1, y + f.getBaselinePosition() + 1);
				}
			}
		}
	}
	/** The end of the word that starts at start: the next space, or the end of the text. */
	private static int wordEnd(String text, int start){
		int end = text.indexOf(' ', start);
		return end < 0 ? text.length() : end;
	}
}
