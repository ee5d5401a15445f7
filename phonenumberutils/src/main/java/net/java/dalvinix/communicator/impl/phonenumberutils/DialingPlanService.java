/*
 * Requests the business group dialing plan from CommPortal when built, reads the external line
 * code from the JSON reply, and keeps it in a static field and in user configuration. Errors other
 * than noSuchObject repeat the request up to the activator's retry limit, and getELC reads the
 * stored configuration until a reply has set the field.
 */
package net.java.dalvinix.communicator.impl.phonenumberutils;

import net.java.dalvinix.communicator.service.commportal.CPDataCallback;
import net.java.dalvinix.communicator.service.commportal.CPDataError;
import net.java.dalvinix.communicator.service.commportal.CPDataGetterCallback;
import net.java.dalvinix.communicator.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the dialing plan from CommPortal and keeps the external line code (ELC).
 */
public class DialingPlanService implements CPDataGetterCallback
{
    public DialingPlanService() {
        // The request is made at construction, so sELC stays null until a reply is parsed, and
        // getELC falls back to configuration in the meantime.
        loadELC();
    }

    private void loadELC() {
        sLog.debug("Asked to load ELC, requesting it");
        PhoneNumberUtilsActivator.getCommPortalService().getServiceIndication(this, null, true);
    }

    private static final String SI_NAME ="Meta_BusinessGroup_DialingPlan";
    private static Logger sLog = Logger.getLogger(DialingPlanService.class);
    private static String sELC;

    private static final String ELC_KEY = "net.java.dalvinix.communicator.impl.protocol.commportal.ELC";

    /**
     * Counted per instance and never reset, so the retry limit applies to all errors over the
     * object's life, not to each request.
     */
    private int mErrors;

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

    @Override
    public void onDataError(CPDataError error)
    {
        sLog.error("Data error getting ELC");
        // Every error except noSuchObject triggers a new request, up to MAX_DATA_RETRIES of them.
        if (error != CPDataError.noSuchObject
                && ++mErrors <= PhoneNumberUtilsActivator.MAX_DATA_RETRIES) {
            loadELC();
        }
    }

    @Override
    public boolean onDataReceived(String data)
    {
        sLog.debug("Got data back from EAS");
        boolean dataValid = true;
        try {
            // The reply must be an array whose first element holds a "data" object; anything else
            // throws JSONException and the data is reported invalid.
            JSONArray jsonArray = new JSONArray(data);
            JSONObject json = jsonArray.getJSONObject(0);
            JSONObject dataObject = json.getJSONObject("data");
            String elcStr = dataObject.optString("ExternalLineCode", null);
            if (elcStr == null)
            {
                // A missing code is stored as the empty string rather than left null, so getELC
                // returns it from the field without reading configuration.
                sELC = "";
                PhoneNumberUtilsActivator.getConfigService().user().setProperty(ELC_KEY, "");
            }
            else
            {
                // The parse rejects non-numeric codes and leaves the previous ELC in place. The
                // string is stored as given, so leading zeros are kept.
                Integer.parseInt(elcStr);
                sELC = elcStr;
                PhoneNumberUtilsActivator.getConfigService().user().setProperty(ELC_KEY, elcStr);
            }
        } catch (JSONException e) {
            sLog.info("Got bad JSON", e);
            sLog.debug("Bad data was " + data);
            dataValid = false;
        } catch (NumberFormatException e) {
            sLog.info("Got bad external line code",  e);
            sLog.debug("Bad data was " + data);
            dataValid = false;
        }
        return dataValid;
    }

    public String getELC()
    {
        // sELC is static, so one reply sets the code for every instance.
        return sELC != null ? sELC : PhoneNumberUtilsActivator.getConfigService().user().getString(
                ELC_KEY, "");
    }
}
