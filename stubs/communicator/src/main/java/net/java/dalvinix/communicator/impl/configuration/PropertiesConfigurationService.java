// Stand-in for the host's configuration service (not served): global settings from a properties
// file, user settings in memory.
package net.java.dalvinix.communicator.impl.configuration;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.jitsi.service.configuration.ConfigurationService;
import org.jitsi.service.configuration.ScopedConfigurationService;

/**
 * Configuration service whose global scope starts from the given properties and whose user scope
 * starts empty.
 */
public class PropertiesConfigurationService implements ConfigurationService
{
    private final Scope mGlobal = new Scope();
    private final Scope mUser = new Scope();

    public PropertiesConfigurationService(Properties global)
    {
        for (String name : global.stringPropertyNames()) {
            mGlobal.setProperty(name, global.getProperty(name));
        }
    }

    @Override
    public ScopedConfigurationService user()
    {
        return mUser;
    }

    @Override
    public ScopedConfigurationService global()
    {
        return mGlobal;
    }

    /**
     * Settings of one scope, kept as the objects they were set with.
     */
    private static class Scope implements ScopedConfigurationService
    {
        private final Map<String, Object> mProperties = new ConcurrentHashMap<>();

        @Override
        public void setProperty(String propertyName, Object property)
        {
            mProperties.put(propertyName, property);
        }

        @Override
        public String getString(String propertyName)
        {
            Object value = mProperties.get(propertyName);
            return (value == null) ? null : value.toString();
        }

        @Override
        public String getString(String propertyName, String defaultValue)
        {
            String value = getString(propertyName);
            return (value == null) ? defaultValue : value;
        }

        @Override
        public boolean getBoolean(String propertyName, boolean defaultValue)
        {
            String value = getString(propertyName);
            return (value == null) ? defaultValue : Boolean.parseBoolean(value.trim());
        }
    }
}
