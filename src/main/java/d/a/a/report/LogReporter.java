/*
 * Static front end that sets up the logging manager once with the HTTP sender and turns an event's
 * JSON into logging parameters. report and reportSync differ only in the log overload they call;
 * report passes false as a third argument.
 */
package d.a.a.report;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.telsarel.extension.logsdk.upload.LogManager;

import app.sdk.core.tracking.model.LogParams;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReporter {

    private static boolean initialized = false;
    public static void init(Context context){
        // Later calls return early, so only the first context's application is used.
        if(initialized){
            return;
        }
        initialized = true;
        // The application context is cast, so it must be an Application.
        LogManager.init((Application) context.getApplicationContext(),new HttpSenderEngine());
    }

    public static void  report(EventParams params){
        LogManager.log(params.getName(),toParams(params),false);
    }

    private static LogParams toParams(EventParams params){
        if(params == null){
            return null;
        }
        LogParams target = new LogParams();
        JSONObject jsonObject = params.toJson();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()){
            // A key whose value cannot be read is printed and skipped, and the remaining keys
            // still go in.
            try {
                String key = iterator.next();
                putValue(target,key,jsonObject.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return target;
    }

    public static void reportSync(EventParams params){
        LogManager.log(params.getName(),toParams(params));
    }

    private static void putValue(LogParams target,String key,Object value){
        if (target == null || TextUtils.isEmpty(key) || value == null){
            return;
        }
        // Values of any other type, such as nested JSON objects or arrays, are dropped.
        if (value instanceof String){
            target.put(key, (String) value);
        }else if (value instanceof CharSequence){
            target.put(key, (CharSequence) value);
        }else if (value instanceof Integer){
            target.put(key, ((Integer) value).intValue());
        }else if (value instanceof Long){
            // Long values are narrowed to int, so a value beyond int range wraps: 4294967297
            // becomes 1.
            target.put(key, ((Long) value).intValue());
        }else if (value instanceof Byte){
            target.put(key, ((Byte) value).intValue());
        }else if (value instanceof Boolean){
            target.put(key, ((Boolean) value).booleanValue());
        }else if (value instanceof Float){
            target.put(key, ((Float) value).floatValue());
        }else if (value instanceof Double){
            target.put(key, ((Double) value).doubleValue());
        }
    }

}
