package com.bririlin.midp.games.cowboy;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;
import com.siemens.mp.game.Sprite;

import javax.microedition.lcdui.Image;

/**
 * Scenery drawing engine
 */
public final class Scenery {
	private static final int SCROLL_STEP = 8;
	
	private int width, height;
	private GraphicObjectManager spriteManager;
	private Sprite[] groundSprites;
	private Sprite planetSprite;
	
	public Scenery(int screenWidth, int screenHeight) {
		this.width = screenWidth;
		this.height = screenHeight;
		
		// init ground'n'sky class members
		groundSprites = new Sprite[2];
		Image groundImg = ScreenHelper.loadImage("ground_01.png");
		Image planetImg = ScreenHelper.loadImage("planet_01.png");
		groundSprites[0] = new Sprite(groundImg, groundImg, 1);
		groundSprites[1] = new Sprite(groundImg, groundImg, 1);
		planetSprite = new Sprite(planetImg, planetImg, 1);
	
		// initialize starting positions
		groundSprites[0].setPosition(0, screenHeight - groundImg.getHeight());
		// The second ground copy starts one screen width to the right, so the two copies tile side
		// by side, both aligned to the bottom edge.
		groundSprites[1].setPosition(screenWidth, screenHeight - groundImg.getHeight());
		planetSprite.setPosition(ScreenHelper.coordinateWithin(screenWidth), ScreenHelper.coordinateWithin(screenHeight));
		
		// register sprites with the sprite manager
		spriteManager = new GraphicObjectManager();
		spriteManager.addObject(groundSprites[0]);
		spriteManager.addObject(groundSprites[1]);
		spriteManager.addObject(planetSprite);
	}
	
	public void update(int frameIndex) {
		// update ground coords
		for (int i = 0; i < groundSprites.length; i++) {
			// Each ground copy moves one pixel per frame; a copy that has left the screen at x = -width
			// goes on at width - 1, right behind the other one. With width 128, -128 moves to 127.
			if ((groundSprites[i].getXPosition() + width) <= 0)
				groundSprites[i].setPosition(width - 1, groundSprites[i].getYPosition());
			else
				groundSprites[i].setPosition(groundSprites[i].getXPosition() - 1, groundSprites[i].getYPosition());
		}
		
		// the planet moves one pixel every SCROLL_STEP frames and wraps around when off screen
		if ( (planetSprite.getXPosition() + width) > 0 ) {
			if (frameIndex % SCROLL_STEP == 0)
				planetSprite.setPosition(planetSprite.getXPosition() - 1, planetSprite.getYPosition());
		}
		else
			planetSprite.setPosition(width, ScreenHelper.coordinateWithin(height));
	}
	
	public void paint(ExtendedImage g) {
		spriteManager.paint(g, 0, 0);
	}
}
