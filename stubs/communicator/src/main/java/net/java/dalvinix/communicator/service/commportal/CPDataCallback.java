// Stand-in for the communicator host's CommPortal service API (the host is not served).
package net.java.dalvinix.communicator.service.commportal;

/**
 * Callback for a CommPortal data request.
 */
public interface CPDataCallback
{
    /**
     * Formats in which CommPortal data can be asked for.
     */
    enum DataFormat
    {
        /** JSON, as CommPortal's JavaScript interface returns it. */
        DATA_JS
    }

    /**
     * @return the name of the service indication asked for
     */
    String getSIName();

    /**
     * @return the format the data should come in
     */
    DataFormat getDataFormat();

    /**
     * Called when the request failed.
     */
    void onDataError(CPDataError error);
}
