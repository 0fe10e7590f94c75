/*
 * Maps each property set for this manager: sets implementing CallingPropertySet.I are wrapped
 * through CallingPropertySet.wrap.
 */
package com.ixraren.base.prop;

import android.content.Context;

/***
 * 普通属性管理器,
 * 自己的图里面映射调用者自己的属性找
 * 
 *
 */
public class LocalPropertyManager extends PropertyMapManager {

	
	
	public LocalPropertyManager(Context context) {
		super(context);
	}

	@Override
	protected PropertySet map(PropertySet old) 	{
		if(old instanceof CallingPropertySet.I){
			return CallingPropertySet.wrap(old);
		}
		// Any other kind of set maps to null.
		return null;
	}
 
}
