/*
 * Operations of a high-score store: open, query or add entries, reset and close.
 */
package com.bririlin.highscore;

public interface ScoreStoreApi {

  public int addScore(String name, int score);
  public int getScore(String name);
  public String[] getNames();
  public int[] getScores();
  public void resetRecords();
  public void close();
  public void open();

}
