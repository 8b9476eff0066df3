/*
 * Runs one level on a timed loop: run repeats step, which moves scenery, ship and enemies, scores
 * hits and contacts and spawns the waves of LevelData, then paints into an off-screen field above
 * the score line. restart must come before run, as the loop only goes while levelActive is set.
 * stop and Back clear only running, so a later run continues the same level. step itself ends the
 * level on zero lives or after the last stage and hands the screen to the listener.
 */
package com.bririlin.midp.games.cowboy;

import com.siemens.mp.game.ExtendedImage;
import com.siemens.mp.game.GraphicObjectManager;

import com.bririlin.screens.BackListener;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: scenery, the player's ship and the enemy waves of LevelData, with the score
 * line below the game field.
 */

public final class GameCanvas extends Canvas implements Runnable, LevelData, CommandListener
{
	public boolean levelActive = false;
	public PlayerShip player;
	
	private BackListener listener;
	private Scenery scenery;
	private ScoreRenderer scoreRenderer;
	private ExtendedImage field;
	private GraphicObjectManager enemySprites;
	Enemy[] enemies;
	private int fieldHeight;
	private int stage, gameFrame;
	private volatile boolean running = false;
	// The running loop holds loopLock, so only one loop runs at a time; frameLock guards one frame.
	private final Object loopLock = new Object();
	private final Object frameLock = new Object();
	
	private static final int SCORE_HEIGHT = 9;
	private static final int ENEMY_X = 40;
	private static final int FRAME_DELAY = 60;
	
	public GameCanvas(BackListener listener)
	{
		this.listener = listener;
		
		int width = getWidth();
		// The bottom SCORE_HEIGHT (9) rows are left to the score line; field, scenery and ship all
		// work within fieldHeight.
		fieldHeight = getHeight() - SCORE_HEIGHT;
		
		player = new PlayerShip(0, fieldHeight - 16);
		scenery = new Scenery(width, fieldHeight);
		scoreRenderer = new ScoreRenderer(player, fieldHeight, width, SCORE_HEIGHT);
		field = new ExtendedImage(Image.createImage(width, fieldHeight));
		
		// Placeholder art: every frame is a filled square, used as image and mask.
		byte[] enemyPixels = new byte[Enemy.MAX_FRAMES * Enemy.SPRITE_WIDTH / 8 * Enemy.SPRITE_HEIGHT];
		for (int i = 0; i < enemyPixels.length; i++)
			enemyPixels[i] = -1;
		
		enemySprites = new GraphicObjectManager();
		enemies = new Enemy[COLUMNS];
		for (int i = 0; i < COLUMNS; i++)
		{
			enemies[i] = new Enemy(enemyPixels, i);
			enemySprites.addObject(enemies[i]);
		}
		
		addCommand(new Command(ScreenHelper.BACK_LABEL, Command.BACK, 1));
		setCommandListener(this);
	}
	
	public void restart()
	{
		synchronized (frameLock)
		{
			player.reset();
			stage = 0;
			gameFrame = 0;
			spawnWave();
			levelActive = true;
		}
	}
	
	private void spawnWave()
	{
		// Stages past PATTERN_COUNT reuse the patterns from the first one again, through the
		// modulo.
		int[] pattern = SPAWN_PATTERNS[stage % PATTERN_COUNT];
		for (int i = 0; i < COLUMNS; i++)
		{
			// Slot i sits in column i / ROWS and row i % ROWS. Rows are spread from y 0 to
			// fieldHeight - SPRITE_HEIGHT, multiplying before dividing, so with ROWS 3 and 60 free
			// pixels the rows get y 0, 30 and 60. ROWS must be at least 2.
			if (pattern[i] != Enemy.NONE)
				enemies[i].spawn(pattern[i], ENEMY_X + (i / ROWS) * Enemy.SPRITE_WIDTH,
								 (i % ROWS) * (fieldHeight - Enemy.SPRITE_HEIGHT) / (ROWS - 1));
			else
			{
				enemies[i].active = false;
				enemies[i].setVisible(false);
			}
		}
	}
	
	public void run()
	{
		running = true;
		// The loop checks running and levelActive only between frames, so stop takes effect after
		// the current frame and its sleep.
		synchronized (loopLock)
		{
			while (running && levelActive)
			{
				step();
				repaint();
				// serviceRepaints paints this frame before the sleep, so frames come at least
				// FRAME_DELAY (60 ms) apart.
				serviceRepaints();
				try
				{
					Thread.sleep(FRAME_DELAY);
				} catch (InterruptedException ex) {}
			}
		}
	}
	
	public void stop()
	{
		running = false;
	}
	
	/**
	 * One frame of the game; the level's end hands the screen back to the listener.
	 */
	void step()
	{
		synchronized (frameLock)
		{
			// A finished level neither moves nor ends again, whoever calls step next.
			if (!levelActive) return;
			
			gameFrame++;
			scenery.update(gameFrame);
			player.update(gameFrame);
			for (int i = 0; i < COLUMNS; i++)
				if (enemies[i].active)
					enemies[i].update(gameFrame);
			
			boolean waveLeft = false;
			for (int i = 0; i < COLUMNS; i++)
			{
				Enemy enemy = enemies[i];
				if (enemy.active && !enemy.exploding)
				{
					// The bullet check comes first, so an enemy that is hit and touched in one
					// frame scores and costs no life; a sizeClass 2 enemy gives 20 points.
					if (player.checkBulletHits(enemy))
					{
						enemy.explode();
						player.score += 10 * enemy.sizeClass;
					}
					else if (player.touches(enemy))
					{
						player.loseLife();
						enemy.explode();
					}
				}
				// Exploding enemies still count here, so the next wave waits until every enemy has
				// gone inactive.
				waveLeft |= enemy.active;
			}
			
			// stage grows only when a wave is cleared; clearing stage STAGES - 1 makes it STAGES,
			// spawns nothing and ends the level below.
			if (!waveLeft && ++stage < STAGES)
				spawnWave();
			
			if (player.lives <= 0 || stage >= STAGES)
			{
				levelActive = false;
				running = false;
				listener.back(this);
			}
		}
	}
	
	protected void keyPressed(int keyCode)
	{
		switch (getGameAction(keyCode))
		{
		case Canvas.UP:
			player.moveUp();
			break;
		case Canvas.DOWN:
			player.moveDown();
			break;
		case Canvas.FIRE:
			player.fire();
			break;
		}
	}
	
	public void commandAction(Command cmd, Displayable disp)
	{
		// Back pauses: the level stays active, so the menu can continue it.
		stop();
		listener.back(this);
	}
	
	protected void paint(Graphics g)
	{
		field.clear((byte) 0);
		scenery.paint(field);
		enemySprites.paint(field, 0, 0);
		player.paint(field);
		g.drawImage(field.getImage(), 0, 0, Graphics.TOP | Graphics.LEFT);
		scoreRenderer.render();
	}
}
