/*
 * Checks a purchase with the server on its own thread and forwards the result to the script layer.
 * run posts uid, gameFlag, purchase token, product id and package name taken from GoogleLogin and
 * ZalvazaSdk, and blocks on SDKHttp.post. A 200 reply is unwrapped to "data" and passed to
 * dataHandler, which reports success only when status equals 3. A non-200 reply or a body without
 * "data" is only logged, and no buy callback fires.
 */
package com.zalvaza.core.http;

import android.util.Log;

import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.common.GoogleLogin;
import com.zalvaza.core.sdk.JsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseThread extends Thread{
    public static String PURCHASE_API = "http://203.0.113.1:15000/productValidate";
    private final DefaultHttpListener defaultHttpListener = new DefaultHttpListener() {
        @Override
        public void success(String result) {
            Log.d("zalvaza_app_print", "内购接口服务器返回 success："+result);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                jsonObject = jsonObject.getJSONObject("data");
                dataHandler(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("zalvaza_app_print", "success,但数据初始化失败，数据解析时异常。");
            }
        }

        @Override
        public void fail(int code, String result) {
            Log.d("zalvaza_app_print", "内购接口服务器返回 fail："+result);
        }
    };

    public void dataHandler(String json) {
        Log.d("zalvaza_app_print", "处理服务端返回的数据");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Both status and products must be present. A JSONException here is caught below, so
            // neither onBuySuccess nor onBuyFail is sent.
            int status = jsonObject.getInt("status");
            Log.d("zalvaza_app_print", "购买状态为："+status);
            JSONArray productsArray = jsonObject.getJSONArray("products");
            // Uses the same trailing-comma join as login, so ["x"] becomes "x,".
            StringBuilder products = new StringBuilder();
            for(int i=0;i<productsArray.length();i++){
                Log.d("zalvaza_app_print", "product"+i+"="+productsArray.getString(i));
                products.append(productsArray.getString(i));
                products.append(",");
            }
            // Only status 3 hands the products over. Every other value reports onBuyFail without
            // the list.
            if(status == 3){
                Log.d("zalvaza_app_print", "已购买已确认，可以发放商品");
                JsManager.getInstance().onBuySuccess(products.toString());
            }else{
                JsManager.getInstance().onBuyFail();
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The uid is read from GoogleLogin, where LoginThread's dataHandler stores it, so the
            // server-issued uid is present only after a successful login.
            jsonObject.put("uid", GoogleLogin.getInstance().uid);
            jsonObject.put("identid", GoogleLogin.getInstance().gameFlag);
            jsonObject.put("token", GoogleLogin.getInstance().purchaseToken);
            jsonObject.put("product_id", GoogleLogin.getInstance().productId);
            jsonObject.put("package", ZalvazaSdk.curApplicationId);
            SDKHttp.post(PURCHASE_API, jsonObject, defaultHttpListener);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
