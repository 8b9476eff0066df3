/*
 * Runs the game's screen flow. startApp loads the score store, the splash screen, the image main
 * menu and the settings, and turns the light on. back() and displayScreen() then move between the
 * menu, the game canvas, options, highscores and help, while getters build each of those screens
 * once into static fields. Starting or continuing a level runs the game canvas on a new thread. A
 * score is stored when the player leaves a finished level, and data from the connection listener
 * is shown as an alert over the main menu.
 */
package com.bririlin.midp.games.cowboy;

import com.siemens.mp.game.Light;
import com.siemens.mp.io.Connection;
import com.siemens.mp.io.ConnectionListener;

import com.bririlin.midlet.GameMidlet;
import com.bririlin.highscore.HighscoreForm;
import com.bririlin.highscore.ScoreStore;
import com.bririlin.screens.BackListener;
import com.bririlin.screens.ImageMenu;
import com.bririlin.screens.SplashScreen;

import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
* Hauptklasse des MIDlet
*/

public final class CowboyMIDlet extends GameMidlet 
	implements 	CommandListener, BackListener, ConnectionListener
{	
	
	/**
	 * Each start or continue of a level creates a new thread, and this field keeps only the most
	 * recent one.
	 */
	private Thread thread = null;
	/**
	 * Created in startApp and opened and closed around each read or write, so it is never held
	 * open between calls.
	 */
	private ScoreStore scores = null;

	// screens
	private static GameCanvas gameScreen = null;
	/**
	 * Built only in startApp, so displayScreen and versionControl need startApp to have finished
	 * first.
	 */
	private static ImageMenu mainMenu = null;
	/**
	 * Filled lazily by the getters near the end of the class and shared as static fields.
	 */
	private static List optionsScreen = null;
	private static List deleteHighscoreScreen = null;
	private static HighscoreForm scoreScreen = null;
	/**
	 * Set in receiveData and cleared again there after it has been shown.
	 */
	private static Alert highscoreAlert = null;
	private static HelpList helpScreen = null;

	// commands
	public static final Command okCommand = new Command(ScreenHelper.OK_LABEL, Command.OK, 2);

	// states
	public static final int SCREEN_GMS = 10;
	/**
	 * Cleared only when all of startApp's loading succeeds, and back() waits on it before showing
	 * the menu.
	 */
	private boolean loading = true;
	private String expiryMessage = "Die Gültigkeitsdauer dieser Applikation ist abgelaufen, die aktuelle Version finden Sie auf Ihrem WAP-Portal";
	
	/**
	* Konstruktor, registriert die Instanz und den SMS-Listener.
	*/

	public CowboyMIDlet() 
	{
		super();
		// Registering this instance first means the connection listener set next reports to an
		// object that GameMidlet already knows.
		GameMidlet.setInstance(this);
		Connection.setListener(this);
		
		// Asks for a collection once construction is done, before the images are loaded in
		// startApp.
		System.gc();
	}

	/**
	* Wird bei Start der MIDlet aufgerufen
	*/

	public void startApp()
	{	
		// Any failure while loading images, settings or the score store ends the MIDlet through
		// destroyApp(true).
		try 
		{
			scores = new ScoreStore();

			// Splash Screen
			GameMidlet.setScreen(new SplashScreen(Image.createImage("/title.png"), this, TIMEOUT_TITLE));
			
			// build Menu
			Image titleImage = Image.createImage("/mnu_logo.png");
			// The seven entries are in the same order as cases 0 to 6 of displayScreen: new game,
			// continue, options, scores, top 5, help and exit.
			Image[] menuImages = { ScreenHelper.loadImage("mnu_new.png"),
								   ScreenHelper.loadImage("mnu_cont.png"),
								   ScreenHelper.loadImage("mnu_options.png"),
								   ScreenHelper.loadImage("mnu_scores.png"),
								   ScreenHelper.loadImage("mnu_top5.png"), 
								   ScreenHelper.loadImage("mnu_help.png"),
								   ScreenHelper.loadImage("mnu_exit.png"),
								 };
			Image[] selectionImages = { ScreenHelper.loadImage("mnu_selection.png") };	
								   
			mainMenu = new ImageMenu(titleImage, menuImages, selectionImages, 15, 48);							     
		
			System.gc();
			
						
			// load settings
			GameSettings.getInstance().load();

			// activate light
			Light.setLightOn();
			// This is only reached when nothing above threw.
			loading = false;
		}
		catch(Exception ex)
		{
			System.out.println("hmm" + ex);
			destroyApp(true);
		}
	}
	
	/**
	* wird bei Unterbrechung der MIDlet aufgerufen, zb. angeruf wird
	*/
	
	public void pauseApp()
	{
		// Tells the application manager that the MIDlet has entered the paused state.
		notifyPaused();
	}

	/**
	* Wird bei Ende der MIDlet aufgerufen
	*/

	protected void destroyApp(boolean flag)
	{
		// Removes the current screen and turns off the light that startApp switched on.
		GameMidlet.setScreen(null);
		Light.setLightOff();
		
		notifyDestroyed();
	}
	
	/**
	* BackListener
	*/
	
	public void back(Displayable screen)
	{
		// A back from the game canvas saves the score only when the level is no longer active, so
		// a level left midway can still be continued from the menu.
		if( screen == getGameScreen() )
		{
			if( ! getGameScreen().levelActive )
			{
				scores.open();
				scores.addScore(GameSettings.playerName, getGameScreen().player.score);
				scores.close();
			}
			
			// Either way the player returns to the main menu.
			displayScreen(SCREEN_GMS);
		}
		else if( screen instanceof OptionsForm ) 
			displayScreen(2);
		else
		{
			while( loading );
			
			// Any other screen, such as the splash screen, also leads to the main menu.
			displayScreen(SCREEN_GMS);
		}
	}
	
	public void versionControl()
	{
		// setting expiry
		Calendar cal = Calendar.getInstance();
		Calendar expiryDate = Calendar.getInstance();
		expiryDate.set(Calendar.YEAR, 2002);
		expiryDate.set(Calendar.MONTH,Calendar.MAY);
		expiryDate.set(Calendar.HOUR_OF_DAY, 0);
		expiryDate.set(Calendar.MINUTE, 0);
		expiryDate.set(Calendar.SECOND, 0);
				
		// Finishes the menu and makes it current directly on the display.
		mainMenu.finishLoading();
		GameMidlet.getDisplay().setCurrent(mainMenu);
	}
	
	/**
	* Zeigt den Bildschirm zum angegebenen Zustand an
	*/

	public void displayScreen(int state)
	{
		mainMenu.finishLoading();
		
		// The main menu and statePaused are the defaults, so any state not matched below shows the
		// menu.
		Displayable nextScreen = mainMenu;
		// The state is paused unless case 0 or 1 below sets it to running.
		GameMidlet.setState(statePaused);
		
		switch( state )
		{
		// Restarts and repaints the canvas before the new thread runs it, so the first frame
		// starts from a fresh level.
		case 0: // Game
			nextScreen = getGameScreen();
			
			getGameScreen().restart();
			getGameScreen().repaint();
			GameMidlet.setState(stateRunning);
		
			thread = new Thread(getGameScreen());
			thread.start();
			break;
		case 1: // Level fortfahren
			// With no active level, this case keeps the defaults: the main menu in the paused
			// state.
			if( getGameScreen().levelActive )
			{
				GameMidlet.setState(stateRunning);
				nextScreen = getGameScreen();
			
				thread = new Thread(getGameScreen());
				thread.start();
			}
			break;
		case 2: // Optionen
			nextScreen = getOptionsScreen();
			break;
		
		case 3: // Highscore
			getScoreScreen().loadScores();
			nextScreen = getScoreScreen();
			break;

		case 4: // SMS
			// The menu stays current either way and only shows whether the message was sent.
			if( sendSMS("102|8") )
				mainMenu.showSmsSent();
			else
				mainMenu.finishLoading();
			nextScreen = mainMenu;
			break;
			
		case 5: // Hilfe
			nextScreen = getHelpScreen();
			break;

		// exit() runs before the setScreen call below, which is still reached after the break.
		case 6: // Programmende
			exit();
			break;
		case SCREEN_GMS:
			nextScreen = mainMenu;
			break;
			
		}
		
		// Every case except exit ends here with the screen chosen above.
		GameMidlet.setScreen(nextScreen);
	}
		
	/**
	* Reaktion auf Auswahl in der Optionen- und der Löschen-Liste
	*/
	
	public void commandAction(Command cmd, Displayable disp)
	{
		// Compares by identity, so only the list from getOptionsScreen matches, and the getter
		// builds that list if needed.
		if( disp == getOptionsScreen() )
		{
			int index = ((List)disp).getSelectedIndex();
			// Indexes follow the options array in getOptionsScreen: player data, delete
			// highscores, back.
			if( index == 0 )
				// Player Data Form
				OptionsForm.show(this, GameMidlet.getDisplay());
			else if( index == 1 )
				// Löschen Form
				GameMidlet.setScreen(getDeleteHighscoreScreen());
			else if( index == 2 )
				// back
				displayScreen(SCREEN_GMS);	
		}
		else if( disp == getDeleteHighscoreScreen() ) 
		{
			int index = ((List)disp).getSelectedIndex();
			// Index 0 is the Yes entry of the delete list, and any other choice returns without
			// changing the scores.
			if( index == 0 )
			{
				scores.open();
				scores.resetRecords();
				scores.close();
			}
			
			GameMidlet.setScreen(getOptionsScreen());
		}
		
	}

	private void exit()
	{
		GameMidlet.setState(stateExit);
		destroyApp(false);
		notifyDestroyed();
	}
	
	public void receiveData(byte[] data)
	{
		// Stops the game canvas before the alert takes over the display.
		getGameScreen().stop();
		
		// A leading "+" is replaced by a congratulation prefix, and any other first character is
		// simply dropped, so data must hold at least one byte.
		String str = new String(data);
		String msg;
		if( str.startsWith("+") )
			msg = "SpaceCowboy\n\nGratuliere! Du bist " + str.substring(1);
		else
			msg = str.substring(1);
		
		if( highscoreAlert == null )
			highscoreAlert = new Alert("Highscore", msg, null, AlertType.INFO);
		else
			highscoreAlert.setString(msg);
		
		// The alert is shown first, and the main menu becomes current once it is dismissed.
		GameMidlet.getDisplay().setCurrent(highscoreAlert, mainMenu);
		highscoreAlert = null;
	}
			
	
	/**
	 * Returns true only when send returns normally and false on any exception.
	 */
	public static boolean sendSMS(String message)
	{
		Connection c = new Connection(ScreenHelper.SMS_NUMBER);
			
		try 
		{
			c.send(message.getBytes());
			return true;
		}
		catch(Exception ex)
		{		
			return false;
		}
	}
	
	public HighscoreForm getScoreScreen()
	{
		if( scoreScreen == null )
			scoreScreen = new HighscoreForm(this, ScreenHelper.HIGHSCORES_TITLE);
				
		return scoreScreen;
	}
	
	public HelpList getHelpScreen()
	{
		if( helpScreen == null )
			helpScreen = new HelpList(this);
		return helpScreen;
	}
	
	public List getOptionsScreen()
	{
		if( optionsScreen == null )
		{
			// The order of these labels fixes the indexes that commandAction checks.
			String[] options = {ScreenHelper.PLAYER_DATA_LABEL, ScreenHelper.DELETE_HIGHSCORES_TITLE, ScreenHelper.BACK_LABEL};
			Image[] icons = { ScreenHelper.loadImage("icn_settings_name.png"),
							  ScreenHelper.loadImage("icn_settings_score2.png"),
							  ScreenHelper.loadImage("icn_cancel.png")
						   	};					   	
								   					
			optionsScreen = new List(ScreenHelper.OPTIONS_TITLE,
							 List.IMPLICIT, options, icons);
			
			optionsScreen.setCommandListener(this);
		}
		
		return optionsScreen;
	}
	
	public List getDeleteHighscoreScreen()
	{
		if( deleteHighscoreScreen == null )
		{
			// Entry 0 is Yes and entry 1 is No, which is what commandAction relies on.
			deleteHighscoreScreen = new List(ScreenHelper.DELETE_HIGHSCORES_TITLE, 
											List.IMPLICIT, new String[]{ ScreenHelper.YES_LABEL, ScreenHelper.NO_LABEL }, 
											new Image[]{ ScreenHelper.loadImage("icn_ok.png"),
													     ScreenHelper.loadImage("icn_cancel.png")});
			deleteHighscoreScreen.setCommandListener(this);				
		}
		
		return deleteHighscoreScreen;
	}

	public GameCanvas getGameScreen()
	{
		if( gameScreen == null )
			gameScreen = new GameCanvas(this);
				
		return gameScreen;
	}
		
	/**
	 * Passed to SplashScreen in startApp as its timeout.
	 */
	public static final int TIMEOUT_TITLE = 2000;
}
