/*
 * Serves remote phone book calls on the server side. For each call it reads the arguments from the
 * call's input stream, invokes the matching method on the server object and writes the result
 * back. dispatch first resolves the call to an operation number, either given directly or looked
 * up from a per-method hash. Each branch then reads its arguments, releases the input stream,
 * calls the server and only then opens the result stream. The case numbers in the switch match the
 * positions in the static operations table, so the two must stay aligned.
 */
package pelmeVio.server;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

import pelmeVio.model.AddressEntry;

/**
 * Keeps no per-call state, since dispatch works only on local variables and the two static
 * constants.
 */
public final class PhoneBookServer_Skel implements Skeleton {

    // Define the remote method signatures that this skeleton will handle
    private static final Operation[] operations = {
        new Operation("java.lang.String getDirectoryInfo()"),
        new Operation("pelmeVio.model.AddressEntry getEntries()[]"),
        new Operation("pelmeVio.model.AddressEntry getEntry(java.lang.String)"),
        new Operation("int getEntryCount()"),
        new Operation("void removeEntry(pelmeVio.model.AddressEntry)"),
        new Operation("void updateEntry(pelmeVio.model.AddressEntry)")
    };

    // Hash value representing the remote interface signature. This is used to verify compatibility.
    private static final long interfaceHash = -116282222892889237L;

    // Dispatch method to route the incoming method calls to the actual implementation on the server
    public void dispatch(Remote remote, RemoteCall remoteCall, int methodId, long hash) throws Exception {

        // A negative method number means the method is identified by its method hash
        if (methodId < 0) {
            // Each known method hash maps to that method's position in the operations table; for
            // example, getEntryCount is fourth in the table, so its hash yields 3.
            if (hash == -3019080263079173302L) {
                methodId = 3;  // getEntryCount()
            } 
            else if (hash == 3378400634256968977L) {
                methodId = 2;  // getEntry(String)
            } 
            else if (hash == -8534467774052393961L) {
                methodId = 5;  // updateEntry(AddressEntry)
            } 
            else if (hash == -7578573007814295358L) {
                methodId = 0;  // getDirectoryInfo()
            } 
            else if (hash == -2832746552850361629L) {
                methodId = 4;  // removeEntry(AddressEntry)
            } 
            else if (hash == -8139672490631255657L) {
                methodId = 1;  // getEntries()
            } 
            else {
                // An unknown hash is rejected before any stream is read and before the remote
                // object is cast.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != interfaceHash) {
            // Only numbered calls are checked against the interface hash; a call identified by a
            // method hash skips this check.
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // Throws ClassCastException if the remote object is not a PhoneBookServer, which also
        // happens for an out-of-range number that passed the interface hash check, since the
        // switch comes after the cast.
        PhoneBookServer phoneBookServer = (PhoneBookServer) remote;

        // Dispatch to the corresponding method based on the method ID
        switch (methodId) {
            case 0: {  // getDirectoryInfo
                // With no arguments to read, the input stream is released at once, which keeps the
                // same release-before-result order that every branch follows.
                remoteCall.releaseInputStream();
                String directoryInfo = phoneBookServer.getDirectoryInfo();
                try {
                    // Passing true requests the result stream for a normal return; the String is
                    // written as an object, so a null result reaches the client as null.
                    remoteCall.getResultStream(true).writeObject(directoryInfo);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 1: {  // getEntries
                remoteCall.releaseInputStream();
                // The whole array is written as a single object.
                AddressEntry[] entries = phoneBookServer.getEntries();
                try {
                    remoteCall.getResultStream(true).writeObject(entries);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 2: {  // getEntry(String)
                String entryKey;
                try {
                    // Unpack the argument sent by the client
                    entryKey = (String) remoteCall.getInputStream().readObject();
                } catch (IOException e) {
                    // Both read failures become UnmarshalException with the original exception
                    // kept as the cause.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The finally block releases the input stream even when reading the argument
                    // fails.
                    remoteCall.releaseInputStream();
                }

                // Call the implementation with the unpacked argument
                AddressEntry result = phoneBookServer.getEntry(entryKey);
                try {
                    // Return the result to the client
                    remoteCall.getResultStream(true).writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 3: {  // getEntryCount
                remoteCall.releaseInputStream();
                int entryCount = phoneBookServer.getEntryCount();
                try {
                    // The count is a primitive, so it is written with writeInt rather than
                    // writeObject, matching the int return in the operation signature.
                    remoteCall.getResultStream(true).writeInt(entryCount);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 4: {  // removeEntry(AddressEntry)
                AddressEntry entryToRemove;
                try {
                    // A wrong argument type fails here with ClassCastException, which is not
                    // wrapped, though the finally block still releases the stream.
                    entryToRemove = (AddressEntry) remoteCall.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // If the server throws, the exception leaves dispatch before any result stream is
                // opened.
                phoneBookServer.removeEntry(entryToRemove);
                try {
                    // For a void method the result stream is opened only to signal a normal
                    // return, and nothing is written to it.
                    remoteCall.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            case 5: {  // updateEntry(AddressEntry)
                AddressEntry entryToUpdate;
                try {
                    entryToUpdate = (AddressEntry) remoteCall.getInputStream().readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // Follows the same read, release, call and empty-reply order as removeEntry.
                phoneBookServer.updateEntry(entryToUpdate);
                try {
                    remoteCall.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            default:
                // Throw an exception for an invalid method number
                throw new UnmarshalException("invalid method number");
        }
    }

    // Return a copy of the operations array for this skeleton
    public Operation[] getOperations() {
        // Cloning gives each caller a new array, so the shared static table cannot be reordered
        // through it, although the Operation objects themselves are shared.
        return operations.clone();
    }
}
