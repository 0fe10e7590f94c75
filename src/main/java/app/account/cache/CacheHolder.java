/*
 * Declares a private static map from string keys to objects.
 */
package app.account.cache;

import java.util.HashMap;
import java.util.Map;

public class CacheHolder {

	private static final Map<String, Object> objectMap = new HashMap<>();
}
