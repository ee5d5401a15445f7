package net.java.dalvinix.communicator.impl.phonenumberutils;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.dalvinix.communicator.service.phonenumberutils.InvalidPhoneNumberException;
import net.java.dalvinix.communicator.service.phonenumberutils.PhoneNumberUtilsService;
import net.java.dalvinix.communicator.util.ConfigurationUtils;
import net.java.dalvinix.communicator.util.Logger;

import org.apache.commons.lang3.StringUtils;
import org.jitsi.service.configuration.ConfigurationService;

/**
 * Actual Implementation of the phoneNumberUtilsService interface.
 *
 */
public class CommPortalPhoneNumberUtil implements PhoneNumberUtilsService
{
    private static final Logger sLog = Logger.getLogger(CommPortalPhoneNumberUtil.class);
    private static final String[] ADDITIONAL_PREFIXES = {"#", "*"};
    private static final PhoneNumberUtil sUtil = PhoneNumberUtil.getInstance();
    private static final ConfigurationService sConfig = PhoneNumberUtilsActivator.getConfigService();


    /**
     * These settings are read once, when the class is initialised. Later changes to them are not
     * picked up.
     */
    private static final String PHONE_NUMBER_IGNORE_REGEX = ConfigurationUtils.getPhoneNumberIgnoreRegex();
    private static final String phonePattern = sConfig.global().getString("net.java.dalvinix.communicator.plugin.contactdetails.PHONE_NUMBER_REGEX");
    /**
     * Defaults to true, so numbers are dialled as E.164 unless configured otherwise.
     */
    private static final boolean dialAsE164 = sConfig.global().getBoolean("net.java.dalvinix.communicator.plugin.contactdetails.DIAL_AS_E164", true);
    private static final Pattern PHONE_NUMBER_VALIDATER = Pattern.compile(phonePattern);
    private static final String smsPattern = sConfig.global().getString("net.java.dalvinix.communicator.plugin.contactdetails.SMS_NUMBER_REGEX");
    private static final Pattern SMS_NUMBER_VALIDATER = Pattern.compile(smsPattern);

    /**
     * Describes the formatting that must be applied to phone numbers for use
     * in different scenarios (contact names, telephone numbers
     * stored in the users address book etc.)
     *
     */
    private enum NumberFormats
    {


        /**
         * Phone number is being sent to CommPortal to identify a CommPortal
         * contact on our home network.
         */
        COMMPORTAL_CONTACT() {
            @Override
            protected String doFormatPhoneNumber(String number, String easRegion) {
                String cpContactNumber; // Number being formatted

                try {
                    PhoneNumber phoneNumber = sUtil.parse(number, easRegion);
                    phoneNumber.clearExtension(); // Remove extension - CommPortal just wants stripped number

                    String formattedNum; // Number to format
                    // Outside the home region, the number gets the home region's international
                    // dialling prefix, then is reduced to digits. From "GB", "+1 212-555-0100"
                    // gives "00 1 212-555-0100", then "0012125550100".
                    if (isInternationalNumber(phoneNumber, easRegion)) {
                        // Number starts with number other than + or 0 and is different to
                        // the region derived from the eas_faclity_address
                        formattedNum = sUtil.formatOutOfCountryCallingNumber(phoneNumber, easRegion);
                    } else if (sUtil.isValidNumber(phoneNumber)) {
                        formattedNum = sUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL);
                    } else {
                        return number; // Number is not valid therefore does not require formatting.
                    }

                    // Removes the spaces and punctuation that national formatting adds, e.g. "020
                    // 7946 0000" becomes "02079460000".
                    cpContactNumber = PhoneNumberUtil.normalizeDigitsOnly(formattedNum);

                } catch (NumberParseException e) {
                    // On a parse failure all non-digits are dropped, including a leading '+'.
                    cpContactNumber = formatDigitsOnly(number);
                    sLog.warn("Error parsing number to send to CommPortal - sending as " + cpContactNumber);
                }
                return cpContactNumber;
            }
        },

