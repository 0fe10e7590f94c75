/*
 * Dialog fragment that shows a title line and a long description inside the layout named by
 * getLayoutId. Views exist only after onViewCreated, so the values are kept in fields and pushed
 * to the views by the refresh methods. Those methods do nothing while their view is still null.
 * initViews then replays the stored values once the views are found. So setDescription may be
 * called before or after the dialog is shown. The background loaded onto the description layout is
 * released in onDestroy.
 */
package com.zalnera.atv.detail.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.view.CommonDialogFragment;
import com.zalnera.atv.common.widget.AlignTextView;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.detail.DetailIds;
import com.zalnera.atv.detail.DetailLayouts;

public class DetailIntroductionDialog extends CommonDialogFragment {

    private View rootView;

    private View describeLayout;

    private TextView nameView;
    private String name;
    private AlignTextView describeView;
    private String describe;

    public DetailIntroductionDialog() {
        super();
    }

    @Override
    public int getLayoutId() {
        return DetailLayouts.detail_layout_chatacter_describe;
    }

    private void initViews() {
        this.nameView = (TextView) rootView.findViewById(DetailIds.tv_name_pop);
        this.describeView = (AlignTextView) rootView.findViewById(DetailIds.tv_describe_pop);

        this.describeLayout = rootView.findViewById(DetailIds.layout_describe);
        // This Glide load is the one cleared in onDestroy; describeLayout must be looked up first.
        GlideImageLoader.loadBackground(this.describeLayout, "", DetailDrawableIds.common_background);

        refreshName();
        refreshDescription();
    }

    /**
     * Returns this so calls can be chained while building the dialog; before the view exists the
     * text is only stored.
     */
    public DetailIntroductionDialog setDescription(String description) {
        this.describe = description;
        refreshDescription();
        return this;
    }

    private void refreshDescription() {
        if (describeView == null) {
            return;
        }
        describeView.setText(describe);
    }

    private void refreshName() {
        if (nameView == null) {
            return;
        }
        // TextUtils.isEmpty is true for both null and a zero-length string, so either case hides
        // the name view as GONE, freeing its space in the layout.
        if (TextUtils.isEmpty(name)) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setText(name);
            nameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        GlideImageLoader.clear(describeLayout);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews finds every child through rootView, so rootView has to be assigned before it
        // runs.
        rootView = view;
        initViews();
    }

}
