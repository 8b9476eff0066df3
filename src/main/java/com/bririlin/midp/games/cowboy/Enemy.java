/*
 * A sprite for one enemy. spawn places it to the right of its slot by its type value and aims it
 * at a point near the left edge. update then steps it each frame toward the current target, and
 * once that target is reached it turns to its slot. At the slot it may attack, which means flying
 * toward a random point on the left. explode starts a three-frame animation, and when that ends
 * the enemy becomes inactive and hidden.
 */
package com.bririlin.midp.games.cowboy;

import com.siemens.mp.game.Sound;
import com.siemens.mp.game.Sprite;

public final class Enemy extends Sprite 
{
	public boolean active;
	public int baseFrame;
	public int sizeClass;
	public int frameTimer;
	public int animFrame;
	public boolean exploding;
	public boolean canAttack;
	private int variant;
	public int kind;
	public Point target = new Point();
	public Point velocity = new Point();
	public Point position = new Point();
	public Point destination = new Point();
	private int dx, dy;

	public Enemy(byte[] pixels, int variant) 
	{
		// Frames come from the same pixel array, and baseFrame (0, 6 or 15) picks each size's
		// group.
		super(pixels, 0, SPRITE_WIDTH, SPRITE_HEIGHT, pixels, 0, MAX_FRAMES);
		this.variant = variant;
		setVisible(false);
		active = false;
	}
	
	public void spawn(int enemyType, int x, int y) 
	{
		kind = enemyType;
		// The type constant also serves as a horizontal offset. A small enemy for slot x = 40
		// starts at x = 140, flies toward x = 20 and then moves back to x = 40.
		position.set(enemyType + x, y);
		destination.set(x, y);
		target.set(20, y);
		canAttack = false;
		setVisible(true);
		animFrame = 0;
		// Frames advance on every third update: the timer counts 2, 1, 0 and is then reset to 2.
		frameTimer = 2;
		exploding = false;
		switch(enemyType)
		{
		case TYPE_SMALL: // small
			sizeClass = 1;
			baseFrame = 0 ;
			setCollisionRectangle(6, 6, 7, 7);
			break;
			
		case TYPE_MEDIUM:
			sizeClass = 2;
			baseFrame = 6;
			setCollisionRectangle(2, 2, SPRITE_WIDTH - 5, SPRITE_HEIGHT - 5);
			break;
			
		case TYPE_LARGE:
			sizeClass = 3;
			baseFrame = 15 ;
			setCollisionRectangle(0, 2, SPRITE_WIDTH, SPRITE_HEIGHT - 2);
			break;
		}
		
		setPosition(position.x, position.y);
		active = true;
	}
	
	public void explode() 
	{
		exploding = true;
		animFrame = 0;
		// Play explosion sound effect
		if( !GameSettings.sound ) return;
		
		try
		{
			// The calling thread pauses 25 ms after each of the three tones.
			Sound.playTone(364 , 25);
			Thread.sleep(25);
			Sound.playTone(444 , 25);
			Thread.sleep(25);
			Sound.playTone(564 , 25);
			Thread.sleep(25);
		} catch( Exception ex ) {}
		
	}
	
	public void computeVelocity()
	{
		dx = target.x - position.x;
		dy = target.y - position.y;
		if( dx == 0 )
			velocity.x = 0;
		else 
		{
			// Each axis is handled alone: 3 pixels per frame while more than 5 away, then 1. With
			// dx = -100 the step is -3, and at dx = -4 it is -1, so the move never overshoots.
			if( Math.abs(dx) > 5 )
				velocity.x = dx > 0 ? 3 : -3;
			else
				velocity.x = dx > 0 ? 1 : -1;
		}
		if( dy == 0 )
			velocity.y = 0;
		else
		{
			if( Math.abs(dy) > 5 )
				velocity.y = dy > 0 ? 3 : -3;
			else
				velocity.y = dy > 0 ? 1 : -1;
		}
		
		// A zero velocity means the target was reached, so the enemy heads back to its slot.
		if( velocity.isZero() )
			target.copyFrom(destination);
	}

	public void update(int gameFrame) 
	{
		// occasionally change direction
		if( ScreenHelper.randomInt(101) == 0 && canAttack )
		{
			target.set(15, ScreenHelper.randomInt(50));
			canAttack = false;
		}
		
		if( position.equalTo(destination) )
			canAttack = true;
		
		computeVelocity();
		position.add(velocity);
		
		super.setPosition(position.x, position.y);
		
		if( frameTimer > 0) 
		{
			frameTimer--;
			return;
		}
		frameTimer = 2;
		animFrame++;
		// While exploding, the frame counter runs 1 and 2, and at 3 the enemy is hidden and marked
		// inactive. Otherwise it wraps from 3 back to 0.
		if (exploding) 
		{
			if (animFrame == 3) {
				// Explosion finished: disappear
				setVisible(false);
				active = false;
			}
		} 
		else
		{
			if (animFrame == 3)
				animFrame = 0;
		}
		
		setFrame(baseFrame + animFrame);			
	}
	
	public static final int SPRITE_WIDTH = 16;
	public static final int SPRITE_HEIGHT = 16;
	public static final int MAX_FRAMES = 27;
	public static final int NONE = -1;
	public static final int TYPE_SMALL = 100;
	public static final int TYPE_MEDIUM = 200;
	public static final int TYPE_LARGE = 300;
	/**
	 * Evaluates to 2.
	 */
	public static final int TYPE_NONE_MARKER = TYPE_SMALL / 50;
}
