// Stand-in for the communicator host's contact list service API (the host is not served).
package net.java.dalvinix.communicator.service.contactlist;

/**
 * The host's list of contacts. Nothing of it is called by the phone number bundle.
 */
public interface MetaContactListService
{
}
