package com.bririlin.storage;

import javax.microedition.rms.RecordStore;

/**
 * Subclasses supply the store name and fill a newly created store in initStore().
 */
public abstract class RecordStoreBase {

    /** Opens the storage. If the record storage does not exist,
     * a new record store is created and the initStore() method
     * is called. If the store was successfully opened, the return
     * value is true, otherwise false.*/
    public boolean openStore(){
        // Any failure opening an existing store falls through to creating it.
        try {
            store = RecordStore.openRecordStore(name,false);
        } catch (Exception ex){
            try {
                store = RecordStore.openRecordStore(name,true);
                // initStore() runs only when the store was just created; its failure is returned.
                if (!this.initStore()) return false;
            } catch (Exception fex) {
                return false;
            }
        }
        return true;
    }

    /** Closes the storage. If everything was ok in the process,
     * a true is returned, false otherwise.*/
    public boolean closeStore(){
        try {
            if(store != null) store.closeRecordStore();
        } catch(Exception ex){
            return false;
        }
        return true;
    }

    /** This getter returns the byte array at the speified index.*/
    public byte [] getRecordBytes(int index) {
        try{
            // RMS record IDs start at 1; any failure, including a missing record or an unopened
            // store, yields null.
            return store.getRecord(index);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /** This method stores a byte array into the specified (and previously
     * reserved) place. It returns true if the result was ok, false otherwise.*/
    public boolean setRecordBytes(int index, byte [] data){
        try{
            // The record must already exist; null data or an unknown index returns false.
            store.setRecord(index,data,0,data.length);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /** We can use a string interface for the storage. It stores the string as
     * a byte array, so getRecordBytes() will return it as well.*/
    public boolean setString(int index, String data) {
        // Both directions use the platform default encoding, so strings round-trip on the same
        // device.
        return this.setRecordBytes(index, data.getBytes());
    }

    /** This getter returns a string on a specified place. Probably it was stored
     * with setString() function. If so, the returned string is valid, otherwise
     * prepare for surprices.*/
    public String getString(int index) {
        byte [] bytes = this.getRecordBytes(index);
        if(bytes == null) return null;
        else return new String(bytes);
    }

    /** Stores an integer (as one text record), index and returns true or false
     * if the process was ok.*/
    public boolean setInt(int index, int data) {
        // Stored as decimal text, e.g. 120 becomes the three bytes "120".
        return this.setRecordBytes(index,Integer.toString(data).getBytes());
    }

    /** Get an integer on the specified index. It return a valid integer, if this
     * method was used when storing the data.*/
    public int getInt(int index){
        try {
            // Returns -1 for a missing or non-numeric record, so a stored -1 looks the same as a
            // failure.
            return Integer.parseInt(this.getString(index));
        } catch (Exception ex) {
            return -1;
        }
    }

    // to be overriden by individual stores
    abstract protected boolean initStore();

    // ---------------------------------------------------------------------------------
    // Members

    protected RecordStore store = null;
    private String name;

    public RecordStoreBase(String name){
        this.name = name;
    }

}
