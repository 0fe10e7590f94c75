/*
 * Presents one property as a menu group whose items are the property's allowed values, or a single
 * item showing the current value when the property offers no value list. The group index follows
 * the value the property holds and is refreshed whenever a selection is read. Choosing an item, by
 * index or by path string, writes the value back through the property.
 */
package com.ixraren.base.menu;

import com.ixraren.base.prop.Property;

import java.util.Arrays;

public class PropertyMenuGroup<E> extends MenuGroup {
    Property<E> mProp;
    E[] mValues;

    PropertyMenuGroup(Property<E> prop) {
        super(prop.getKey().getName(), prop.getKey().getTitle(), prop);
        mProp = prop;
        mValues = mProp.getValues();
        if (mValues == null) {
            items.add(new PropertyValueItem(mProp, mProp.get()));
        } else {
            for (E v : mValues) {
                items.add(new PropertyValueItem(mProp, v));
            }
            // indexOf compares with equals, so index is -1 when the current value is not among the
            // listed values.
            index = Arrays.asList(mValues).indexOf(mProp.get());
        }
    }

    @Override
    public void update(boolean force) {
        // Values are re-read only while none were known or when forced; if the property still
        // returns null, the existing single item is kept.
        if (mValues == null || force == true) {
            mValues = mProp.getValues();
            if (mValues != null) {
                items.clear();
                for (E v : mValues) {
                    items.add(new PropertyValueItem(mProp, v));
                }
                index = Arrays.asList(mValues).indexOf(mProp.get());
            }
        }
    }

    @Override
    protected int[] getSelection(int[] position, int level) {
        if (level == position.length) {
            if (mValues == null) {
                items.get(0).title = mProp.valueToString(mProp.get());
            } else {
                index = Arrays.asList(mValues).indexOf(mProp.get());
            }
        }
        return super.getSelection(position, level);
    }

    @Override
    protected boolean setSelection(String[] position, int level) {
        // A path element that matches no item is parsed as a value string and set, so free-form
        // values work; the call reports success either way.
        if (super.setSelection(position, level) == false) {
            E value = mProp.valueFromString(position[level]);
            mProp.set(value);
        }
        return true;
    }

    @Override
    protected boolean select(int selTo) {
        boolean result = false;
        if (mValues == null) {
            result = false;
        } else {
            // selTo indexes mValues directly, so it must lie within the listed values.
            mProp.set(mValues[selTo]);
            result = true;
        }
        return result;
    }

    private static class PropertyValueItem extends MenuItem {
        <E> PropertyValueItem(Property<E> p, E v) {
            super(p.valueToString(v), p.getValueTitle(v), v);
        }
    }
}
