/*
 * Filter dimensions for tags; toString returns a lowercase key for each constant instead of the
 * constant's name.
 */
package com.zalnera.androidxl.model.list;

public enum  TagDimension {
    CATALOG,      // 类型
    AREA,           // 地区
    YEAR,           // 年代
    UNKNOW;         // 未知

    @Override
    public String toString() {
        String value;
        switch(this){
            case CATALOG:
                value = "catalog";
                break;
            case AREA:
                value = "area";
                break;
            case YEAR:
                value = "year";
                break;
            // Only UNKNOW reaches this branch, which gives "unknow".
            default:
                value = "unknow";
                break;
        }

        return value;
    }
}
