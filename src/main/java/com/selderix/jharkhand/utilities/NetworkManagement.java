package com.selderix.jharkhand.utilities;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selderix.jharkhand.R;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.model.NetworkModel;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One Volley queue for the whole app. Every request is a form POST to the API, and its reply or
 * failure goes back through the request's VolleyCallback on the main thread.
 */
public class NetworkManagement {

    /**
     * A form post is not repeated on a timeout, so a slow server never gets a survey twice.
     */
    private static final int TIMEOUT_MS = 30000;

    /**
     * The only instance, made on the first getInstance call.
     */
    private static NetworkManagement instance;

    private final Context context;
    private final RequestQueue requestQueue;

    /**
     * Holds the application context, so the one long-lived queue never keeps an activity alive.
     */
    private NetworkManagement(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    public static synchronized NetworkManagement getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManagement(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts the model's params to BASE_URL + its URL (the URL alone when it is complete) with its
     * header params, and reads the reply as UTF-8.
     */
    public void sendStringRequest(final NetworkModel networkModel) {
        // BASE_URL is read on each request, so a change to it applies to the next request.
        String url = networkModel.hasCompleteURL() ? networkModel.getURL() : Constants.BASE_URL + networkModel.getURL();

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        networkModel.getVolleyCallback().onSuccessCallBack(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast needs an activity. Without one, or when the model turns it
                        // off, only the callback hears of the failure, and the callback is always
                        // called.
                        if (networkModel.isShowNetworkError() && networkModel.getActivity() != null) {
                            Toast.makeText(networkModel.getActivity(), CommonMethods.getLanguageText(context, R.string.error_in_connection_label), Toast.LENGTH_SHORT).show();
                        }
                        networkModel.getVolleyCallback().onFailureCallBack(error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // A model without params or headers falls back to Volley's own defaults.
                return networkModel.getParams() != null ? networkModel.getParams() : super.getParams();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return networkModel.getHeaderParams() != null ? networkModel.getHeaderParams() : super.getHeaders();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The body is always read as UTF-8, whatever charset the reply's headers name.
                return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setTag(networkModel.getMessage());
        // Nothing is cached, so every post reaches the server.
        request.setShouldCache(false);
        // With zero retries the one try waits up to TIMEOUT_MS, and the backoff multiplier has no
        // effect.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    public interface VolleyCallback {
        void onSuccessCallBack(String response);

        void onFailureCallBack(VolleyError error);
    }
}
