/*
 * Checks AppInfo.IsSafe: an ordinary calculator passes, while an app is refused when either its
 * name or its package matches the cheat-tool list.
 */
package com.lanmerix.lib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 23: the cheat-tool check. */
public class AppInfoTest {
    private static AppInfo app(String name, String packageName) {
        AppInfo app = new AppInfo();
        app.appName = name;
        app.packageName = packageName;
        return app;
    }

    @Test
    public void refusesListedNamesAndPackages() {
        assertTrue(app("Calculator", "com.android.calculator2").IsSafe());
        assertFalse(app("葫芦侠 3", "com.example.tools").IsSafe());
        // The name Tools is refused here only because of the package.
        assertFalse(app("Tools", "org.example.gamehack.pro").IsSafe());
    }
}
