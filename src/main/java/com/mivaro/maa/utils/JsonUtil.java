/*
 * Converts between JSON text and Java collections with org.json. jsonArrayToList parses an array
 * and sends each element, serialised again, through jsonToMap. jsonToMap turns one object into a
 * flat map: nested arrays become String arrays, and other values stay as org.json parsed them.
 * beanListToJson works the other way, turning each bean's public fields into a string map and
 * joining the resulting objects into array text. JsonValueType supplies the int tags that
 * jsonToMap uses to classify each value.
 */
package com.mivaro.maa.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.mivaro.maa.log.MaaLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    public static List<Map<String,Object>> jsonArrayToList(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        List<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Every element must be a JSON object; any other element makes getJSONObject throw
            // JSONException, and the whole conversion fails instead of skipping that element.
            JSONObject jsonObject  = jsonArray.getJSONObject(i);
            Map<String,Object> map = jsonToMap(jsonObject.toString());
            list.add(map);
        }
        return list;
    }

    public static Map<String,Object> jsonToMap(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> iterator = jsonObject.keys();
        Map<String,Object> jsonMap = new HashMap<String, Object>();
        while(iterator.hasNext()){
            String iteratorKey = iterator.next();
            Object iteratorValue = jsonObject.get(iteratorKey);
            int jvt;
            String strValue = iteratorValue.toString();
            // the first character and the parsed type decide whether the value is an object, an array or a plain value
            if (strValue != null && !strValue.equals("")) {
                // Only the array tag changes what gets stored, because the object and plain tags
                // both fall to the default branch. A string value whose text starts with '[' stays
                // a plain value, since it is not a JSONArray instance.
                char flag = strValue.substring(0, 1).toCharArray()[0];
                jvt = JsonValueType.TYPE_VALUE;
                if (flag == '{') {
                    jvt = JsonValueType.TYPE_OBJECT;
                } else if (flag == '[' && iteratorValue instanceof JSONArray) {
                    jvt = JsonValueType.TYPE_ARRAY;
                }
            } else {
                jvt = JsonValueType.TYPE_VALUE;
            }
            switch (jvt) {
                case JsonValueType.TYPE_ARRAY:
                    JSONArray jsonArray = jsonObject.getJSONArray(iteratorKey);
                    String[] array = new String[jsonArray.length()];
                    for (int i = 0; i < array.length; i++) {
                        // Each element is stored as text, so [1,"a",{"b":2}] becomes the String
                        // array {"1", "a", "{\"b\":2}"}.
                        array[i] = String.valueOf(jsonArray.opt(i));
                    }
                    jsonMap.put(iteratorKey, array);
                    jsonMap.toString();
                    break;
                default:
                    jsonMap.put(iteratorKey,iteratorValue);
                    break;
            }
        }
        return  jsonMap;
    }

    /**
     * Reads only public fields, inherited ones included, through getFields. A null field becomes
     * "" and any other value becomes its toString().
     */
    private static Map<String,String> beanToMap(Object bean) throws IllegalAccessException {
        Map<String,String> map = new HashMap<String, String>();
        Field[] fields = bean.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            Object value = fields[i].get(bean);
            value = value == null ? "" : value.toString();
            map.put(fields[i].getName(),value.toString());
        }
        return map;
    }

    public static String beanListToJson(List<?> list) throws IllegalAccessException {
        if(list == null){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        // Commas go only between elements, so an empty list gives "[]" and one bean gives
        // "[{...}]". No element may be null, because beanToMap calls getClass on it.
        for (int i=0,n = list.size();i<n;i++){
            Object bean = list.get(i);
            JSONObject jsonObject = new JSONObject(beanToMap(bean));
            sb.append(jsonObject);
            if(i+1 < n){
                sb.append(",");
            }
        }
        sb.append("]");
        MaaLogger.i("JsonUtil", "beanListToJson request json:" +sb.toString());
        return sb.toString();
    }

    public static final class JsonValueType {
        public static final int TYPE_OBJECT = 1;
        public static final int TYPE_ARRAY = 2;
        public static final int TYPE_VALUE = 3;
        /**
         * values() hands out a clone, so callers cannot change this array.
         */
        private static final int[] valueTypes = { TYPE_OBJECT, TYPE_ARRAY,  TYPE_VALUE};
        public static int[] values(){
            return valueTypes.clone();
        }
        protected JsonValueType() {
        }
    };

}
