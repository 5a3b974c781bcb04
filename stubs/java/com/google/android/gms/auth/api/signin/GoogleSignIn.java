package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google sign-in. There is no Google account service here: the sign-in screen's
 * result intent carries the chosen account as the extras EXTRA_ID and EXTRA_NAME.
 */
public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";
    /** The status code of a sign-in that ended without an account. */
    static final int SIGN_IN_FAILED = 12501;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return new Task<>(null, new ApiException(SIGN_IN_FAILED, "no account was chosen"));
        }
        return new Task<>(new GoogleSignInAccount(id, data.getStringExtra(EXTRA_NAME)), null);
    }
}
