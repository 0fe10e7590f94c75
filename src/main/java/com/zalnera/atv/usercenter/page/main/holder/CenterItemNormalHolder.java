/*
 * Shows one notification row. bindNotify fills in the notification text and its creation time
 * without the seconds, then hooks a click on the text to handleTarget. handleTarget opens the
 * notification's target string through AtvUtils.openUri for type "uri", or through the H5 page
 * route for type "h5".
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.DateUtils2;
import com.zalnera.atv.usercenter.R2;

public class CenterItemNormalHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.content)
    DecorButton content;
    @BindView(R2.id.create_time)
    TextView create_time;

    public CenterItemNormalHolder(int viewType, View itemView) {
        super(itemView);
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * If the bean or its notify payload is null, the method returns before touching any view. A
     * recycled holder then keeps the text and click behaviour of the item it showed before.
     */
    public void bindNotify(final Context context, final int position, final UserNotifyBean bean) {
        if (bean == null || bean.notify == null) {
            return;
        }
        content.setText(bean.notify.displayContent);
        // Re-parses createTime with pattern yyyy-MM-dd HH:mm:ss and prints it as yyyy-MM-dd HH:mm,
        // so only the seconds are dropped.
        create_time.setText(DateUtils2.convert(bean.notify.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // Each bind installs a new listener that replaces the old one. It captures this call's
        // context and bean, so a click always acts on the item bound last.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterItemNormalHolder.this.handleTarget(context, bean);
            }
        });
    }

    private void handleTarget(Context context, UserNotifyBean bean) {
        if (bean == null || bean.notify == null) {
            return;
        }
        // A null targetType, or any value other than "uri" and "h5", makes the click do nothing.
        String type = bean.notify.targetType;
        if (type == null) {
            return;
        }
        /*
         * 处理跳转
         */
        switch (type){
            case "uri":
                String url = bean.notify.target;
                AtvUtils.openUri(context, url);
                break;
            case "h5":
                // The target string goes unchanged into the "h5_url" extra. navigation() is called
                // without a context here, unlike the "uri" branch.
                ARouter.getInstance().build("/h5/h5_activity")
                        .withString("h5_url", bean.notify.target)
                        .navigation();
                break;
        }
    }
}
