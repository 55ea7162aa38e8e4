package com.quanovel.core;

/**
 * Class for holding out the version of the SDK from the properties file.
 */
public final class SdkVersion
{
    /**
     * Read once at class load; if the properties file is missing this holds PropertiesLoader's
     * placeholder text, never null.
     */
    public static final String VERSION = PropertiesLoader.getProperty("tfsdk.version");
}
