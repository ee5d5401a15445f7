/*
 * Starts the bundle through ExampleHost against a folder-backed CommPortal wrapped in
 * CountingCommPortal, then checks what the bundle stores in the user configuration and how the
 * registered PhoneNumberUtilsService formats and validates numbers. Each test builds a
 * PropertiesConfigurationService from the stubs' global.properties, may seed user settings, and
 * points the portal at either the shipped stub folder or a temporary folder written by
 * indications. Tests wait on awaitRegionAndElc or on the wrapper's answer count before asserting.
 * The framework is stopped after each test unless the test has already stopped it and cleared
 * host.
 */
package net.java.dalvinix.communicator.impl.phonenumberutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.java.dalvinix.communicator.example.ExampleHost;
import net.java.dalvinix.communicator.impl.commportal.FolderCommPortalService;
import net.java.dalvinix.communicator.impl.configuration.PropertiesConfigurationService;
import net.java.dalvinix.communicator.service.commportal.CPDataError;
import net.java.dalvinix.communicator.service.commportal.CPDataGetterCallback;
import net.java.dalvinix.communicator.service.commportal.CommPortalService;
import net.java.dalvinix.communicator.service.phonenumberutils.PhoneNumberUtilsService;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the packaged bundle in Felix through the example host, with the shipped global settings.
 */
class PhoneNumberUtilsBundleIT
{
    /**
     * This prefix is added to every user setting key, both when seeding in start and when reading
     * in user.
     */
    private static final String PREFIX = "net.java.dalvinix.communicator.impl.protocol.commportal.";
    /**
     * These are the names of the two service indications; indications stores each one as a .json
     * file named after it.
     */
    private static final String REGION_SI = "Meta_Global_MetaSphere_Configuration";
    private static final String DIALING_PLAN_SI = "Meta_BusinessGroup_DialingPlan";
    /**
     * The path is resolved against the working directory.
     */
    private static final Path STUBS = Paths.get("../stubs/communicator");

    @TempDir
    Path tmp;

    private PropertiesConfigurationService config;
    private CountingCommPortal commPortal;
    private ExampleHost host;

    @AfterEach
    void stopFramework() throws Exception
    {
        // host is null if start never reached ExampleHost.start, or if the test stopped the
        // framework itself and cleared the field.
        if (host != null) {
            host.stopFramework();
        }
    }

    /** Starts the bundle with the service indications of the given folder. */
    private void start(Path commPortalFolder, Map<String, String> userSettings) throws Exception
    {
        Properties global = new Properties();
        try (InputStream in = Files.newInputStream(STUBS.resolve("global.properties"))) {
            global.load(in);
        }
        config = new PropertiesConfigurationService(global);
        // Seeded values go into the user layer under PREFIX, which is also where the bundle's
        // results are read.
        userSettings.forEach((key, value) -> config.user().setProperty(PREFIX + key, value));
        // Each start makes a fresh wrapper, so counts never carry over from one start to the next.
        commPortal = new CountingCommPortal(new FolderCommPortalService(commPortalFolder));
        // The jar path comes from the bundle.jar system property, which must be set, and each
        // start gets its own framework folder under tmp.
        host = ExampleHost.start(Paths.get(System.getProperty("bundle.jar")),
                                 Files.createTempDirectory(tmp, "felix"), config, commPortal);
    }

    private Path indications(String region, String dialingPlan) throws Exception
    {
        Path folder = Files.createTempDirectory(tmp, "commportal");
        // A null answer leaves the file out, so that indication is missing from the folder.
        if (region != null) {
            Files.writeString(folder.resolve(REGION_SI + ".json"), region);
        }
        if (dialingPlan != null) {
            Files.writeString(folder.resolve(DIALING_PLAN_SI + ".json"), dialingPlan);
        }
        return folder;
    }

    private String user(String key)
    {
        return config.user().getString(PREFIX + key);
    }

    @Test
    void startStoresRegionPrefixAndElcAndRegistersService() throws Exception
    {
        start(STUBS.resolve("commportal"), Map.of());

        // awaitRegionAndElc waits up to 10 seconds; the shipped stubs give region GB, country code
        // 44, international prefix 00 and external line code 9.
        assertTrue(host.awaitRegionAndElc(10000));
        assertEquals("GB", user("EAS_REGION"));
        assertEquals("44", user("COUNTRY_CODE"));
        assertEquals("00", user("INTERNATIONAL_DIAL_PREFIX"));
        assertEquals("9", user("ELC"));
        assertNotNull(host.getPhoneNumberUtils());
    }

