/*
 * Shared helpers for the game: a random integer in a range, image loading that returns null
 * instead of throwing, and the German user-interface strings and connection target used by the
 * MIDlet.
 */
package com.bririlin.midp.games.cowboy;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

public abstract class ScreenHelper
{
	public static int randomInt(int range)
	{
		// Returns a value from 0 to range - 1. The range must be positive, since zero makes the
		// modulo throw ArithmeticException.
		return ( Math.abs(1 + random.nextInt()) % range );
	}

	public static int coordinateWithin(int range)
	{
		return randomInt(range);
	}

	public static Image loadImage(String filename)
	{
		Image img = null;
		try {
			// When createImage throws IOException, the stack trace is printed and null is
			// returned, so callers can get null entries in their image arrays.
			img = Image.createImage(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}
	
	/**
	 * One generator is shared by every caller.
	 */
	static Random random = new Random();
	
	public static final String OPTIONS_TITLE = "Optionen";
	public static final String DELETE_HIGHSCORES_TITLE = "Highscores löschen";
	public static final String BACK_LABEL = "Zurück";
	public static final String PLAYER_DATA_LABEL = "Spielerdaten";
	public static final String NAME_LABEL = "Name:";
	public static final String SMS_TOP5_LABEL = "sms.top5:";
	public static final String EFFECTS_LABEL = "Effekte:";
	public static final String AUTO_CONTROL_LABEL = "Steuerung Automatik:";
	public static final String HIGHSCORES_TITLE = "Highscores";
	public static final String YES_LABEL = "Ja";
	public static final String NO_LABEL = "Nein";
	public static final String OK_LABEL = "Ok";
	public static final String CANCEL_LABEL = "Abbruch";
	/**
	 * Built from YES_LABEL and NO_LABEL in that order.
	 */
	public static final String[] YES_NO_OPTIONS = {YES_LABEL, NO_LABEL};
	public static final String SMS_NUMBER = "SMS:+490000000000";
	
}
