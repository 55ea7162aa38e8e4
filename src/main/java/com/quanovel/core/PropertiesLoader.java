package com.quanovel.core;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Helper class to load the SDK properties from a classpath resource. Properties can be accessed by calling
 * {@link PropertiesLoader#getProperty(String)}. This method will take care about loading, as
 * well as closing the resource.
 */
public class PropertiesLoader {

    public static final String TAG =
            PropertiesLoader.class.getName();

    private static final String PROPERTIES_FILE = "/res/raw/tf.properties";

    private volatile static boolean loaded = false;

    private static Properties prop = new Properties();

    private PropertiesLoader() {
    }

    public static String getProperty(String key) {
        if (!loaded) {
            // Marked before loading; on failure it is reset, so the next call tries again.
            loaded = true;
            InputStream istream =
                    PropertiesLoader.class.getResourceAsStream(PROPERTIES_FILE);
            try {
                // A missing resource gives a null stream, which Properties.load rejects with a
                // NullPointerException; the catch handles that too.
                prop.load(istream);
            } catch (Exception e) {
                Log.e(TAG, "FATAL ERROR! Application could not find properties file: " + PROPERTIES_FILE);
                loaded = false;
            } finally {
                closeQuietly(istream);
            }
        }
        // Never returns null: a missing key or an unloaded file yields a message string instead.
        return loaded ? prop.getProperty(key, "Can not find property with key :" + key)
                : "Property file is not initialized!";
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                // suppress
            }
        }
    }

}
