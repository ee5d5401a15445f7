// Stand-in for the communicator host's configuration utility (the host is not served).
package net.java.dalvinix.communicator.util;

import org.jitsi.service.configuration.ConfigurationService;

/**
 * Reads settings from the host's configuration service.
 */
public class ConfigurationUtils
{
    private static final String PHONE_NUMBER_IGNORE_REGEX =
        "net.java.dalvinix.communicator.PHONE_NUMBER_IGNORE_REGEX";

    private static ConfigurationService sConfigService;

    /**
     * Called by the host once its configuration service exists.
     */
    public static void setConfigurationService(ConfigurationService configService)
    {
        sConfigService = configService;
    }

    /**
     * @return the characters to drop from a phone number before it is checked
     */
    public static String getPhoneNumberIgnoreRegex()
    {
        return sConfigService.global().getString(PHONE_NUMBER_IGNORE_REGEX, "");
    }
}
