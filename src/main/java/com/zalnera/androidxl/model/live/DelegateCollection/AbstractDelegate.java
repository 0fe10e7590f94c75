/*
 * Base delegate that holds its data container only through a weak reference and reports the first
 * generic argument as the response type.
 */
package com.zalnera.androidxl.model.live.DelegateCollection;

import com.zalnera.androidxl.model.live.VolleyManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractDelegate<R, C> implements Delegate<R, C> {
	
	/** 接口版本 */
	 public static final int LIVEHALL_VERSION = 1;
	    
    
    private WeakReference<VolleyManager.Container<C>> mContainer;
    
    public AbstractDelegate(VolleyManager.Container<C> container) {
        setContainer(container);
    }

    @Override
    public VolleyManager.Container<C> getContainer() {
        return mContainer.get();
    }

    @Override
    public void setContainer(VolleyManager.Container<C> container) {
        mContainer = new WeakReference<VolleyManager.Container<C>>(container);
    }

    /**
     * Reads the first type argument of the concrete class's direct superclass, e.g. JSONObject for
     * ChannelDelegate; a class whose direct superclass is not parameterized fails the cast.
     */
    public Type getResponseClassType() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();

        return type.getActualTypeArguments()[0];
    }
}
