/*
 * Builds gradient images in initGradient and draws them at other sizes with drawGradient, which
 * needs initGradient to have run first. Each gradient fades from white into a start colour, then
 * to a mid colour at half height, then from a second mid colour to an end colour. It adds
 * per-pixel random noise and rounds its corners with TwitterClient's alpha mask. drawGradient
 * picks the image by its style index.
 */
package com.sonyericsson.twitter;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Utils{
	private static Image[] gradients = new Image[6];
	/**
	 * Per-style tables for styles 0 to 4: image height and width, then the colour at each band
	 * edge.
	 */
	private static final int[] h = {	60,		60,		142,		110,	110};
	private static final int[] w = {	226,	226,	230,		220,	157};
	private static final int[] startColor = {	0xC4EFF8,	0x84D4E9,	0xC7EFF8,	0x9CDFF7,	0xC7EFF8};
	private static final int[] midColor =	{	0x84D4E9,	0x409CB6,	0x7DD6EC,	0x32BCEE,	0x7DD6EC};
	private static final int[] midColor2 =	{	0x7ECADE,	0x3395B2,	0x7DD6EC,	0x32BCEE,	0x7DD6EC};
	private static final int[] endColor =	{	0x439AB1,	0x1480A1,	0x2AA5C6,	0x108DBB,	0x2AA5C6};
	private static final int[] white_height = {	6,			6,			6,			0,			6};
	
	/***********************************************************
	 * Function:	initGradient
	 * Description:	generates all gradients used by this application
	 ***********************************************************/
	static void initGradient(){
		int alpha,r,g,b,sr,sg,sb,row;
		int[] data;
		for(int bg = 0; bg < 5; bg++){
			data = new int[w[bg]*h[bg]];
			float rand=0;
			Random rnd = new Random();
			float or = 0,ob = 0,og = 0;
			row = 0;
			alpha = 0xFF;
			r = 0xFF;
			g = 0xFF;
			b = 0xFF;
			sr = (startColor[bg] & 0xFF0000) >> 16;
			sg = (startColor[bg] & 0x00FF00) >> 8;
			sb =  startColor[bg] & 0x0000FF;
			// Per-row step from white to the start colour over white_height rows. For style 0 the
			// red step is (196 - 255) / 6, about -9.8. The or, og and ob totals add up and are
			// added to the base colour.
			float dr = ((float)sr - r)/white_height[bg];
			float dg = ((float)sg - g)/white_height[bg];
			float db = ((float)sb - b)/white_height[bg];
			for(int y=0;y<white_height[bg];y++){
				for(int x=0;x<w[bg];x++){
					// Only the top rh rows of the left and right rw columns take alpha from the
					// mask. The right side mirrors x through w - 1 - x, so x = w - 1 reads mask
					// column 0.
					if(y < TwitterClient.rh){
						if(x < TwitterClient.rw)
							alpha = TwitterClient.roundalpha[y*TwitterClient.rw+x] >>> 24;
						else if(x >= (w[bg] - TwitterClient.rw))
							alpha = TwitterClient.roundalpha[y*TwitterClient.rw+((w[bg]-1)-x)] >>> 24;
						else
							alpha = 0xFF;
					}else{
						alpha = 0xFF;
					}
					// Noise in [-1, 1) is added to each channel before truncation. rand starts at
					// 0 and is only drawn after a pixel is written, so each pixel uses the
					// previous draw.
					data[row++] = alpha<<24 | (r+(int)(or+rand))<<16 | (g+(int)(og+rand))<<8 | (b+(int)(ob+rand));
					rand = rnd.nextFloat() * 2f - 1f;
				}
				or+=dr;ob+=db;og+=dg;
			}
			// The second band runs from white_height up to half the height, so style 2 covers rows
			// 6 to 70 of 142.
			int halfheight = h[bg]/2;
			r = (startColor[bg] & 0xFF0000) >> 16;
			g = (startColor[bg] & 0x00FF00) >> 8;
			b =  startColor[bg] & 0x0000FF;
			sr = (midColor[bg] & 0xFF0000) >> 16;
			sg = (midColor[bg] & 0x00FF00) >> 8;
			sb =  midColor[bg] & 0x0000FF;
			dr = ((float)sr - r)/(halfheight - white_height[bg]);
			dg = ((float)sg - g)/(halfheight - white_height[bg]);
			db = ((float)sb - b)/(halfheight - white_height[bg]);
			or = 0;ob = 0;og = 0;
			for(int y=white_height[bg];y<halfheight;y++){
				for(int x=0;x<w[bg];x++){
					if(y < TwitterClient.rh){
						if(x < TwitterClient.rw)
							alpha = TwitterClient.roundalpha[y*TwitterClient.rw+x] >>> 24;
						else if(x >= (w[bg] - TwitterClient.rw))
							alpha = TwitterClient.roundalpha[y*TwitterClient.rw+((w[bg]-1)-x)] >>> 24;
						else
							alpha = 0xFF;					
					}else{
						alpha = 0xFF;
					}
					data[row++] = alpha<<24 | (r+(int)(or+rand))<<16 | (g+(int)(og+rand))<<8 | (b+(int)(ob+rand));
					rand = rnd.nextFloat() * 2f - 1f;
				}
				or+=dr;ob+=db;og+=dg;
			}
			
			
			// The third band starts again from midColor2, so where it differs from midColor the
			// colour jumps at half height. It steps over halfheight rows.
			r = (midColor2[bg] & 0xFF0000) >> 16;
			g = (midColor2[bg] & 0x00FF00) >> 8;
			b =  midColor2[bg] & 0x0000FF;
			sr = (endColor[bg] & 0xFF0000) >> 16;
			sg = (endColor[bg] & 0x00FF00) >> 8;
			sb =  endColor[bg] & 0x0000FF;
			dr = ((float)sr - r)/(halfheight);
			dg = ((float)sg - g)/(halfheight);
			db = ((float)sb - b)/(halfheight);
			or = 0;ob = 0;og = 0;
			for(int y=halfheight;y<h[bg];y++){
				for(int x=0;x<w[bg];x++){						
					// Bottom corners read the mask flipped vertically through h - 1 - y.
					if(y >= (h[bg]- TwitterClient.rh)){
						if(x < TwitterClient.rw)
							alpha = TwitterClient.roundalpha[((h[bg]-1)-y)*TwitterClient.rw+x] >>> 24;
						else if(x >= (w[bg] - TwitterClient.rw))
							alpha = TwitterClient.roundalpha[((h[bg]-1)-y)*TwitterClient.rw+((w[bg]-1)-x)] >>> 24;
						else
							alpha = 0xFF;
					}else{
						alpha = 0xFF;
					}
					data[row++] = alpha<<24 | (r+(int)(or+rand))<<16 | (g+(int)(og+rand))<<8 | (b+(int)(ob+rand));
					rand = rnd.nextFloat() * 2f - 1f;
				}
				or+=dr;ob+=db;og+=dg;
			}
			try{
				if(bg==4){
					// Scale the alpha channel to 75%
					for(int i=0;i<data.length;i++){
							// Scales alpha by 192/256, so 0xFF becomes 191.
							data[i] = (data[i] & 0x00FFFFFF) | ((((data[i] >>> 24)*(192))>>>8)<<24); 
					}
				}
				// Passing true keeps the alpha channel, so the rounded corners stay transparent.
				gradients[bg] = Image.createRGBImage(data, w[bg], h[bg], true);
				System.gc();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	/***********************************************************
	 * Function:	drawGradient
	 * Description:	Draws the wanted gradient at requested point and with specified width and height
	 ***********************************************************/
	public static void drawGradient(int x,int y,int w, int h,int style, Graphics g){
		// A width larger than the image draws nothing.
		if(w > gradients[style].getWidth())
			return;
		else if(w < gradients[style].getWidth()){
			// For a narrower width, each corner is a 9 by 9 piece. The left pieces are w - 9 wide,
			// taken from the image's left edge. The right pieces are the image's last 9 columns,
			// so the rounded right edge is kept.
			int w2 = gradients[style].getWidth() - 9;
			int h2 = gradients[style].getHeight() - 9;
			g.drawRegion(gradients[style], 0, 0, w-9, 9, Sprite.TRANS_NONE, x, y, 0);//Top left
			g.drawRegion(gradients[style], w2, 0, 9, 9, Sprite.TRANS_NONE, x+w-9, y, 0);//Top right
			g.drawRegion(gradients[style], 0, h2, w-9, 9, Sprite.TRANS_NONE, x, y+h-9, 0);//Bottom left
			g.drawRegion(gradients[style], w2, h2, 9, 9, Sprite.TRANS_NONE, x+w-9, y+h-9, 0);//Bottom right
			if(h == gradients[style].getHeight()){
				g.drawRegion(gradients[style], 0, 9, w, h-18, Sprite.TRANS_NONE, x, y+9, 0);
			}else{
				// Other heights resample the middle one row at a time: target row i reads source
				// row 9 + i*h2/h. For a 60-high image drawn 40 high, h2 = 42 and h = 22, so row 11
				// reads source row 30.
				h2 -= 9;
				h -= 18;
				for(int i=0;i<h;i++)
					g.drawRegion(gradients[style], 0, 9+i*(h2)/h, w, 1, Sprite.TRANS_NONE, x, y+9+i, 0);
			}
		}else if(h == gradients[style].getHeight()){
			// At the image's exact size it is drawn whole.
			g.drawImage(gradients[style], x, y, 0);
		}else{
			// Same width but another height: the top and bottom 9 rows are copied and the middle
			// is resampled as above.
			int h2 = gradients[style].getHeight() - 9;
			g.drawRegion(gradients[style], 0, 0, w, 9, Sprite.TRANS_NONE, x, y, 0);//Top
			g.drawRegion(gradients[style], 0, h2, w, 9, Sprite.TRANS_NONE, x, y+h-9, 0);//Bottom
			h -= 18;
			h2 -= 9;
			for(int i=0;i<h;i++)
				g.drawRegion(gradients[style], 0, 9+i*(h2)/h, w, 1, Sprite.TRANS_NONE, x, y+9+i, 0);
		}
	}	
}
