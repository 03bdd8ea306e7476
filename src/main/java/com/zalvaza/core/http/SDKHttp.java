/*
 * Wraps HttpUtil.post in the HttpListener lifecycle. The public post runs before, then the
 * blocking request, with the listener's connect hook passed through an HttpConnectSet, then
 * complete, all on the calling thread. postAsync runs the same sequence on a new thread.
 */
package com.zalvaza.core.http;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class SDKHttp {
    /**
     * Any exception from HttpUtil becomes a result with code -1, so a failed request still reaches
     * complete as a non-200 failure.
     */
    private static HttpUtil.HttpResult post(String urlStr, JSONObject jsonObject, HttpUtil.HttpConnectSet httpConnectSet) {
        HttpUtil.HttpResult result;
        try {
            result = HttpUtil.post(urlStr, jsonObject.toString(), httpConnectSet);
        } catch (Exception e) {
            e.printStackTrace();
            result = new HttpUtil.HttpResult();
            result.setCode(-1);
        }
        return result;
    }

    public static void post(String urlStr, JSONObject jsonObject, HttpListener listener) {
        try {
            listener.before(urlStr, jsonObject);
            HttpUtil.HttpResult result = post(urlStr, jsonObject, new HttpUtil.HttpConnectSet() {
                @Override
                public void connect(HttpURLConnection conn) {
                    listener.connect(conn);
                }
            });
            // Exceptions thrown by before, connect or complete are printed and dropped, so callers
            // never see them.
            listener.complete(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postAsync(String urlStr, JSONObject jsonObject, HttpListener listener) {
        new Thread() {
            @Override
            public void run() {
                post(urlStr, jsonObject, listener);
            }
        }.start();
    }
}
