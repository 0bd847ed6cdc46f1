package com.sonyericsson.twitter;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import se.vitamin.ui.UI;
import se.vitamin.ui.Widget;
import se.vitamin.ui.Window;

/**
 * Speech-bubble widget for one tweet with its avatar beside it. Width and height come from the
 * tweet text, not from the layout. setTweet and setTimeStamp must both be called before paint,
 * since paint reads both without null checks.
 */
public class TwitterCloud extends Widget{
	private Tweet tweet;
	private LinkedText textImage;
	/**
	 * Shared by every cloud and loaded by the first constructor only. There are three groups of
	 * five pieces: 0-4 for the active cloud in active mode, 5-9 for inactive clouds in active
	 * mode, and 10-14 when not in active mode.
	 */
	private static Image [] _border = null;
	private static final int AVATAR_WIDTH = 48;
	private static final int AVATAR_RIGHT_OFFSET = 172;
	private static final int AVATAR_SPACE = 5;
	private static final int MIN_HEIGHT = 26;
	public static int _backgroundW;
	public static int _backgroundH;
	protected boolean drawBig = false;
	protected boolean drawSmall = false;
	protected String header;
	/***********************************************************
	 * TwitterCloud
	 * Constructor for this class
	 *
	 * @parameter parent
	 * 			The Window which is this elements parent.
	 *
	 * @parameter id
	 * 			An integer representing the id of this element
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public TwitterCloud(Window parent, int id){
		super(parent,id);
		_w = 150; _h = 80; _x = 6;
		// Static, so every new cloud resets the width used by all clouds. setTweet reads it, so it
		// must be set before setTweet runs.
		_backgroundW = 155;
		// If a load throws, the array stays non-null with null entries, and later constructors do
		// not retry.
		if(_border== null){
			try{
				_border = new Image[15];
				_border[0] = Image.createImage("/cloud/b0.png"); //Top
				_border[1] = Image.createImage("/cloud/b1.png"); //Side
				_border[2] = Image.createImage("/cloud/b2.png"); //Pinch
				_border[3] = Image.createImage("/cloud/b3.png"); //Side below pinch
				_border[4] = Image.createImage("/cloud/b4.png"); //Bottom
				_border[5] = Image.createImage("/cloud/b5.png"); //Top
				_border[6] = Image.createImage("/cloud/b6.png"); //Side
				_border[7] = Image.createImage("/cloud/b7.png"); //Pinch
				_border[8] = Image.createImage("/cloud/b8.png"); //Side below pinch
				_border[9] = Image.createImage("/cloud/b9.png"); //Bottom
				_border[10] = Image.createImage("/cloud/b10.png"); //Top
				_border[11] = Image.createImage("/cloud/b11.png"); //Side
				_border[12] = Image.createImage("/cloud/b12.png"); //Pinch
				_border[13] = Image.createImage("/cloud/b13.png"); //Side below pinch
				_border[14] = Image.createImage("/cloud/b14.png"); //Bottom
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	/***********************************************************
	 * setDimensions
	 * The cloud sizes itself, so the given dimensions are ignored.
	 *
	 * @return void
	 *
	 ***********************************************************/
	public void setDimensions(int x, int y, int w, int h){}
	/***********************************************************
	 * setTimeStamp
	 * Sets the time stamp shown in the lower part of the cloud.
	 ***********************************************************/
	protected TimeStamp how_long_ago = null;
	public void setTimeStamp(TimeStamp timeStamp)
	{
		how_long_ago = timeStamp;
	}
	/***********************************************************
	 * setFont
	 * The cloud always uses the small font, so this is ignored.
	 *
	 * @return void
	 *
	 ***********************************************************/
	public void setFont(Font f){}

