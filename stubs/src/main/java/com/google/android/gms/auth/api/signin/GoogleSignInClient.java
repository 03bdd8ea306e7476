// Stand-in for play-services-auth's GoogleSignInClient, which no registry here serves: its sign-in
// screen is the device's account picker.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return GoogleSignIn.pickAccount(null);
    }
}
