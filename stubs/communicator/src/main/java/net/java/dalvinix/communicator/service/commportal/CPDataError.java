// Stand-in for the communicator host's CommPortal service API (the host is not served).
package net.java.dalvinix.communicator.service.commportal;

/**
 * Errors a CommPortal data request can end with.
 */
public enum CPDataError
{
    /** The server holds no such service indication. */
    noSuchObject
}
