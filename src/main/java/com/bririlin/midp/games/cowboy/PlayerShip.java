package com.bririlin.midp.games.cowboy;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;
import com.siemens.mp.game.Sprite;
import com.siemens.mp.game.Vibrator;

/**
 * Represents the player's ship: shape, movement, bullets,
 * hitbox, lives, and score. Handles rendering on the
 * Sprite Manager.
 */

public final class PlayerShip 
{	
	// Sprite for ship
	private byte[] shipSprite = {
			0,0,0,0, 3,0,4,-128, 11,-128,10,-128, 10,-128,7,-64, 
			117,96,63,-8, 31,-4,31,-8, 60,0, 0,0,0,0, 0,0,
			0,0,3,0,4,-128, 11,-128,10,-128, 10,-128,7,0, 5,-64,
			117,96,63,-8,31,-4,31,-8,60,0,0,0,0,0,0,0,
			0,0,0,0,0,0,0,0,7,-128,8,-128,11,-128,10,-128,119,-32,
			60,120,31,-4,31,-8,63,-64,62,0,0,0,0,0,
			0,0,0,0,0,0,7,-128,8,-128,11,-128,10,-128,127,-32,63,-8,
			31,-4,63,-8,62,0,0,0,0,0,0,0,0,0,
			0,0,1,0,33,8,
			112,28,32,8,11,-96,5,64,75,-92,-18,-18,75,-92,5,64,
			11,-96,32,8,112,28,33,8,1,0,
			0,0,-63,6,-64,6,32,8,
			0,0,0,0,1,0,2,-128,-59,70,2,-128,1,0,0,0,0,0,32,8,
			-64,6,-63,6,
			0,0,-128,2,64,4,0,0,0,0,0,0,0,0,0,0,
			-127, 2  ,  0,0,0,0,0,0,0,0,0,0,64,4,-128,2 
		};
		
	// Sprite for bullets
	private byte[] bulletSprite = 
		{
			0,4,122
		};

	// Private sprites for ship and bullets
	private Sprite ship;
	/**
	 * y is the ship's vertical position: the sprite is placed at (SHIP_X, y), so the ship moves
	 * only up and down in a fixed column.
	 */
	public int y, dy;
	public int lives, score;
	public boolean dead;
	private int blinkTimer;
	private GraphicObjectManager sprites;
	private Sprite[] bullets;
	private int[] bulletX, bulletY;
	private boolean[] bulletActive;
	private int bulletCooldown;
	private int animTimer, animDelay, frameBase;
	private int minY, maxY;
	
	// Constants
	private static final int SHIP_X = 10; // fixed x-coord of ship
	private static final int MOVE_SPEED = 4; // movement speed
	private static final int MAX_BULLETS = 5; // multiple bullets
	private static final int RECOIL_FRAMES = 3; // time between shots
	private static final int FLASH_FRAMES = 3;
	private static final int EXPLODE_FRAMES = 3;
	private static final int INVULNERABLE_FRAMES = 30; // invul. time
	
	public PlayerShip(int minY, int maxY) 
	{
		// Create sprites
		this.minY = minY;
		this.maxY = maxY;
		
		sprites = new GraphicObjectManager();
		ship = new Sprite(shipSprite, 0, 16, 16,
				shipSprite, 0, 7);
		// y is still 0 here; reset() or centerShip() places the ship.
		ship.setPosition(SHIP_X, y);
		ship.setCollisionRectangle(1, 2, 13, 11);
		sprites.addObject(ship);
		bullets = new Sprite[MAX_BULLETS];
		bulletX = new int[MAX_BULLETS];
		bulletY = new int[MAX_BULLETS];
		bulletActive = new boolean[MAX_BULLETS];
		
		for (int i = 0; i < MAX_BULLETS; i++) 
		{
			bullets[i] = new Sprite(bulletSprite, 0, 8, 3,
				bulletSprite, 0, 1);
			bullets[i].setVisible(false);
			sprites.addObject(bullets[i]);
		}
	}
	
	public void reset() 
	{
		dy = 0;
		lives = 3;
		score = 0;
		dead = false;
		blinkTimer = INVULNERABLE_FRAMES;
		centerShip();	
	}
	
	public void centerShip() 
	{
		for (int i = 0; i < MAX_BULLETS; i++) 
		{
			bullets[i].setVisible(false);
			bulletActive[i] = false;
		}
		
		// Half the span between the bounds: minY 0 and maxY 48 give y = 24.
		y = (maxY - minY) / 2;
		dy = 0;
		frameBase = 0;
	}
	
