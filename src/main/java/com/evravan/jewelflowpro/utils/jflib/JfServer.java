/*
 * Sends every request through one shared Volley queue. The short forms fill in a 30 s timeout, no
 * retries and the loader flag, and all of them meet in the full form. onRequestStart runs before
 * the request is queued, and the answer or error first hides the loader and then reaches the
 * callback on the main thread, where Volley delivers it.
 */
package com.evravan.jewelflowpro.utils.jflib;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evravan.jewelflowpro.utils.JfLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's API client: every call is a form-encoded POST of params to url, and the answer's body
 * goes to onJfSResponse. The forms with showLoader show JfLoader on the calling activity until the
 * answer comes.
 */
public class JfServer {
    public static final int DEFAULT_TIMEOUT = 30000;
    /**
     * Created on first use and kept for the life of the process.
     */
    private static RequestQueue queue;

    public interface onJfSResponse {
        void onRequestStart();

        void onSuccess(String response);

        void onError(VolleyError error);
    }

    public static void request(Context ctx, String url, HashMap<String, String> params, String tag, String apiName, onJfSResponse callback) {
        // The loader shows when ctx is an activity.
        request(ctx, url, params, DEFAULT_TIMEOUT, 0, true, tag, apiName, callback);
    }

    public static void request(Context ctx, String url, HashMap<String, String> params, boolean showLoader, String tag, String apiName, onJfSResponse callback) {
        request(ctx, url, params, DEFAULT_TIMEOUT, 0, showLoader, tag, apiName, callback);
    }

    public static void request(Context ctx, String url, HashMap<String, String> params, int timeoutMs, int maxRetries, String tag, String apiName, onJfSResponse callback) {
        request(ctx, url, params, timeoutMs, maxRetries, true, tag, apiName, callback);
    }

    /**
     * Same defaults as the short form, but the loader never shows.
     */
    public static void requestOnCtx(Context ctx, String url, HashMap<String, String> params, String tag, String apiName, onJfSResponse callback) {
        request(ctx, url, params, DEFAULT_TIMEOUT, 0, false, tag, apiName, callback);
    }

    public static void request(Context ctx, String url, HashMap<String, String> params, int timeoutMs, int maxRetries, boolean showLoader, String tag, String apiName, onJfSResponse callback) {
        // act stays null when the loader is off or ctx is not an activity, and that same null is
        // later passed to hideLoader.
        final Activity act = showLoader && ctx instanceof Activity ? (Activity) ctx : null;
        final JfLoader loader = JfLoader.getNewInstance();
        callback.onRequestStart();
        if (act != null)
            loader.showLoader(act);
        JfLogger.logD(tag, apiName + " " + url + " " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            loader.hideLoader(act);
            callback.onSuccess(response);
        }, error -> {
            loader.hideLoader(act);
            JfLogger.logD(tag, apiName + " error " + error);
            callback.onError(error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                // A null params map sends an empty form body.
                return params == null ? new HashMap<>() : params;
            }
        };
        // The tag lets a screen cancel its requests with the queue's cancelAll(tag).
        request.setTag(tag);
        // With maxRetries 0, a request that gets no answer within timeoutMs fails once and goes to
        // onError.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Responses are not cached, so each call reaches the server.
        request.setShouldCache(false);
        getQueue(ctx).add(request);
    }

    static synchronized RequestQueue getQueue(Context ctx) {
        if (queue == null)
            queue = Volley.newRequestQueue(ctx.getApplicationContext());
        return queue;
    }
}
