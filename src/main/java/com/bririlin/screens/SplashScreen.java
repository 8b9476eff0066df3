package com.bririlin.screens;

import com.bririlin.midp.games.cowboy.CowboyMIDlet;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is a SplashScreen item to display an image over a few seconds.
 * When the user presses any key, the SplashScreen will be dismissed early.
 */
public class SplashScreen extends Canvas {
    /**
     * Offsets are static, so every SplashScreen draws at the centering computed by the most
     * recently constructed one.
     */
    private static int offsetX = 0;
    private static int offsetY = 0;

    private Image image = null;
    private BackListener listener = null;
    protected boolean painted = false;
    private Timer timer;

    /**
     * Also static: a nonzero delay given to any constructor replaces it for every instance.
     */
    private static int delayMs = 5000;

    public SplashScreen(BackListener bl, String filename) {
        this.listener = bl;
        try {
            image = Image.createImage(filename);
            // Centers the image, e.g. a 176-pixel screen and a 120-pixel image give offset 28; a
            // larger image gives a negative offset.
            offsetX = (this.getWidth() - image.getWidth()) / 2;
            offsetY = (this.getHeight() - image.getHeight()) / 2;
        } catch (Exception ex) {
            // we don't have it
        }
    }

    public SplashScreen(Image image, BackListener bl, int delayMs) {
        this.listener = bl;
        try {
            this.image = image;
            offsetX = (this.getWidth() - this.image.getWidth()) / 2;
            offsetY = (this.getHeight() - this.image.getHeight()) / 2;
        } catch (Exception ex) {
            // we don't have it
        }
        // With a delay of 0 no timer exists, so only a key press dismisses the screen.
        if (delayMs != 0) {
            SplashScreen.delayMs = delayMs;
            timer = new Timer();
        }
    }

    public SplashScreen(BackListener bl, int delayMs) {
        this.listener = bl;
        if (delayMs != 0) {
            SplashScreen.delayMs = delayMs;
            timer = new Timer();
        }
    }

    public void paint(Graphics g) {
        // Draws once each time the screen is shown; showNotify() and dismiss() clear the flag. A
        // screen without an image paints white.
        if (!painted) {
            g.setColor(0x00ffffff);
            g.fillRect(0,0,this.getWidth(),this.getHeight());
            if (image != null)
                g.drawImage(image,offsetX,offsetY,Graphics.TOP | Graphics.LEFT);
            painted = true;
        }
    }
    public void keyPressed(int keyCode) {
        dismiss();
    }

    protected void showNotify() {
        painted = false;
        if (timer != null)
            timer.schedule(new SplashTask(this), delayMs);
    }

    protected void dismiss() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resets for reuse and frees the image, so a reused screen paints white; then hands over to
        // the listener, which must be a CowboyMIDlet or the cast fails.
        painted = false;
        image = null;
        ((CowboyMIDlet)listener).versionControl();
    }

    /**
     * Runs on the Timer thread, so dismiss() may be called off the UI thread.
     */
    private static class SplashTask extends TimerTask {
        private final SplashScreen screen;
        private SplashTask(SplashScreen screen) {
            this.screen = screen;
        }
        public void run() {
            screen.dismiss();
        }
    }
}