	/***********************************************************
	 * setTweet
	 * Sets the tweet shown, sizes the cloud to its text and
	 * shortens the header to fit.
	 ***********************************************************/
	public void setTweet(Tweet t){
		tweet = t;
		// Text is wrapped to _backgroundW - 10, which is 145 px at the default width.
		textImage = new LinkedText(tweet.text, 0, 0xFFFFFF, 0, 16, _backgroundW - 10, 10, false, false, false);
		// Short text gets a fixed height of 65. Otherwise the height is text height + 39, so 40 px
		// of text gives 79. The two rules meet at 26, where 26 + 39 = 65.
		if(textImage.getHeight() < MIN_HEIGHT)
			_h = 65;
		else
			_h = textImage.getHeight() + 39;
		_w = _backgroundW;
		header = tweet.screenname;
		// Finds the longest prefix that still fits strictly under 145 px with "..." added. The
		// full name plus "..." is wider than the name alone, so index never runs past the string's
		// end. If not even one character fits, the header becomes just "...".
		if(UI.smallFont.stringWidth(header) > _backgroundW - 10){
			int index = 0;
			while(UI.smallFont.stringWidth((header.substring(0,index + 1) + "...")) < (_backgroundW - 10))
				index++;
			header = header.substring(0,index) + "...";
		}
	}
	/***********************************************************
	 * loadAvatar
	 * Loads the avatar image of the tweet's author.
	 ***********************************************************/
	public void loadAvatar(boolean save){
		// Requires setTweet to have been called first.
		TwitterClient.loadAvatarImage(tweet.screenname, tweet.avatar, save);
	}
	/***********************************************************
	 * activate
	 * This method is called upon activation of the element
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public void activate(){}
	/***********************************************************
	 * deactivate
	 * This method is called upon deactivation of the element
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public void deactivate(){}
	/***********************************************************
	 * select
	 * This method is called upon selection of the element
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public void select(){}
	/***********************************************************
	 * update
	 * This method is called when the content is changed.
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public void update(){}		
	/***********************************************************
	 * handleKeyDown
	 * Keys are not handled by the cloud.
	 *
	 * @return boolean
	 *
	 ***********************************************************/	
	public boolean handleKeyDown(int key){ return false; }
	/***********************************************************
	 * handleKeyUp
	 * Keys are not handled by the cloud.
	 *
	 * @return boolean
	 *
	 ***********************************************************/	
	public boolean handleKeyUp(int key){ return false; }
	/***********************************************************
	 * handleLongPress
	 * Long presses are not handled by the cloud.
	 *
	 * @return boolean
	 *
	 ***********************************************************/	
	public boolean handleLongPress(int key){ return false; }
	/***********************************************************
	 * paint
	 * Not used for clouds, use one of the other paint methods.
	 *
	 * @param g
	 * 			The graphics context to paint the Cloud with.
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public void paint(Graphics g, int x, int y){
		//Don't call the wrong paint function
		System.out.println("TwitterCloud.paint(g,x,y) shouldn't be called");
	}
	/***********************************************************
	 * paint
	 * This method is called when it's time to paint the cloud.
	 * Tweets of the logged in user are painted on the left.
	 *
	 * @param g
	 * 			The graphics context to paint the Cloud with.
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public void paint(Graphics g, int x, int y, boolean active, boolean activeMode){
		// Exact, case-sensitive match against the logged-in user's name.
		if(tweet.screenname.compareTo(TwitterClient.userName) == 0){
			paint(g, x, y, true, active, activeMode);
		}else{
			paint(g, x, y, false, active, activeMode);
		}
	}
	/***********************************************************
	 * paint
	 * This method is called when it's time to paint the cloud.
	 *
	 * @param g
	 * 			The graphics context to paint the Cloud with.
	 *
	 * @return void
	 *
	 ***********************************************************/	
	public void paint(Graphics g, int x, int y, boolean left, boolean active, boolean activeMode){
		// Stores the painted position in the widget fields before anything else, and skips drawing
		// when the cloud lies entirely above or below the screen.
		_screenY = y;
		_screenX = x + 14;
		if((_screenY > UI.SCREEN_HEIGHT) || ((_screenY + _h) < 0))
			return;
		g.setFont(UI.smallFont);
		g.setColor(0x1F9EFF);
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);		
		int top = 0;
		int bottom = 0;
		int avatarX = 0;
		int avatarY = 0;
		// The pinch is centred vertically using piece 7's height in every style, so the pinch
		// pieces are drawn at the same y. The avatar is also centred, with AVATAR_WIDTH serving as
		// its height.
		int pipY = _screenY + (_h - _border[7].getHeight())/2;
		avatarY = _screenY + (_h - AVATAR_WIDTH)/2;
		if(left){
			// The avatar sits to the right of a left cloud at x + 14 + 172 - 5 = x + 181.
			avatarX = _screenX + AVATAR_RIGHT_OFFSET - AVATAR_SPACE;
			_screenX -= 13;
			if(!activeMode){
				top = _screenY;
				Utils.drawGradient(_screenX + 10, _screenY, _w + 2, _h, 4, g);
				_screenX += 6;
				// Left clouds reuse the same pieces mirrored, with FLIP_HORIZONTAL and
				// TRANS_MIRROR, so the pinch points the other way.
				dg.drawImage(_border[10],_screenX,top,0, DirectGraphics.FLIP_HORIZONTAL);
				top += _border[10].getHeight();
				// Whole side tiles are stacked until the next one would pass the pinch. The
				// remainder is drawn as a cropped tile, and the guard keeps the crop height
				// positive.
				while(top + _border[11].getHeight() < pipY){
					dg.drawImage(_border[11],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
					top +=_border[11].getHeight();
				}
				if(top < pipY){
					g.drawRegion(_border[11],0,0,_border[11].getWidth(),(pipY - top),Sprite.TRANS_MIRROR,_screenX,top,0);
				}
				dg.drawImage(_border[12],_screenX,pipY,0,DirectGraphics.FLIP_HORIZONTAL);
				top = pipY + _border[12].getHeight();
				// The bottom piece is placed at _screenY + _h - bottomHeight + 4. The active style
				// uses + 7 instead.
				bottom = _screenY + _h - _border[14].getHeight() + 4;
				while(top + _border[13].getHeight() < bottom){
					dg.drawImage(_border[13],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
					top +=_border[13].getHeight();
				}
				if(top < bottom){
					g.drawRegion(_border[13],0,0,_border[13].getWidth(),(bottom - top),Sprite.TRANS_MIRROR,_screenX,top,0);
				}
				dg.drawImage(_border[14],_screenX,bottom,0,DirectGraphics.FLIP_HORIZONTAL);
				// Every left branch leaves _screenX at x - 1 after the adjustment below, and every
				// right branch leaves it at x + 59. This keeps text, header and time stamp aligned
				// whatever the style.
				_screenX -= 3;
				// Inactive styles draw text in dark blue; the active style draws it in white.
				g.setColor(0x2E6175);
			}else if(active){
				// The active bubble starts 2 px higher and is not shifted right by 6 like the
				// other styles.
				top = _screenY - 2;
				Utils.drawGradient(_screenX + 10, _screenY, _w + 1, _h, 3, g);
				dg.drawImage(_border[0],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
				top += _border[0].getHeight();
				while(top + _border[1].getHeight() < pipY){
					dg.drawImage(_border[1],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
					top += _border[1].getHeight();
				}
				if(top < pipY){
					g.drawRegion(_border[1],0,0,_border[1].getWidth(),(pipY - top),Sprite.TRANS_MIRROR,_screenX,top,0);
				}
				dg.drawImage(_border[2],_screenX,pipY,0,DirectGraphics.FLIP_HORIZONTAL);
				top = pipY + _border[2].getHeight();
				bottom = _screenY + _h - _border[4].getHeight() + 7;
				while(top + _border[3].getHeight() < bottom){
					dg.drawImage(_border[3],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
					top += _border[3].getHeight();
				}
				if(top < bottom){
					g.drawRegion(_border[3],0,0,_border[3].getWidth(),(bottom - top),Sprite.TRANS_MIRROR,_screenX,top,0);
				}
				dg.drawImage(_border[4],_screenX,bottom,0,DirectGraphics.FLIP_HORIZONTAL);
				g.setColor(0xFFFFFF);
			}else{
				top = _screenY;
				Utils.drawGradient(_screenX + 10, _screenY, _w + 2, _h, 2, g);
				_screenX += 6;
				dg.drawImage(_border[5],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
				top += _border[5].getHeight();
				while(top + _border[6].getHeight() < pipY){
					dg.drawImage(_border[6],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
					top += _border[6].getHeight();
				}
				if(top < pipY){
					g.drawRegion(_border[6],0,0,_border[6].getWidth(),(pipY - top),Sprite.TRANS_MIRROR,_screenX,top,0);
				}
				dg.drawImage(_border[7],_screenX,pipY,0,DirectGraphics.FLIP_HORIZONTAL);
				top = pipY + _border[7].getHeight();
				bottom = _screenY + _h - _border[9].getHeight() + 4;
				while(top + _border[8].getHeight() < bottom){
					dg.drawImage(_border[8],_screenX,top,0,DirectGraphics.FLIP_HORIZONTAL);
					top += _border[8].getHeight();
				}
				if(top < bottom){
					g.drawRegion(_border[8],0,0,_border[8].getWidth(),(bottom - top),Sprite.TRANS_MIRROR,_screenX,top,0);
				}
				dg.drawImage(_border[9],_screenX,bottom,0,DirectGraphics.FLIP_HORIZONTAL);
				_screenX -= 3;
				g.setColor(0x2E6175);
			}
			_screenX -= AVATAR_SPACE;
			if(active && activeMode)
				_screenX += 3;
		}
		else{
			_screenX += 45;
			// The avatar sits left of a right cloud at x + 14 + 45 - 53 = x + 6.
			avatarX = _screenX - 53;
			if(!activeMode){
				top = _screenY;
				_screenX += 2;
				Utils.drawGradient(_screenX + 13, top, _w + 2, _h, 4, g);
				g.drawImage(_border[10],_screenX,top,0);
				top += _border[10].getHeight();
				while(top + _border[11].getHeight() < pipY){
					g.drawImage(_border[11],_screenX,top,0);
					top +=_border[11].getHeight();
				}
				if(top < pipY){
					g.drawRegion(_border[11],0,0,_border[11].getWidth(),(pipY - top),0,_screenX,top,0);
				}
				g.drawImage(_border[12],_screenX,pipY,0);
				top = pipY + _border[12].getHeight();
				bottom = _screenY + _h - _border[14].getHeight() + 4;
				while(top + _border[13].getHeight() < bottom){
					g.drawImage(_border[13],_screenX,top,0);
					top +=_border[13].getHeight();
				}
				if(top < bottom){
					g.drawRegion(_border[13],0,0,_border[13].getWidth(),(bottom - top),0,_screenX,top,0);
				}
				g.drawImage(_border[14],_screenX,bottom,0);
				_screenX -= 2;
				g.setColor(0x2E6175);				
			}else if(active){
				top = _screenY - 2;
				Utils.drawGradient(_screenX + 15, _screenY, _w + 2, _h, 3, g);
				g.drawImage(_border[0],_screenX,top,0);
				top += _border[0].getHeight();
				while(top + _border[1].getHeight() < pipY){
					g.drawImage(_border[1],_screenX,top,0);
					top += _border[1].getHeight();
				}
				if(top < pipY){
					g.drawRegion(_border[1],0,0,_border[1].getWidth(),(pipY - top),0,_screenX,top,0);
				}
				g.drawImage(_border[2],_screenX,pipY,0);
				top = pipY + _border[2].getHeight();
				bottom = _screenY + _h - _border[4].getHeight() + 7;
				while(top + _border[3].getHeight() < bottom){
					g.drawImage(_border[3],_screenX,top,0);
					top += _border[3].getHeight();
				}
				if(top < bottom){
					g.drawRegion(_border[3],0,0,_border[3].getWidth(),(bottom - top),0,_screenX,top,0);
				}
				g.drawImage(_border[4],_screenX,bottom,0);
				g.setColor(0xFFFFFF);
			}else{
				top = _screenY;
				_screenX += 2;
				Utils.drawGradient(_screenX + 13, top, _w + 2, _h, 2, g);
				g.drawImage(_border[5],_screenX,top,0);
				top += _border[5].getHeight();
				while(top + _border[6].getHeight() < pipY){
					g.drawImage(_border[6],_screenX,top,0);
					top +=_border[6].getHeight();
				}
				if(top < pipY){
					g.drawRegion(_border[6],0,0,_border[6].getWidth(),(pipY - top),0,_screenX,top,0);
				}
				g.drawImage(_border[7],_screenX,pipY,0);
				top = pipY + _border[7].getHeight();
				bottom = _screenY + _h - _border[9].getHeight() + 4;
				while(top + _border[8].getHeight() < bottom){
					g.drawImage(_border[8],_screenX,top,0);
					top +=_border[8].getHeight();
				}
				if(top < bottom){
					g.drawRegion(_border[8],0,0,_border[8].getWidth(),(bottom - top),0,_screenX,top,0);
				}
				g.drawImage(_border[9],_screenX,bottom,0);
				_screenX -= 2;
				g.setColor(0x2E6175);
			}
		}
		// The text starts 22 px below the cloud top, under the header line at 5 px.
		textImage.drawText(g, _screenX + 19, _screenY + 22);
		g.drawString(header, _screenX + 19, _screenY + 5, 0);
		
		g.setColor(0xFFFFFF);
		// The avatar is inset by 3,1 so it fits inside avatarFrame, which is drawn only for the
		// active cloud.
		g.drawImage(TwitterClient.getAvatarImage(tweet.screenname),avatarX+3,avatarY+1,0);
		if(active)
			g.drawImage(TwitterClient.avatarFrame,avatarX,avatarY,0);
		// The time stamp is anchored 3 px above the cloud's bottom edge.
		how_long_ago.paint(g, _screenX + 164, _screenY + _h - 3 - how_long_ago.getHeight(), true, TwitterCanvas.frameTime);
	}
	public Tweet getTweet(){
		return tweet;
	}	
}
