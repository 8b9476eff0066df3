/*
 * Stand-in for the Siemens phone API (com.siemens.mp.io) under MicroEmulator: the phone's SMS.
 * Sending prints the message; each non-empty line typed on standard input arrives at the listener
 * as an incoming SMS.
 */
package com.siemens.mp.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Connection {
    private static ConnectionListener listener;
    private static Thread receiver;
    private final String address;

    public Connection(String address) {
        this.address = address;
    }

    /**
     * Prints the message here instead of sending an SMS.
     */
    public void send(byte[] data) throws IOException {
        System.out.println("[sms] to " + address + ": " + new String(data));
    }

    /**
     * Lines typed on standard input replace the network's incoming SMS here; only the first call
     * starts that reader.
     */
    public static synchronized void setListener(ConnectionListener connectionListener) {
        listener = connectionListener;
        if (receiver == null) {
            receiver = new Thread(Connection::receive, "sms");
            receiver.setDaemon(true);
            receiver.start();
        }
    }

    private static void receive() {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine())
                if (line.length() > 0)
                    listener.receiveData(line.getBytes());
        } catch (IOException ex) {
            // standard input closed: no more messages
        }
    }
}
