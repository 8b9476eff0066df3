/*
 * Tests the options menu, main menu entry 2, whose list offers player data, delete highscores and
 * a way back to the menu at indexes 0 to 2. Lists are driven by selecting an index and sending
 * SELECT_COMMAND as an implicit list does; the player data form is driven by setting its items and
 * choosing a command by label.
 */
package com.bririlin.midp.games.cowboy;

import static com.bririlin.midp.games.cowboy.Emulator.*;
import static org.junit.Assert.*;

import com.bririlin.highscore.ScoreStore;
import com.bririlin.screens.ImageMenu;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class OptionsTest {

    /** Opens the options list from the menu and chooses one of its entries. */
    private static void chooseOption(int index) {
        openEntry(2);
        waitFor(() -> shows(ScreenHelper.OPTIONS_TITLE));
        choose(index);
    }

    private static boolean shows(String title) {
        return current() != null && title.equals(current().getTitle());
    }

    private static void choose(int index) {
        List list = (List) current();
        list.setSelectedIndex(index, true);
        display().commandAction(List.SELECT_COMMAND, list);
    }

    /** Opens the player data form, enters the values and leaves it with the given command. */
    private static void editPlayerData(String name, int smsTop5, int effects, int autoControl, String command) {
        chooseOption(0);
        waitFor(() -> current() instanceof OptionsForm);
        // The form's items come in order: name, SMS top 5, effects and automatic control; in each
        // group index 0 is yes and 1 is no.
        OptionsForm form = (OptionsForm) current();
        ((TextField) form.get(0)).setString(name);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(smsTop5, true);
        ((ChoiceGroup) form.get(2)).setSelectedIndex(effects, true);
        ((ChoiceGroup) form.get(3)).setSelectedIndex(autoControl, true);
        command(command);
        // OK and Cancel both lead back to the options list.
        waitFor(() -> shows(ScreenHelper.OPTIONS_TITLE));
    }

    @Test
    public void okSavesPlayerDataAndCancelKeepsIt() {
        editPlayerData("Bob", 1, 1, 0, ScreenHelper.OK_LABEL);
        assertEquals("Bob", GameSettings.playerName);
        // Clearing the fields before load shows that the saved values come from the record store,
        // not from memory.
        GameSettings.playerName = null;
        GameSettings.autoControl = false;
        GameSettings.getInstance().load();
        assertEquals("Bob", GameSettings.playerName);
        // The choices 1, 1 and 0 were stored as sound off, vibration off and automatic control on.
        assertFalse(GameSettings.sound);
        assertFalse(GameSettings.vibration);
        assertTrue(GameSettings.autoControl);

        editPlayerData("Eve", 0, 0, 1, ScreenHelper.CANCEL_LABEL);
        assertEquals("Bob", GameSettings.playerName);
        GameSettings.getInstance().load();
        assertEquals("Bob", GameSettings.playerName);
        assertTrue(GameSettings.autoControl);
    }

    @Test
    public void deleteHighscoresOnlyOnYes() {
        toMenu();
        ScoreStore scores = new ScoreStore();
        scores.open();
        scores.addScore("Ann", 70);
        scores.close();

        chooseOption(1);
        waitFor(() -> shows(ScreenHelper.DELETE_HIGHSCORES_TITLE));
        // On the confirmation list index 1 keeps the scores and index 0 deletes them, which leaves
        // five empty places named leer with 0.
        choose(1);
        waitFor(() -> shows(ScreenHelper.OPTIONS_TITLE));
        scores.open();
        assertEquals(70, scores.getScore("Ann"));
        scores.close();

        // Back on the options list, index 1 opens the confirmation again.
        choose(1);
        waitFor(() -> shows(ScreenHelper.DELETE_HIGHSCORES_TITLE));
        choose(0);
        waitFor(() -> shows(ScreenHelper.OPTIONS_TITLE));
        scores.open();
        assertArrayEquals(new String[] { "leer", "leer", "leer", "leer", "leer" }, scores.getNames());
        assertArrayEquals(new int[5], scores.getScores());
        scores.close();

        // Index 2 of the options list returns to the menu.
        choose(2);
        waitFor(() -> current() instanceof ImageMenu);
    }

    @Test
    public void helpGoesBackToMenu() {
        openEntry(5);
        waitFor(() -> current() instanceof HelpList);
        command(ScreenHelper.BACK_LABEL);
        waitFor(() -> current() instanceof ImageMenu);
    }
}
