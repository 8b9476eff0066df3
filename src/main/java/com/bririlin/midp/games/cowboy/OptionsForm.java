/*
 * Builds a form from the static fields of GameSettings, with a name field and three yes/no groups.
 * OK writes the choices back and saves them; Cancel leaves GameSettings as it was. Either command
 * returns to the listener. A new form is made on each show, so it always starts from the current
 * settings.
 */
package com.bririlin.midp.games.cowboy;

import com.bririlin.screens.BackListener;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
* Spielerdaten: edits the player name and the three flags of GameSettings.
*/

public final class OptionsForm extends Form implements CommandListener
{
	private static final Command cancelCommand = new Command(ScreenHelper.CANCEL_LABEL, Command.CANCEL, 1);
	/**
	 * Also the TextField's maximum size: a stored playerName longer than 10 characters makes the
	 * TextField constructor throw IllegalArgumentException.
	 */
	private static final int NAME_LENGTH = 10;
	
	private BackListener listener;
	private TextField nameField;
	private ChoiceGroup smsTop5Choice, effectsChoice, autoControlChoice;
	
	public static void show(BackListener listener, Display display)
	{
		display.setCurrent(new OptionsForm(listener));
	}
	
	private OptionsForm(BackListener listener)
	{
		super(ScreenHelper.PLAYER_DATA_LABEL);
		this.listener = listener;
		
		nameField = new TextField(ScreenHelper.NAME_LABEL, GameSettings.playerName, NAME_LENGTH, TextField.ANY);
		// Index 0 (Ja) means on, as GameSettings stores it.
		smsTop5Choice = yesNoChoice(ScreenHelper.SMS_TOP5_LABEL, GameSettings.sound);
		effectsChoice = yesNoChoice(ScreenHelper.EFFECTS_LABEL, GameSettings.vibration);
		autoControlChoice = yesNoChoice(ScreenHelper.AUTO_CONTROL_LABEL, GameSettings.autoControl);
		
		append(nameField);
		append(smsTop5Choice);
		append(effectsChoice);
		append(autoControlChoice);
		
		addCommand(CowboyMIDlet.okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}
	
	private static ChoiceGroup yesNoChoice(String label, boolean on)
	{
		ChoiceGroup choice = new ChoiceGroup(label, Choice.EXCLUSIVE, ScreenHelper.YES_NO_OPTIONS, null);
		choice.setSelectedIndex(on ? 0 : 1, true);
		return choice;
	}
	
	public void commandAction(Command cmd, Displayable disp)
	{
		// okCommand is one shared instance from CowboyMIDlet, so comparing identity works; any
		// other command, here Cancel, saves nothing.
		if( cmd == CowboyMIDlet.okCommand )
		{
			GameSettings.playerName = nameField.getString();
			// The SMS top-5 choice is kept in GameSettings.sound and the effects choice in
			// GameSettings.vibration, matching how the constructor reads them.
			GameSettings.sound = (smsTop5Choice.getSelectedIndex() == 0);
			GameSettings.vibration = (effectsChoice.getSelectedIndex() == 0);
			GameSettings.autoControl = (autoControlChoice.getSelectedIndex() == 0);
			GameSettings.getInstance().save();
		}
		
		listener.back(this);
	}
}
