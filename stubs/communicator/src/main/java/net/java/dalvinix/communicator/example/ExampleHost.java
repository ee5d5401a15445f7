// Stand-in for the communicator host (not served): the part of it that runs the phone number
// bundle in an OSGi framework (Apache Felix) with the host's services.
package net.java.dalvinix.communicator.example;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import net.java.dalvinix.communicator.impl.commportal.FolderCommPortalService;
import net.java.dalvinix.communicator.impl.configuration.PropertiesConfigurationService;
import net.java.dalvinix.communicator.service.commportal.CommPortalService;
import net.java.dalvinix.communicator.service.phonenumberutils.PhoneNumberUtilsService;
import net.java.dalvinix.communicator.util.ConfigurationUtils;
import net.java.dalvinix.communicator.util.ServiceUtils;

import org.apache.felix.framework.FrameworkFactory;
import org.jitsi.service.configuration.ConfigurationService;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Starts Felix, registers the configuration and CommPortal services, installs and starts the
 * phone number bundle. Run as a program it prints every format and validity of the numbers given
 * on the command line, then stops the bundle.
 * <p>
 * Usage: {@code ExampleHost <bundle jar> <number>...}; the system properties
 * {@code commportal.dir} and {@code config.global} name the folder of service indications and the
 * global settings file.
 */
public class ExampleHost
{
    /** The user settings that the bundle fills from CommPortal. */
    public static final String EAS_REGION_KEY =
        "net.java.dalvinix.communicator.impl.protocol.commportal.EAS_REGION";
    public static final String ELC_KEY =
        "net.java.dalvinix.communicator.impl.protocol.commportal.ELC";

    /** The host's API, which the bundle imports from the framework. */
    private static final String HOST_PACKAGES = String.join(",",
        "net.java.dalvinix.communicator.service.commportal",
        "net.java.dalvinix.communicator.service.contactlist",
        "net.java.dalvinix.communicator.service.phonenumberutils",
        "net.java.dalvinix.communicator.util",
        "org.jitsi.service.configuration",
        "org.jitsi.service.resources");

    private final Framework mFramework;
    private final ConfigurationService mConfig;
    private final Bundle mBundle;

    private ExampleHost(Framework framework, ConfigurationService config, Bundle bundle)
    {
        mFramework = framework;
        mConfig = config;
        mBundle = bundle;
    }

    /**
     * Starts a framework whose cache is in {@code storage}, registers the two services and
     * starts the bundle.
     */
    public static ExampleHost start(Path bundleJar,
                                    Path storage,
                                    ConfigurationService config,
                                    CommPortalService commPortal)
        throws BundleException
    {
        Map<String, String> properties = new HashMap<>();
        properties.put(Constants.FRAMEWORK_STORAGE, storage.toString());
        properties.put(Constants.FRAMEWORK_STORAGE_CLEAN,
                       Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        properties.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, HOST_PACKAGES);
        Framework framework = new FrameworkFactory().newFramework(properties);
        framework.start();

        ConfigurationUtils.setConfigurationService(config);
        BundleContext context = framework.getBundleContext();
        context.registerService(ConfigurationService.class, config, null);
        context.registerService(CommPortalService.class, commPortal, null);

        Bundle bundle = context.installBundle(bundleJar.toUri().toString());
        bundle.start();
        return new ExampleHost(framework, config, bundle);
    }

    /**
     * @return the phone number service, or null while none is registered
     */
    public PhoneNumberUtilsService getPhoneNumberUtils()
    {
        return ServiceUtils.getService(mFramework.getBundleContext(),
                                       PhoneNumberUtilsService.class);
    }

    /**
     * Waits until the region and the external line code have arrived from CommPortal.
     *
     * @return whether both arrived within the timeout
     */
    public boolean awaitRegionAndElc(long timeoutMillis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (mConfig.user().getString(EAS_REGION_KEY) == null
               || mConfig.user().getString(ELC_KEY) == null) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    public void stopBundle() throws BundleException
    {
        mBundle.stop();
    }

    public void stopFramework() throws BundleException, InterruptedException
    {
        mFramework.stop();
        mFramework.waitForStop(10000);
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 1) {
            System.err.println("Usage: ExampleHost <bundle jar> <number>...");
            System.exit(2);
        }
        Properties global = new Properties();
        try (InputStream in = Files.newInputStream(Paths.get(
                System.getProperty("config.global", "stubs/communicator/global.properties")))) {
            global.load(in);
        }
        ConfigurationService config = new PropertiesConfigurationService(global);
        CommPortalService commPortal = new FolderCommPortalService(Paths.get(
            System.getProperty("commportal.dir", "stubs/communicator/commportal")));
        Path storage = Files.createTempDirectory("felix-cache");

        ExampleHost host = start(Paths.get(args[0]), storage, config, commPortal);
        if (!host.awaitRegionAndElc(10000)) {
            System.err.println("No region or external line code from CommPortal");
        }
        System.out.println("Region " + config.user().getString(EAS_REGION_KEY)
                           + ", external line code " + config.user().getString(ELC_KEY));
        PhoneNumberUtilsService utils = host.getPhoneNumberUtils();
        for (int i = 1; i < args.length; i++) {
            print(utils, args[i]);
        }
        host.stopBundle();
        host.stopFramework();
    }

    private static void print(PhoneNumberUtilsService utils, String number)
    {
        System.out.println(number);
        System.out.println("  edit and store:      " + utils.formatNumberToEditAndStore(number));
        System.out.println("  CommPortal contact:  " + utils.formatNumberToSendToCommPortal(number));
        System.out.println("  E.164:               " + utils.formatNumberToE164(number));
        System.out.println("  dialing:             " + utils.formatNumberForDialing(number));
        System.out.println("  national:            " + utils.formatNumberToNational(number));
        System.out.println("  refer:               " + utils.formatNumberForRefer(number));
        System.out.println("  display:             " + utils.formatNumberForDisplay(number));
        System.out.println("  local or E.164:      " + utils.formatNumberToLocalOrE164(number));
        System.out.println("  fixed international: "
                           + utils.maybeFixBrokenInternationalisedNumber(number));
        System.out.println("  valid number:        " + utils.isValidNumber(number));
        System.out.println("  valid SMS number:    " + utils.isValidSmsNumber(number));
        System.out.println("  valid (digits only): " + utils.getValidNumber(number, "[0-9]+"));
    }
}
