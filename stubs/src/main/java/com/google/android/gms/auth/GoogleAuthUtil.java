// Stand-in for play-services-auth's GoogleAuthUtil, which no registry here serves: it hands out an
// OAuth access token of its own for an account and scope, and forgets it when it is cleared.
package com.google.android.gms.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class GoogleAuthUtil {
    private static final Map<String, String> tokens = new HashMap<>();

    private GoogleAuthUtil() {
    }

    /**
     * Context is ignored here; the real GoogleAuthUtil uses it to get the token from Play
     * services.
     */
    public static synchronized String getToken(Context context, String accountName, String scope)
            throws GoogleAuthException {
        if (accountName == null) {
            throw new GoogleAuthException("no account selected");
        }
        String key = accountName + " " + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = "ya29." + UUID.randomUUID();
            tokens.put(key, token);
        }
        return token;
    }

    public static synchronized void clearToken(Context context, String token) {
        tokens.values().remove(token);
    }
}
