/*
 * Checks the key-value store behind RecordStorage in one emulator. An absent key reads as the
 * empty string, and writing a key twice rewrites its record in place, as the record count of the
 * store named MemoryGame shows.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class RecordStorageTest {

    @BeforeClass
    public static void startEmulator() throws Exception {
        Emulator.adController(null);
        Emulator.start("MelnoVio.jad");
    }

    @Test
    public void anAbsentKeyReadsEmpty() {
        assertEquals("", RecordStorage.getValue("absent"));
    }

    @Test
    public void setValueRewritesAnExistingKeyAndIsReadBackAfterClosing() throws Exception {
        RecordStorage.setValue("level", "3");
        int records = count();
        RecordStorage.setValue("level", "7");
        assertEquals(records, count());
        assertEquals("7", RecordStorage.getValue("level"));
    }

    private static int count() throws Exception {
        // Opening with create set to true keeps the count from throwing if the store does not
        // exist yet.
        RecordStore store = RecordStore.openRecordStore("MemoryGame", true);
        int records = store.getNumRecords();
        store.closeRecordStore();
        return records;
    }
}
