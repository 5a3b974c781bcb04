package com.yQ.EJFoOopud;

import android.app.Activity;

/**
 * Stand-in for an outside library that onCreate calls. What it does can't be told from its
 * caller, so it does nothing.
 */
public class OMyqm {
    public static void MpcTUWOOTKEAVnTPkgFKrmJDFt(Activity activity) {
    }
}
