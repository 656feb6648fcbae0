package pelmeVio.server;

import java.rmi.Remote;
import java.rmi.RemoteException;

import pelmeVio.model.AddressEntry;

/**
 * Remote interface: every method declares RemoteException so callers must handle call failures;
 * dispatch in PhoneBookServer_Skel mirrors these six methods.
 */
public interface IPhoneBook extends Remote {
    // Updates a phone book entry.
    void updateEntry(AddressEntry entry) throws RemoteException;
    
    // Removes an entry from the phone book.
    void removeEntry(AddressEntry entry) throws RemoteException;
    
    // Retrieves a phone book entry by its key.
    AddressEntry getEntry(String name) throws RemoteException;
    
    // Returns an array containing all phone book entries.
    AddressEntry[] getEntries() throws RemoteException;
    
    // Returns the number of entries in the phone book.
    int getEntryCount() throws RemoteException;

    // Returns information about the phone directory.
    String getDirectoryInfo() throws RemoteException;
}
