package com.bririlin.midp.games.cowboy;

import com.siemens.mp.game.ExtendedImage;

import javax.microedition.lcdui.Image;

/**
 * Renders the score and lives onto a ExtendedImage buffer manually,
 * using a digit glyph lookup table and label graphics.
 */

public final class ScoreRenderer 
{
	// Fonts
	private static final byte[][] DIGIT_GLYPHS = 
	{
		{60,44,36,52,60}, // 0
		{24,56,24,24,60}, // 1
		{24,44,12,24,60}, // 2
		{56,28,12,12,56}, // 3
		{32,40,60,24,24}, // 4
		{28,48,12,44,56}, // 5
		{24,48,56,52,56}, // 6
		{60,12,24,24,16}, // 7
		{24,20,60,52,60}, // 8
		{60,44,60,12,56}  // 9
	};

	/**
	 * Drawn at x=72, 24 px wide and 5 rows high, to the right of the score digits.
	 */
	private static final byte[] LABEL_GLYPHS = 
	{ 31,-1,-2,57,34,-85,58,-82,43,59,-94,-93,31,-1,-2 };

	private static final byte[] LIFE_GLYPH = { 24,24,36,126,90 };
	
	private ExtendedImage image; // buffer
	private PlayerShip player;
	private int y;
	
	public ScoreRenderer(PlayerShip player, int y, int width, int height) 
	{
		// Create a buffer for scoreline
		this.player = player;
		this.y = y;
		
		image = new ExtendedImage(Image.createImage(width, height));
	}

	public void render() 
	{
		image.clear((byte) 0);
		image.setPixels(LABEL_GLYPHS, 72, 2, 24, 5);
		
		// One 8-px icon per life from x=0, so three lives fill x=0 to 23.
		for(int i=0; i < player.lives; i++)
			image.setPixels(LIFE_GLYPH, 8 * i, 2, 8, 5);

		// Render numerical score
		int number, digit, x = 0;
		number = player.score;
		
		// blitting letters on screen
		do 
		{
			digit = number % 10;
			number /= 10;
			x++;
			image.setPixels(DIGIT_GLYPHS[digit], 72 - x * 8, 2, 8, 5);
		} 
		while (number != 0);

		image.blitToScreen(0, y);
	}
}
