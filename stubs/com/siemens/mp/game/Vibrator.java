/*
 * Stand-in for the Siemens phone API (com.siemens.mp.game) under MicroEmulator: the vibrator of
 * the device, which prints one line a call.
 */
package com.siemens.mp.game;

public class Vibrator {
    /**
     * Prints the duration here instead of vibrating the phone.
     */
    public static void triggerVibrator(int duration) {
        System.out.println("[vibrator] " + duration + " ms");
    }
}
