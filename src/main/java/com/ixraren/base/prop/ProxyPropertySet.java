/*
 * Wraps another PropertySet and forwards property reads, writes, merges, string-map storage,
 * dumping and toString to it, so callers see the wrapped set's contents through this object. When
 * parcelled, the wrapped set is written first and the superclass's own state second, and the
 * Parcel constructor reads them back in that same order.
 */
package com.ixraren.base.prop;

import android.os.Parcel;

import com.ixraren.base.debug.Dumpper;

import java.util.Map;

public class ProxyPropertySet extends PropertySet {
    private PropertySet mImpl;
    
    protected ProxyPropertySet(PropertySet impl) {
        // The proxy takes on the class reported by its target; a null impl fails here with a
        // NullPointerException.
        super(impl.myClass());
        mImpl = impl;
    }
    
    public PropertySet getImpl() {
        return mImpl;
    }
    
    @Override
    public <E> void setProp(PropKey<E> key, E value) {
        mImpl.setProp(key, value);
    }

    @Override
    public <E> void setProp(String name, E value) {
        mImpl.setProp(name, value);
    }

    @Override
    public void setProp(String name, String sv) {
        mImpl.setProp(name, sv);
    }

    @Override
    public <E> E getProp(PropKey<E> key) {
        return mImpl.getProp(key);
    }

    @Override
    public <E> E getProp(String name, E defValue) {
        return mImpl.getProp(name, defValue);
    }

    @Override
    public String getProp(String name) {
        return mImpl.getProp(name);
    }

    @Override
    public void assign(PropertySet values) {
        mImpl.assign(values);
    }

    @Override
    public void clearProps() {
        mImpl.clearProps();
    }

    @Override
    public boolean isEmpty() {
        return mImpl.isEmpty();
    }

    @Override
    public boolean hasProp(PropKey<?> key) {
        return mImpl.hasProp(key);
    }

    @Override
    public void storeProperties(Map<String, String> strmap) {
        mImpl.storeProperties(strmap);
    }

    @Override
    public void applyMerge(PropertySet values, boolean matchName, int maxDepth) {
        mImpl.applyMerge(values, matchName, maxDepth);
    }
    
    /**
     * Parcelable support
     */
    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        // The wrapped set goes in as a nested value, with an extra flag bit added only for that
        // write, before this object's own superclass state.
        PropValue.writeValueToParcel(dest, getImpl(), parcelableFlags | 0x100);
        super.writeToParcel(dest, parcelableFlags);
    }
    
    protected ProxyPropertySet(Parcel source) {
        // Reads the nested set first to match the write order in writeToParcel; reading in any
        // other order would misalign the parcel.
        this((PropertySet) PropValue.readValueFromParcel(source));
        // Superclass state is restored only after the wrapped set has been read and installed.
        super.readFromParcel(source);
    }
    
    
    @Override
    public String toString() {
        return mImpl.toString();
    }
    
    @Override
    public void dumpProperties(Dumpper dumpper) {
        mImpl.dumpProperties(dumpper);
    }
    
    @Override
    public void dump(Dumpper dumpper) {
        mImpl.dump(dumpper);
    }
}
