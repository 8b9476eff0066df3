/*
 * Stand-in for the Siemens phone API (com.siemens.mp.game) under MicroEmulator: draws its sprites
 * into an ExtendedImage in the order they were added.
 */
package com.siemens.mp.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GraphicObjectManager {
    private final Vector objects = new Vector();

    /**
     * Takes only Sprite in this stub; the Siemens class takes any GraphicObject.
     */
    public void addObject(Sprite sprite) {
        objects.addElement(sprite);
    }

    public void paint(ExtendedImage image, int x, int y) {
        Graphics g = image.getImage().getGraphics();
        for (int i = 0; i < objects.size(); i++)
            ((Sprite) objects.elementAt(i)).paint(g, x, y);
    }
}
