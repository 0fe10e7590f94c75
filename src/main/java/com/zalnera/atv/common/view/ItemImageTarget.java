/*
 * Glide target for one menu item that switches it between the plain icon and a loaded picture and
 * installs the matching focus listener. Failure and clearing both show the plain icon. Success
 * shows the picture in the borderless frame and, for a logged-in user, refreshes the membership
 * badges inside that frame. Both callbacks do nothing once the dialog has lost its activity or is
 * being detached or removed.
 */
package com.zalnera.atv.common.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;

import com.alibaba.android.arouter.launcher.ARouter;

class ItemImageTarget extends CustomViewTarget<View, Drawable> {


    final MenuDialog.MenuAdapter adapter;
    final MenuDialog dialog;
    final MenuDialog.MenuViewHolder holder;

    /**
     * The view passed here is the container the picture goes behind; the focus listeners mark it
     * selected and hand it to the dialog as focusedView.
     */
    ItemImageTarget(MenuDialog.MenuAdapter adapter, MenuDialog dialog, View view, MenuDialog.MenuViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.dialog = dialog;
        this.holder = holder;
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        // A cleared request falls back to the same plain-icon layout as a failed one.
        onLoadFailed(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Leaving early keeps getResources and the holder's views from being touched after the
        // dialog has gone.
        if (dialog.getActivity() == null || dialog.isDetached() || dialog.isRemoving()) {
            return;
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.noBorderIcon.setBackground(null);
        holder.noBorderIcon.setVisibility(View.GONE);

        holder.itemContainer.setBackground(dialog.getResources().getDrawable(com.zalnera.atv.common.DrawableIds.common_menu_dialog_item_selector));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(dialog, view));
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        if (dialog.getActivity() == null || dialog.isDetached() || dialog.isRemoving()) {
            return;
        }
        holder.icon.setVisibility(View.GONE);
        holder.noBorderIcon.setBackground(resource);

        holder.itemContainer.setBackground(dialog.getResources().getDrawable(com.zalnera.atv.common.DrawableIds.common_menu_dialog_item_selector));
        holder.itemView.setOnFocusChangeListener(new LoadedItemFocusListener(dialog, view));

        holder.noBorderIcon.setVisibility(View.VISIBLE);


        IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        UserInfoBean userInfoBean = userCenterService.getUserInfo();
        if (userInfoBean.isLogined) {
            ImageView mempackageView = holder.noBorderIcon.findViewById(com.zalnera.atv.common.ViewIds.icon_svip);
            ImageView playbackView = holder.noBorderIcon.findViewById(com.zalnera.atv.common.ViewIds.icon_sports_vip);
            adapter.updateVipIcons(mempackageView, playbackView, userInfoBean);
        }
    }
}
