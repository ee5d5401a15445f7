// Stand-in for the communicator host's CommPortal service API (the host is not served).
package net.java.dalvinix.communicator.service.commportal;

/**
 * Callback that receives the data of a service indication.
 */
public interface CPDataGetterCallback extends CPDataCallback
{
    /**
     * @param data the service indication in the asked format
     * @return whether the data was valid and taken
     */
    boolean onDataReceived(String data);
}
