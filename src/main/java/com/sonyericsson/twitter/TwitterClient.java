package com.sonyericsson.twitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

import se.vitamin.ui.Canvas;
import se.vitamin.ui.UI;
import se.vitamin.ui.Window;

/**
 * The MIDlet. It shows the tweets of its Tweet-N properties as clouds, and loads their authors'
 * avatars in the background while a wait dialog stands over them.
 */
public class TwitterClient extends MIDlet implements Runnable{
	/** Indexes into UI.strings. */
	static final int STRING_LOADING = 0;
	static final int STRING_EXIT = 1;
	/** The logged-in user's screen name. */
	static String userName;
	/**
	 * The ARGB pixels of the rw x rh corner image, from which the gradients and borders take their
	 * rounded corners.
	 */
	static int[] roundalpha;
	static int rw;
	static int rh;
	/** Drawn over the active cloud's avatar. */
	static Image avatarFrame;
	private static Image defaultAvatar;
	/** The loaded avatars by screen name. */
	private static Hashtable avatars = new Hashtable();
	private TwitterCanvas canvas;

	protected void startApp(){
		if(canvas != null)
			return;
		userName = getAppProperty("Twitter-User");
		try{
			Image round = Image.createImage("/round.png");
			rw = round.getWidth();
			rh = round.getHeight();
			roundalpha = new int[rw * rh];
			round.getRGB(roundalpha, 0, rw, 0, 0, rw, rh);
			avatarFrame = Image.createImage("/avatarframe.png");
			defaultAvatar = Image.createImage("/avatar.png");
		}catch(IOException e){
			e.printStackTrace();
		}
		Utils.initGradient();
		UI.strings = new String[]{ "Loading...", "Exit Twitter?" };
		canvas = new TwitterCanvas(this);
		// Tweet-N is the screen name, the avatar's URL, the time posted, then the text.
		String property;
		for(int i = 1; (property = getAppProperty("Tweet-" + i)) != null; i++){
			int nameEnd = property.indexOf(' ');
			int avatarEnd = property.indexOf(' ', nameEnd + 1);
			int timeEnd = property.indexOf(' ', avatarEnd + 1);
			Tweet tweet = new Tweet();
			tweet.screenname = property.substring(0, nameEnd);
			tweet.avatar = property.substring(nameEnd + 1, avatarEnd);
			tweet.text = property.substring(timeEnd + 1);
			TwitterCloud cloud = new TwitterCloud(canvas.timeline, i);
			cloud.setTweet(tweet);
			cloud.setTimeStamp(new TimeStamp(Long.parseLong(property.substring(avatarEnd + 1, timeEnd))));
			canvas.timeline.clouds.addElement(cloud);
		}
		Display.getDisplay(this).setCurrent(canvas);
		canvas.showDialog(new WaitDialog(canvas, canvas.timeline));
		new Thread(this).start();
	}

	protected void pauseApp(){}

	protected void destroyApp(boolean unconditional){}

	/***********************************************************
	 * run
	 * Loads the avatars of all clouds, then closes the wait
	 * dialog.
	 ***********************************************************/
	public void run(){
		for(int i = 0; i < canvas.timeline.clouds.size(); i++){
			((TwitterCloud)canvas.timeline.clouds.elementAt(i)).loadAvatar(true);
			canvas.repaint();
		}
		canvas.closeDialog();
	}

	/***********************************************************
	 * loadAvatarImage
	 * Loads a user's avatar from the record store when it was
	 * saved there, else over HTTP, and keeps it in the record
	 * store when save is true. A failure leaves the default.
	 ***********************************************************/
	static void loadAvatarImage(String name, String url, boolean save){
		try{
			byte[] data = null;
			try{
				RecordStore store = RecordStore.openRecordStore(name, false);
				data = store.getRecord(1);
				store.closeRecordStore();
			}catch(RecordStoreNotFoundException e){
				// Not saved yet.
			}
			boolean download = data == null;
			if(download){
				HttpConnection connection = (HttpConnection)Connector.open(url);
				try{
					if(connection.getResponseCode() != HttpConnection.HTTP_OK)
						throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
					InputStream in = connection.openInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					for(int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
					in.close();
					data = out.toByteArray();
				}finally{
					connection.close();
				}
			}
			// Made before saving, so that bytes that are no image are not kept.
			Image image = Image.createImage(data, 0, data.length);
			if(download && save){
				RecordStore store = RecordStore.openRecordStore(name, true);
				store.addRecord(data, 0, data.length);
				store.closeRecordStore();
			}
			avatars.put(name, image);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** The avatar loaded for a user, else the default one. */
	static Image getAvatarImage(String name){
		Image image = (Image)avatars.get(name);
		return image != null ? image : defaultAvatar;
	}

	/***********************************************************
	 * drawRoundBorder
	 * Draws the rounded outline of a box, its corners the size
	 * of the corner image.
	 ***********************************************************/
	static void drawRoundBorder(Graphics g, int x, int y, int w, int h, boolean flag){
		g.setColor(0x2E6175);
		g.drawRoundRect(x, y, w - 1, h - 1, 2 * rw, 2 * rh);
	}

	/**
	 * Stands over the timeline while the avatars load.
	 */
	static class WaitDialog extends TwitterDialog{
		WaitDialog(Canvas canvas, Window parent){
			super(canvas, parent);
			_w = 160;
			_h = 60;
		}

		protected void drawContent(Graphics g, int x, int y){
			g.setColor(0xFFFFFF);
			g.setFont(UI.smallFont);
			g.drawString(UI.strings[STRING_LOADING], x + _w / 2, y + (_h - UI.smallFont.getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
