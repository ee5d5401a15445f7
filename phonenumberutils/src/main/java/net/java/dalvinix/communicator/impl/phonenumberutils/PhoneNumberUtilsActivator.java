/*
 * Runs as an OSGi bundle activator. It requests a CommPortal service indication and parses the
 * country code and international dialing prefix from the reply. It maps that country code to a
 * region code and stores all three values in user configuration. It also registers a phone number
 * utility service. The static getters look up each service from the stored bundle context on first
 * use and cache it, so they depend on start having set that context.
 */
package net.java.dalvinix.communicator.impl.phonenumberutils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Dictionary;
import java.util.Hashtable;

import net.java.dalvinix.communicator.service.commportal.CPDataCallback;
import net.java.dalvinix.communicator.service.commportal.CPDataError;
import net.java.dalvinix.communicator.service.commportal.CPDataGetterCallback;
import net.java.dalvinix.communicator.service.commportal.CommPortalService;
import net.java.dalvinix.communicator.service.contactlist.MetaContactListService;
import net.java.dalvinix.communicator.service.phonenumberutils.PhoneNumberUtilsService;
import net.java.dalvinix.communicator.util.Logger;
import net.java.dalvinix.communicator.util.ServiceUtils;

import org.jitsi.service.configuration.ConfigurationService;
import org.jitsi.service.resources.ResourceManagementService;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class PhoneNumberUtilsActivator implements BundleActivator,
                                                  CPDataGetterCallback
{
  /**
   * Used as the region when the received country code has no known region.
   */
  protected static final String DEFAULT_REGION_CODE = "US";

  private static final String EAS_REGION_KEY = "net.java.dalvinix.communicator.impl.protocol.commportal.EAS_REGION";

  private static final String COUNTRY_CODE   = "net.java.dalvinix.communicator.impl.protocol.commportal.COUNTRY_CODE";

  private static final String INTERNATIONAL_DIAL_PREFIX = "net.java.dalvinix.communicator.impl.protocol.commportal.INTERNATIONAL_DIAL_PREFIX";

  /**
   * The service indication name passed to CommPortal, returned by getSIName.
   */
  private static final String SI_NAME        = "Meta_Global_MetaSphere_Configuration";

  /**
   * A request that ends in a data error is sent again at most this many times.
   */
  static final int MAX_DATA_RETRIES = 3;



  private static Logger sLog = Logger.getLogger(PhoneNumberUtilsActivator.class);

  private static CommPortalService sCommPortalService;
  private static ResourceManagementService sResourceService;
  private static MetaContactListService sContactList;
  private static ConfigurationService sConfig;
  private static BundleContext sBundleContext;

  /**
   * The service registration for the service we have registered.
   */
  private ServiceRegistration<?> mServiceRegistration;
  
  private static DialingPlanService dialingPlanService;

  /**
   * Counts data errors over the activator's lifetime and is never reset, so the retry limit covers
   * all requests together.
   */
  private int mRegionErrors;

  /**
   * The bundle context is stored before loadRegion, because loadRegion reaches CommPortal through
   * the static getter, which reads that context.
   */
  @Override
  public void start(BundleContext bundleContext)
  {
    // Store the bundle context
    sBundleContext = bundleContext;

    // Create the phone number util
    CommPortalPhoneNumberUtil utils = new CommPortalPhoneNumberUtil();

    // Register the service.
    Dictionary<String, String> properties = new Hashtable<String, String>();

    loadRegion();
    
    // Kept in a static field so that getELC can delegate to it; getELC depends on start having
    // run.
    dialingPlanService = new DialingPlanService();

    mServiceRegistration = bundleContext
        .registerService(PhoneNumberUtilsService.class.getName(),
            utils, properties);
  }

  /**
   * Sends an asynchronous request, and the result arrives through onDataReceived or onDataError on
   * this object.
   */
  private void loadRegion()
  {
    sLog.debug("Asked to load region, requesting it");
    getCommPortalService().getServiceIndication(this, null, true);
  }

  @Override
  public String getSIName()
  {
    return SI_NAME;
  }

  @Override
  public CPDataCallback.DataFormat getDataFormat()
  {
    return CPDataCallback.DataFormat.DATA_JS;
  }

  /**
   * With a limit of 3, errors one to three each send a new request, and the fourth error sends
   * none, giving at most four requests in all.
   */
  @Override
  public void onDataError(CPDataError pError)
  {
    sLog.error("Data error getting region");
    // Each data error sends a fresh request, up to MAX_DATA_RETRIES of them.
    if (++mRegionErrors <= MAX_DATA_RETRIES)
    {
      loadRegion();
    }
  }

  /**
   * Expects a JSON array whose first element holds a "data" object with string fields CountryCode
   * and InternationalDialingPrefix. It returns false when the data is malformed.
   */
  @Override
  public boolean onDataReceived(String pData)
  {
    sLog.debug("Got data back from EAS");
    boolean dataValid = true;
    try
    {     
      JSONArray jsonArray = new JSONArray(pData);
      JSONObject json = jsonArray.getJSONObject(0);
      JSONObject dataObject = json.getJSONObject("data");
      String countryStr = dataObject.getString("CountryCode");
      String intDialStr = dataObject.getString("InternationalDialingPrefix");
      
      // Parsing happens before anything is stored, so a non-numeric code stores none of the three
      // values.
      int countryCode = Integer.parseInt(countryStr);
      getConfigService().user().setProperty(COUNTRY_CODE, countryCode);
      getConfigService().user().setProperty(INTERNATIONAL_DIAL_PREFIX, intDialStr);
      PhoneNumberUtil util = PhoneNumberUtil.getInstance();
      // The country code maps to a libphonenumber region; for example, 44 gives "GB".
      String region = util.getRegionCodeForCountryCode(countryCode);
      
      // The country code and dial prefix are already saved at this point, so only the region falls
      // back to US.
      if ("ZZ".equalsIgnoreCase(region))
      {
        sLog.warn("Unknown country code for EAS - assume US");
        region = DEFAULT_REGION_CODE;
      }
      
      getConfigService().user().setProperty(EAS_REGION_KEY, region);
      
    }
    catch (JSONException e)
    {
      sLog.info("Got bad JSON", e);
      sLog.debug("Bad data was " + pData);
      dataValid = false;
    }
    catch (NumberFormatException e)
    {
      sLog.info("Got bad country code", e);
      sLog.debug("Bad data was " + pData);
      dataValid = false;
    }
    
    return dataValid;
  }

  /**
   * Only the service registration is undone here; the cached static services and the stored
   * configuration values stay as they are.
   */
  @Override
  public void stop(BundleContext bundleContext)
  {
    // Unregister the service.
    mServiceRegistration.unregister();
  }

  /**
   * Each of these getters looks up its service on the first call and then returns the cached
   * reference.
   */
  public static CommPortalService getCommPortalService()
  {
    if (sCommPortalService == null)
    {
      sCommPortalService = ServiceUtils.getService(sBundleContext,
          CommPortalService.class);
    }

    return sCommPortalService;
  }

  public static ResourceManagementService getResourceService()
  {
    if (sResourceService == null)
    {
      sResourceService = ServiceUtils.getService(sBundleContext,
          ResourceManagementService.class);
    }
    return sResourceService;
  }

  public static MetaContactListService getMetaContactListService()
  {
    if (sContactList == null)
    {
      sContactList = ServiceUtils.getService(sBundleContext,
          MetaContactListService.class);
    }

    return sContactList;
  }

  public static ConfigurationService getConfigService()
  {
    if (sConfig == null)
    {
      sConfig = ServiceUtils.getService(sBundleContext,
          ConfigurationService.class);
    }

    return sConfig;
  }
  
  /**
   * Reads the region last saved by onDataReceived from user configuration, rather than asking
   * CommPortal.
   */
  public static String getEASRegion()
  {
    return getConfigService().user().getString(EAS_REGION_KEY);
  }
  
  public static String getIntDialPrefix()
  {
    return getConfigService().user().getString(INTERNATIONAL_DIAL_PREFIX);
  }
  
  public static String getELC()
  {
    return dialingPlanService.getELC();
  }
}
