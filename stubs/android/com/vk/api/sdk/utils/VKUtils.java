// Stand-in for the VK SDK's VKUtils: SHA-1 fingerprints of a package's signing certificates.
package com.vk.api.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.apache.commons.codec.digest.DigestUtils;

public class VKUtils {

    /**
     * Upper-case hex, one per signature; empty when the package or its signatures are unknown.
     */
    @SuppressWarnings("deprecation")
    public static String[] getCertificateFingerprint(Context context, String packageName) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null) {
                return new String[0];
            }
            String[] fingerprints = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                fingerprints[i] = DigestUtils.sha1Hex(signatures[i].toByteArray()).toUpperCase();
            }
            return fingerprints;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }

}
