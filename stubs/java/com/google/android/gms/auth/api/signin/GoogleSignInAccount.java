package com.google.android.gms.auth.api.signin;

/** Stand-in for a signed-in Google account: its id and display name. */
public class GoogleSignInAccount {
    private final String mId;
    private final String mDisplayName;

    GoogleSignInAccount(String id, String displayName) {
        mId = id;
        mDisplayName = displayName;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
