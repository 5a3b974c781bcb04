package com.lanmerix.lib;

import android.content.Context;

public class ecBitmap {
    private static Context mContext;

    /**
     * Keeps the context that bitmaps are loaded with.
     */
    public static void setContext(Context context) {
        mContext = context;
    }
}
