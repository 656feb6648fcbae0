/*
 * Calls the skeleton's dispatch directly, with null for both the call and the server. It checks
 * that a wrong interface hash or an unknown operation number is refused with the expected
 * exception.
 */
package pelmeVio.server;

import static org.junit.Assert.assertThrows;

import java.rmi.UnmarshalException;
import java.rmi.server.SkeletonMismatchException;

import org.junit.Test;

public class PhoneBookServer_SkelTest {

    @Test
    @SuppressWarnings("deprecation")
    public void dispatchRefusesCallsItCannotMatch() {
        PhoneBookServer_Skel skeleton = new PhoneBookServer_Skel();
        long interfaceHash = -116282222892889237L;
        assertThrows(SkeletonMismatchException.class, () -> skeleton.dispatch(null, null, 0, interfaceHash + 1));
        assertThrows(UnmarshalException.class, () -> skeleton.dispatch(null, null, -1, 12345L));
        // Six is one past the highest operation number that the stub sends.
        assertThrows(UnmarshalException.class, () -> skeleton.dispatch(null, null, 6, interfaceHash));
    }
}
