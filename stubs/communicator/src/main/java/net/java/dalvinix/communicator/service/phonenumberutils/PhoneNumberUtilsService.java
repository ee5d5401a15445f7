// Stand-in for the communicator host's phone number service API (the host is not served).
package net.java.dalvinix.communicator.service.phonenumberutils;

/**
 * Formats and validates phone numbers for the user's region.
 */
public interface PhoneNumberUtilsService
{
    /** Formats a number to store it, or to store an edit of it, in a contact. */
    String formatNumberToEditAndStore(String phoneNumberString);

    /** Formats a number to identify a CommPortal contact. */
    String formatNumberToSendToCommPortal(String phoneNumberString);

    /** Formats a number as E.164. */
    String formatNumberToE164(String phoneNumberString);

    /** Formats a number to dial it. */
    String formatNumberForDialing(String phoneNumberString);

    /** Formats a number in national form, digits only. */
    String formatNumberToNational(String phoneNumberString);

    /** Formats a number to refer a call to it. */
    String formatNumberForRefer(String phoneNumberString);

    /** Formats a number to show it to the user. */
    String formatNumberForDisplay(String phoneNumberString);

    /** Formats a local number in national form and any other as E.164. */
    String formatNumberToLocalOrE164(String number);

    /** Adds the missing '+' to an international number typed without it. */
    String maybeFixBrokenInternationalisedNumber(String numberToCheck);

    /** Checks a number against the configured phone number expression. */
    boolean isValidNumber(String number);

    /** Checks a number against the configured SMS number expression. */
    boolean isValidSmsNumber(String number);

    /** Returns the number if it matches the regular expression, else null. */
    String getValidNumber(String number, String regex);
}
