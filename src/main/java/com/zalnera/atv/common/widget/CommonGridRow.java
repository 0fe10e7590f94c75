/*
 * Subclass of the leanback Row that adds no fields or behavior.
 */
package com.zalnera.atv.common.widget;

import com.zalnera.atv.leanback.widget.Row;

public class CommonGridRow extends Row {
}
