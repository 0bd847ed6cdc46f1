package com.sonyericsson.twitter;

/**
 * One tweet: its text, its author's screen name and the URL of the author's avatar.
 */
public class Tweet{
	public String text;
	public String screenname;
	public String avatar;
}
