/*
 * Base class that keeps the ISenderEngine its subclasses send through in the protected engine
 * field.
 */
package cn.telsarel.extension.logsdk.upload;

/**
 * holder with sender engine
 */

public abstract class SenderEngineHolder {
    protected ISenderEngine engine;

    public SenderEngineHolder(ISenderEngine engine) {
        this.engine = engine;
    }
}
