package com.bririlin.midp.games.cowboy;

import com.bririlin.storage.RecordStoreBase;

/**
 * Game settings data structure.
 * Settings are stored persistently between the runs
 */
public final class GameSettings extends RecordStoreBase {
	// singleton helper
	private static GameSettings instance = null;
	
	// data store consts
	private static final int RECORD_COUNT = 4;
	/**
	 * Record indexes are 1-based because record IDs in a new record store start at 1; initStore
	 * creates records 1 to RECORD_COUNT.
	 */
	private static final String STORE_NAME = "__game_settings";
		
	// fields indexes in the persistent storage
	public static final int NAME_INDEX = 1;
	public static final int SOUND_INDEX = 2;
	public static final int VIBRATION_INDEX = 3;
	public static final int AUTO_CONTROL_INDEX = 4;
	
	// settings fields
	public static String playerName = "Anonym";
	public static boolean vibration = true;
	public static boolean autoControl = false;
	public static boolean sound = true;
	
	// constructor
	private GameSettings() {
		super(STORE_NAME);
	}
	
	// singleton provider
	public static GameSettings getInstance() {
		if ( instance == null )
			instance = new GameSettings();
		
		return instance;
	}
	
	// loads settings from the persistent storage
	public void load() {
		openStore();
		
		playerName = getString(NAME_INDEX);
		// Flags are stored inverted: 0 means enabled and any other value means disabled.
		sound = (getInt(SOUND_INDEX) == 0);
		vibration = (getInt(VIBRATION_INDEX) == 0);
		autoControl = (getInt(AUTO_CONTROL_INDEX) == 0);
		
		closeStore();
	}
	
	// save setting to the persistent storage
	public void save() {
		openStore();
		
		setString(NAME_INDEX, playerName);
		setInt(SOUND_INDEX, sound ? 0 : 1);
		setInt(VIBRATION_INDEX, vibration ? 0 : 1);
		setInt(AUTO_CONTROL_INDEX, autoControl ? 0: 1);
		
		closeStore();
	}
	
	// initialize data store structure with default values
	protected boolean initStore() {
		try {
			// Adds empty placeholder records first, so the setString and setInt calls below have
			// existing records to write into.
			for (int i = 0; i < RECORD_COUNT; i++)
				store.addRecord(null, 0, 0);
			
			setString(NAME_INDEX, "Anonym");
			setInt(SOUND_INDEX, 0);
			setInt(VIBRATION_INDEX, 0);
			// Stored 1 means automatic control is off by default, matching the field initializer.
			setInt(AUTO_CONTROL_INDEX, 1);
			
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
