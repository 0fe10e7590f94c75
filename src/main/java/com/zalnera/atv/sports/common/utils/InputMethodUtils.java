/*
 * Uses reflection to clear InputMethodManager's hidden view fields that still point at views of
 * the given context, so that context is no longer referenced from there. The three field names are
 * checked in order.
 */
package com.zalnera.atv.sports.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {

    public static void fixInputMethodLeak(final Context context) {

        if (context == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                // A null or non-View value is skipped and the loop goes on to the next name.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) {
                        f.set(imm, null);
                    } else {
                        // A view from another context stops the loop, leaving the remaining fields
                        // untouched.
                        break;
                    }
                }
            } catch (Throwable t) {
                // A field that is absent or cannot be accessed is logged, and the loop moves on.
                t.printStackTrace();
            }
        }
    }
}
