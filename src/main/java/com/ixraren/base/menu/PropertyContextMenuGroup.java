/*
 * A menu group built from a PropertyManager context. Each entry of the context's property map
 * becomes a PropertySetMenuGroup child made from its key and property set, and the context is kept
 * as this item's object. The shorter constructors look up the context for a given object and
 * default the name and title to the context's name.
 */
package com.ixraren.base.menu;

import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;

import java.util.Map;

public class PropertyContextMenuGroup extends MenuGroup {
	
	public PropertyContextMenuGroup() {
		// The cast selects the Object overload; a bare null would pick the more specific
		// PropContext constructor.
		this((Object) null);
	}
	
	public PropertyContextMenuGroup(Object main) {
		this(PropertyManager.getInstance().getContext(main));
	}
	
	public PropertyContextMenuGroup(String name, Object main) {
		this(name, PropertyManager.getInstance().getContext(main));
	}
	
	public PropertyContextMenuGroup(String name, String title, Object main) {
		this(name, title, PropertyManager.getInstance().getContext(main));
	}

	public PropertyContextMenuGroup(PropertyManager.PropContext context) {
		this(context.getName(), context.getName(), context);
	}

	public PropertyContextMenuGroup(String name, PropertyManager.PropContext context) {
		this(name, name, context);
	}
	public PropertyContextMenuGroup(String name, String title, PropertyManager.PropContext context) {
		super(name, title, context);
		for (Map.Entry<String, PropertySet> e : context.getProps().entrySet()) {
			add(new PropertySetMenuGroup(e.getKey(), e.getValue()));
		}
	}

}
