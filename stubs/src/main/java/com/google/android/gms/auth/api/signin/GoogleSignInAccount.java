// Stand-in for play-services-auth's GoogleSignInAccount, which no registry here serves. Its ID token
// has the shape of Google's (a JWT whose claims carry sub, email, name and aud) but is not signed.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String email;
    private final GoogleSignInOptions options;
    final Set<String> grantedScopes = new HashSet<>();

    GoogleSignInAccount(String email, GoogleSignInOptions options) {
        this.email = email;
        this.options = options;
    }

    /** A stable id for the email, digits only as Google's are. */
    public String getId() {
        UUID uuid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8));
        return Long.toString(uuid.getMostSignificantBits() & Long.MAX_VALUE);
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }

    /** Null unless the options asked for an ID token, as with Google's. */
    public String getIdToken() {
        if (options.serverClientId == null) {
            return null;
        }
        try {
            long now = System.currentTimeMillis() / 1000;
            JSONObject claims = new JSONObject()
                    .put("iss", "https://accounts.google.com")
                    .put("aud", options.serverClientId)
                    .put("sub", getId())
                    .put("name", email.split("@")[0])
                    .put("iat", now)
                    .put("exp", now + 3600);
            if (options.requestEmail) {
                claims.put("email", email);
            }
            return encode("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + encode(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
