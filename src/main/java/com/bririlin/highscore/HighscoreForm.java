/*
 * Shows the stored high-score table as one block of text on a form with a single back command. The
 * constructor builds the form and fills the text at once. loadScores() opens a ScoreStore, reads
 * its names and scores, writes them into the shared text item and closes the store again, and any
 * command hands the form to the BackListener.
 */
package com.bririlin.highscore;

import com.bririlin.screens.BackListener;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class HighscoreForm extends Form implements CommandListener{
  private static final String loadingText = "Lade Highscores";
  private static final String backLabel = "Zur\u00fcck";
  private static StringItem scoreItem = new StringItem(null, loadingText);
  private static ScoreStore store = null;
  private static StringBuffer buffer = null;
  private static Command backCommand = new Command(backLabel, Command.SCREEN, 1);
  private BackListener listener = null;

  public HighscoreForm(BackListener bl,String title) {
    super(title);
    this.append(scoreItem);
    this.addCommand(backCommand);
    this.setCommandListener(this);
    listener = bl;
    loadScores();
  }

  /**
   * Each entry takes two lines, rank and name and then the indented score, for example "1. leer"
   * and "   0" for a fresh store. The store is reopened on every call.
   */
  public void loadScores() {
    buffer   = new StringBuffer();

    store    = new ScoreStore();
    store.open();
    int[] scores = store.getScores();
    String[] names = store.getNames();

    for(int i = 0; i < names.length; i++){
      buffer.append("" + (i + 1) + ". " + names[i] + "\n");
      buffer.append("   " + scores[i] + "\n");
    }

    scoreItem.setText(buffer.toString());

    store.close();
    store = null;
    System.gc();
  }

  public void commandAction(Command com, Displayable dis){
    listener.back(this);
  }
}
