/*
 * Keeps a five-place high-score table in a persistent record store, as ten records in which each
 * place holds a name record followed by its score record. Opening through RecordStoreBase creates
 * the store and calls initStore() only when the store does not yet exist; callers open(), read or
 * update, then close().
 */
package com.bririlin.highscore;

import com.bririlin.storage.RecordStoreBase;

public class ScoreStore extends RecordStoreBase implements ScoreStoreApi {

  private static final String storeName = "__score_store";
  private static final int entryCount = 5;

  public static final  int slot1 = 1;
  public static final  int slot2 = 2;
  public static final  int slot3 = 3;
  public static final  int slot4 = 4;
  public static final  int slot5 = 5;
  public static final  int slot6 = 6;
  public static final  int slot7 = 7;
  public static final  int slot8 = 8;
  public static final  int slot9 = 9;
  public static final  int slot10 = 10;

  //construtor
  public ScoreStore(){
    super(storeName);
  }
  /** Creates the initial store, that is, allocates, resets
   * and returns true or false, if something went wrong.*/
  protected boolean initStore(){

    try {
      // In a new record store the record IDs start at 1, so these ten adds reserve IDs 1 to 10,
      // the slots the getters and setters use.
      for(int index = 0; index < 2 * entryCount; index++){
        store.addRecord(null, 0, 0);
      }

      this.resetRecords();

    } catch (Exception e) {
      return false;

    }

    return true;
  }

  // Each entry uses an odd record for the name and the following even record for the score.
  public int addScore(String name, int score) {
    int[] scores = this.getScores();
    String[] names = this.getNames();

    // Scores are kept highest first, and a new score takes the first place it ties or beats, so it
    // ranks above equal older ones. The lower places are rewritten from arrays read before any
    // write, each moving down one, and the fifth is dropped. For example, with scores 50, 40, 30,
    // 20, 10, adding 35 puts it in place 3, moves 30 and 20 to places 4 and 5, loses 10 and
    // returns 3; -1 means it did not place.
    for(int i = 0; i < scores.length; i++) {
      if (score >= scores[i]) {
        this.setString((i + 1) * 2 - 1, name);
        this.setInt((i + 1) * 2, score);
        for(int j = i + 1; j < scores.length; j++){
          this.setString((j + 1) * 2 - 1, names[j - 1]);
          this.setInt((j + 1) * 2, scores[j - 1]);
        }
        return i + 1;
      }
    }
    return -1;
  }
  public int getScore(String name) {
    String[] names;
    int score = -1;

    names = this.getNames();
    // The loop does not stop at a match, so with duplicate names the score of the lowest-ranked
    // one is returned; -1 means no match.
    for(int i = 0; i < names.length; i++){
      if(name.equals(names[i])){
        score = this.getInt((i + 1) * 2);
      }
    }
    return score;
  }

  public String[] getNames() {
    String[] ret = new String[entryCount];
    ret[0] = this.getString(slot1);
    ret[1] = this.getString(slot3);
    ret[2] = this.getString(slot5);
    ret[3] = this.getString(slot7);
    ret[4] = this.getString(slot9);
    return ret;
  }

  public int[] getScores() {
    int[] ret = new int[entryCount];
    ret[0] = this.getInt(slot2);
    ret[1] = this.getInt(slot4);
    ret[2] = this.getInt(slot6);
    ret[3] = this.getInt(slot8);
    ret[4] = this.getInt(slot10);
    return ret;
  }

  public void resetRecords() {
    this.setString(slot1,"leer");
    this.setInt(slot2,0);
    this.setString(slot3,"leer");
    this.setInt(slot4,0);
    this.setString(slot5,"leer");
    this.setInt(slot6,0);
    this.setString(slot7,"leer");
    this.setInt(slot8,0);
    this.setString(slot9,"leer");
    this.setInt(slot10,0);
  }
  public void close() {
    super.closeStore();
  }
  public void open() {
    super.openStore();
  }
}
