package cn.braletor.terminalsdk.tms;

/**
 * Posted by deviceAuthRun: sends the register request again unless one is running.
 */
final class RetryAuthTask implements Runnable {
    final DeviceAuthMethod owner;

    RetryAuthTask(DeviceAuthMethod owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.authInProgress) {
            owner.deviceAuth();
        }
    }
}
