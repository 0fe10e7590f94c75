package com.zalnera.atv.common.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.k.d_2;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;

import e.a.a.a.b.a_2;

/**
 * Applies an item's image load result to its holder. Both callbacks return early once the dialog
 * has no activity, is detached or is being removed.
 */
class ItemImageTarget extends d_2<View, Drawable> {


    final MenuDialog.MenuAdapter adapter;
    final MenuDialog dialog;
    final MenuDialog.MenuViewHolder holder;

    ItemImageTarget(MenuDialog.MenuAdapter adapter, MenuDialog dialog, View view, MenuDialog.MenuViewHolder holder) {
        super(view);
        this.adapter = adapter;
        this.dialog = dialog;
        this.holder = holder;
    }

    /**
     * The placeholder is handled exactly like a failed load.
     */
    @Override
    protected void e(@Nullable Drawable placeholder) {
        a(placeholder);
    }

    /**
     * On failure or a missing URL, the bundled icon shows and the image area is hidden and
     * cleared.
     */
    @Override
    public void a(@Nullable Drawable errorDrawable) {
        if (dialog.getActivity() == null || dialog.isDetached() || dialog.isRemoving()) {
            return;
        }
        holder.icon.setVisibility(View.VISIBLE);
        holder.noBorderIcon.setBackground(null);
        holder.noBorderIcon.setVisibility(View.GONE);

        holder.itemContainer.setBackground(dialog.getResources().getDrawable(com.zalnera.atv.common.DrawableIds.common_menu_dialog_item_selector));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(dialog, b_4));
    }

    /**
     * On success, the image replaces the icon. For a logged-in user, the membership badge inside
     * it is refreshed from user info read synchronously here.
     */
    @Override
    public void a(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.l.d_2<? super Drawable> transition) {
        if (dialog.getActivity() == null || dialog.isDetached() || dialog.isRemoving()) {
            return;
        }
        holder.icon.setVisibility(View.GONE);
        holder.noBorderIcon.setBackground(resource);

        holder.itemContainer.setBackground(dialog.getResources().getDrawable(com.zalnera.atv.common.DrawableIds.common_menu_dialog_item_selector));
        holder.itemView.setOnFocusChangeListener(new LoadedItemFocusListener(dialog, b_4));

        holder.noBorderIcon.setVisibility(View.VISIBLE);


        IUserCenterService userCenterService = a_2.b().a(IUserCenterService.class);
        UserInfoBean userInfoBean = userCenterService.getUserInfo();
        if (userInfoBean.isLogined) {
            ImageView mempackageView = holder.noBorderIcon.findViewById(com.zalnera.atv.common.ViewIds.icon_svip);
            ImageView playbackView = holder.noBorderIcon.findViewById(com.zalnera.atv.common.ViewIds.icon_sports_vip);
            adapter.updateVipIcons(mempackageView, playbackView, userInfoBean);
        }
    }
}
