/*
 * Maps a cursor style name to a new cursor view, passing the context, attributes and style
 * through; the strokeShadowScaleCursor style gets no defStyle, and a null or unmatched name
 * returns null.
 */
package com.ixraren.tv.ui.cursor;

import android.content.Context;
import android.util.AttributeSet;

public final class CursorFactory {

    public static AbsCursorView createCursor(String name,Context context, AttributeSet attrs, int defStyle) {
        if ("borderCursor".equals(name)) {
            return new BorderCursorView(context, attrs, defStyle);
        }else if("scaleCursor".equals(name)){
            return new ScaleCursorView(context, attrs, defStyle);
        }else if("strokeCursor".equals(name)){
            return new StrokeCursorView(context, attrs, defStyle);
        }else if("strokeShadowScaleCursor".equals(name)){
            return new StrokeShadowScaleCursorView(context, attrs);
        }else if("elasticCursor".equals(name)){
            return new ElasticCursorView(context, attrs, defStyle);
        }
        return null;
    }

}
