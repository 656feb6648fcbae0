package pelmeVio.server;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import pelmeVio.model.AddressEntry;

public class PhoneBookServer extends UnicastRemoteObject implements IPhoneBook {

    private static final long serialVersionUID = 1L;

    // The entries held in memory, keyed by name; safe for calls from several clients at once
    private final Map<String, AddressEntry> entries = new ConcurrentHashMap<>();

    public PhoneBookServer() throws RemoteException {
        // super() exports this object for remote calls, which is why the constructor can throw
        // RemoteException.
        super();
    }

    // Adds the entry, or replaces the one with the same name.
    public void updateEntry(AddressEntry entry) {
        // A null entry throws NullPointerException, because ConcurrentHashMap takes no null keys
        // or values.
        entries.put(entry.getName(), entry);
    }

    // Removes the entry with that entry's name; an unknown name changes nothing.
    public void removeEntry(AddressEntry entry) {
        entries.remove(entry.getName());
    }

    // The entry with that name, or null.
    public AddressEntry getEntry(String name) {
        return entries.get(name);
    }

    public AddressEntry[] getEntries() {
        // A copy taken at call time in no set order; updates running at the same moment may or may
        // not appear.
        return entries.values().toArray(new AddressEntry[0]);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public String getDirectoryInfo() {
        return "Phone book directory: " + entries.size() + " entries";
    }

    // Creates the RMI registry on the default port and binds the server there as "PhoneBook"
    public static void main(String[] args) throws Exception {
        // Fails with an exception if a registry already holds this port.
        Registry registry = LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        registry.rebind("PhoneBook", new PhoneBookServer());
        System.out.println("PhoneBook server ready on port " + Registry.REGISTRY_PORT);
    }
}
