/*
 * Receiver that JsManager.CallCs passes a method name and a string parameter to.
 */
package com.zalvaza.core.sdk;

public interface CsCallBack {
    public void CallCs(String methodName, String param);
}
