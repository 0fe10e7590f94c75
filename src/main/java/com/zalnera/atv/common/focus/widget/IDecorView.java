/*
 * Lets a view hand out the ViewLayer that draws its focus decoration.
 */
package com.zalnera.atv.common.focus.widget;

import com.zalnera.atv.common.focus.view.ViewLayer;

public interface IDecorView {

	ViewLayer getViewLayer();
	
}
