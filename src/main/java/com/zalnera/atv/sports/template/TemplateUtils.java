package com.zalnera.atv.sports.template;

/**
 * Value helpers for template extras.
 */
public class TemplateUtils {

    /** The number in value, or fallback when it is empty or not a number. */
    public static int parseInt(String value, int fallback) {
        if (value == null || value.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