        /**
         * Stores or edits a number for an existing contact
         */
        EDIT_AND_STORE() {
            @Override
            protected String doFormatPhoneNumber(String number, String easRegion) {
                String numberToStore;

                try {
                    PhoneNumber phoneNumber = sUtil.parse(number, easRegion);
                    // International numbers are stored as E.164 so the country code survives.
                    // Home-region valid numbers are stored as national digits only.
                    if (isInternationalNumber(phoneNumber, easRegion)) {
                        numberToStore = sUtil.format(phoneNumber, PhoneNumberFormat.E164);
                    } else if (sUtil.isValidNumber(phoneNumber)) {
                        numberToStore = PhoneNumberUtil
                                .normalizeDigitsOnly(sUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL));
                    } else {
                        numberToStore = number; // Unexpectedly, the number is not valid - store as-is
                    }
                } catch (NumberParseException e) {
                    numberToStore = formatDigitsOnly(number);
                    sLog.warn("Error parsing number to edit or store - using " + numberToStore);
                }
                return numberToStore;
            }
        },

        /**
         * Converts the number to E164 for an outgoing call.
         */
        E164() {
            @Override
            protected String doFormatPhoneNumber(String number, String easRegion) {
                String formattedNumber = number;

                try {
                    PhoneNumber phoneNumber = sUtil.parse(number, easRegion);
                    if (sUtil.isValidNumber(phoneNumber)) {
                        formattedNumber = sUtil.format(phoneNumber, PhoneNumberFormat.E164);
                    } else {
                        // An invalid number that does parse is treated like a parse failure, so
                        // the ELC fallback below also runs for it.
                        throw new NumberParseException(null, phoneNumber + " is not a valid number");
                    }
                } catch (NumberParseException e) {
                    sLog.warn("Error parsing number for outbound call E164 conversion - using " + number);
                    String elc = PhoneNumberUtilsActivator.getELC();
                    // Without the empty check, startsWith("") is always true and the retry below
                    // would recurse on the same input forever. With a non-empty ELC, each retry is
                    // shorter by the ELC's length, so the recursion ends.
                    if (!elc.isEmpty() && number.startsWith(elc))
                    {
                        // This number starts with an external line code, strip it and try again. This
                        // should strip the ELC from any misformatted internal numbers.
                        String secondEffortIn = number.substring(elc.length());
                        String secondEffortOut = doFormatPhoneNumber(secondEffortIn, easRegion);
                        sLog.debug("Trying without ELC: " + secondEffortIn);
                        // The retry result is used only if it starts with '+', i.e. the stripped
                        // number parsed as valid. Otherwise the original input, ELC included, is
                        // returned.
                        if (secondEffortOut.startsWith("+"))
                        {
                            // We managed to parse a real number - use it
                            formattedNumber = secondEffortOut;
                        }
                    }
                }
                return formattedNumber;
            }
        },

        /**
         * Converts the number to National format, digits only.
         */
        NATIONAL() {
            @Override
            protected String doFormatPhoneNumber(String number, String easRegion) {
                String formattedNumber = number;

                try {
                    PhoneNumber phoneNumber = sUtil.parse(number, easRegion);
                    // If the number is invalid or cannot be parsed, the input is returned
                    // unchanged.
                    if (sUtil.isValidNumber(phoneNumber)) {
                        formattedNumber = sUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL);
                        formattedNumber = PhoneNumberUtil.normalizeDigitsOnly(formattedNumber);
                    } else {
                        sLog.debug("Unable to format number " + number);
                    }
                } catch (NumberParseException e) {
                    sLog.warn("Error parsing number for national conversion - using " + number);
                }
                return formattedNumber;
            }
        },

        /**
         * To refer a call to another dialling prefix for call transfers
         */
        REFER() {
            @Override
            protected String doFormatPhoneNumber(String number, String easRegion) {
                String elc = PhoneNumberUtilsActivator.getELC();
                String formattedNumber = number;
                // Numbers starting with '#' or '*' are returned untouched, with no ELC and no
                // digit stripping.
                if (!number.startsWith("#") && !number.startsWith("*")) {
                    try {
                        PhoneNumber phoneNumber = sUtil.parse(number, easRegion);
                        if (sUtil.isValidNumber(phoneNumber)) {

                            if (isInternationalNumber(phoneNumber, easRegion)) {
                                formattedNumber = sUtil.formatOutOfCountryCallingNumber(phoneNumber, easRegion);
                            } else {
                                formattedNumber = sUtil.format(phoneNumber, PhoneNumberFormat.NATIONAL);
                            }
                            // The ELC is prepended only to numbers that libphonenumber accepts as
                            // valid.
                            if (!elc.isEmpty()) {
                                formattedNumber = elc + formattedNumber;
                            }
                        } else {
                            sLog.debug("Unable to format number " + number);
                        }
                    } catch (NumberParseException e) {
                        sLog.warn("Error parsing number for call transfer - using " + number);
                    }

                    // Digit stripping applies to every outcome, including invalid or unparseable
                    // input. Any '+', spaces or punctuation are lost, e.g. "+1 (212) 555" becomes
                    // "1212555".
                    formattedNumber = formatDigitsOnly(formattedNumber);

                    return formattedNumber;
                }
                return number;
            }
        },

        /**
         * For display purposes in the UI
         */
        DISPLAY() {
            @Override
            protected String doFormatPhoneNumber(String number, String easRegion) {
                // If there's an external line code, strip it to help us pick out invalid phone numbers
                String elc = PhoneNumberUtilsActivator.getELC();
                // An empty ELC matches every number. Stripping it and adding it back then leaves
                // the number unchanged.
                boolean hasElc = ((elc != null) && (number != null) && (number.startsWith(elc)));
                if (hasElc)
                {
                    number = number.substring(elc.length());
                }

                if (number != null && isValidPhoneNumber(number)) {
                    try {
                        PhoneNumber phoneNumber = sUtil.parse(number, easRegion);
                        PhoneNumberFormat numberFormat = null;

                        // INTERNATIONAL is also used for home-region numbers that were typed with
                        // '+' or the international dialling prefix. This keeps the country code
                        // the user entered.
                        if (isInternationalNumber(phoneNumber, easRegion)
                                || number.startsWith("+")
                                || number.startsWith(PhoneNumberUtilsActivator.getIntDialPrefix())) {
                            // Number starts with number other than + or 0 (or the DPS international
                            // dialling prefix) and is different to the region derived from the
                            // eas_faclity_address - show the whole number to the user
                            numberFormat = PhoneNumberFormat.INTERNATIONAL;
                        } else if (sUtil.isValidNumber(phoneNumber)) {
                            numberFormat = PhoneNumberFormat.NATIONAL;
                        }

                        // If a number is neither international nor valid, it keeps the form it was
                        // passed in.
                        if (numberFormat != null) {
                            number = sUtil.format(phoneNumber, numberFormat);
                        }
                    } catch (NumberParseException e) {
                        // Just return the basic number as displayed to us by CommPortal.
                    }
                }
                if (hasElc)
                {
                    // Add back on the ELC
                    number = elc + number;
                }
                return number;
            }
        };
        /**
         * Format a phone number, using a cache of previous results if there are any.
         */
        public synchronized String formatPhoneNumber(String number, String easRegion)
        {
            // If the eas_region has changed, dump the cache
            if (!StringUtils.equals(easRegion, mEasRegion))
            {
                // Results are cached by number alone, and the same input formats differently in
                // another region. So the cache is emptied whenever the region changes, under the
                // lock that formatting holds, so no result of the old region is stored after it.
                sLog.info("Emptying cache, EAS region changed " + easRegion);
                mCache.clear();
                mEasRegion = easRegion;
            }

            String value = null;
            // A null number returns null and is never cached, since ConcurrentHashMap rejects null
            // keys.
            if (number != null)
            {
                value = mCache.get(number);

                if (value == null)
                {
                    // doFormatPhoneNumber must never return null, because ConcurrentHashMap.put
                    // throws NullPointerException on a null value.
                    value = doFormatPhoneNumber(number, easRegion);
                    mCache.put(number, value);
                }
            }

            return value;
        }

        /**
         * Format a phone number.
         */
        protected abstract String doFormatPhoneNumber(String number, String easRegion);

        /**
         * Each format has its own cache. It has no size limit and only shrinks when the EAS region
         * changes.
         */
        private final Map<String, String> mCache = new ConcurrentHashMap<>();       // Numbers for specified EAS region
        private String mEasRegion = null;      // EAS region for the cache
    }

    @Override
    public String formatNumberToEditAndStore(String phoneNumberString)
    {
        return formatPhoneNumberString(phoneNumberString, NumberFormats.EDIT_AND_STORE);
    }

    @Override
    public String formatNumberToSendToCommPortal(String phoneNumberString)
    {
        return formatPhoneNumberString(phoneNumberString, NumberFormats.COMMPORTAL_CONTACT);
    }

    @Override
    public String formatNumberToE164(String phoneNumberString) {
        return NumberFormats.E164.formatPhoneNumber(phoneNumberString, PhoneNumberUtilsActivator.getEASRegion());
    }

    @Override
    public String formatNumberForDialing(String phoneNumberString) {
        String newNumber;
        // With dialAsE164 set, every number goes through E.164 conversion. Otherwise '+' numbers
        // pass through as they are and all others are formatted with the ELC by REFER.
        if (dialAsE164) {
            sLog.debug("Formatting as E164");
            newNumber = formatNumberToE164(phoneNumberString);
        } else if (phoneNumberString.startsWith("+")) {
            sLog.debug("Not formatting E.164 number");
            newNumber = phoneNumberString;
        } else {
            sLog.debug("Formatting with ELC");
            newNumber = formatNumberForRefer(phoneNumberString);
        }
        return newNumber;
    }

    @Override
    public String formatNumberToNational(String phoneNumberString) {
        return NumberFormats.NATIONAL.formatPhoneNumber(phoneNumberString, PhoneNumberUtilsActivator.getEASRegion());
    }

    @Override
    public String formatNumberForRefer(String phoneNumberString) {
        return NumberFormats.REFER.formatPhoneNumber(phoneNumberString, PhoneNumberUtilsActivator.getEASRegion());
    }

    @Override
    public String formatNumberForDisplay(String phoneNumberString) {
        return NumberFormats.DISPLAY.formatPhoneNumber(phoneNumberString, PhoneNumberUtilsActivator.getEASRegion());
    }

    @Override
    public String formatNumberToLocalOrE164(String number) {
        String formattedNumber;
        try {
            // isLocal throws when the number cannot be parsed. The input is then returned
            // unchanged.
            if (isLocal(number)) {
                formattedNumber = formatNumberToNational(number);
            } else {
                formattedNumber = formatNumberToE164(number);
            }
        } catch (InvalidPhoneNumberException e) {
            // Couldn't parse the number - use it as-is
            formattedNumber = number;
        }
        return formattedNumber;
    }

    @Override
    public String maybeFixBrokenInternationalisedNumber(String numberToCheck) {
        // Numbers of 7 characters or fewer are returned unchanged.
        if (numberToCheck.length() > 7) // Number is longer than 7 characters
        {
            String easRegion = PhoneNumberUtilsActivator.getEASRegion();
            try {
                // Check to see if a number is valid with a leading plus
                PhoneNumber phoneNumber = sUtil.parse(numberToCheck, easRegion);
                if (!sUtil.isValidNumber(phoneNumber)) {
                    // This catches numbers entered with a country code but without the '+'. If the
                    // '+' form is valid, the E.164 form is returned; otherwise the input is kept.
                    String e164NumberToTry = "+" + numberToCheck;
                    PhoneNumber e164PhoneNumber = sUtil.parse(e164NumberToTry, easRegion);
                    if (sUtil.isValidNumber(e164PhoneNumber)) {
                        sLog.debug("Fixed broken international number " + numberToCheck + " with " + e164NumberToTry);
                        numberToCheck = sUtil.format(e164PhoneNumber, PhoneNumberFormat.E164);
                    }
                }
            } catch (NumberParseException numParseEx) {
                sLog.warn("Unable to parse number " + numberToCheck + " for region " + easRegion);
            }
        }
        return numberToCheck;
    }

    /**
     * Check validity of an international phone number
     *
     * @param phoneNumber The number to check
     * @return Flag to state if this is an international number relative
     * to the region derived from the given easRegion
     */
    private static boolean isInternationalNumber(PhoneNumber phoneNumber, String easRegion)
    {
        // A calling code can be shared by several regions: code 1 gives "US", "CA" and others, so a
        // Canadian number with easRegion "CA" is local.
        List<String> phoneNumberRegions = sUtil.getRegionCodesForCountryCode(phoneNumber.getCountryCode());
        // A null easRegion is never among the number's regions, so every number then counts as
        // international.
        return !phoneNumberRegions.contains(easRegion);
    }



    /**
     * Applies CommPortal specific formatting to phone numbers depending on the intended usage. Numbers starting
     * with * or # are reduced to that character followed by the digits and any post-dial portion.
     *
     * @param num The phone number to format
     * @param format The formatting to apply
     * @return Returns the formatted telephone number
     */
    private String formatPhoneNumberString(String num, NumberFormats format) {


        String formattedNumber = num;


        String easRegion = PhoneNumberUtilsActivator.getEASRegion();
        // An empty number or an unknown EAS region returns the input unchanged, and nothing is
        // cached.
        if (!StringUtils.isEmpty(num) && !StringUtils.isEmpty(easRegion)) {

            if (beginsWithAdditionalCharacters(num)) {
                String postDial = PhoneNumberUtils.extractPostDialPortion(num);
                num = PhoneNumberUtils.extractNetworkPortion(num);
                char additionalChar = num.charAt(0);
                // Keeps the leading '*' or '#' and the digits after it, e.g. "*67 (555) 123"
                // becomes "*67555123". Any post-dial portion is then appended unchanged.
                formattedNumber = additionalChar + formatDigitsOnly(num.substring(1));

                if (postDial.length() != 0)
                {
                    formattedNumber += postDial;
                }

            } else {
                formattedNumber = format.formatPhoneNumber(num, easRegion);
            }
        }

        return formattedNumber;
    }

    /**
     * Check if a number begins with any additional characters * or #
     *
     * @param phoneNumberString the number to check
     * @return true if the phone number begins with any of the special characters defined in the ADDITIONAL_PREFIXES
     * string array
     */
    private boolean beginsWithAdditionalCharacters(String phoneNumberString) {
        boolean begins = false;

        for (String addChar : ADDITIONAL_PREFIXES) {
            if (phoneNumberString.startsWith(addChar)) {
                begins = true;
                break;
            }
        }

        return begins;
    }


    /**
     * Helper method that strips all non-digit characters from the given phoneNumberString.
     *
     * @param phoneNumberString The phone number to format.
     * @return Returns the formatted telephone number.
     */
    private static String formatDigitsOnly(String phoneNumberString) {
        return phoneNumberString.replaceAll("[^0-9]+", "");
    }

    /**
     * Strip an ELC from the start of a number, if it is present.
     *
     * @param phoneNumberString Phone number to remove ELC from.
     *
     * @return Number with leading ELC removed if present.
     */
    public String stripELC(String phoneNumberString)
    {
        String elc = PhoneNumberUtilsActivator.getELC();
        // With an empty ELC this test is true, and replaceFirst("", "") leaves the string
        // unchanged.
        if (phoneNumberString.startsWith(elc))
        {
            phoneNumberString = phoneNumberString.replaceFirst(elc, "");
        }
        return phoneNumberString;
    }

    /**
     * Tests whether the given phone number is local to the customers EAS region i.e. the number's derived region is
     * the same as the region derived from the eas_facility_address.
     *
     * @param phoneNumberString The phone number to compare with the eas_facility_address region.
     * @return True iff the given phone number is local to region derived from the eas_facility_address otherwise
     * False.
     * @throws InvalidPhoneNumberException if the libphonenumber library was not able to parse the phone number
     */
    public boolean isLocal(String phoneNumberString) throws InvalidPhoneNumberException {
        String easRegion = PhoneNumberUtilsActivator.getEASRegion();
        PhoneNumber phoneNumber;

        try {
            phoneNumber = sUtil.parse(phoneNumberString, easRegion);
        } catch (NumberParseException e) {
            throw new InvalidPhoneNumberException(e);
        }
        return !isInternationalNumber(phoneNumber, easRegion);
    }

    /**
     * Check validity of phone number
     *
     * @param number Phone number
     * @return True  if number is valid, else false
     */
    @Override
    public boolean isValidNumber(String number) {
        return isValidPhoneNumber(number);
    }

    /**
     * Check validity of phone number
     *
     * @param number Phone number
     * @return True  if number is valid or null, else false
     */
    private static boolean isValidPhoneNumber(String number) {
        // Null counts as valid here, unlike in isValidSmsNumber.
        if (number == null) {
            return true;
        }

        // The ignored characters are removed before matching, so separators do not affect the
        // result.
        number = number.replaceAll(PHONE_NUMBER_IGNORE_REGEX, "");
        Matcher matcher = PHONE_NUMBER_VALIDATER.matcher(number);

        // find() succeeds if the pattern matches anywhere in the number, unless the configured
        // regex is anchored. getValidNumber uses matches(), which needs the whole string to match.
        return matcher.find();
    }

    /**
     * Check validity of SMS number
     *
     * @param number SMS number
     * @return True  if number is valid, else false
     */
    @Override
    public boolean isValidSmsNumber(String number) {
        if (number == null) {
            return false;
        }

        number = number.replaceAll(PHONE_NUMBER_IGNORE_REGEX, "");
        Matcher matcher = SMS_NUMBER_VALIDATER.matcher(number);

        return matcher.find();
    }

    /**
     * Get a valid number based on phone number regex
     *
     * @param number Phone number
     * @param regex  regular expression
     * @return the number if valid, else null
     */
    @Override
    public String getValidNumber(String number, String regex) {
        Pattern pattern = Pattern.compile(regex);
        if (number != null) {
            // On success, the number is returned with the ignored characters already removed, not
            // as passed in.
            number = number.replaceAll(PHONE_NUMBER_IGNORE_REGEX, "");
            Matcher matcher = pattern.matcher(number);
            if (!matcher.matches()) {
                number = null;
            }
        }
        return number;
    }
}
