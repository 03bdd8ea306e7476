/*
 * Wires a game activity to the SDK. onCreate sets the ad parameters, initializes the SDK with the
 * OpenMediation factory, installs a JavaScript callback and then forwards onCreate. Every later
 * lifecycle call, the back press and activity results are forwarded only after the superclass has
 * handled them, so the SDK always sees the activity in its updated state.
 */
package com.zalvaza.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.sdk.AdConstants;
import com.zalvaza.core.sdk.JsCallBack;
import com.zalvaza.openmediation.OMFactory;

import zalvaza.AdParams;

/** The game's part: how a game Activity links the SDK in. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initSdk so that the ad constants are already filled when initialization
        // starts.
        AdParams.setParams();
        ZalvazaSdk.initSdk(this, "com.zalvaza.example", "1.0", new OMFactory(), AdConstants.OPEN_MEDIATION);
        ZalvazaSdk.onJSEvent(new JsCallBack() {
            @Override
            public void CallJs(String jsCode) {
                // A web game runs this in its WebView: webView.evaluateJavascript(jsCode, null).
                Log.d("GameActivity", jsCode);
            }
        });
        // Forwarded last, after the SDK is initialized and the JS callback is in place.
        ZalvazaSdk.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZalvazaSdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZalvazaSdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZalvazaSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZalvazaSdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZalvazaSdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZalvazaSdk.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ZalvazaSdk.onBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is how the sign-in and consent answers, with request codes 100 and 101, get
        // back to the SDK.
        ZalvazaSdk.onActivityResult(requestCode, resultCode, data);
    }
}
