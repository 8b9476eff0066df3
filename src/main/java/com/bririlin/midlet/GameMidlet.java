/*
 * Base MIDlet that keeps the game's screen state and the running instance in static fields, so any
 * class can read the state or switch screens without holding a reference. The constructor
 * registers itself as the instance, which getDisplay() and setScreen() need before use. Subclasses
 * supply the lifecycle methods and may override displayScreen().
 */
package com.bririlin.midlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class GameMidlet extends MIDlet {
  private static final int stateNull       = 0;
  /**
   * Indexed by state number, so stateNames[stateMenu] is "MENU"; the order must match the
   * constants below.
   */
  static final String[]    stateNames      = {   "null",
                                                "STARTUP",
                                                "WRONG_DEVICE",
                                                "MENU",
                                                "EXIT_GAME",
                                                "CONTINUE_GAME",
                                                "NEW_GAME",
                                                "GAME_RUNNING",
                                                "GAME_PAUSED" };

  public  static final int stateStartup    = 1;
  public  static final int stateWrongDevice= 2;
  public  static final int stateMenu       = 3;
  public  static final int stateExit       = 4;
  public  static final int stateContinue   = 5;
  public  static final int stateNew        = 6;
  public  static final int stateRunning    = 7;
  public  static final int statePaused     = 8;

  public static int   currentState    = stateStartup;
  public static int   previousState   = stateStartup;
  public static GameMidlet        instance        = null;

  public GameMidlet(){
    instance = this;
  }

  public abstract void startApp();
  public abstract void pauseApp();
  protected abstract void destroyApp(boolean condition);
  /**
   * Empty hook; ImageMenu calls it with the chosen menu index.
   */
  public void displayScreen(int i){}

  public static int getState(){
    return currentState;
  }

  public static void setState(int i){
    // Only one step of history is kept, so a second call overwrites the earlier previous state.
    previousState   = currentState;
    currentState    = i;
  }

  public static int getPreviousState(){
    return previousState;
  }

  public static Display getDisplay(){
    return Display.getDisplay(instance);
  }

  public static void setScreen(Displayable d){
    getDisplay().setCurrent(d);
  }
  public static void setInstance(GameMidlet mid){
    instance = mid;
  }

  public static GameMidlet getInstance(){
    return instance;
  }
}
