package MelnoVio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {

    private static String storeName = "MemoryGame"; // String name for record storage

    private RecordStorage() {
    }
    private static RecordStore recordStore = null;  // RecordStore instance

    /**
     * Scans every record for "#key#" and returns the text after the last match; it returns "" if
     * the key is absent and null on a store error.
     */
    public static String getValue(String key) {
        String value = "";

        try {
            // open record store
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String newKey = "#" + key + "#";  // records are stored as "#key#value"

                // get record
                byte[] record = recordStore.getRecord(i);

                String entry = new String(record);
                // This is a substring match, so a key whose marker appears inside another record's
                // value also matches.
                if (entry.indexOf(newKey) >= 0) {
                    // the value follows the key
                    value = entry.substring(entry.indexOf(newKey) + newKey.length());
                }
            }
            recordStore.closeRecordStore();
        } catch (RecordStoreException ex) {
            return null;
        }
        return value;
    }
// to set the value for the given key, adding a record if the key is missing

    public static String setValue(String key, String value) {
        String updaterecord = "";
        try {
            // open record store
            recordStore = RecordStore.openRecordStore(storeName, true);

        // loop through record store
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                String newKey = "#" + key + "#";  // records are stored as "#key#value"
                // get record
                byte[] record = recordStore.getRecord(i);

                String entry = new String(record);
                if (entry.indexOf(newKey) >= 0) {
                    // create key
                    updaterecord = "#" + key + "#" + value;
                    // Every record containing the key is overwritten, so duplicates are all
                    // updated together.
                    recordStore.setRecord(i, updaterecord.getBytes(), 0, updaterecord.getBytes().length);
                }
            }
            //close record store
            recordStore.closeRecordStore();
            // Reference comparison with a literal; the record is added only when no match assigned
            // updaterecord.
            if (updaterecord == "") {
                // in case record not found, add new

                return addValue(key, value);
            }
        } catch (RecordStoreException ex) {

            return ex.getMessage();
        }
        return "";
    }

    /**
     * Always appends a record without checking for an existing key; setValue calls it only when
     * none was found.
     */
    private static String addValue(String key, String value) {
        try {
            //open record store
            recordStore = RecordStore.openRecordStore(storeName, true);


            //create key
            String entry = "#" + key + "#" + value;
            //add new record to store
            recordStore.addRecord(entry.getBytes(), 0, entry.getBytes().length);

            //close record store
            recordStore.closeRecordStore();
        } catch (RecordStoreException ex) {
            return ex.getMessage();
        }
        return "";
    }
}
