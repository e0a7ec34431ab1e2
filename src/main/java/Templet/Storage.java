/*
 * Stores one string per named RMS record store, always in record 1. read and write each open the
 * store, creating it when missing, and close it in a finally block. Any failure is printed: read
 * then returns the empty string and write leaves the store as it was.
 */
package Templet;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one string a name in the phone's record store: one record a store.
 */
final class Storage {

    static String read(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // A new or empty store has no record 1, so the empty string stands for a value
                // never written.
                if (store.getNumRecords() == 0) {
                    return "";
                }
                // RMS numbers its first record 1, which is the one write adds.
                return new String(store.getRecord(1));
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return "";
        }
    }

    static void write(String name, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // Bytes use the platform default encoding, the same one read decodes with.
                byte[] data = value.getBytes();
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }
}
