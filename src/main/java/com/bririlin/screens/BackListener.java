package com.bririlin.screens;

import javax.microedition.lcdui.Displayable;

    /** The BackListener is a screen listener that
     * allows the returning from some displayed
     * screen. It is displayed by the midlet, and
     * this listener method is called to close it.
     */
    public interface BackListener {

        /**Pressing Back key of a displayed screen
         * implementing this interface will cause calling of this
         * method.*/

        public void back(Displayable d);
}
