/*
 * Context-bound helpers for logging, toasts, dialogs, API request parameters and a per-device app
 * hash built from the device id.
 */
package core.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.app.utme.BuildConfig;

import core.K;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class Util {
    private static final String TAG = "utme";
    private Context context;

    @Inject
    public Util(Context context) {
        this.context = context;
    }

    public void log(String message) {
        // All messages go to debug level under the one tag.
        Log.d(TAG, message);
    }

    public void toastLong(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public AlertDialog.Builder createDialog(Context context, String title, String message) {
        // Built with the caller's context, not the stored one, because a dialog needs an activity
        // window.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    // A new map on every call, so a caller may add its own parameters.
    public Map<String, String> getAPIPostParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", BuildConfig.APPLICATION_ID);
        params.put("version_code", String.valueOf(BuildConfig.VERSION_CODE));
        params.put("version_name", BuildConfig.VERSION_NAME);
        return params;
    }

    // What an activated app stores: it belongs to this app on this device.
    public String getAppHash() {
        // Changes whenever getImei returns a different id, e.g. after the phone-state permission
        // is granted or revoked.
        return K.md5(BuildConfig.APPLICATION_ID + getImei());
    }

    // The telephony device id where the app may read it, else the device's ANDROID_ID, else null.
    @SuppressWarnings("deprecation")
    public String getImei() {
        String id = null;
        // Without READ_PHONE_STATE, getDeviceId is not attempted; with it, the call can still
        // throw SecurityException, which is logged and falls through.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) id = tm.getDeviceId();
            } catch (SecurityException e) {
                log("Device id not readable: " + e.getMessage());
            }
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // An empty string from either source becomes null.
        return TextUtils.isEmpty(id) ? null : id;
    }
}
