/*
 * ICheckBox variant that also carries an IPlayer.Definition, which callers set and read; it stays
 * null until setDefinition is called.
 */
package com.zalnera.atv.player.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

public class CheckBoxFtView extends ICheckBox {


    /**
     * Only written by setDefinition.
     */
    private IPlayer.Definition definition;

    public CheckBoxFtView(Context context) {
        super(context);
    }

    public IPlayer.Definition getDefinition() {
        return definition;
    }

    public void setDefinition(IPlayer.Definition definition) {
        this.definition = definition;
    }
    public CheckBoxFtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxFtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
