/*
 * Reads an Android system property by calling the hidden SystemProperties.get(String) through
 * reflection; any failure, including a missing class or method, gives null.
 */
package base.common.util.helper;

import java.lang.reflect.Method;

/**
 * System property reads of the account SDK (ro.build.brand).
 */
public class SystemUtils {

    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
