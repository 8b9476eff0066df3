/*
 * Stand-in for the Siemens phone API (com.siemens.mp.game) under MicroEmulator: the display light
 * of the device, which prints one line a call.
 */
package com.siemens.mp.game;

public class Light {
    /**
     * Prints a line here, where the Siemens API switches the phone's display light.
     */
    public static void setLightOn() {
        System.out.println("[light] on");
    }

    public static void setLightOff() {
        System.out.println("[light] off");
    }
}
