// Stand-in for play-services-auth's GoogleSignIn, which no registry here serves. The sign-in screen
// is the device's account picker: the account that its result names is the one signed in, and a
// result that names none is a cancelled sign-in. Scopes are granted when they are requested.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static GoogleSignInOptions clientOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
    private static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Options go to a static read by every later sign-in, so the latest getClient wins for all
        // clients; Google's keep their own.
        clientOptions = options;
        return new GoogleSignInClient();
    }

    static Intent pickAccount(Account selected) {
        return AccountPicker.newChooseAccountIntent(selected, null, new String[]{"com.google"},
                false, null, null, null, null);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        lastAccount = new GoogleSignInAccount(email, clientOptions);
        return Tasks.forResult(lastAccount);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Held in memory only, so a new process has no account; Google's survives restarts.
        return lastAccount;
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        for (Scope scope : scopes) {
            if (!account.grantedScopes.contains(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    /** Starts the consent screen for the given request code. */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        if (account != null) {
            for (Scope scope : scopes) {
                account.grantedScopes.add(scope.getScopeUri());
            }
        }
        activity.startActivityForResult(pickAccount(account == null ? null : account.getAccount()), requestCode);
    }
}
