// Stand-in for the host's configuration service with user and global scopes (the served libjitsi
// interface has no scopes).
package org.jitsi.service.configuration;

/**
 * The settings of one scope.
 */
public interface ScopedConfigurationService
{
    void setProperty(String propertyName, Object property);

    /**
     * @return the property as a string, or null when it is not set
     */
    String getString(String propertyName);

    String getString(String propertyName, String defaultValue);

    boolean getBoolean(String propertyName, boolean defaultValue);
}
