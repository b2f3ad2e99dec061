/*
 * Turns a parameter map into a form-encoded POST and delivers the JSON reply as an event.
 * executeRequest starts one thread per call. That thread resolves the url with serverUrl, sends
 * and reads with post, parses the body, and only then hands the result to the main looper for
 * bus.post. A failure at any of these steps is logged through Util and posts no event, so a
 * subscriber waiting for that event code hears nothing.
 */
package network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

import core.messages.EventMessage;
import core.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Posts a form off the main thread; the JSON answer comes back on the bus, on the main thread, as
 * an EventMessage with the caller's event. The system property "utme.server" (for example
 * http://127.0.0.1:8080) replaces the scheme and host of every url.
 */
public class NetworkRequest {
    public static final String SERVER_PROPERTY = "utme.server";
    private Bus bus;
    private Util util;
    /**
     * Runnables posted here run on the main thread, which is where bus.post is called.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public NetworkRequest(Bus bus, Util util) {
        this.bus = bus;
        this.util = util;
    }

    /**
     * Returns at once. There is no queue or cancellation, so overlapping calls may finish in any
     * order, and each posts under its own event code.
     */
    public void executeRequest(final Map<String, String> params, final String url, final int event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body must be a JSON object; an array or plain text throws here and ends
                    // in the catch below.
                    final JSONObject json = new JSONObject(post(params, serverUrl(url)));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bus.post(new EventMessage(event, json));
                        }
                    });
                } catch (Exception e) {
                    // Catches network errors, timeouts, HTTP error statuses and JSON errors alike;
                    // none of them reaches the bus.
                    util.log("Request to " + url + " failed: " + e);
                }
            }
        }).start();
    }

    private static String serverUrl(String url) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? url : server + new URL(url).getFile();
    }

    private static String post(Map<String, String> params, String url) throws Exception {
        // Uri.Builder percent-encodes each key and value, and its encoded query becomes the
        // request body.
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.appendQueryParameter(param.getKey(), param.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Limits both connecting and reading to 15 seconds; either timeout throws and the
            // request is only logged.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Enabling output makes HttpURLConnection send a POST instead of a GET.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // getInputStream throws for HTTP statuses of 400 and above, so error bodies never
            // reach JSON parsing.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            }
            // Decodes as UTF-8 whatever charset the response headers name.
            return body.toString("UTF-8");
        } finally {
            // Runs after both success and failure, so the connection is always released.
            connection.disconnect();
        }
    }
}
