/*
 * Application base class that adds multidex support and nothing else.
 */
package com.lanmerix.gog2.android;

import androidx.multidex.MultiDexApplication;

public class ecApplication extends MultiDexApplication {
}
