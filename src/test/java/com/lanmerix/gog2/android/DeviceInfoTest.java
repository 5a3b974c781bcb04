/*
 * Checks what ecApk reads: the form of a random string, version name and code, free space on
 * external and system storage, the signing key, and the device JSON. Each reading is first
 * arranged through Robolectric shadows for storage stats, package signatures, permissions, Wi-Fi
 * and telephony. Each result is then compared with a value the test works out in the same way.
 */
package com.lanmerix.gog2.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.lanmerix.lib.ecApk;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 22: what ecApk reads of the device and the package. */
public class DeviceInfoTest extends GameTest {
    @Test
    public void readsTheDeviceAndThePackage() throws Exception {
        gog2Activity activity = start();
        // The ecApk under test is the activity's static instance, so it is read only after
        // start().
        ecApk apk = gog2Activity.apkInfo;

        // Only the form is checked: exactly 12 ASCII letters or digits.
        assertTrue(apk.RandomString(12).matches("[a-zA-Z0-9]{12}"));
        assertEquals("V 1.0 。", apk.getVersionName());
        assertEquals(1, apk.getVersionCode());

        // Before storage is mounted and its stats are registered, the available SD size is 0.
        assertEquals(0, apk.getSD_availSize());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 50000, 30000, 25600);
        // The expected value is the available blocks times the shadow's block size, turned into
        // megabytes by two integer divisions by 1024; the L keeps the product in long arithmetic.
        assertEquals(25600L * ShadowStatFs.BLOCK_SIZE / 1024 / 1024, apk.getSD_availSize());
        ShadowStatFs.registerStats(Environment.getRootDirectory(), 90000, 60000, 51200);
        assertEquals(51200L * ShadowStatFs.BLOCK_SIZE / 1024 / 1024, apk.getSystem_availSize());

        // a key to sign with, from the JDK's trusted certificates
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        // A null password loads the store without an integrity check. The first alias is whichever
        // one the enumeration returns first.
        trusted.load(new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts"), null);
        byte[] certificate = trusted.getCertificate(trusted.aliases().nextElement()).getEncoded();
        // The certificate becomes the package's only signature.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
        String publicKey = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey().toString();
        // getSignInfo must return exactly the toString of that certificate's public key.
        assertEquals(publicKey, apk.getSignInfo());

        // the device is named by its id, else by its MAC address
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:00:00:42");
        shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("358240051111110");
        JSONObject info = new JSONObject(apk.getDeviceInfo(activity));
        assertEquals("02:00:00:00:00:42", info.getString("mac"));
        assertEquals("358240051111110", info.getString("device_id"));

        shadowOf(phone).setDeviceId(null);
        // With no device ID set, the device_id field falls back to the MAC address.
        assertEquals("02:00:00:00:00:42", new JSONObject(apk.getDeviceInfo(activity)).getString("device_id"));
    }
}