	public void moveUp() 
	{
		// With automatic control on, a move sets a speed that update() applies every frame; otherwise the ship
		// steps at once, and only if it stays strictly inside the bounds.
		if( GameSettings.autoControl )
			dy = -MOVE_SPEED;
		else
		{	
			if( y - MOVE_SPEED > minY )
				y -= MOVE_SPEED;
		}
	}

	public void moveDown() 
	{
		if( GameSettings.autoControl )
			dy = MOVE_SPEED;
	
		else if( y + MOVE_SPEED < maxY )
			y += MOVE_SPEED;
	}

	public void stop() 
	{
		dy = 0;
	}

	public void loseLife() 
	{
		// Further hits are ignored until the hit animation clears dead.
		if (dead) return;
		
		// vibrator
		if( GameSettings.vibration )
			Vibrator.triggerVibrator(200);
		lives--;
		dead = true;
		// The hit animation uses frames 4 and 5.
		frameBase = FLASH_FRAMES + 1;
		animTimer = 0;
		blinkTimer = INVULNERABLE_FRAMES;
	}
	
	public void fire() 
	{
		stop();

		// After a shot, three updates must pass; if all five bullets are in flight, firing does
		// nothing.
		if (bulletCooldown != 0) return;

		for (int i = 0; i < MAX_BULLETS; i++) 
		{
			if (bulletActive[i]) continue;
			
			bulletCooldown = RECOIL_FRAMES;
			bulletActive[i] = true;
			
			// The bullet starts 11 px right of the ship column and 9 px below the ship's top edge.
			bulletX[i] = SHIP_X + 11;
			bulletY[i] = y + 9;
			
			bullets[i].setVisible(true);
			bullets[i].setPosition(bulletX[i], bulletY[i]);
			return;
		}
	}
	
	public void update(int gameFrame) 
	{
		// Do shipHit flash/explosion animation
		if (animDelay > 0) 
			animDelay--;

		else 
		{
			// The frame changes only on every fourth update, alternating between two frames.
			animDelay = RECOIL_FRAMES;
			animTimer++;
			
			if (dead && animTimer == 2) 
			{
				frameBase = 0;
				animTimer = 0;
				dead = false;
			} 
			else if (animTimer == 2)
				animTimer = 0;
				
			ship.setFrame(frameBase + animTimer);
		}
		
		// Update invulnerability blinking
		if (blinkTimer > 0) 
		{
			blinkTimer--;
			// The ship blinks for 30 updates and ends visible when the counter reaches 0.
			ship.setVisible((blinkTimer % 2) == 0);
		}

		ship.setPosition(SHIP_X, y);
		
		// With automatic control, reaching an edge clears the speed, so the ship stays stopped until the
		// next move.
		if( GameSettings.autoControl && y + dy > minY 
							   && y + dy < maxY )
 	  		y += dy;
 	  	else // stop at edge
 	  		dy = 0;
		
		// Update bullet motion
		for (int i = 0; i < MAX_BULLETS; i++) 
		{
			if (bulletActive[i]) 
			{
				bulletX[i] += 3; // bullet speed

				// Bullets vanish at x >= 96. Starting at 21 and moving 3 px per update, that takes
				// 25 updates.
				if (bulletX[i] >= 128 - 16 - 8 - 8) 
				{
					bulletActive[i] = false;
					bullets[i].setVisible(false);
				}

				bullets[i].setPosition(bulletX[i], bulletY[i]);
			}
		}
		if (bulletCooldown != 0)
			bulletCooldown--;
	}
	
	public boolean checkBulletHits(Sprite other) 
	{
		for (int i = 0; i < MAX_BULLETS; i++) 
		{
			// One call removes at most one bullet, even if several overlap the sprite.
			if (bulletActive[i] && bullets[i].isCollidingWith(other)) 
			{
				bulletActive[i] = false;
				bullets[i].setVisible(false);
				return true;
			}
		}
		return false;
	}

	public boolean touches(Sprite other) 
	{
		// There are no collisions while the ship is blinking after a reset or a hit.
		if( blinkTimer != 0 ) return false;
		
		return ship.isCollidingWith(other);
	}


	public void paint(ExtendedImage bwImage) 
	{
		sprites.paint(bwImage, 0, 0);
	}
	
}
