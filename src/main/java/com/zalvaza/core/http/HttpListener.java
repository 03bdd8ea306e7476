/*
 * Callback contract for SDKHttp.post: before runs ahead of the request, connect receives the open
 * connection, and complete receives the outcome.
 */
package com.zalvaza.core.http;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpListener {
    void before(String urlStr, JSONObject jsonObject);
    void connect(HttpURLConnection conn);
    void complete(HttpUtil.HttpResult result) throws JSONException;
}
