// Stand-in for the communicator host's OSGi service utility (the host is not served).
package net.java.dalvinix.communicator.util;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * Looks up OSGi services.
 */
public class ServiceUtils
{
    /**
     * @return the service registered under the class's name, or null when there is none
     */
    public static <T> T getService(BundleContext bundleContext, Class<T> serviceClass)
    {
        ServiceReference<T> reference = bundleContext.getServiceReference(serviceClass);
        return (reference == null) ? null : bundleContext.getService(reference);
    }
}
