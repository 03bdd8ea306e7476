/*
 * Runs Google sign-in and purchase validation against a local BackendServer and checks the
 * JavaScript calls that reach the game. Before each test the server starts on a free port and the
 * SDK's login and purchase URLs are pointed at it. The work runs on background threads, so the js
 * queue is polled with a timeout rather than read right after a call.
 */
package com.zalvaza.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.zalvaza.core.ZalvazaSdk;
import com.zalvaza.core.common.GoogleLogin;
import com.zalvaza.core.sdk.CoreApplication;
import com.zalvaza.example.GameActivity;
import com.zalvaza.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class BackendJobsTest {
    private final BlockingQueue<String> js = new LinkedBlockingQueue<>();
    private BackendServer backend;
    private String baseUrl;
    private GameActivity activity;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, which getPort then reports.
        backend = BackendServer.start(0);
        baseUrl = "http://127.0.0.1:" + backend.getPort();
        ZalvazaSdk.setLoginApi(baseUrl + "/login");
        ZalvazaSdk.setPurchaseApi(baseUrl + "/productValidate");
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Set after the activity is built, because GameActivity.onCreate installs its own JS
        // callback.
        ZalvazaSdk.onJSEvent(js::add);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Signs in through the sign-in screen and answers it as the player would. */
    private void signIn(String email) {
        // The SDK opens the sign-in screen with request code 100; the test answers with RESULT_OK
        // and the account name, or with RESULT_CANCELED and no data when email is null.
        ZalvazaSdk.googleLogin("game1", "client-1.apps.googleusercontent.com");
        ShadowActivity.IntentForResult signInScreen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, signInScreen.requestCode);
        Intent result = email == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email);
        shadowOf(activity).receiveResult(signInScreen.intent, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    private String nextCall() throws InterruptedException {
        // Returns null if nothing arrives within 10 seconds, so a missing callback fails the
        // assertion instead of hanging the test.
        return js.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void googleLoginReachesTheGame() throws Exception {
        // uid is reset so the test can see the successful login set it to 1.
        GoogleLogin.getInstance().uid = 0;

        signIn("player@example.com");

        // A new player owns no products, so the success call carries an empty string.
        assertEquals("zs.Native.onLoginSuccess('');", nextCall());
        assertEquals(1, GoogleLogin.getInstance().uid);
        // then the profile: the consent screen for its scope
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void refusedOrCancelledLoginGivesNoUser() throws Exception {
        // A malformed ID token makes validation fail, and the game receives onLoginFail with no
        // argument.
        GoogleLogin.getInstance().googleIdToken = "not a token";
        new LoginThread().start();
        assertEquals("zs.Native.onLoginFail();", nextCall());

        signIn(null);
        // A cancelled sign-in sends nothing to the game within one second.
        assertNull(js.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void purchaseIsValidatedAgainstTheBackend() throws Exception {
        signIn("buyer@example.com");
        assertEquals("zs.Native.onLoginSuccess('');", nextCall());
        GoogleLogin.getInstance().productId = "gem100";
        GoogleLogin.getInstance().purchaseToken = "purchase-1";

        new PurchaseThread().start();
        // Until the backend marks the token as paid, validation fails and the game receives
        // onBuyFail.
        assertEquals("zs.Native.onBuyFail();", nextCall());

        backend.markPaid("purchase-1");
        new PurchaseThread().start();
        // Owned product ids come back with a trailing comma, here gem100 followed by a comma.
        assertEquals("zs.Native.onBuySuccess('gem100,');", nextCall());

        signIn("buyer@example.com");
        // Signing in again reports the bought product, so the backend keeps ownership per account.
        assertEquals("zs.Native.onLoginSuccess('gem100,');", nextCall());
    }

    @Test
    public void refusalsAndUnreachableServersEndInFail() throws Exception {
        List<Integer> codes = new ArrayList<>();
        DefaultHttpListener listener = new DefaultHttpListener() {
            @Override
            public void success(String result) {
                codes.add(200);
            }

            @Override
            public void fail(int code, String result) {
                codes.add(code);
            }
        };
        JSONObject noToken = new JSONObject().put("identid", "game1");

        // Without an ID token the server answers 401, which reaches fail; once the server is
        // stopped, the connection error reaches fail as -1.
        SDKHttp.post(baseUrl + "/login", noToken, listener);
        backend.stop();
        SDKHttp.post(baseUrl + "/login", noToken, listener);

        assertEquals(List.of(401, -1), codes);
    }
}
