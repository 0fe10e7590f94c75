/*
 * Turns numeric error codes into a caption and a detail string and delivers them to an
 * OnSelectionListener on the Android main thread. A static table maps each known code to a fixed
 * caption. showErrorMessage builds a second string from the zero-padded code and optional detail,
 * then posts one call that passes the caption, that string and a type to the listener.
 * postErrorMessage posts the same call with an empty caption and the caller's text as it is.
 * isPositiveInt is a separate helper for checking numeric string input.
 */
package com.zalnera.atv.sports.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalnera.atv.sports.view.OnSelectionListener;

import java.util.Locale;

public class ErrorMessages {
    /**
     * Keyed by error code, filled once in the static block and only read afterwards; a code that
     * is not listed gives a null caption.
     */
    private static final SparseArray<String> messages = new SparseArray<>();

    static {
        messages.put(20200, "\u9996\u9875\u5c0f\u7a97\u6570\u636e" + "\u8bf7\u6c42\u5931\u8d25");
        messages.put(20201, "\u9996\u9875\u5c0f\u7a97\u76f4\u64ad" + "id\u9519\u8bef");
        messages.put(20202, "\u9996\u9875\u5c0f\u7a97\u89c6\u9891" + "\u56de\u653eid\u9519\u8bef");
        messages.put(20203, "\u9996\u9875\u5c0f\u7a97\u8f6e\u64ad" + "id\u9519\u8bef");
        messages.put(40300, "\u8be6\u60c5\u9875" + "\u65f6" + "\u7528\u4e8e\u8bf7\u6c42\u6bd4\u8d5b\u4fe1\u606f" +
                "\u7684sectionId\u9519\u8bef");
        messages.put(40301, "\u8be6\u60c5\u9875" + "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
        messages.put(40302, "\u8be6\u60c5\u9875" + "\u76f4\u64adid\u9519\u8bef");
        messages.put(40303, "\u8be6\u60c5\u9875" + "\u70b9\u64ad" + "id" +
                "\u9519\u8bef");
        messages.put(20700, "\u4e13\u9898\u9875" + "special_id\u9519\u8bef");
        messages.put(20701, "\u4e13\u9898\u9875" + "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
        messages.put(20702, "\u4e13\u9898\u9875" + "\u7528\u4e8e\u89c6\u9891\u64ad\u653e\u7684epg_id\u9519\u8bef");
        messages.put(40401, "\u5168\u5c4f\u64ad\u653e\u9875" + "\u76f4\u64ad" +
                "id\u9519\u8bef");
        messages.put(40402, "\u5168\u5c4f\u64ad\u653e\u9875" + "\u70b9\u64ad" +
                "id\u9519\u8bef");
        messages.put(40403, "\u5168\u5c4f\u64ad\u653e\u9875" + "\u8f6e\u64ad" +
                "id\u9519\u8bef");
        messages.put(40501, "\u8d5b\u4e8b" + "id\u9519\u8bef");
        messages.put(40500, "\u8d5b\u4e8b\u9875" + "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
        messages.put(40502, "\u8d5b\u4e8b\u9875" + "\u76f4\u64adid\u9519\u8bef");
        messages.put(40503, "\u8d5b\u4e8b" + "\u70b9\u64ad" + "id\u9519\u8bef");
        messages.put(40504, "\u8d5b\u4e8b" + "\u8f6e\u64ad" + "id\u9519\u8bef");
        messages.put(40600, "\u8f6e\u64ad" + "id\u9519\u8bef");
        messages.put(40601, "\u8f6e\u64ad\u9875" + "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
        messages.put(40700, "\u8f6e\u64ad\u9875" + "id\u9519\u8bef");
        messages.put(40800, "\u7403\u961f" + "/\u7403\u5458\u9875" + "\u89c6\u9891id\u9519\u8bef");
        messages.put(40801, "\u7403\u961f" + "/\u7403\u5458\u9875" + "\u6570\u636e\u8bf7\u6c42\u5931\u8d25");
    }

    /**
     * Shorthand that always sends type 1.
     */
    public static void showErrorCode(OnSelectionListener onSelectionListener, int code, String text) {
        showErrorMessage(onSelectionListener, 1, code, text);
    }

    public static void showErrorMessage(
        final OnSelectionListener onSelectionListener,
        final int type,
        final int code,
        final String text) {
        try {
            StringBuilder builder = new StringBuilder();
            // %06d zero-pads to six digits, e.g. 20200 becomes 020200, and Locale.US keeps the
            // digits ASCII whatever the device locale.
            String errorCode = String.format(Locale.US, "错误码：%06d", code);
            builder.append(errorCode); 
            // The detail line is appended only for non-null, non-empty text, so null text yields
            // just the code line.
            if (!TextUtils.isEmpty(text)) {
                String errorDeatil = String.format(Locale.US, "\n错误详情：%s", text);
                builder.append(errorDeatil);
            }
            final String message = builder.toString();
            if (onSelectionListener != null) {
                // Posting to the main looper lets callers run on worker threads while the listener
                // runs on the UI thread; the message is built first so the runnable only reads
                // final values.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onSelectionListener.showErrorMessage(messages.get(code), message, type);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils2.logDebug(e.getMessage()); 
        }
    }

    /**
     * 输入必须为整型 int
     */
    private static int parseIntSafe(String str) {
        // MIN_VALUE is kept for null, non-numeric or out-of-range input, and it is never positive,
        // so isPositiveInt reports false for all of these.
        int ret = Integer.MIN_VALUE;
        try {
            ret = Integer.parseInt(str);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * 输入必须为整型int
     */
    public static boolean isPositiveInt(String value) {
        int d = parseIntSafe(value);
        // e.g. "12" gives true, while "0", "-3", "abc" and null give false.
        return d > 0;
    }

    public static void postErrorMessage(final OnSelectionListener onSelectionListener, final int type, final String text) {
        try {
            if (onSelectionListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Empty caption instead of a table lookup, and the text is passed on
                        // without formatting.
                        onSelectionListener.showErrorMessage("", text, type);
                    }
                });
            }
        } catch (Exception e) {
            LogUtils2.logDebug(e.getMessage());
        }
    }
}
