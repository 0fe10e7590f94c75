/*
 * Extends ViewHelper14 by passing the view to its constructor, and overrides postOnAnimation with
 * an empty body.
 */
package com.ixraren.launcher.view.horizontallistview;

import android.view.View;

public class ViewHelper16 extends ViewHelper14
{
	public ViewHelper16(View view)
	{
		super(view);
	}
	
    @Override
    public void postOnAnimation(Runnable r)
    {
    	
    }
}
