/*
 * Handler callback that reacts only to message code 101, calling the static
 * DeviceAuthMethod.postPrameter on the handler's looper thread.
 */
package cn.braletor.terminalsdk.tms;

import android.os.Handler;
import android.os.Message;

final class DeviceAuthMessageCallback implements Handler.Callback {

    final DeviceAuthMethod owner;

    DeviceAuthMessageCallback(DeviceAuthMethod owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if(message.what == 101) {
            DeviceAuthMethod.postPrameter();
        }
        // Returning false tells the Handler the message was not consumed.
        return false;
    }
}
