// Stand-in for the host's resource service API (the host is not served).
package org.jitsi.service.resources;

/**
 * The host's images and strings. Nothing of it is called by the phone number bundle.
 */
public interface ResourceManagementService
{
}
