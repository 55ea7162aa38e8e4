/*
 * Fills a caller-supplied map with facts about the running app: package name, the given token, a
 * fingerprint built from the APK manifest digests, a debug-signing flag, the label and the
 * version. The fingerprint is computed on the first call only and kept in a static field. Each
 * later call reuses it and refreshes only the other keys. The manifest digests are sorted by entry
 * name before they are folded together, so the same APK always gives the same fingerprint.
 */
package com.quanovel.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public final class AppInfoCollector
{
    /**
     * Cached fingerprint. Null means not yet computed. The empty string is stored when no digests
     * were found, so the manifest is not read again.
     */
    private static String mUuid = null;
    
    /**
     * Returns the first 16 bytes as a lowercase hex string.
     */
    private static String bytesToHex(byte[] in)
    {
        // Reads exactly indexes 0 to 15, so the input must hold at least 16 bytes. Each byte
        // becomes two lowercase digits, for example 0x0A gives "0a", so the result is 32
        // characters long.
        String str = "";
        for (int i = 0; i < 16; i++)
        {
            str += String.format("%02x", in[i]);
        }
        return str;
    }
    
    public static void collectAppInfo(Context context, String appToken, Map infoMap)
    {
        // If we have not yet instantiated the mUuid
        if (mUuid == null)
        {
            // A TreeMap iterates in key order. The XOR fold below depends on that order, because
            // the write offset carries over from one digest to the next.
            Map<String, String> checksums = new TreeMap<String, String>();
            
            // Collect all of the SHA-1 digest fields from the manifest.
            try
            {
                ApplicationInfo appInfo = context.getApplicationInfo();
                String sourceDir = appInfo.sourceDir;
                JarFile jf = new JarFile(sourceDir);
                Manifest manifest = jf.getManifest();
                // The manifest was already parsed by getManifest, so its entries stay readable
                // after the jar is closed.
                jf.close();
                Map<String, java.util.jar.Attributes> entries = manifest.getEntries();
                Attributes.Name sha1Name = new Attributes.Name("SHA1-Digest");
                for (Map.Entry<String, Attributes> entry : entries.entrySet())
                {
                    Attributes attr = entry.getValue();
                    if (attr.containsKey(sha1Name))
                    {
                        checksums.put(entry.getKey(), attr.getValue("SHA1-Digest"));
                    }
                }
            }
            catch (Exception ex)
            {
            }
            
            // Reached with an empty map either when no entry has a SHA1-Digest attribute or when
            // reading the jar threw before any entry was added.
            if (checksums.size() == 0)
            {
                mUuid = "";
            }
            else
            {
                // Set the array to all zeros.
                byte[] uuidBytes = new byte[16];
                int index = 0;
                // For all SHA-1's Decode them from base-64.
                for (Map.Entry entry : checksums.entrySet())
                {
                    byte[] sha = Base64.decode((String) entry.getValue(), Base64.DEFAULT);
                    
                    // Xor everything.
                    for (byte digestByte : sha)
                    {
                        // XOR-folds every digest byte into a 16-byte ring. A 20-byte SHA-1 fills
                        // positions 0 to 15 and then wraps onto 0 to 3, so the next digest begins
                        // at position 4.
                        uuidBytes[index] ^= digestByte;
                        index++;
                        index %= 16;
                    }
                }
                // Hexify uuidBytes.
                mUuid = bytesToHex(uuidBytes);
            }
        }
        
        String applicationId = context.getPackageName();
        
        infoMap.put("bundle_identifier", applicationId);
        infoMap.put("application_token", appToken);
        infoMap.put("uuid", mUuid);
        try
        {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = context.getApplicationInfo();
            
            // Stored as a Boolean. It is false whenever the signature check fails for any reason.
            infoMap.put("beta", isDebugSigned(pm, applicationId));
            
            // With both the manager and the info present, the system label is used. Otherwise the
            // package name stands in for it.
            if (ai != null && pm != null)
            {
                try
                {
                    CharSequence cs = pm.getApplicationLabel(ai);
                    infoMap.put("app_name", cs.toString());
                }
                catch (NullPointerException e)
                {
                    Log.wtf("Did fail to get app name", e);
                    infoMap.put("app_name", "");
                }
            }
            else
            {
                // Package name used as the label when the PackageManager or the ApplicationInfo is
                // null.
                infoMap.put("app_name", applicationId);
            }
            // If the package is not found, the exception skips both version keys, while the keys
            // already written stay in the map.
            PackageInfo pi = pm.getPackageInfo(applicationId, 0);
            infoMap.put("app_version", pi.versionName);
            infoMap.put("app_version_number", pi.versionCode);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
    }
    
    /**
     * Determines if the application has been signed with the debug
     * certificate, which we determine to mean the app is still in
     * development.
     * 
     * @return true if the application is signed with the debug certificate,
     *         otherwise false
     */
    
    private static boolean isDebugSigned(PackageManager pm, String pkg)
    {
        boolean signedDebug = false;
        try
        {
            // Check the signature of the application
            PackageInfo pinfo = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is checked.
            Signature sign = pinfo.signatures[0];
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream stream = new ByteArrayInputStream(sign.toByteArray());
            X509Certificate cert = (X509Certificate) certFactory.generateCertificate(stream);
            
            // Code signed for development has an issuer name starting with
            // "CN=Android Debug"
            String cn = cert.getIssuerDN().getName();
            // Compared in lowercase with Locale.US, so a capitalisation such as "CN=ANDROID DEBUG"
            // still matches and a locale-specific casing rule cannot change the result.
            signedDebug = cn.toLowerCase(Locale.US).startsWith("cn=android debug");
        }
        catch (Exception e)
        {
        }
        
        return signedDebug;
    }
}
