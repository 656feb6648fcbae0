package pelmeVio.server;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import pelmeVio.model.AddressEntry;

public final class PhoneBookServer_Stub extends RemoteStub implements IPhoneBook {

    private static final long serialVersionUID = 2L;

    // The remote method signatures, in the skeleton's order: the stub sends their index as the operation number
    private static final Operation[] operations = new PhoneBookServer_Skel().getOperations();

    // Hash value of the remote interface, checked by the skeleton
    private static final long interfaceHash = -116282222892889237L;

    public PhoneBookServer_Stub(RemoteRef ref) {
        super(ref);
    }

    public String getDirectoryInfo() throws RemoteException {
        // Operation numbers follow the skeleton's order, which is the method names in alphabetical
        // order; renaming or adding a method shifts them on both sides.
        return (String) invoke(0);
    }

    public AddressEntry[] getEntries() throws RemoteException {
        return (AddressEntry[]) invoke(1);
    }

    public AddressEntry getEntry(String name) throws RemoteException {
        return (AddressEntry) invoke(2, name);
    }

    public int getEntryCount() throws RemoteException {
        // Operation 3 is the only one read with readInt, so the boxed value is never null here.
        return (Integer) invoke(3);
    }

    public void removeEntry(AddressEntry entry) throws RemoteException {
        invoke(4, entry);
    }

    public void updateEntry(AddressEntry entry) throws RemoteException {
        invoke(5, entry);
    }

    // Sends the call by its operation number with its arguments, and reads the result the way the
    // skeleton writes it: an object for operations 0 to 2, an int for 3, nothing for the void methods
    private Object invoke(int methodId, Object... arguments) throws RemoteException {
        try {
            // The operation number and interface hash go with the call, so a skeleton built from a
            // different interface refuses it.
            RemoteCall remoteCall = ref.newCall(this, operations, methodId, interfaceHash);
            try {
                ObjectOutput out = remoteCall.getOutputStream();
                for (Object argument : arguments) {
                    out.writeObject(argument);
                }
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(remoteCall);
            try {
                // Operations 4 and 5 are the void methods: nothing is read back, but done still
                // runs in the finally below.
                if (methodId > 3) {
                    return null;
                }
                ObjectInput in = remoteCall.getInputStream();
                return methodId == 3 ? in.readInt() : in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // Runs after every call, whether reading the result succeeded or failed.
                ref.done(remoteCall);
            }
        } catch (RuntimeException | RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
