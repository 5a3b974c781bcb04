/*
 * Checks whether a package is installed by asking the package manager for its info and treating
 * NameNotFoundException as absent; the constructor keeps nothing.
 */
package com.lanmerix.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class ecDevice {
    public ecDevice(Activity activity) {
    }

    /**
     * Returns true when the package manager knows the package.
     */
    public boolean isInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
