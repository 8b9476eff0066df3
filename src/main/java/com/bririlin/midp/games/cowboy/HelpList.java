/*
 * A read-only help screen: the lines are list entries with no action of their own, and every
 * command leads back to the listener.
 */
package com.bririlin.midp.games.cowboy;

import com.bririlin.screens.BackListener;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
* Hilfe: a few lines on how to play; Back or any line returns to the listener.
*/

public final class HelpList extends List implements CommandListener
{
	private static final String[] HELP_LINES = {
		"Hoch/Runter: Schiff steuern",
		"Feuer: schießen",
		"Treffer: 10 Punkte je Größe",
		"Berührung kostet ein Leben",
		"Effekte: Töne und Vibration",
		"Steuerung Automatik: Schiff fliegt weiter"
	};
	
	private BackListener listener;
	
	public HelpList(BackListener listener)
	{
		super("Hilfe", List.IMPLICIT, HELP_LINES, null);
		this.listener = listener;
		
		addCommand(new Command(ScreenHelper.BACK_LABEL, Command.BACK, 1));
		setCommandListener(this);
	}
	
	public void commandAction(Command cmd, Displayable disp)
	{
		// The command is not checked: Back and the SELECT_COMMAND that an IMPLICIT list sends when
		// a line is chosen both end here.
		listener.back(this);
	}
}
