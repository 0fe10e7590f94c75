/*
 * Resolves Android resource ids by name at runtime, against the package of the static context set
 * by init. The typed helpers all end in getIdentifier with that package, which returns 0 for
 * unknown names. Styleable entries are read by reflection from the package's generated R class.
 */
package com.ixraren.ottplayer.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.lang.reflect.Field;

public class RUtil {

	private static final String TAG = "-RUtil";

	/**
	 * Must be set through init before any lookup, because every method reads it.
	 */
	public static Context sContext;
	
	public static void init(Context context) {
		sContext = context;
	}

	public static String getString(Context conntext, String name) {
		// The id is resolved in sContext's package, while the string text comes from the given
		// context.
		return conntext.getString(RUtil.getId(sContext.getPackageName(), "string", name));
	}

	public static String getString(Context conntext, String name, Object... args) {
		return conntext.getString(RUtil.getId(sContext.getPackageName(), "string", name), args);
	}

	public enum r_type {
		id, string, layout, anim, style, drawable, color, dimen;
	}

	public static int getStringId(String name) {
		return getId(r_type.string, name);
	}

	public static int getColorId(String name) {
		return getId(r_type.color, name);
	}

	public static int getDimenId(String name) {
		return getId(r_type.dimen, name);
	}

	public static int getLayoutId(String name) {
		return getId(r_type.layout, name);
	}

	public static int getId(String name) {
		return getId(r_type.id, name);
	}

	public static int getAnimId(String name) {
		return getId(r_type.anim, name);
	}

    public static int getDrawableId(String name) {
        return getId(r_type.drawable, name);
    }

	private static int getId(r_type rType, String name) {
		return getId(rType.toString(), name);
	}

	public static int getId(String type, String name) {
		// An empty package name is only logged; the lookup still goes ahead.
		if (TextUtils.isEmpty(sContext.getPackageName())) {
			LogUtils.d(TAG, "sPackageName is empty");
		}
		return getId(sContext.getPackageName(), type, name);
	}

	/**
	 * 返回id,如果是0，表示不存在 ;
	 **/
	private static int getId(String packageName, String type, String name) {
		int id = 0;
		try {
			// getIdentifier returns 0 when no resource of that name and type exists.
			id = sContext.getResources().getIdentifier(name, type, packageName);
		} catch (Exception e) {
			LogUtils.e(TAG, e.toString());
			return 0;
		}

		return id;
	}

	public static int getStyleable(String name) {
		 return (Integer) getResourceId(name, "styleable");
	}

	public static int[] getStyleableArray(String name) {
		return (int[]) getResourceId(name, "styleable");
	}

	private static Object getResourceId(String key, String rClassType) {
		Object value = null;
		// Styleable ids exist only in the generated R class, so reflection searches it for the
		// nested class whose simple name matches.
		String rClassName = sContext.getPackageName() + ".R";

		try {
			Class<?> r = Class.forName(rClassName);
			Class<?>[] classes = r.getClasses();
			Class desireClass = null;

			for (Class cls : classes) {
				if (cls.getSimpleName().equals(rClassType)) {
					desireClass = cls;
					break;
				}
			}

			if (desireClass != null) {
				for (Field field : desireClass.getFields()) {
					if (field.getName().equals(key)) {
						// The field is static, so no instance is needed; if no class or name
						// matches, the result stays null.
						value = field.get(null);
						System.out.println(field.getName());
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}


}
