package com.quanovel.core;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import com.quanovel.cache.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Properties;

/**
 * Manages the generation of an OPEN UDID - a free, unique, and
 * privacy-friendly identifier that all apps can share.
 * <p>
 * Call {@link OpenUdid#getOpenUdid(android.content.Context)} to get a unique identifier, or
 * {@link OpenUdid#getAndroidId(android.content.Context)} to get Google's androidId (or null).
 * </p>
 */
public final class OpenUdid
{
    /**
     * Cached for the process; once set, later calls return it without checking any source again.
     */
    private static String openUdid = null;
    
    /**
     * If the device supports it, it will return Google's Android Id.
     * However, it will frequently return "9774d56d682e549c" which isn't unique
     * to the device.
     */
    public synchronized static String getAndroidId(Context context)
    {
        // Android ID is a possible solution
        
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        
        // Rejected values make getOpenUdid fall back to its stored or generated ID; anything under
        // 15 characters is also treated as absent.
        if (androidId == null || androidId.equals("9774d56d682e549c") || androidId.equals("0000000000000000")
                || androidId.length() < 15)
        {
            return null;
        }
        
        return androidId;
    }
    
    /**
     * @return true if external storage is mounted
     */
    private static boolean isExternalStorageMounted()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
    
    /**
     * Returns the OpenUdid.  If the device has an ANDROID_ID, we'll
     * use that instead.  If the device DOES NOT have an ANDROID_ID,
     * we'll fall back to the OPEN UDID implementation.
     */
    public synchronized static String getOpenUdid(Context context)
    {
        // Lookup order: cached value, Android ID, external file, SharedPreferences, then a freshly
        // generated ID. The first non-null one wins and is cached.
        if (openUdid != null)
        {
            return openUdid;
        }
        
        openUdid = getAndroidId(context);
        if (openUdid != null)
        {
            Logger.debug("Open UDID is set to Android ID: " + openUdid);
            return openUdid;
        }

        // Try to get the openUdid from the file system, or shared pref
        openUdid = loadOpenUdidFromFile(context);
        if (openUdid != null)
        {
            Logger.debug("Open UDID from external storage: " + openUdid);
            return openUdid;
        }
        
        SharedPreferences pref = context.getSharedPreferences("TestFlightID", Context.MODE_PRIVATE);
        openUdid = pref.getString("openudid", null);
        if (openUdid != null)
        {
            Logger.debug("Open UDID from SharedPreferences: " + openUdid);
            return openUdid;
        }
        
        // Next, we'll make it
        
        // OpenUDID is a 64 bit long integer value held as a HEX string
        SecureRandom sRand = new SecureRandom();
        // 64 random bits in hex without zero padding: usually 16 digits, but fewer when leading
        // bits are zero (top four bits zero gives 15). Such a shorter ID fails the length check in
        // loadOpenUdidFromFile and is then found in SharedPreferences instead.
        openUdid = new BigInteger(64, sRand).toString(16);
        Logger.debug("Generated Open UDID: " + openUdid);
        
        // Saved to both stores so either one can recover it later; commit writes the preference
        // synchronously.
        saveOpenUdIdInPublicDirectory(context, openUdid);
        pref = context.getSharedPreferences("TestFlightID", Context.MODE_PRIVATE);
        pref.edit().putString("openudid", openUdid).commit();
        return openUdid;
    }
    
    /**
     * @return the OpenUDID saved in external storage, or null if there is none
     */
    private static String loadOpenUdidFromFile(Context context)
    {
        if (context.checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED)
        {
            // A read-only mount is enough for reading; saving requires a fully mounted volume.
            boolean mediaMounted = Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState())
                                    || isExternalStorageMounted();
            if (mediaMounted)
            {
                File externalStorageDir = Environment.getExternalStorageDirectory();
                File androidDir = new File(externalStorageDir, "/Android");
                File privateFile = new File(androidDir, "deviceidentifier.properties");
                if (privateFile.exists())
                {
                    FileInputStream stream = null;
                    Properties prop = new Properties();
                    try
                    {
                        stream = new FileInputStream(privateFile);
                        prop.load(stream);
                        final String storedUdid = prop.getProperty("openudid");
                        // make sure the openudid is valid
                        if (storedUdid != null && storedUdid.length() > 15)
                        {
                            return storedUdid;
                        }
                    }
                    catch (IOException e)
                    {
                        // Error loading properties from file
                        Logger.error("Error loading properties from file " + privateFile.getAbsolutePath(), e);
                        // An unreadable file is deleted and the lookup falls through to
                        // SharedPreferences; a new file is written only if a new ID has to be
                        // generated.
                        if (privateFile.delete())
                        {
                            System.out.println(privateFile.getName() + " deleted.");
                        }
                        else
                        {
                            System.out.println("Delete of " + privateFile.getName() + " failed.");
                        }
                    }
                    finally
                    {
                        // Runs on every path, including the early return of a valid ID.
                        if (stream != null)
                        {
                            try
                            {
                                stream.close();
                            }
                            catch (IOException ignored)
                            {
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Saves a OpenUdID in external storage when it is writable.
     */
    private static void saveOpenUdIdInPublicDirectory(Context context, String udid)
    {
        boolean canWrite = context.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Process.myPid(),
                Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        
        if (canWrite && isExternalStorageMounted())
        {
            
            // We can read and write the media
            File externalStorageDir = Environment.getExternalStorageDirectory();
            File androidDir = new File(externalStorageDir, "/Android");
            
            // A failed mkdir is not checked; opening the stream then throws and the error is only
            // logged, while getOpenUdid still saves the ID to SharedPreferences.
            if (!androidDir.exists())
            {
                androidDir.mkdir();
            }
            
            File privateFile = new File(androidDir, "deviceidentifier.properties");
            
            Properties prop = new Properties();
            prop.setProperty("openudid", udid);
            FileOutputStream outputStream = null;
            try
            {
                outputStream = new FileOutputStream(privateFile);
                // Properties.store writes the comment and a timestamp line ahead of the openudid
                // entry.
                prop.store(outputStream, "ID used to uniquely identify device. DO NOT DELETE.");
            }
            catch (IOException e)
            {
                Logger.error("Error writing properties to file " + privateFile.getAbsolutePath(), e);
            }
            finally
            {
                if (outputStream != null)
                {
                    try
                    {
                        outputStream.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
            }
        }
    }
}
