package com.zalnera.androidxl.base;

/**
 * Metro tile of one unit by default; subclasses give the view and the click.
 */
public abstract class BaseMetroItemData extends MetroItemData {

    public BaseMetroItemData() {
        super();
    }

    public BaseMetroItemData(double widthUnits, double heightUnits) {
        super(widthUnits, heightUnits);
    }
}
