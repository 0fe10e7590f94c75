/*
 * Property set declaring Name and Id keys, with a constructor that seeds defaults and a Parcel
 * creator that builds a fresh instance and reads into it.
 */
package com.ixraren.base.prop;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

class Test extends PropertySet {
    public static PropKey<String> PROP_NAME = new PropKey<String>("Name");
    public static PropKey<Integer> PROP_ID = new PropKey<Integer>("Id");
    
    /**
     * Both keys are added in the static initializer after the key fields are set, so the list
     * holds them in declaration order.
     */
    private static List<PropKey<?>> sKeys = new ArrayList<PropKey<?>>();
    static {
        sKeys.add(PROP_NAME);
        sKeys.add(PROP_ID);
    }
    
    Test() {
        // <E> void setProp(PropKey<E>, E)
        this.setProp(PROP_NAME, "");
        this.setProp(PROP_ID, 0);
        
        // <E> E getProp(PropKey<E>)
        this.getProp(new PropKey<String>("Name"));
    }
    
    public static final Parcelable.Creator<Test> CREATOR = new Parcelable.Creator<Test>() {

        @Override
        public Test createFromParcel(Parcel source) {
            // Defaults set by the constructor are in place before readFromParcel runs on the
            // parcel.
            Test p = new Test();
            p.readFromParcel(source);
            return p;
        }

        @Override
        public Test[] newArray(int size) {
            return null;
        }
        
    };
    
}
