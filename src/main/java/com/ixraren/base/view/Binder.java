/*
 * Contract for building or refreshing a view that shows one item.
 */
package com.ixraren.base.view;

import android.view.View;
import android.view.ViewGroup;

public interface Binder<E> {

    public View getView(E object, View convertView, ViewGroup parent);
}
