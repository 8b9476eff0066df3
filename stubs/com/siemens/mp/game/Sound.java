/*
 * Stand-in for the Siemens phone API (com.siemens.mp.game) under MicroEmulator: the tone
 * generator of the device, which prints one line a call.
 */
package com.siemens.mp.game;

public class Sound {
    /**
     * Prints the tone here instead of playing it on the phone.
     */
    public static void playTone(int frequency, int duration) {
        System.out.println("[sound] " + frequency + " Hz, " + duration + " ms");
    }
}
