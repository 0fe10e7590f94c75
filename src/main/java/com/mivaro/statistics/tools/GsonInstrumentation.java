package com.mivaro.statistics.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonWriter;
import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.beans.CodePerfData;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * GSON Hooks
 */
public class GsonInstrumentation {

    /**
     * Error records get the exception's simple class name, such as "JsonSyntaxException", and its
     * message, which may be null; a jsonSize is present only if startRecord set one.
     */
    private static void finishWithError(CodePerfData codePerfData, Exception e) {
        codePerfData.stop();
        codePerfData.getParamsMap().put("jsonExName", e.getClass().getSimpleName());
        codePerfData.getParamsMap().put("jsonExInfo", e.getMessage());
        JSONInstrumentation.syncList(codePerfData);
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, String json, Type typeOfT) {
        Object obj;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.fromJson(json, typeOfT);
        }

        // Only String input has a known size before parsing; startRecord records its byte length.
        CodePerfData codePerfData = startRecord("fromJson", json, true);
        try {
            obj = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            finishWithError(codePerfData, e);
            // The new exception carries only the prefixed message, so the original stack trace and
            // cause are not attached to what the caller receives.
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }

        finishRecord(codePerfData, null);
        // Unchecked cast that only restores the generic type T of the value Gson returned.
        return (T) obj;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static String toJson(Gson gson, Object src) {
        String json;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.toJson(src);
        }

        // Output size is known only after writing, so the produced string goes to finishRecord
        // instead of startRecord.
        CodePerfData codePerfData = startRecord("toJson", null, false);
        // Nothing is caught around this call, so a Gson failure here propagates with no record
        // added.
        json = gson.toJson(src);
        finishRecord(codePerfData, json);
        return json;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static JsonElement toJsonTree(Gson gson, Object src) {
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.toJsonTree(src);
        }

