/*
 * Abstract base that builds its NamedRunnable name from a tag and a row position; for example, tag
 * "load" with position 3 gives "load, row position: 3".
 */
package com.zalnera.atv.detail.bean;

import com.zalnera.atv.common.bean.NamedRunnable;

public abstract class PostToGridItemRunnable extends NamedRunnable{
    /**
     * The constructor never sets this, so it stays 0 until a caller assigns it.
     */
    public int delayTime;
    public int position;

    public PostToGridItemRunnable(int position, String tag) {
        // A null tag is appended as the text null rather than throwing.
        super((new StringBuilder()).
                append(tag).
                append(", row position: ").
                append(position).toString());
        this.position = position;
    }
}
