/*
 * Stand-in for the Siemens phone API (com.siemens.mp.game) under MicroEmulator: a sprite of
 * 1-bit or image frames with a position, visibility and a collision rectangle.
 */
package com.siemens.mp.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {
    private final Image[] frames;
    private int x, y, frame;
    private boolean visible = true;
    private int collisionX, collisionY, collisionWidth, collisionHeight;

    /**
     * Frames follow one another in the arrays, rows of width / 8 bytes, highest bit leftmost; a
     * set pixel bit is black, a set mask bit is opaque.
     */
    public Sprite(byte[] pixels, int pixelOffset, int width, int height, byte[] mask, int maskOffset, int frameCount) {
        frames = new Image[frameCount];
        int frameBytes = width / 8 * height;
        for (int f = 0; f < frameCount; f++)
            frames[f] = Image.createRGBImage(decode(pixels, pixelOffset + f * frameBytes, mask,
                                                    maskOffset + f * frameBytes, width, height), width, height, true);
        setCollisionRectangle(0, 0, width, height);
    }

    /**
     * Frames lie one below the other in the image; its own transparency serves as the mask.
     */
    public Sprite(Image pixels, Image mask, int frameCount) {
        frames = new Image[frameCount];
        int height = pixels.getHeight() / frameCount;
        for (int f = 0; f < frameCount; f++)
            frames[f] = frameCount == 1 ? pixels
                    : Image.createImage(pixels, 0, f * height, pixels.getWidth(), height, 0);
        setCollisionRectangle(0, 0, pixels.getWidth(), height);
    }

    /**
     * ARGB pixels of a 1-bit area; without a mask every pixel is opaque.
     */
    static int[] decode(byte[] pixels, int pixelOffset, byte[] mask, int maskOffset, int width, int height) {
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int index = i / width * (width / 8) + i % width / 8;
            int bit = 0x80 >> (i % width % 8);
            if (mask == null || (mask[maskOffset + index] & bit) != 0)
                argb[i] = (pixels[pixelOffset + index] & bit) != 0 ? 0xff000000 : 0xffffffff;
        }
        return argb;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getXPosition() {
        return x;
    }

    public int getYPosition() {
        return y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setCollisionRectangle(int x, int y, int width, int height) {
        collisionX = x;
        collisionY = y;
        collisionWidth = width;
        collisionHeight = height;
    }

    public boolean isCollidingWith(Sprite other) {
        int left = x + collisionX, top = y + collisionY;
        int otherLeft = other.x + other.collisionX, otherTop = other.y + other.collisionY;
        return left < otherLeft + other.collisionWidth && otherLeft < left + collisionWidth
            && top < otherTop + other.collisionHeight && otherTop < top + collisionHeight;
    }

    void paint(Graphics g, int offsetX, int offsetY) {
        if (visible)
            g.drawImage(frames[frame], x + offsetX, y + offsetY, Graphics.TOP | Graphics.LEFT);
    }
}
