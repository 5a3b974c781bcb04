/*
 * Sets how the window lays out around a display cutout, and reports the game layout's size,
 * whether a cutout exists, and the cutout's side insets to a listener. GetScreenInfo does its
 * measuring in a runnable posted to the layout, so the listener is called later on the UI thread,
 * not during the call. Width and height are therefore read after the call returns, once the posted
 * work runs.
 */
package com.lanmerix.lib;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

public class ecScreenInfo {
    public interface OnScreenInfoReadyListener {
        void OnScreenInfoReady(int windowWidth, int windowHeight, int screenCutout, int screenCutoutLeft, int screenCutoutRight);
    }

    /**
     * Both methods use this activity: its window for the cutout mode and its window manager for
     * the display.
     */
    private Activity mActivity;

    public ecScreenInfo(Activity activity) {
        mActivity = activity;
    }

    /**
     * Sets the window's layoutInDisplayCutoutMode. Displays have cutouts from API 28 on.
     */
    public void SetDisplayCutoutMode(int mode) {
        // Below API 28 the call changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = mode;
            mActivity.getWindow().setAttributes(params);
        }
    }

    /**
     * Waits until the layout is laid out, then gives its size, 1 or 0 for whether the display has
     * a cutout, and the cutout's left and right safe insets.
     */
    public void GetScreenInfo(final View layout, final OnScreenInfoReadyListener listener) {
        layout.post(new Runnable() {
            @Override
            public void run() {
                int cutout = 0;
                int cutoutLeft = 0;
                int cutoutRight = 0;
                DisplayCutout displayCutout = null;
                // API 29 and later read the cutout from the default display. API 28 reads it from
                // the root insets, which are null when the view is not attached, giving no cutout.
                // Older versions always report no cutout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    displayCutout = mActivity.getWindowManager().getDefaultDisplay().getCutout();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = layout.getRootWindowInsets();
                    displayCutout = insets == null ? null : insets.getDisplayCutout();
                }
                // For example, a cutout with left inset 0 and right inset 40 gives 1, 0, 40;
                // without a cutout all three values stay 0.
                if (displayCutout != null) {
                    cutout = 1;
                    cutoutLeft = displayCutout.getSafeInsetLeft();
                    cutoutRight = displayCutout.getSafeInsetRight();
                }
                listener.OnScreenInfoReady(layout.getWidth(), layout.getHeight(), cutout, cutoutLeft, cutoutRight);
            }
        });
    }
}
