/*
 * Adapts HttpListener so subclasses only handle outcomes. before and connect do nothing, and
 * complete splits the HttpResult into success for code 200 and fail for anything else, including a
 * null result.
 */
package com.zalvaza.core.http;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DefaultHttpListener implements HttpListener{
    @Override
    public void before(String urlStr, JSONObject jsonObject) {

    }

    @Override
    public void connect(HttpURLConnection conn) {

    }

    @Override
    public void complete(HttpUtil.HttpResult result) throws JSONException {
        if(result != null && result.getCode() == 200){
            success(result.getResult());
        }else{
            // A null result reaches fail as code 0 with a null body. A request that threw inside
            // SDKHttp arrives here as code -1.
            fail(result == null ? 0 : result.getCode(), result != null ? result.getResult() : null);
        }
    }
    public abstract void success(String result) throws JSONException;
    public abstract void fail(int code, String result);

}
