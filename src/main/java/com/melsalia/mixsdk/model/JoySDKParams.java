/*
 * Wraps the Properties loaded by JoySDK.init. Every value is text, and the typed getters convert
 * it again on each call.
 */
package com.melsalia.mixsdk.model;

import java.util.Properties;

/**
 * The SDK's settings, read from the settings asset by JoySDK.init.
 */
public class JoySDKParams {
    private Properties configs;

    public JoySDKParams(Properties configs) {
        this.configs = configs;
    }

    public String getString(String key) {
        return configs.getProperty(key);
    }

    public int getInt(String key) {
        // The text is trimmed first, so " 26 " gives 26. A missing key gives null and throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        return Integer.parseInt(getString(key).trim());
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, gives true; a missing key or any other text gives false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * True unless the orientation setting is portrait.
     */
    public boolean isHorizontal() {
        // A missing orientation gives null, which equalsIgnoreCase rejects, so the result counts
        // as horizontal.
        return !"portrait".equalsIgnoreCase(getString("orientation"));
    }
}