    @Test
    void formatsNationalInternationalAndElcPrefixedNumbers() throws Exception
    {
        start(STUBS.resolve("commportal"), Map.of());
        assertTrue(host.awaitRegionAndElc(10000));
        PhoneNumberUtilsService utils = host.getPhoneNumberUtils();

        String national = "020 7946 0018";
        // The stored and national forms drop the spaces, while the display form keeps the grouping
        // of the input.
        assertEquals("02079460018", utils.formatNumberToEditAndStore(national));
        assertEquals("02079460018", utils.formatNumberToNational(national));
        assertEquals("020 7946 0018", utils.formatNumberForDisplay(national));
        assertEquals("02079460018", utils.formatNumberToLocalOrE164(national));
        // The star code and the post-dial pause are kept, and only spaces and brackets are
        // removed.
        assertEquals("*67555123,4", utils.formatNumberToEditAndStore("*67 (555) 123,4"));

        String international = "+1 212-555-0100";
        // With prefix 00 and line code 9 stored, the portal form replaces + with 00, the dialing
        // form stays E.164, and the refer form is 9 followed by the portal form.
        assertEquals("0012125550100", utils.formatNumberToSendToCommPortal(international));
        assertEquals("+12125550100", utils.formatNumberForDialing(international));
        assertEquals("90012125550100", utils.formatNumberForRefer(international));
        assertEquals("+12125550100", utils.formatNumberToLocalOrE164(international));
        assertEquals("+12125550100", utils.maybeFixBrokenInternationalisedNumber("12125550100"));

        String elcPrefixed = "902079460018";
        // This input starts with the line code 9: E.164 drops the 9 and the leading 0 and adds
        // +44, while the display form keeps the 9.
        assertEquals("+442079460018", utils.formatNumberToE164(elcPrefixed));
        assertEquals("9020 7946 0018", utils.formatNumberForDisplay(elcPrefixed));
    }

    @Test
    void validatesAgainstConfiguredExpressions() throws Exception
    {
        start(STUBS.resolve("commportal"), Map.of());
        assertTrue(host.awaitRegionAndElc(10000));
        PhoneNumberUtilsService utils = host.getPhoneNumberUtils();

        assertTrue(utils.isValidNumber("(020) 7946-0018"));
        assertFalse(utils.isValidNumber("020 CALL ME"));
        assertTrue(utils.isValidSmsNumber("+44 7700 900123"));
        assertFalse(utils.isValidSmsNumber("123 456"));
        assertFalse(utils.isValidSmsNumber(null));
        // getValidNumber strips the formatting and returns the digits only when they match the
        // expression; 020 7946 leaves 8 digits against the 11 required, so it gives null.
        assertEquals("02079460018", utils.getValidNumber("020 7946-0018", "0[0-9]{10}"));
        assertNull(utils.getValidNumber("020 7946", "0[0-9]{10}"));
    }

    @Test
    void rejectedIndicationsLeaveStoredValuesUnchanged() throws Exception
    {
        // The first pair is cut-off JSON; the second pair is well-formed but has letters in the
        // country code and the line code, so both answers of each pair are expected to be
        // rejected.
        String[][] badAnswers = {
            {"[{\"data\": {\"CountryCode\": ", "[{\"data\": "},
            {"[{\"data\": {\"CountryCode\": \"x44\", \"InternationalDialingPrefix\": \"011\"}}]",
             "[{\"data\": {\"ExternalLineCode\": \"x9\"}}]"}};
        for (String[] answers : badAnswers) {
            // The seeded values differ from what valid answers would give, so any overwrite would
            // show up.
            start(indications(answers[0], answers[1]),
                  Map.of("EAS_REGION", "FR", "INTERNATIONAL_DIAL_PREFIX", "00", "ELC", "8"));
            // Two answers, one per indication, must arrive before the counts are read.
            commPortal.awaitAnswers(2);

            assertEquals(2, commPortal.rejected());
            assertEquals("FR", user("EAS_REGION"));
            assertEquals("00", user("INTERNATIONAL_DIAL_PREFIX"));
            assertEquals("8", user("ELC"));
            // The framework is stopped and host cleared here because the loop starts a new one,
            // and teardown then skips the stop.
            host.stopFramework();
            host = null;
        }
    }

    @Test
    void unknownCountryCodeGivesUsAndElcKeepsLeadingZero() throws Exception
    {
        // 999 matches no known region, so the region falls back to US while the code itself is
        // stored; 09 shows that the line code is stored as a string, keeping its zero.
        start(indications(
                  "[{\"data\": {\"CountryCode\": \"999\", \"InternationalDialingPrefix\": \"00\"}}]",
                  "[{\"data\": {\"ExternalLineCode\": \"09\"}}]"),
              Map.of());

        assertTrue(host.awaitRegionAndElc(10000));
        assertEquals("US", user("EAS_REGION"));
        assertEquals("999", user("COUNTRY_CODE"));
        assertEquals("09", user("ELC"));
    }

