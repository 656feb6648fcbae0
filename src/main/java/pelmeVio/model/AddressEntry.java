package pelmeVio.model;

import java.io.Serializable;

// One entry of the phone book: a name, its key, and the phone number it holds.
public class AddressEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String phoneNumber;

    public AddressEntry(String name, String phoneNumber) {
        this.name = name;
        // Nothing is checked here: a null name fails later on the server, since ConcurrentHashMap
        // takes no null keys.
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
