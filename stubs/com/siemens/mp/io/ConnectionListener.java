/*
 * Stand-in for the Siemens phone API (com.siemens.mp.io) under MicroEmulator: receives incoming
 * SMS.
 */
package com.siemens.mp.io;

public interface ConnectionListener {
    void receiveData(byte[] data);
}
