/*
 * Boots the MIDlet once in a headless MicroEmulator and gives the tests user-level actions. Keys
 * and soft-key commands go through the emulator's display as a phone would send them, and waitFor
 * and sync let a test wait for the event thread. All test classes share that one MIDlet and its
 * record stores, so each test first brings it back to a known screen, usually the menu through
 * toMenu.
 */
package com.bririlin.midp.games.cowboy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bririlin.midlet.GameMidlet;
import com.bririlin.screens.ImageMenu;
import com.bririlin.screens.SplashScreen;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator without a screen, once per test JVM, and drives it as a user.
 */
final class Emulator {
    static CowboyMIDlet midlet;
    static Displayable firstScreen;
    static long startedAt;

    static synchronized CowboyMIDlet start() {
        if (midlet == null) {
            startedAt = System.currentTimeMillis();
            // Loading the MIDlet through the system class loader lets the tests read and set its
            // static fields, such as GameSettings, directly.
            Headless.main(new String[] { "--appclassloader", "system", CowboyMIDlet.class.getName() });
            waitFor(() -> GameMidlet.getInstance() instanceof CowboyMIDlet && current() != null);
            midlet = (CowboyMIDlet) GameMidlet.getInstance();
            // firstScreen is taken as soon as any screen shows, which lets StartTest see the
            // splash.
            firstScreen = current();
        }
        return midlet;
    }

    /** Starts the MIDlet, passes the splash and leaves the main menu showing. */
    static CowboyMIDlet toMenu() {
        start();
        if (current() instanceof SplashScreen)
            press(Canvas.FIRE);
        else if (!(current() instanceof ImageMenu))
            midlet.displayScreen(CowboyMIDlet.SCREEN_GMS);
        waitFor(() -> current() instanceof ImageMenu);
        return midlet;
    }

    /** Selects a menu entry with the keys, from the top, and fires. */
    static void openEntry(int entry) {
        toMenu();
        // Seven presses reach the top from any of the seven entries, since the menu stops at its
        // first entry instead of wrapping.
        for (int i = 0; i < 7; i++)
            press(Canvas.UP);
        for (int i = 0; i < entry; i++)
            press(Canvas.DOWN);
        // not waited for: exit ends the MIDlet and its event queue
        display().keyPressed(((Canvas) current()).getKeyCode(Canvas.FIRE));
    }

    /** Starts a new game from the menu and waits until its loop runs. */
    static GameCanvas runningGame() {
        openEntry(0);
        waitFor(() -> current() instanceof GameCanvas);
        GameCanvas game = (GameCanvas) current();
        int spawnX = Enemy.TYPE_SMALL + 40;
        // Enemy 0 having moved left of spawnX shows that the loop has stepped at least one frame.
        waitFor(() -> game.enemies[0].getXPosition() < spawnX);
        return game;
    }

    static Displayable current() {
        // Null before the MIDlet exists, so waitFor can poll through start-up.
        return GameMidlet.getInstance() == null ? null : GameMidlet.getDisplay().getCurrent();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** Presses the key of a game action on the current canvas and waits until it is handled. */
    static void press(int gameAction) {
        display().keyPressed(((Canvas) current()).getKeyCode(gameAction));
        sync();
    }

    /** Waits until the events queued so far have been handled. */
    static void sync() {
        CountDownLatch done = new CountDownLatch(1);
        // callSerially runs the countdown on the event thread after the events queued before it,
        // so the latch shows that they are handled; 5 seconds without it fail the test.
        GameMidlet.getDisplay().callSerially(done::countDown);
        try {
            assertTrue(done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Chooses the command of the current screen that has this label, as its soft key does. */
    static void command(String label) {
        Displayable screen = current();
        try {
            // The command list of a Displayable is not public in MicroEmulator, hence the
            // reflection; the first command with a matching label wins.
            Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
            getCommands.setAccessible(true);
            for (Object command : (Vector<?>) getCommands.invoke(screen))
                if (((Command) command).getLabel().equals(label)) {
                    display().commandAction((Command) command, screen);
                    return;
                }
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms; after 5 seconds the test fails, naming the screen shown at that
        // moment.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out at " + current());
            try {
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                throw new AssertionError(ex);
            }
        }
    }
}
