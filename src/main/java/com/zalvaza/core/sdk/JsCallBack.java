/*
 * Receiver that JsManager hands complete script snippets such as zs.Native.onLoginFail(); to.
 */
package com.zalvaza.core.sdk;

public interface JsCallBack {
    public void CallJs(String jsCode);
}
