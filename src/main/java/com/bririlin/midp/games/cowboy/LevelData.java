/*
 * Holds the level data as constants. SPAWN_PATTERNS holds PATTERN_COUNT (5) rows of COLUMNS (15)
 * entries. Each entry is one of the three Enemy type constants or Enemy.NONE for an empty slot.
 */
package com.bririlin.midp.games.cowboy;

/**
 * This interface contains the level description as a set of
 * static data: constants and enemy spawn patterns.
 */
public interface LevelData {

	// Constants
	public static final int COLUMNS = 15; // number of enemy slots
	public static final int ROWS = 5;
	/**
	 * Matches the three type constants of Enemy: small, medium and large.
	 */
	public static final int TYPE_COUNT = 3;
	public static final int STAGES = 8;
	/**
	 * Must equal the number of rows in SPAWN_PATTERNS, and each row must hold exactly COLUMNS
	 * entries.
	 */
	public static final int PATTERN_COUNT = 5;
	
	// Enemy spawn patterns
	public static final int[][] SPAWN_PATTERNS = 
	{
		{
			Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE, Enemy.TYPE_SMALL, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.TYPE_MEDIUM,
			Enemy.TYPE_SMALL, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE 
		},
		
		{
			Enemy.TYPE_SMALL, Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE,
			Enemy.TYPE_SMALL, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE, Enemy.TYPE_SMALL,
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM
		},
		
		{
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.NONE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE,
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.TYPE_LARGE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE,
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.NONE
		},
		
		{
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.NONE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE, Enemy.NONE,
			Enemy.TYPE_MEDIUM, Enemy.TYPE_LARGE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE, Enemy.TYPE_SMALL,
			Enemy.TYPE_MEDIUM, Enemy.NONE
		},
		
		{
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.TYPE_LARGE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE,
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.TYPE_LARGE, Enemy.TYPE_SMALL, Enemy.NONE, Enemy.NONE,
			Enemy.TYPE_SMALL, Enemy.TYPE_MEDIUM, Enemy.TYPE_LARGE
		}
			
	};
}
