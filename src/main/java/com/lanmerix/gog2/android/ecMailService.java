/*
 * Opens the user's mail app with a support message already filled in. The message body is a footer
 * of app and device details: screen size from gog2Activity, Android version, language, model, app
 * name, package and gog2Activity.ANDROID_ID. When no app can handle the intent, the user sees a
 * toast instead of a crash.
 */
package com.lanmerix.gog2.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Locale;

class ecMailService {

    private gog2Activity mActivity;

    ecMailService(Activity activity){
        // The cast throws ClassCastException unless the activity is a gog2Activity.
        mActivity = (gog2Activity)activity;
    }

    void MailToService(){
        String App_Info = mActivity.getString(R.string.app_info);
        String App_ID = "App ID: " + mActivity.getApplication().getPackageName();
        String App_Name = mActivity.getString(R.string.app_name_mail) + ": " + mActivity.getString(R.string.app_name);
        String App_Display_Info = "Display Info: " + gog2Activity.GetViewWidth() + " x " + gog2Activity.GetViewHeight();
        String App_Android_Version = mActivity.getString(R.string.android_version) + ": " + Build.VERSION.RELEASE;
        String App_Device_Lang = mActivity.getString(R.string.device_lang) + ": " + Locale.getDefault().getDisplayLanguage()+" ("+Locale.getDefault().getLanguage()+")";
        String App_Device_Model = mActivity.getString(R.string.device_model)+ ": " +Build.MODEL.trim();
        String App_Extra = "Extra: " + gog2Activity.ANDROID_ID;

        // ACTION_SENDTO with a mailto URI limits the chooser to mail clients.
        Intent intent=new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:help@mailbox.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        // The body starts with two blank lines so the user's text goes above the device details.
        String Default_Msg = "\n\n------" + App_Info + "------\n" + App_Display_Info + "\n" + App_Android_Version
                + "\n" + App_Device_Lang + "\n" + App_Device_Model + "\n" + App_Name + "\n" + App_ID + "\n" + App_Extra;
        intent.putExtra(Intent.EXTRA_TEXT, Default_Msg);


        try {
            // With no mail client installed, startActivity throws ActivityNotFoundException, which
            // is caught below.
            mActivity.startActivity(intent);
        } catch (Exception e) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "Mail App not Found", Toast.LENGTH_SHORT).show();
                }
            });
            e.printStackTrace();
        }
    }

}
