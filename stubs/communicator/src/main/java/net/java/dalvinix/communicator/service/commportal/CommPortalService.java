// Stand-in for the communicator host's CommPortal service API (the host is not served).
package net.java.dalvinix.communicator.service.commportal;

/**
 * Gives access to the data the CommPortal server holds for the user.
 */
public interface CommPortalService
{
    /**
     * Asks for the service indication named by the callback's getSIName(). The answer comes back
     * later, on another thread, through onDataReceived or onDataError.
     *
     * @param callback receives the data or the error
     * @param objectId the object the indication is about, or null for the user's own
     * @param forceRefresh whether to ask the server rather than use a cached answer
     */
    void getServiceIndication(CPDataGetterCallback callback,
                              String objectId,
                              boolean forceRefresh);
}
