package com.fenmevik.tv.system;

import com.fenmevik.tv.common.ConfigValue;

/**
 * Receives commands from external control that SystemManager does not handle itself.
 */
public interface IExternalCommandListener {
    void onReadFromExternalControl(int msgType, ConfigValue cv);
}
