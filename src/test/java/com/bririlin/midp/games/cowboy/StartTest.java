/*
 * Checks start and exit of the shared MIDlet in name order: a_ must see the first start, with the
 * splash and the default settings, and c_ ends the MIDlet, so it has to come last.
 */
package com.bririlin.midp.games.cowboy;

import static com.bririlin.midp.games.cowboy.Emulator.*;
import static org.junit.Assert.*;

import com.bririlin.midlet.GameMidlet;
import com.bririlin.screens.ImageMenu;
import com.bririlin.screens.SplashScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    @Test
    public void a_splashThenMenuAfterTimeout() {
        start();
        assertTrue(firstScreen instanceof SplashScreen);
        waitFor(() -> current() instanceof ImageMenu);
        // The splash held the menu back for at least TIMEOUT_TITLE after start.
        assertTrue(System.currentTimeMillis() - startedAt >= CowboyMIDlet.TIMEOUT_TITLE);
        // a first start reads the default settings from the new record store
        assertEquals("Anonym", GameSettings.playerName);
        assertTrue(GameSettings.vibration);
        assertFalse(GameSettings.autoControl);
    }

    @Test
    public void b_keyDismissesSplash() throws Exception {
        toMenu();
        // A fresh splash is shown by hand, since the first one is already gone.
        SplashScreen splash = new SplashScreen(Image.createImage("/title.png"), midlet, CowboyMIDlet.TIMEOUT_TITLE);
        GameMidlet.setScreen(splash);
        waitFor(() -> current() == splash);
        long shown = System.currentTimeMillis();
        press(Canvas.FIRE);
        waitFor(() -> current() instanceof ImageMenu);
        assertTrue(System.currentTimeMillis() - shown < CowboyMIDlet.TIMEOUT_TITLE);
    }

    @Test
    public void c_exitEndsMidlet() {
        openEntry(6);
        // Ending the MIDlet changes the bridge's current MIDlet, which is awaited before the state
        // is read.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(GameMidlet.stateExit, GameMidlet.getState());
    }
}
