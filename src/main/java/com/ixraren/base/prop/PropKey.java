package com.ixraren.base.prop;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 属性键: a read-only property of a {@link PropertySet}, declared as a static PROP_* field of the
 * set's class. Keys are compared by identity. The given string is the key's title (as menus show
 * it); the name and value type come from the field ("PROP_TITLE" gives the name "TITLE") and are
 * filled in by {@link PropertySetClass}. Optional value lists give the choices a menu offers.
 */
public class PropKey<E> implements Serializable {

    private String mName;
    private String mTitle;
    private String mDesc;
    private E[] mValues;
    private String[] mValueTitles;
    private transient Type mType;

    public PropKey() {
    }

    public PropKey(String title) {
        mTitle = title;
    }

    public PropKey(String title, String desc) {
        mTitle = title;
        mDesc = desc;
    }

    public PropKey(String title, E[] values) {
        this(title, values, null);
    }

    public PropKey(String title, E[] values, String[] valueTitles) {
        mTitle = title;
        mValues = values;
        mValueTitles = valueTitles;
    }

    protected void setName(String name) {
        mName = name;
    }

    protected void setType(Type type) {
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public String getTitle() {
        return mTitle != null ? mTitle : mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public Type getType() {
        return mType;
    }

    /** The value class: the type argument of the declaring field, or Object when unknown. */
    public Class<?> getValueClass() {
        Type t = mType instanceof ParameterizedType ? ((ParameterizedType) mType).getRawType() : mType;
        return t instanceof Class ? (Class<?>) t : Object.class;
    }

    public E[] getValues() {
        return mValues;
    }

    /** Title of a value from the title list given with the values, or null. */
    public String getValueTitle(E value) {
        if (mValues != null && mValueTitles != null) {
            for (int i = 0; i < mValues.length && i < mValueTitles.length; i++) {
                if (mValues[i] == null ? value == null : mValues[i].equals(value))
                    return mValueTitles[i];
            }
        }
        return null;
    }

    public String valueToString(E value) {
        return Property.stringOf(value);
    }

    @SuppressWarnings("unchecked")
    public E valueFromString(String s) {
        return (E) Property.valueFromString(getValueClass(), s);
    }

    @Override
    public String toString() {
        return mName != null ? mName : String.valueOf(mTitle);
    }
}