    @Test
    void missingDialingPlanIsNotAskedAgain() throws Exception
    {
        start(indications(
                  "[{\"data\": {\"CountryCode\": \"44\", \"InternationalDialingPrefix\": \"00\"}}]",
                  null),
              Map.of());
        // The region answer and the dialing plan error make two answers, and the sleep gives any
        // retry time to show up as a second request.
        commPortal.awaitAnswers(2);
        Thread.sleep(300);

        assertEquals(1, commPortal.requests(DIALING_PLAN_SI));
        // With no line code stored, the refer form gets no prefix digit.
        assertEquals("02079460018", host.getPhoneNumberUtils().formatNumberForRefer("020 7946 0018"));
    }

    @Test
    void missingRegionIsAskedAgainAFewTimesAndStoredSharedCodeRegionIsLocal() throws Exception
    {
        // With no files, every region request fails; the bundle asks once plus MAX_DATA_RETRIES
        // more times, and the dialing plan adds one answer, hence the wait for MAX_DATA_RETRIES +
        // 2 answers.
        start(indications(null, null), Map.of("EAS_REGION", "CA"));
        commPortal.awaitAnswers(PhoneNumberUtilsActivator.MAX_DATA_RETRIES + 2);
        Thread.sleep(300);

        assertEquals(PhoneNumberUtilsActivator.MAX_DATA_RETRIES + 1, commPortal.requests(REGION_SI));
        // The seeded region CA is kept, so a number with the shared country code 1 stays in local
        // form.
        assertEquals("4165550100", host.getPhoneNumberUtils().formatNumberToLocalOrE164("416 555 0100"));
    }

    @Test
    void stopUnregistersService() throws Exception
    {
        start(STUBS.resolve("commportal"), Map.of());
        assertNotNull(host.getPhoneNumberUtils());

        // Only the bundle is stopped and host stays set, so teardown still calls stopFramework.
        host.stopBundle();

        assertNull(host.getPhoneNumberUtils());
    }

    /**
     * Counts the requests per service indication, the answers handed to the bundle and those it
     * rejected.
     */
    private static class CountingCommPortal implements CommPortalService
    {
        /**
         * This is the folder-backed service that actually answers; this class only wraps the
         * callbacks it is given.
         */
        private final CommPortalService mDelegate;
        /**
         * These are concurrent types because the test thread reads the counts while the bundle's
         * calls update them.
         */
        private final Map<String, AtomicInteger> mRequests = new ConcurrentHashMap<>();
        private final AtomicInteger mAnswers = new AtomicInteger();
        private final AtomicInteger mRejected = new AtomicInteger();

        CountingCommPortal(CommPortalService delegate)
        {
            mDelegate = delegate;
        }

        int requests(String siName)
        {
            // An indication that was never requested reads as 0, and the fresh counter is not
            // stored.
            return mRequests.getOrDefault(siName, new AtomicInteger()).get();
        }

        int rejected()
        {
            return mRejected.get();
        }

        void awaitAnswers(int count) throws InterruptedException
        {
            // Polls every 20 ms for at most 10 seconds, then asserts, so a timeout fails with the
            // count that was reached.
            long end = System.currentTimeMillis() + 10000;
            while (mAnswers.get() < count && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertTrue(mAnswers.get() >= count, "answers: " + mAnswers.get());
        }

        @Override
        public void getServiceIndication(CPDataGetterCallback callback,
                                         String objectId,
                                         boolean forceRefresh)
        {
            // The request is counted before delegating, so it counts even if the answer comes back
            // within the call.
            mRequests.computeIfAbsent(callback.getSIName(), name -> new AtomicInteger())
                     .incrementAndGet();
            // The wrapper forwards the bundle's callback and counts each answer only after the
            // bundle has handled it, so awaitAnswers returns only once that handling is done.
            mDelegate.getServiceIndication(new CPDataGetterCallback()
            {
                @Override
                public String getSIName()
                {
                    return callback.getSIName();
                }

                @Override
                public DataFormat getDataFormat()
                {
                    return callback.getDataFormat();
                }

                @Override
                public void onDataError(CPDataError error)
                {
                    callback.onDataError(error);
                    // An error counts as an answer but not as a rejection.
                    mAnswers.incrementAndGet();
                }

                @Override
                public boolean onDataReceived(String data)
                {
                    // A false return means the bundle refused the data, and it is counted in
                    // mRejected.
                    boolean valid = callback.onDataReceived(data);
                    if (!valid) {
                        mRejected.incrementAndGet();
                    }
                    mAnswers.incrementAndGet();
                    return valid;
                }
            }, objectId, forceRefresh);
        }
    }
}
