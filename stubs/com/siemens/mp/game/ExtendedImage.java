/*
 * Stand-in for the Siemens phone API (com.siemens.mp.game) under MicroEmulator: a black and white
 * drawing buffer over an Image, blitted onto the emulator's display.
 */
package com.siemens.mp.game;

import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ExtendedImage {
    private final Image image;

    public ExtendedImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    /** Fills the image: 0 white, any other value black. */
    public void clear(byte color) {
        Graphics g = image.getGraphics();
        g.setColor(color == 0 ? 0xffffff : 0x000000);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
    }

    /** Sets the area to the 1-bit pixels, set bits black and the others white. */
    public void setPixels(byte[] pixels, int x, int y, int width, int height) {
        image.getGraphics().drawRGB(Sprite.decode(pixels, 0, null, 0, width, height), 0, width, x, y, width, height, false);
    }

    /** Draws the image onto the phone's screen, x and y counted from the top left of the canvas. */
    public void blitToScreen(int x, int y) {
        J2SEDeviceDisplay display = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
        Rectangle canvas = display.getDisplayPaintable();
        display.getDisplayImage().getGraphics().drawImage(image, canvas.x + x, canvas.y + y, Graphics.TOP | Graphics.LEFT);
    }
}
