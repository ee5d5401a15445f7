// Stand-in for the communicator host's phone number service API (the host is not served).
package net.java.dalvinix.communicator.service.phonenumberutils;

/**
 * Thrown when a phone number cannot be parsed.
 */
public class InvalidPhoneNumberException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InvalidPhoneNumberException(Throwable cause)
    {
        super(cause);
    }
}
