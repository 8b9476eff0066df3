/*
 * Checks the menu and the MIDlet's messaging as a user sees them. The menu's scrolling is read
 * from pixels of its painted image, the highscore screen from its text, the SMS top-5 request from
 * console output and screen frames, and incoming SMS from the alerts they bring up.
 */
package com.bririlin.midp.games.cowboy;

import static com.bririlin.midp.games.cowboy.Emulator.*;
import static org.junit.Assert.*;

import com.bririlin.highscore.HighscoreForm;
import com.bririlin.highscore.ScoreStore;
import com.bririlin.screens.ImageMenu;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

public class MidletJobsTest {
    private static final String[] ENTRY_IMAGES =
        { "mnu_new", "mnu_cont", "mnu_options", "mnu_scores", "mnu_top5", "mnu_help", "mnu_exit" };

    private static int rgb(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        // The mask drops alpha, so only colours are compared.
        return pixel[0] & 0xffffff;
    }

    /** The entries the menu draws in its three rows, then the row of the cursor. */
    private static int[] drawnMenu() {
        ImageMenu menu = (ImageMenu) current();
        Image screen = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(screen.getGraphics());
        int[] drawn = { -1, -1, -1, -1 };
        for (int row = 0; row < 3; row++) {
            // Rows are 20 pixels high from y 48, sampled 10 pixels in: row 1 at y 78.
            int y = 48 + row * 20 + 10;
            // Each entry is known by the top-left colour of its image, matched at x 20; the cursor
            // is a black pixel at x 5. An unmatched row keeps -1.
            for (int entry = 0; entry < ENTRY_IMAGES.length; entry++)
                if (rgb(screen, 20, y) == rgb(ScreenHelper.loadImage(ENTRY_IMAGES[entry] + ".png"), 0, 0))
                    drawn[row] = entry;
            if (rgb(screen, 5, y) == 0)
                drawn[3] = row;
        }
        return drawn;
    }

    @Test
    public void menuKeysScrollSevenEntriesThreeAtATime() {
        toMenu();
        for (int i = 0; i < 7; i++)
            press(Canvas.UP);
        // Seven UPs reach entry 0: entries 0 to 2 are drawn, with the cursor on row 0.
        assertArrayEquals(new int[] { 0, 1, 2, 0 }, drawnMenu());
        for (int i = 0; i < 3; i++)
            press(Canvas.DOWN);
        // The cursor walks down to row 2 on entry 2, then the third DOWN scrolls: entry 3 in row
        // 2, with entries 1 and 2 above.
        assertArrayEquals(new int[] { 1, 2, 3, 2 }, drawnMenu());
        for (int i = 0; i < 5; i++)
            press(Canvas.DOWN);
        // Eight DOWNs in all would pass entry 6, the last, so the menu stops there.
        assertArrayEquals(new int[] { 4, 5, 6, 2 }, drawnMenu());
        for (int i = 0; i < 3; i++)
            press(Canvas.UP);
        // Three UPs from entry 6 give entry 3, which scrolls it to the top row; FIRE then opens
        // entry 3, the highscores.
        assertArrayEquals(new int[] { 3, 4, 5, 0 }, drawnMenu());
        press(Canvas.FIRE);
        waitFor(() -> current() instanceof HighscoreForm);
    }

    @Test
    public void highscoresListFiveNamesWithScores() {
        toMenu();
        ScoreStore scores = new ScoreStore();
        scores.open();
        scores.resetRecords();
        scores.addScore("Ann", 90);
        scores.addScore("Bob", 40);
        scores.close();

        openEntry(3);
        waitFor(() -> current() instanceof HighscoreForm);
        String shown = ((StringItem) ((HighscoreForm) current()).get(0)).getText();
        assertEquals("1. Ann\n   90\n2. Bob\n   40\n3. leer\n   0\n4. leer\n   0\n5. leer\n   0\n", shown);
        command(ScreenHelper.BACK_LABEL);
        waitFor(() -> current() instanceof ImageMenu);
    }

    @Test
    public void smsTop5SendsRequestAndMenuShowsNotice() throws Exception {
        toMenu();
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        // The emulator keeps its display component in a private field, reached by reflection so
        // the test can listen to the frames it shows.
        Field context = J2SEDeviceDisplay.class.getDeclaredField("context");
        context.setAccessible(true);
        DisplayComponent screen = ((EmulatorContext) context.get(display)).getDisplayComponent();
        // A point inside the logo, shifted by where the device's screen starts in the emulator
        // image.
        int x = display.getDisplayPaintable().x + 150, y = display.getDisplayPaintable().y + 30;
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // each frame that reaches the screen after the request: when, and its pixel in the logo
        java.util.List<long[]> frames = new CopyOnWriteArrayList<>();
        // Runs on the emulator's painting thread, hence the copy-on-write list; frames before the
        // request's output are ignored.
        DisplayRepaintListener recorder = image -> {
            if (out.toString().contains("[sms]"))
                frames.add(new long[] { System.currentTimeMillis(), rgb(image, x, y) });
        };
        screen.addDisplayRepaintListener(recorder);
        int logo = rgb(Image.createImage("/mnu_logo.png"), 0, 0);
        System.setOut(new PrintStream(out, true));
        try {
            openEntry(4);
            waitFor(() -> frames.stream().anyMatch(frame -> frame[1] == logo));
        } finally {
            // Restoring System.out and removing the listener in finally keeps them from leaking
            // into later tests when the wait fails.
            System.setOut(console);
            screen.removeDisplayRepaintListener(recorder);
        }
        assertTrue(out.toString().contains("[sms] to " + ScreenHelper.SMS_NUMBER + ": 102|8"));
        assertEquals("the notice in place of the logo", 0xffffff, frames.get(0)[1]);
        long menuBack = frames.stream().filter(frame -> frame[1] == logo).findFirst().get()[0];
        // 900 ms rather than 1000 leaves room for frame timing.
        assertTrue("the notice stays a second", menuBack - frames.get(0)[0] >= 900);
    }

    @Test
    public void incomingSmsStopsGameAndShowsHighscoreAlert() throws Exception {
        GameCanvas game = runningGame();
        // A message starting with + gives the Highscore alert, whose text ends with the message
        // after the +.
        midlet.receiveData("+Platz 3".getBytes());
        waitFor(() -> current() instanceof Alert);
        assertEquals("Highscore", current().getTitle());
        assertTrue(((Alert) current()).getString().endsWith("\n\nGratuliere! Du bist Platz 3"));
        Thread.sleep(200);
        int x = game.enemies[0].getXPosition();
        Thread.sleep(200);
        // The game under the alert stays paused rather than ended: enemy 0 keeps its x over 200
        // ms, and levelActive stays true.
        assertEquals(x, game.enemies[0].getXPosition());
        assertTrue(game.levelActive);

        midlet.receiveData("-Du bist raus".getBytes());
        // A message starting with - shows just the text after the -.
        waitFor(() -> current() instanceof Alert && ((Alert) current()).getString().equals("Du bist raus"));
        command("OK");
        waitFor(() -> current() instanceof ImageMenu);
    }
}