        JsonElement jsonElement;
        // A tree result has no text length, so this record carries no jsonSize.
        CodePerfData codePerfData = startRecord("toJsonTree", null, false);
        jsonElement = gson.toJsonTree(src);
        finishRecord(codePerfData, null);
        return jsonElement;
    }

    private static CodePerfData startRecord(String methodName, String json, boolean opFlag){
        CodePerfData codePerfData = new CodePerfData(CodePerfData.StorageType.JSON, "GSON", methodName);
        // opFlag separates parsing ("1") from writing ("0") within the shared JSON record list.
        codePerfData.getParamsMap().put("opFlag", opFlag ? "1" : "0");
        if (json != null) {
            // getBytes() uses the platform default charset; for example the text {"a":1} is 7
            // bytes, so jsonSize becomes "7".
            codePerfData.getParamsMap().put("jsonSize", json.getBytes().length + "");
        }
        return codePerfData;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static String toJson(Gson gson, Object src, Type typeOfSrc) {
        String json;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.toJson(src, typeOfSrc);
        }

        CodePerfData codePerfData = startRecord("toJson", null, false);
        json = gson.toJson(src, typeOfSrc);
        finishRecord(codePerfData, json);
        return json;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static JsonElement toJsonTree(Gson gson, Object src, Type typeOfSrc) {
        JsonElement jsonElement;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.toJsonTree(src, typeOfSrc);
        }
        CodePerfData codePerfData = startRecord("toJsonTree", null, false);
        jsonElement = gson.toJsonTree(src, typeOfSrc);
        finishRecord(codePerfData, null);
        return jsonElement;
    }

    /**
     * jsonSize for written output is computed after stop(), outside the span that stop() closes;
     * passing null leaves any size set by startRecord as it is.
     */
    private static void finishRecord(CodePerfData codePerfData, String json) {
        codePerfData.stop();
        if (json != null) {
            codePerfData.getParamsMap().put("jsonSize", json.getBytes().length + "");
        }
        JSONInstrumentation.syncList(codePerfData);
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) {
        Object obj;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.fromJson(json, classOfT);
        }
        CodePerfData codePerfData = startRecord("fromJson", json, true);
        try {
            obj = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            finishWithError(codePerfData, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
        return (T) obj;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static void toJson(Gson gson, Object src, Appendable writer) {
        // Output goes to the caller's writer, so no size is measured, and finishRecord receives
        // null.
        if (!StatisticsUtils.needCodePerfData()) {
            gson.toJson(src, writer);
            return;
        }

        CodePerfData codePerfData = startRecord("toJson", null, false);
        try {
            gson.toJson(src, writer);
        } catch (JsonIOException e) {
            finishWithError(codePerfData, e);
            // JsonIOException is the failure caught for writer output; the rethrow keeps the same
            // type with a "toJson failure: " prefix.
            throw new JsonIOException("toJson failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, Reader json, Type typeOfT) {
        Object obj;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.fromJson(json, typeOfT);
        }
        // A Reader's length is unknown without consuming it, so no jsonSize is recorded.
        CodePerfData codePerfData = startRecord("fromJson", null, true);
        try {
            obj = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            finishWithError(codePerfData, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        } catch (JsonIOException e) {
            finishWithError(codePerfData, e);
            throw new JsonIOException("fromJSON failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
        return (T) obj;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static void toJson(Gson gson, Object src, Type typeOfSrc, Appendable writer) {
        if (!StatisticsUtils.needCodePerfData()) {
            gson.toJson(src, typeOfSrc, writer);
            return;
        }
        CodePerfData codePerfData = startRecord("toJson", null, false);
        try {
            gson.toJson(src, typeOfSrc, writer);
        } catch (JsonIOException e) {
            finishWithError(codePerfData, e);
            throw new JsonIOException("toJson failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, Reader json, Class<T> classOfT) {
        Object obj;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.fromJson(json, classOfT);
        }
        // Same flow as the Reader and Type overload, with a Class target.
        CodePerfData codePerfData = startRecord("fromJson", null, true);
        try {
            obj = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            finishWithError(codePerfData, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        } catch (JsonIOException e) {
            finishWithError(codePerfData, e);
            throw new JsonIOException("fromJSON failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
        return (T) obj;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static void toJson(Gson gson, Object src, Type typeOfSrc, JsonWriter writer) {
        if (!StatisticsUtils.needCodePerfData()) {
            gson.toJson(src, typeOfSrc, writer);
            return;
        }
        // The JsonWriter belongs to the caller; the hook does not flush or close it.
        CodePerfData codePerfData = startRecord("toJson", null, false);
        try {
            gson.toJson(src, typeOfSrc, writer);
        } catch (JsonIOException e) {
            finishWithError(codePerfData, e);
            throw new JsonIOException("toJson failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static String toJson(Gson gson, JsonElement jsonElement) {
        String json;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.toJson(jsonElement);
        }

        // Serializing a JsonElement to a string still yields text, so its byte size is recorded
        // after the write.
        CodePerfData codePerfData = startRecord("toJson", null, false);
        json = gson.toJson(jsonElement);
        finishRecord(codePerfData, json);
        return json;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, JsonElement json, Type typeOfT) {
        Object obj;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.fromJson(json, typeOfT);
        }

        // Parsing an existing JsonElement does no reading, so only JsonSyntaxException is caught,
        // and there is no input size to record.
        CodePerfData codePerfData = startRecord("fromJson", null, true);
        try {
            obj = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            finishWithError(codePerfData, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
        return (T) obj;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static void toJson(Gson gson, JsonElement jsonElement, Appendable writer) {
        if (!StatisticsUtils.needCodePerfData()) {
            gson.toJson(jsonElement, writer);
            return;
        }
        CodePerfData codePerfData = startRecord("toJson", null, false);
        try {
            gson.toJson(jsonElement, writer);
        } catch (JsonIOException e) {
            finishWithError(codePerfData, e);
            throw new JsonIOException("toJson failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static <T> T fromJson(Gson gson, JsonElement json, Class<T> classOfT) {
        Object obj;
        if (!StatisticsUtils.needCodePerfData()) {
            return gson.fromJson(json, classOfT);
        }
        // Same flow as the JsonElement and Type overload, with a Class target.
        CodePerfData codePerfData = startRecord("fromJson", null, true);
        try {
            obj = gson.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            finishWithError(codePerfData, e);
            throw new JsonSyntaxException("fromJSON failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
        return (T) obj;
    }

    @ReplaceCallSite(scope="com.google.gson.Gson")
    public static void toJson(Gson gson, JsonElement jsonElement, JsonWriter writer) {
        if (!StatisticsUtils.needCodePerfData()) {
            gson.toJson(jsonElement, writer);
            return;
        }
        // The element is written straight to the caller's JsonWriter, so the record carries timing
        // and opFlag but no size.
        CodePerfData codePerfData = startRecord("toJson", null, false);
        try {
            gson.toJson(jsonElement, writer);
        } catch (JsonIOException e) {
            finishWithError(codePerfData, e);
            throw new JsonIOException("toJson failure: " + e.getMessage());
        }
        finishRecord(codePerfData, null);
    }

}
