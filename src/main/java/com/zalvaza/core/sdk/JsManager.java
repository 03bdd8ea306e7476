/*
 * Singleton bridge that delivers native events to whichever script side has registered. Each event
 * method prefers the JsCallBack, building a zs.Native call string, and falls back to the
 * CsCallBack with a method name and a string argument. With neither registered, the event is
 * dropped without a log. Registering replaces any previous callback, and if both are set only the
 * JS side hears events.
 */
package com.zalvaza.core.sdk;

import android.util.Log;

import java.util.Locale;

public class JsManager {

    private JsCallBack jsCallBack;
    private CsCallBack csCallBack;

    private static JsManager instance = null;

    /**
     * 创建单例
     *
     * @return JsManager实例
     */
    public static synchronized JsManager getInstance() {
        if (instance == null) {
            instance = new JsManager();
        }
        return instance;
    }

    /**
     * Js监听
     *
     * @param jsCallBack
     */
    public void onJSEvent(JsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }

    /**
     * C#监听
     *
     * @param csCallBack
     */
    public void onCSEvent(CsCallBack csCallBack) {
        this.csCallBack = csCallBack;
    }

    /**
     * 调用Js
     *
     * @param script Js代码
     */
    public void CallJs(String script) {
        if (jsCallBack != null) {
            jsCallBack.CallJs(script);
        } else {
            Log.e(AdConstants.LOGTAG, "js回调方法未注册!!!");
        }
    }

    /**
     * 调用C#
     *
     * @param methodName 方法名
     * @param param      参数
     */
    public void CallCs(String methodName, String param) {
        if (csCallBack != null) {
            csCallBack.CallCs(methodName, param);
        } else {
            Log.e(AdConstants.LOGTAG, "cs回调方法未注册!!!");
        }
    }

    // 转义单引号包裹的Js字符串参数
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the ones added before quotes are not doubled again. For
        // example, it's becomes it\'s. Null stays null, which String.format prints as the word
        // null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public void onVideoSucc(){
        if(jsCallBack != null){
            // Booleans are written as literals, so no escaping is needed.
            CallJs("zs.Native.onVideoClose(true);");
        }else if(csCallBack != null){
            CallCs("onVideoClose", "true");
        }
    }

    public void onVideoFail(){
        if(jsCallBack != null){
            CallJs("zs.Native.onVideoClose(false);");
        }else if(csCallBack != null){
            CallCs("onVideoClose", "false");
        }
    }


    public void onInterstitialShow(){
        if(jsCallBack != null){
            CallJs("zs.Native.onInterstitialShow();");
        }else if(csCallBack != null){
            CallCs("onInterstitialShow", "");
        }
    }

    public void onInterstitialClose(){
        if(jsCallBack != null){
            CallJs("zs.Native.onInterstitialClose();");
        }else if(csCallBack != null){
            CallCs("onInterstitialClose", "");
        }
    }

    public void onGetLanguage(String jsonName){
        if(jsCallBack != null){
            // The argument sits inside single quotes in the generated script, so it is escaped.
            // The C# path passes the raw string.
            CallJs(String.format(Locale.getDefault(), "zs.Native.onGetLanguage('%s');", escapeJs(jsonName)));
        }else if(csCallBack != null){
            CallCs("onGetLanguage", jsonName);
        }
    }
    public void onBuySuccess(String products){
        if(jsCallBack != null){
            CallJs(String.format(Locale.getDefault(), "zs.Native.onBuySuccess('%s');", escapeJs(products)));
        }else if(csCallBack != null){
            // The C# side receives the literal "true" rather than the product list the JS side
            // gets.
            CallCs("onBuySuccess", "true");
        }
    }

    public void onBuyFail(){
        if(jsCallBack != null){
            CallJs("zs.Native.onBuyFail();");
        }else if(csCallBack != null){
            CallCs("onBuyFail", "false");
        }
    }

    public void onLoginSuccess(String products){
        if(jsCallBack != null){
            CallJs(String.format(Locale.getDefault(), "zs.Native.onLoginSuccess('%s');", escapeJs(products)));
        }else if(csCallBack != null){
            // Unlike onBuySuccess, both sides receive the product list, trailing comma included.
            CallCs("onLoginSuccess", products);
        }
    }

    public void onLoginFail(){
        if(jsCallBack != null){
            CallJs("zs.Native.onLoginFail();");
        }else if(csCallBack != null){
            CallCs("onLoginFail", "");
        }
    }

}
