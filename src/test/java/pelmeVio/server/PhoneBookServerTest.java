/*
 * Runs the phone book server inside the test's own JVM and reaches it through a registry lookup,
 * so each call goes through the stub and skeleton. All tests share that one server and its
 * entries, and JUnit sets no order among them. Each test therefore uses its own names and checks
 * counts against a value read before its own changes, never against fixed totals.
 */
package pelmeVio.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.rmi.registry.LocateRegistry;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import pelmeVio.model.AddressEntry;

public class PhoneBookServerTest {

    private static IPhoneBook book;

    // Starts the server as its main does and looks it up in the registry as a client would;
    // the client gets the stub, so every call below is served by PhoneBookServer_Skel
    @BeforeClass
    public static void startServer() throws Exception {
        PhoneBookServer.main(new String[0]);
        // The lookup uses the default registry port, which is the port main created the registry
        // on.
        book = (IPhoneBook) LocateRegistry.getRegistry("localhost").lookup("PhoneBook");
        assertEquals(PhoneBookServer_Stub.class, book.getClass());
    }

    @Test
    public void updateAddsThenReplacesAndGetFindsByName() throws Exception {
        book.updateEntry(new AddressEntry("Update", "111"));
        assertEquals("111", book.getEntry("Update").getPhoneNumber());
        book.updateEntry(new AddressEntry("Update", "222"));
        assertEquals("222", book.getEntry("Update").getPhoneNumber());
        assertNull(book.getEntry("Nobody"));
    }

    @Test
    public void removeDropsTheNamedEntryAndIgnoresAnUnknownName() throws Exception {
        book.updateEntry(new AddressEntry("Remove", "333"));
        // The count is read after the add, because other tests may already have left their entries
        // behind.
        int before = book.getEntryCount();
        book.removeEntry(new AddressEntry("Nobody", "000"));
        assertEquals(before, book.getEntryCount());
        // The number differs from the stored one, which shows that removal matches by name alone.
        book.removeEntry(new AddressEntry("Remove", "other number"));
        assertNull(book.getEntry("Remove"));
        assertEquals(before - 1, book.getEntryCount());
    }

    @Test
    public void getEntriesListsEveryEntry() throws Exception {
        book.updateEntry(new AddressEntry("ListA", "1"));
        book.updateEntry(new AddressEntry("ListB", "2"));
        AddressEntry[] entries = book.getEntries();
        // A matching length shows that the array holds every entry, not a subset.
        assertEquals(book.getEntryCount(), entries.length);
        assertTrue(Arrays.stream(entries).map(AddressEntry::getName).toList().containsAll(Arrays.asList("ListA", "ListB")));
    }

    @Test
    public void countGrowsForANewNameOnly() throws Exception {
        int before = book.getEntryCount();
        book.updateEntry(new AddressEntry("Count", "1"));
        // The second update replaces the first, so the count grows by one, not two.
        book.updateEntry(new AddressEntry("Count", "2"));
        assertEquals(before + 1, book.getEntryCount());
    }

    @Test
    public void directoryInfoTellsTheNumberOfEntries() throws Exception {
        book.updateEntry(new AddressEntry("Info", "1"));
        assertTrue(book.getDirectoryInfo().contains(book.getEntryCount() + " entries"));
    }
}
