package net.java.dalvinix.communicator.impl.phonenumberutils;

/**
 * Splits a dial string into its network portion (what the network dials) and its post-dial
 * portion (what is sent after the call connects, starting at the first pause or wait).
 */
public class PhoneNumberUtils
{
    /** A pause: wait a moment, then send the following digits. */
    public static final char PAUSE = ',';

    /** A wait: wait for the user, then send the following digits. */
    public static final char WAIT = ';';

    /**
     * The dialable characters before the first pause or wait. Anything else, such as spaces and
     * brackets, is dropped: "+44 (20) 7946,123" gives "+44207946".
     */
    public static String extractNetworkPortion(String phoneNumber)
    {
        if (phoneNumber == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(phoneNumber.length());
        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);
            if (c == PAUSE || c == WAIT) {
                break;
            }
            if (isDialable(c)) {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Everything from the first pause or wait on, keeping dialable characters, pauses and waits:
     * "+44 (20) 7946,1 2;3" gives ",12;3". Empty when there is no pause or wait.
     */
    public static String extractPostDialPortion(String phoneNumber)
    {
        if (phoneNumber == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean postDial = false;
        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);
            if (c == PAUSE || c == WAIT) {
                postDial = true;
            }
            if (postDial && (isDialable(c) || c == PAUSE || c == WAIT)) {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Digits, '+', '*' and '#'.
     */
    private static boolean isDialable(char c)
    {
        return (c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#';
    }
}
