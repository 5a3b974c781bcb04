package com.lanmerix.lib;

/**
 * The engine's lifecycle notifications, implemented by the engine library.
 */
public class ecNative {
    public static native void onEnterBackground();
    public static native void onEnterForeground();
}
