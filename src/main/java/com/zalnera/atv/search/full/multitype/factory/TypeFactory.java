/*
 * Contract that pairs type(), which names a row's view type, with createViewHolder, which builds
 * the holder for that type.
 */
package com.zalnera.atv.search.full.multitype.factory;

import android.view.View;

import com.zalnera.atv.search.full.multitype.bean.Visitable;
import com.zalnera.atv.search.full.multitype.viewholder.BaseViewHolder;

public interface TypeFactory {
	int type(Visitable visitable);
	BaseViewHolder createViewHolder(int type, View itemView);
}
