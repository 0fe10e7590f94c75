package app.sdk.core.network;

/**
 * Whether RequestExecutor sends a failed request once more.
 */
public abstract class RetryPolicy {
    public abstract boolean shouldRetry();
}
