/*
 * Base row type: type() delegates to a TypeFactory, while mType stores a layout variant or a
 * fallback type.
 */
package com.zalnera.atv.search.full.multitype.bean;

import com.zalnera.atv.search.full.multitype.factory.TypeFactory;

public class Visitable {
    public int mType;
    public void setType(int type){
        mType=type;
    }
    public  int type(TypeFactory typeFactory){
        return typeFactory.type(this);
    }
}
