/*
 * Subclasses fill url and params and implement parseResponse. execute() calls onLoadStart on the
 * calling thread, then sends the POST on a new thread. It parses a 2xx body and posts exactly one
 * outcome to the main looper: onFailure for transport or HTTP errors, onError when parsing throws,
 * otherwise onSuccess with requestType.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

/**
 * Posts params as a form on a background thread; the parsed model or the failure reaches the
 * callback on the main thread.
 */
public abstract class ApiRequest {
    public String url;
    public ResponseCallback callback;
    /**
     * Insertion order is kept, so form fields are sent in the order they were put.
     */
    public Map<String, String> params = new LinkedHashMap<>();
    /**
     * Not used by the request itself; it is handed back unchanged in onSuccess so one callback can
     * tell its requests apart.
     */
    public int requestType;

    public ApiRequest() {
    }

    public ApiRequest(Context context, String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public interface ListResultCallback<T> extends ResponseCallback {
    }

    public abstract IModel parseResponse(String response) throws Exception;

    public int getMethodType() {
        return 0;
    }

    public Observable getObservable() {
        return null;
    }

    public void onProgressUpdate(int value) {
    }

    // The system property wallpaper.server, when set, replaces the scheme and host of url.
    public static String serverUrl(String url) {
        String server = System.getProperty("wallpaper.server");
        if (url == null || server == null || server.isEmpty()) return url;
        return url.replaceFirst("^[A-Za-z]+://[^/]*", server.replaceAll("/+$", ""));
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        // Called on the thread that calls execute(), before the network thread starts, so it
        // always comes before the final outcome.
        if (callback != null) callback.onLoadStart();
        new Thread(() -> {
            String body = null;
            ApiError failure = null;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Pairs are joined with '&'. Keys and values are URL-encoded as UTF-8, and a
                    // null value is sent as an empty value.
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
                int code = connection.getResponseCode();
                // Anything outside 200 to 299 fails with the status and reason, and the body is
                // not read. For example, 404 / 100 is 4, so it fails with code 404.
                if (code / 100 != 2) {
                    failure = new ApiError(code, connection.getResponseMessage());
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        // Reads until read() returns 0 or -1, collecting the whole body in memory
                        // before decoding it as UTF-8.
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    body = out.toString("UTF-8");
                }
                connection.disconnect();
            } catch (Exception e) {
                // Any exception in building, sending or reading becomes code 0 with the
                // exception's text as the message. In that case disconnect() is skipped.
                failure = new ApiError(0, String.valueOf(e));
            }
            IModel model = null;
            // Parsing runs only after a transport success. A parse exception turns the outcome
            // into onError, not onFailure, and the model stays null.
            boolean parsed = failure == null;
            if (parsed) {
                try {
                    model = parseResponse(body);
                } catch (Exception e) {
                    e.printStackTrace();
                    parsed = false;
                }
            }
            final IModel result = model;
            final ApiError error = failure;
            final boolean ok = parsed;
            // The callback field is read when the posted task runs, so a callback set to null
            // before delivery gets nothing.
            main.post(() -> {
                if (callback == null) return;
                if (error != null) callback.onFailure(error);
                else if (!ok) callback.onError();
                else callback.onSuccess(result, requestType);
            });
        }).start();
    }
}
