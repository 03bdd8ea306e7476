/*
 * Sends the stored gameFlag and ID token to the login endpoint on its own thread and turns the
 * reply into script callbacks. run builds the body from GoogleLogin state and calls SDKHttp.post
 * synchronously, so the listener also runs on this thread. A 200 reply is unwrapped to its "data"
 * object, which dataHandler reads to store the uid in GoogleLogin and report the product list. Any
 * parse failure or non-200 reply ends in JsManager.onLoginFail.
 */
package com.zalvaza.core.http;

import android.util.Log;

import com.zalvaza.core.common.GoogleLogin;
import com.zalvaza.core.sdk.JsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginThread extends Thread{
    /**
     * Public and non-final, so the endpoint can be reassigned before the thread starts.
     */
    public static String LOGIN_API =  "http://203.0.113.1:15000/login" ;
    private final DefaultHttpListener defaultHttpListener = new DefaultHttpListener() {
        @Override
        public void success(String result) {
            Log.d("zalvaza_app_print", "登录接口服务器返回 success："+result);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                // getJSONObject throws if "data" is missing or is not an object; the catch below
                // then reports a login failure.
                jsonObject = jsonObject.getJSONObject("data");
                dataHandler(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("zalvaza_app_print", "success,但数据初始化失败，数据解析时异常。");
                JsManager.getInstance().onLoginFail();
            }
        }

        @Override
        public void fail(int code, String result) {
            Log.d("zalvaza_app_print", "登录接口服务器返回 fail："+result);
            JsManager.getInstance().onLoginFail();
        }
    };

    /**
     * Requires the uid, email, name and products keys, and a missing key throws to the success
     * handler, which reports failure. The uid is stored before products is read, so a later
     * failure leaves GoogleLogin's uid updated anyway.
     */
    public void dataHandler(String json) throws JSONException {
        Log.d("zalvaza_app_print", "处理服务端返回的数据");
        JSONObject jsonObject = new JSONObject(json);
        int uid = jsonObject.getInt("uid");
        String emial = jsonObject.getString("email");
        String name = jsonObject.getString("name");
        GoogleLogin.getInstance().uid = uid;
        JSONArray productsArray = jsonObject.getJSONArray("products");
        Log.d("zalvaza_app_print", "uid="+uid+" emial="+emial+" name="+name+" products="+productsArray);
        // Every entry is followed by a comma, so ["a","b"] becomes "a,b," and an empty array
        // yields an empty string.
        StringBuilder products = new StringBuilder();
        for(int i=0;i<productsArray.length();i++){
            Log.d("zalvaza_app_print", "product"+i+"="+productsArray.getString(i));
            products.append(productsArray.getString(i));
            products.append(",");
        }
        JsManager.getInstance().onLoginSuccess(products.toString());
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This catch only covers put. SDKHttp.post catches its own errors, so nothing from the
            // request escapes run.
            jsonObject.put("identid", GoogleLogin.getInstance().gameFlag);
            jsonObject.put("id_token", GoogleLogin.getInstance().googleIdToken);
            SDKHttp.post(LOGIN_API, jsonObject, defaultHttpListener);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
