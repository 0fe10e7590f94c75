/*
 * Builds the bean by reflection and then copies matching json values into it one field at a time;
 * fromJsonArray applies the same to each element of an array.
 */
package util.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the public fields of a bean from the json keys of the same name (String, int, long,
 * boolean, double); other keys are ignored.
 */
public class JsonMapper {

    public static <T> T fromJson(JSONObject json, Class<T> cls)
            throws IllegalAccessException, InstantiationException, JSONException {
        T bean;
        try {
            // The class needs an accessible no-argument constructor. Any reflective failure is
            // rethrown as InstantiationException carrying the cause's text.
            bean = cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new InstantiationException(e.toString());
        }
        // getFields includes inherited public fields. Static fields, missing keys and json nulls
        // are skipped, so those fields keep their constructed values.
        for (Field field : cls.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !json.has(field.getName()) || json.isNull(field.getName())) {
                continue;
            }
            String name = field.getName();
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(bean, json.getString(name));
            } else if (type == int.class || type == Integer.class) {
                // getInt converts numeric strings and truncates doubles, so "12" and 12.7 both
                // give 12. A value it cannot convert throws JSONException, and the whole mapping
                // fails.
                field.set(bean, json.getInt(name));
            } else if (type == long.class || type == Long.class) {
                field.set(bean, json.getLong(name));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(bean, json.getBoolean(name));
            } else if (type == double.class || type == Double.class) {
                field.set(bean, json.getDouble(name));
            }
        }
        return bean;
    }

    public static <T> List<T> fromJsonArray(JSONArray array, Class<T> cls)
            throws IllegalAccessException, InstantiationException, JSONException {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Every element must be a json object. The first failure ends the whole call, and an
            // empty array gives an empty list.
            list.add(fromJson(array.getJSONObject(i), cls));
        }
        return list;
    }
}
