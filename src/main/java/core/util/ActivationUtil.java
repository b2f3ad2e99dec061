/*
 * Decides and records whether the app is activated, and builds the device-bound product key used
 * to ask for or check activation. The product key comes from the device IMEI combined with the app
 * name and year-version resources. activateAppFromServer sends that key with a PIN to the
 * activation endpoint, while isActivationKeyCorrect checks a typed key against activationLogic's
 * hash of the product key. Activation is stored in SharedPreferences under the MD5 of the app name
 * as util.getAppHash(). isActivated caches that read in two fields until activateApp resets the
 * checked flag.
 */
package core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.utme.R;
import com.squareup.otto.Bus;

import core.ActivationLogic;
import core.K;
import core.messages.EventMessage;

import java.util.Map;

import javax.inject.Inject;

import network.NetworkRequest;

public class ActivationUtil {
    public final static String PREFS_ACTIVATION_CODE = "prefs activation code";

    private Context context;
    private SharedPreferences prefs;
    private ActivationLogic activationLogic;
    private Util util;

    private String appName;
    private NetworkRequest networkRequest;
    private String productKey;

    private boolean isActivationChecked;
    private boolean isActivated;

    @Inject
    public ActivationUtil(Context context, SharedPreferences prefs, ActivationLogic activationLogic, Util util, NetworkRequest networkRequest) {
        this.context = context;
        this.prefs = prefs;
        this.activationLogic = activationLogic;
        this.util = util;

        this.appName = context.getResources().getString(R.string.app_name);
        this.networkRequest = networkRequest;
    }

    /**
     * Preferences are read only on the first call, or on the first call after activateApp; later
     * calls return the cached flag. The app counts as activated only when the stored value equals
     * the current app hash, so a missing or different value gives false.
     */
    public boolean isActivated() {
        if (isActivationChecked) {
            return isActivated;
        } else {
            isActivationChecked = true;
        }
        isActivated = false;
        String activated = prefs.getString(K.md5(appName), null);
        if (activated != null && activated.equals(util.getAppHash())) {
            isActivated = true;
        }
        return isActivated;
    }

    public void activateApp(Bus bus) {
        isActivationChecked = false; //Now reset isActivationChecked, so that next time isActivated() will be called, it will re-execute
        prefs.edit().putString(K.md5(appName), util.getAppHash()).apply();
        isActivated = true;
        // Event 4 is posted only after both the preference and the in-memory flag are set.
        bus.post(new EventMessage(4));
    }

    /**
     * Phone and email are added only when non-null, and eventMessage is passed to NetworkRequest
     * unchanged.
     */
    public void activateAppFromServer(String pin, String phone, String email, int eventMessage) {
        Map<String, String> params = util.getAPIPostParams();
        params.put("pin", pin);
        params.put("product_key", getProductKey());
        if (phone != null) params.put("phone", phone);
        if (email != null) params.put("email", email);

        networkRequest.executeRequest(params, "https://activation-server.example/api/offline-app/activate", eventMessage);
    }

    public boolean isActivationKeyCorrect(String productKey, String activationKey) {
        if (activationKey == null) return false;

        // Separators are stripped before comparing, so "AB12-CD34 EF_56" becomes "AB12CD34EF56"; a
        // null key was already rejected above.
        activationKey = activationKey.replace(" ", "").replace("-", "").replace("_", "");

        if (TextUtils.equals(activationLogic.hashString(productKey), activationKey)) {
            // Only the normalized key is saved here; marking the app activated is left to
            // activateApp.
            prefs.edit().putString(PREFS_ACTIVATION_CODE, activationKey).apply();
            return true;
        }
        return false;
    }

    public String getProductKey() {
        // A null result is not cached as found, so every call retries generation until an IMEI is
        // available.
        if (productKey == null) {
            // This does not contain spaces
            productKey = generateProductKey();
        }
        return productKey;
    }

    public String getProductKey(boolean addSpaces) { // When addSpaces is set, the key is grouped in blocks of four
        String productKey = getProductKey();
        if (addSpaces)
            return K.addSpaces(productKey, 4);
        return productKey;
    }

    private String generateProductKey() {
        //This generates a product key that is used for authentications and activations.
        String imei = util.getImei();
        // Without an IMEI there is nothing to derive from, so the key stays null.
        if (TextUtils.isEmpty(imei)) return null;
        imei = K.md5(imei);
        String reverseImei = new StringBuilder(imei).reverse().toString();
        String hashedString = K.md5(reverseImei + getAppCredentials());
        // Digits 0, 1 and 5 become z, k and x before upper-casing, so "a01b5" turns into "AZKBX".
        // Characters 10 through 21 give a 12-character key, which needs a hash of at least 22
        // characters or substring throws.
        hashedString = replaceLetters(hashedString).toUpperCase().substring(10, 22);
        return hashedString;
    }

    private String getAppCredentials() {
        return context.getResources().getString(R.string.app_name) + context.getResources().getString(R.string.year_version);
    }

    private String replaceLetters(String s) {
        return s.replaceAll("0", "z").replaceAll("1", "k").replaceAll("5", "x");
    }
}
