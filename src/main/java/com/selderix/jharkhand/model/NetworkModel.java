/*
 * Bundles everything for one network request into one object: the URL, headers, body parameters, a
 * NetworkManagement.VolleyCallback, the Context, an optional Activity, a message, and two flags.
 * Every setter returns this, so a request is built by chaining calls after the Context
 * constructor. It is then handed to code that reads the getters. The setters store the given maps
 * and callback by reference and perform no checks.
 */
package com.selderix.jharkhand.model;

import android.app.Activity;
import android.content.Context;

import com.selderix.jharkhand.utilities.NetworkManagement;

import java.util.HashMap;

public class NetworkModel {
    private String URL;
    private String message;
    /**
     * Both maps stay null until set, so code reading getHeaderParams or getParams must handle an
     * unset map.
     */
    private HashMap<String, String> headerParams;
    private HashMap<String, String> params;
    private NetworkManagement.VolleyCallback volleyCallback;
    private Context context;
    private Activity activity;
    /**
     * Boolean wrappers with defaults. Network errors are shown unless setShowNetworkError(false)
     * is called. The URL counts as not complete unless setCompleteURL(true) is called. Passing
     * null to either setter stores null, and unboxing that return value to boolean would throw a
     * NullPointerException.
     */
    private Boolean showNetworkError = true;
    private Boolean hasCompleteURL = false;

    /**
     * Only the Context is required up front. Every other field is optional and set through the
     * chainable setters.
     */
    public NetworkModel(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public NetworkModel setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public NetworkModel setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public NetworkModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getURL() {
        return URL;
    }

    public NetworkModel setURL(String URL) {
        this.URL = URL;
        return this;
    }

    public HashMap<String, String> getHeaderParams() {
        return headerParams;
    }

    public NetworkModel setHeaderParams(HashMap<String, String> headerParams) {
        this.headerParams = headerParams;
        return this;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public NetworkModel setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public NetworkManagement.VolleyCallback getVolleyCallback() {
        return volleyCallback;
    }

    public NetworkModel setVolleyCallback(NetworkManagement.VolleyCallback volleyCallback) {
        this.volleyCallback = volleyCallback;
        return this;
    }

    public Boolean isShowNetworkError() {
        return showNetworkError;
    }

    public NetworkModel setShowNetworkError(Boolean showNetworkError) {
        this.showNetworkError = showNetworkError;
        return this;
    }

    public Boolean hasCompleteURL() {
        return hasCompleteURL;
    }

    /**
     * The setter name differs from the field: it sets hasCompleteURL, the value that
     * hasCompleteURL() returns.
     */
    public NetworkModel setCompleteURL(Boolean hasCompleteURL) {
        this.hasCompleteURL = hasCompleteURL;
        return this;
    }
}
