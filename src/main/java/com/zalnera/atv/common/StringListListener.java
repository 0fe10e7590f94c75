/*
 * Callback receiving a List<String> through onResult, plus a separate onFinished call.
 */
package com.zalnera.atv.common;

import java.util.List;

public interface StringListListener {
    void onFinished();

    void onResult(List<String> ids);
}
