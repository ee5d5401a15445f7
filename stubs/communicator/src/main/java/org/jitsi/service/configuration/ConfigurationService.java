// Stand-in for the host's configuration service with user and global scopes (the served libjitsi
// interface has no scopes).
package org.jitsi.service.configuration;

/**
 * The host's settings, in two scopes.
 */
public interface ConfigurationService
{
    /**
     * @return the settings of the signed-in user
     */
    ScopedConfigurationService user();

    /**
     * @return the settings shared by every user
     */
    ScopedConfigurationService global();
}
