/*
 * A LinearLayout that inflates the error layout into itself when constructed and binds its message
 * TextView through ButterKnife, so callers only set the text with setMsg.
 */
package com.zalnera.atv.sports.suspenddata;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;

public class ErrorView extends LinearLayout{
    @BindView(ViewIdConstants.tv_errorMsg)
    TextView tv_errorMsg;

    /**
     * Both shorter constructors chain to the three-argument one, so inflation and binding happen
     * in one place whichever constructor is used.
     */
    public ErrorView(Context context) {
        this(context, null);
    }

    /**
     * Relies on the constructor having bound tv_errorMsg first.
     */
    public void setMsg(String msg) {
        tv_errorMsg.setText(msg);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this as root, the inflated views are attached as children and the call returns this
        // container, so binding against it finds tv_errorMsg.
        View view = LinearLayout.inflate(context, LayoutRes2.view_error, this);
        ButterKnife.bind(this,view);
    }
}
