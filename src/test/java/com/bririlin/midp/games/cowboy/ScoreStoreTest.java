/*
 * Checks ScoreStore's five-place ranking on a cleared store. addScore returns the 1-based rank,
 * and a tie goes above the older equal score (C over A). F 60 pushes E out, and G 20, below all
 * five, returns -1, as getScore does for the dropped E.
 */
package com.bririlin.midp.games.cowboy;

import static org.junit.Assert.*;

import com.bririlin.highscore.ScoreStore;

import org.junit.Test;

public class ScoreStoreTest {
    @Test
    public void addScoreRanksTiesAboveShiftsDownAndDropsFifth() {
        Emulator.start();
        ScoreStore scores = new ScoreStore();
        scores.open();
        scores.resetRecords();
        assertEquals(1, scores.addScore("A", 50));
        assertEquals(2, scores.addScore("B", 30));
        assertEquals(1, scores.addScore("C", 50));
        assertEquals(3, scores.addScore("D", 40));
        assertEquals(5, scores.addScore("E", 10));
        assertEquals(1, scores.addScore("F", 60));
        assertEquals(-1, scores.addScore("G", 20));
        assertArrayEquals(new String[] { "F", "C", "A", "D", "B" }, scores.getNames());
        assertArrayEquals(new int[] { 60, 50, 50, 40, 30 }, scores.getScores());
        assertEquals(40, scores.getScore("D"));
        assertEquals(-1, scores.getScore("E"));
        scores.close();
    }
}
