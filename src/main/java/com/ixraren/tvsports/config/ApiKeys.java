package com.ixraren.tvsports.config;

/**
 * Interface keys of the sports requests.
 */
public class ApiKeys {
    /** Interface key of the home data request: a placeholder. */
    public static final String KEY_INTERFACE_userver = "YOUR_INTERFACE_KEY";
}
