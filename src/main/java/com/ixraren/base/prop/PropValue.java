package com.ixraren.base.prop;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 属性值: one property value carried between processes (remote property managers, player
 * services). Values are written with {@link Parcel#writeValue}; arrays of a Parcelable class keep
 * their element class, so a PlayURL[] comes back as a PlayURL[]. Classes of loaded plugins are
 * found through the loaders given to {@link #setClassLoaders}.
 */
public class PropValue implements Parcelable {

    /** Written before a value read back by {@link Parcel#readValue}. */
    private static final int TYPE_VALUE = 0;
    /** Written before an array of one Parcelable class. */
    private static final int TYPE_PARCELABLE_ARRAY = 1;

    private static volatile List<ClassLoader> sLoaders = new ArrayList<>();

    private static final ClassLoader sClassLoader = new ClassLoader(PropValue.class.getClassLoader()) {
        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            for (ClassLoader loader : sLoaders) {
                try {
                    return loader.loadClass(name);
                } catch (ClassNotFoundException e) {
                    // next plugin
                }
            }
            throw new ClassNotFoundException(name);
        }
    };

    private final Object mValue;
    private final int mFlags;

    private PropValue(Object value, int flags) {
        mValue = value;
        mFlags = flags;
    }

    public static PropValue wrap(Object value) {
        return wrap(value, 0);
    }

    public static PropValue wrap(Object value, int flags) {
        return value == null ? null : new PropValue(value, flags);
    }

    @SuppressWarnings("unchecked")
    public static <E> E unwrap(PropValue value) {
        return value == null ? null : (E) value.mValue;
    }

    /** Class loaders of the loaded plugins, by plugin name. */
    public static void setClassLoaders(Map<String, ClassLoader> loaders) {
        sLoaders = new ArrayList<>(loaders.values());
    }

    /** A copy of the array, with the same element class. */
    public static Parcelable[] copyParcelableArray(Parcelable[] array) {
        return array == null ? null : Arrays.copyOf(array, array.length);
    }

    public static void writeValueToParcel(Parcel dest, Object value, int flags) {
        if (value != null && value.getClass().isArray()
                && Parcelable.class.isAssignableFrom(value.getClass().getComponentType())) {
            Parcelable[] array = (Parcelable[]) value;
            dest.writeInt(TYPE_PARCELABLE_ARRAY);
            dest.writeString(value.getClass().getComponentType().getName());
            dest.writeInt(array.length);
            for (Parcelable p : array)
                dest.writeParcelable(p, flags & ~0x100);
        } else {
            dest.writeInt(TYPE_VALUE);
            dest.writeValue(value);
        }
    }

    public static Object readValueFromParcel(Parcel source) {
        int type = source.readInt();
        if (type == TYPE_PARCELABLE_ARRAY) {
            String className = source.readString();
            int n = source.readInt();
            Class<?> clazz;
            try {
                clazz = Class.forName(className, true, sClassLoader);
            } catch (ClassNotFoundException e) {
                clazz = Parcelable.class;
            }
            Object[] array = (Object[]) Array.newInstance(clazz, n);
            for (int i = 0; i < n; i++)
                array[i] = source.readParcelable(sClassLoader);
            return array;
        }
        return source.readValue(sClassLoader);
    }

    public Object getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeValueToParcel(dest, mValue, flags | mFlags);
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }

    public static final Creator<PropValue> CREATOR = new Creator<PropValue>() {
        @Override
        public PropValue createFromParcel(Parcel source) {
            return new PropValue(readValueFromParcel(source), 0);
        }

        @Override
        public PropValue[] newArray(int size) {
            return new PropValue[size];
        }
    };
}
