package com.ixraren.ottplayer.standardui.widget.springlistview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field of a list item view with the name of the view's id; AnotationUtils
 * .injectViewHolderIds reads it at run time and sets the field to the view found by that id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
    String value();
}
