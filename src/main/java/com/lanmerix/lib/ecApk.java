/*
 * Helpers that read device and package details: a random alphanumeric string, a JSON device
 * identity, free space in MB on external and system storage, and the app's version and signing
 * key. The package methods get the activity from gog2Activity.getActivity(), so they need that
 * activity to exist first. Failures are printed and turned into 0 or null results.
 */
package com.lanmerix.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lanmerix.gog2.android.gog2Activity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Random;

import org.json.JSONObject;

public class ecApk {
    /**
     * Each character is picked from the 62-character alphabet. max of 0 or less returns an empty
     * string.
     */
    public String RandomString(int max){
        int i,len;
        StringBuffer sb;
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random r=new Random();

        len=str.length();
        sb=new StringBuffer();

        for(i=0;i<max;i++){
            sb.append(str.charAt(r.nextInt(len)));
        }
        return sb.toString();
    }

    /**
     * Returns JSON such as {"mac":"...","device_id":"..."}. device_id falls back to the MAC
     * address, then to Settings.Secure.ANDROID_ID, when the value before it is empty. Any
     * exception, such as a missing permission or a null service, makes the result null.
     */
    public String getDeviceInfo(Context con){
        try{
            JSONObject json=new JSONObject();
            TelephonyManager tm=(TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE);

            String mac="";
            String device_id="";
            WifiManager wifi=(WifiManager)con.getSystemService(Context.WIFI_SERVICE);
            WifiInfo winfo=wifi.getConnectionInfo();
            mac=winfo.getMacAddress();

            json.put("mac", mac);

            device_id=tm.getDeviceId();
            if(TextUtils.isEmpty(device_id))
                device_id=mac;
            if(TextUtils.isEmpty(device_id))
                device_id= Settings.Secure.getString(con.getContentResolver(),Settings.Secure.ANDROID_ID);

            json.put("device_id",device_id);

            return json.toString();
        }catch(Exception ep){
            ep.printStackTrace();
        }

        return null;
    }

    public int getSD_availSize(){
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            // The product is taken in long before dividing, so large volumes don't overflow. For
            // example, 1,000,000 free blocks of 4096 bytes gives 4,096,000,000 / 1024 / 1024 =
            // 3906 MB. The fraction is dropped.
            int availMB=(int)(availCount*blockSize/1024/1024);

            System.out.println("block大小:"+ blockSize+",block数目:"+ blockCount+",总大小:"+blockSize*blockCount/1024+"KB");
            System.out.println("可用的block数目：:"+ availCount+",剩余空间:"+ availMB+"MB");
            return availMB;
        }
        // Returns 0 when external storage is not mounted, for example when it is removed or
        // read-only.
        return 0;
    }

    public String getVersionName(){
        Activity activity = gog2Activity.getActivity();
        PackageManager pm=activity.getPackageManager();
        PackageInfo pi= null;
        Application ap=activity.getApplication();
        String pkgName=ap.getPackageName();

        try
        {
            pi=pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Produces a string such as "V 1.2 。".
        String ver="V "+pi.versionName+" 。";

        System.out.println("Version:"+ver);

        return ver;
    }

    public int getSystem_availSize(){
        // Same MB calculation as getSD_availSize, applied to the system partition, which is always
        // present, so there is no mount check.
        File root = Environment.getRootDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        int availMB=(int)(availCount*blockSize/1024/1024);

        System.out.println("block大小:"+ blockSize+",block数目:"+ blockCount+",总大小:"+blockSize*blockCount/1024+"KB");
        System.out.println("可用的block数目：:"+ availCount+",可用大小:"+ availMB+"MB");
        return availMB;
    }

    public int getVersionCode(){
        Activity activity = gog2Activity.getActivity();
        PackageManager pm=activity.getPackageManager();
        PackageInfo pi= null;
        Application ap=activity.getApplication();
        String pkgName=ap.getPackageName();

        try
        {
            pi=pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // Returns 0 when the package lookup fails.
        if(pi==null)
            return 0;

        return pi.versionCode;
    }

    public String getSignInfo(){
        PackageInfo pinfo=null;
        Activity activity = gog2Activity.getActivity();
        Application application=activity.getApplication();

        String pkgName=application.getPackageName();

        try
        {
            // This first lookup only confirms the package exists. The signatures are fetched by
            // the second call, with GET_SIGNATURES.
            pinfo=activity.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        String pubKey=null;

        if(pinfo!=null){

            System.out.println("Get '"+pkgName+"' Sign Info");
            pubKey = null;

            try
            {
                PackageInfo pi=activity.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);

                Signature[] sigs=pi.signatures;
                // Uses only the first signing certificate. If there are none, the exception is
                // caught and the result stays null.
                pubKey=parseSignature(sigs[0].toByteArray());

            }catch(Exception ep)
            {
                ep.printStackTrace();
            }
        }

        return pubKey;
    }

    private String parseSignature(byte[] signature)
    {
        String publicKey = null;
        try
        {
            CertificateFactory certFactory=CertificateFactory.getInstance("X.509");
            // The signature bytes are a DER-encoded X.509 certificate. The serial number is only
            // printed. Only the public key's toString form is returned, or null if parsing fails.
            X509Certificate cert=(X509Certificate)certFactory.generateCertificate(new ByteArrayInputStream(signature));
            publicKey=cert.getPublicKey().toString();
            String signNumber=cert.getSerialNumber().toString();
            System.out.println("pubKey:"+publicKey);
            System.out.println("signNumber:"+signNumber);
        } catch (CertificateException e)
        {
            e.printStackTrace();
        }
        return publicKey;
    }

}
