/*
 * Empty base class for models; it declares no fields or methods and holds no state.
 */
package com.zalnera.androidxl.tmvp.base;

public class BaseModel {
}
