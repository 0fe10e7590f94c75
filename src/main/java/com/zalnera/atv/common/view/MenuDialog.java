/*
 * Builds and runs the menu dialog opened by the MENU key. handleKeyEvent shows a new instance, and
 * initViews puts the items from buildMenuItems into a one-row grid. Each bind starts a Glide load
 * whose ItemImageTarget switches the item between its plain icon and a picture, and the focus
 * listeners that target installs keep focusedView current so onStart can return focus to it.
 * loadUserInfo fetches the user and, when a picture URL exists, turns the first item into a
 * personal-center entry with that picture. Clicking an item runs its action by icon resource and
 * then dismisses the dialog.
 */
package com.zalnera.atv.common.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.analytics.action.SAMenuAction;
import com.zalnera.atv.common.focus.widget.DecorLinearLayout;
import com.zalnera.atv.common.t.ItemClickListener;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.NetworkUtils2;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.SizeUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 3个按钮（个人中心，搜索、更新日志）
 */

public class MenuDialog extends CommonDialogFragment {

    /**
     * Only 0 makes buildMenuItems add entries; any other value leaves the menu empty.
     */
    private int style = 0;

    private RequestOptions requestOptions;
    private MenuAdapter<MenuItem> adapter;
    private List<MenuItem> menuItems;
    private RecyclerView recyclerView;

    /**
     * Last item view to gain or lose focus, written by the item focus listeners; it is
     * package-private so they can set it.
     */
    View focusedView;

    @Override
    public int getLayoutId() {
        return com.zalnera.atv.common.LayoutRes2.common_menu_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns focus to the last recorded item when the dialog starts again; on the first start
        // it is still null, and requestInitialFocus handles focus instead.
        if (focusedView != null) {
            focusedView.requestFocus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout menuBottomLayout = view.findViewById(com.zalnera.atv.common.ViewIds.menu_dialog_bottom_layout);

        recyclerView = view.findViewById(com.zalnera.atv.common.ViewIds.recyclerview);
        initViews();
    }

    @Override
    public void dismiss() {
        // The tracking call runs before the base dismiss, so every close that goes through this
        // method records it, item clicks included.
        SAMenuAction.trackShow(mContext);
        super.dismiss();
    }

    private void initViews() {
        menuItems = buildMenuItems();
        adapter = new MenuAdapter<>(mContext, menuItems);
        // The span count equals the item count so all items share one row; three items give three
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, menuItems.size()));
        recyclerView.setAdapter(adapter);
        requestOptions = new RequestOptions()
                .dontAnimate()
                .transform(new CircleCrop());

        // Runs after the adapter exists so the user-info callback can refresh item 0.
        loadUserInfo();
        requestInitialFocus();
    }

    @NonNull
    private List<MenuItem> buildMenuItems() {
        List<MenuItem> menuItems = new ArrayList<>();
        // Order matters: the user-info update always rewrites index 0, which is the login entry
        // here.
        if (style == 0) {
            MenuItem menuLogin = new MenuItem(com.zalnera.atv.common.DrawableIds.common_menu_login, getString(com.zalnera.atv.common.StringIds.common_menu_login));
            MenuItem menuSearch = new MenuItem(com.zalnera.atv.common.DrawableIds.common_menu_search, getString(com.zalnera.atv.common.StringIds.common_menu_search));
            MenuItem menuUpdate = new MenuItem(com.zalnera.atv.common.DrawableIds.common_menu_update_log, getString(com.zalnera.atv.common.StringIds.common_menu_update_log));

            menuItems.add(menuLogin);
            menuItems.add(menuSearch);
            menuItems.add(menuUpdate);
        }

        return menuItems;
    }


    private void requestInitialFocus() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 200 ms delay gives the RecyclerView time to lay out its children; before
                // that no holder exists for position 0, and the focus request is skipped.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    viewHolder.itemView.requestFocus();
                }
            }
        }, 200);
    }

    private void loadUserInfo() {

        addDisposable(Observable.create(new ObservableOnSubscribe<UserInfoBean>() {
            @Override
            public void subscribe(ObservableEmitter<UserInfoBean> e) {

                // The user-center service is looked up through ARouter on each subscription, and
                // the result passes through RxUtils.ioToMain before the consumer updates views.
                UserInfoBean userInfoBean = ARouter.getInstance().navigation(IUserCenterService.class).getUserInfo();
                e.onNext(userInfoBean);
            }
        }).compose(RxUtils.ioToMain()).subscribe(new Consumer<UserInfoBean>() {
            @Override
            public void accept(UserInfoBean userInfoBean) {
                // Nothing changes when the activity is gone or finishing, or when there is no user
                // or no picture URL, so the login entry stays as built.
                if (getActivity() == null || getActivity().isFinishing() || userInfoBean == null || TextUtils.isEmpty(userInfoBean.userPic)) {
                    return;
                }
                MenuItem userMenuItem = menuItems.size() > 0 ? menuItems.get(0) : null;
                if (userMenuItem != null) {
                    // The title field carries the image URL that loadItemImage later passes to
                    // Glide; the text becomes the personal-center label.
                    userMenuItem.setTitle(userInfoBean.userPic);
                    userMenuItem.setText(getString(com.zalnera.atv.common.StringIds.common_menu_me));
                }
                menuItems.set(0, userMenuItem);
                if (adapter != null) {
                    // Rebinding item 0 starts a new image load with that URL, so the picture
                    // replaces the login icon once it arrives.
                    adapter.notifyItemChanged(0);
                }
            }
        }));
    }

    /**
     * One menu entry: iconRes is fixed and identifies the action, text is the label, and title
     * holds an optional image URL.
     */
    class MenuItem {
        public MenuItem(@DrawableRes int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }

        private int iconRes;
        private String text;

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;
    }

    /**
     * Binds the MenuItem list with a single view type; the list passed in is held, not copied, so
     * the dialog's later changes to menuItems appear on the next bind.
     */
    class MenuAdapter<T extends MenuItem> extends RecyclerView.Adapter {

        private Context context;
        private List<T> items;

        public MenuAdapter(Context context, List<T> items) {
            this.context = context;
            this.items = items != null ? items : new ArrayList<T>();
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < 0 || position > items.size()) {
                return;
            }
            T item = items.get(position);
            if (holder instanceof MenuViewHolder) {
                bindItem((MenuViewHolder) holder, position, item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(context).inflate(
                    com.zalnera.atv.common.LayoutRes2.common_menu_dialog_item, parent, false));
        }

        private void bindItem(final MenuViewHolder holder, final int position, final T item) {
            holder.icon.setImageResource(item.getIconRes());
            holder.content.setText(item.getText());

            // The item root must be a DecorLinearLayout or the cast fails. Every item starts with
            // corner type 10, the first gets 11 and the last 14; with a single item, the
            // first-position case wins.
            final DecorLinearLayout itemLayout = (DecorLinearLayout) holder.itemView;
            itemLayout.getViewLayer().setCornerType(10);
            if (position == 0) {
                itemLayout.getViewLayer().setCornerType(11);
            } else if (position == items.size() - 1) {
                itemLayout.getViewLayer().setCornerType(14);
            }
            // The listener captures the bind-time position and item and forwards them to the
            // dialog's itemClickListener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder, position, item);
                    }
                }
            });

            loadItemImage(holder, item);
        }


        private void loadItemImage(final MenuViewHolder holder, final T item) {
            ItemImageTarget target = new ItemImageTarget(this, MenuDialog.this, holder.itemContainer, holder);
            // The image source is the item's title with CDN hosts rewritten by CdnUrlUtils, loaded
            // with the circle-crop options from initViews.
            Glide.with(context).load(CdnUrlUtils.replaceCdnHosts(item.getTitle()))
                    .apply(requestOptions)
                    .into(target);
        }

        /**
         * Each active membership overwrites the badge, so a single membership shows its own badge,
         * and count tracks how many are active. Two or more, e.g. sports and children, give count
         * 2 and fall back to the SVIP badge; none hides the badge.
         */
        public void updateVipIcons(ImageView icon, ImageView sportsIcon, UserInfoBean userInfoBean) {
            int count = 0;
            if (userInfoBean.isSVip) {
                icon.setImageResource(com.zalnera.atv.common.DrawableIds.common_icon_svip);
                count++;

            }
            if (userInfoBean.isSportsVip) {
                icon.setImageResource(com.zalnera.atv.common.DrawableIds.common_icon_sports_vip);
                count++;
            }
            if (userInfoBean.is4KSVIP) {
                icon.setImageResource(com.zalnera.atv.common.DrawableIds.common_icon_4k_vip);
                count++;
            }
            if (userInfoBean.isChildrenVip) {
                icon.setImageResource(com.zalnera.atv.common.DrawableIds.common_icon_children);
                count++;
            }

            if (count > 1) {
                icon.setImageResource(com.zalnera.atv.common.DrawableIds.common_icon_svip);
            }

            if (count > 0) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        View itemContainer;
        ImageView icon;
        FrameLayout noBorderIcon;
        private TextView content;

        public MenuViewHolder(View itemView) {
            super(itemView);

            SizeUtil.getInstance(itemView.getContext()).scaleView(itemView);

            itemContainer = itemView.findViewById(com.zalnera.atv.common.ViewIds.menu_item_img_container);
            icon = itemView.findViewById(com.zalnera.atv.common.ViewIds.menu_item_img);
            noBorderIcon = itemView.findViewById(com.zalnera.atv.common.ViewIds.menu_item_no_border_img);
            content = itemView.findViewById(com.zalnera.atv.common.ViewIds.menu_item_content);
        }
    }

    private ItemClickListener<MenuItem> itemClickListener = new ItemClickListener<MenuItem>() {

        @Override
        public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, MenuItem item) {
            // The click is tracked with the item's current text, which is the personal-center
            // label once user info has replaced it.
            SAMenuAction.trackButtonClick(mContext, item.text);

            // Actions are chosen by icon resource, which stays the same when loadUserInfo rewrites
            // the first item's text and title.
            int iconRes = item.getIconRes();
            if (iconRes == com.zalnera.atv.common.DrawableIds.common_menu_login) {
                //个人中心
                IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
                userCenterService.openPageByPath("/usercenter/main_activity");
            } else if (iconRes == com.zalnera.atv.common.DrawableIds.common_menu_search) {
                //搜索
                ARouter.getInstance().build("/search/search_activity").navigation(mContext);
            } else if (iconRes == com.zalnera.atv.common.DrawableIds.common_menu_update_log) {
                //更新日志
                if (NetworkUtils2.isNetworkConnected(mContext)) {
                    // With a connection the user-center service sends the feedback logs; without
                    // one a toast says the network connection failed.
                    IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
                    userCenterService.sendFeedbackLogs();
                } else {
                    ToastManager.getInstance().show3("网络连接失败!");
                }
            }
            // Every click closes the dialog whichever branch ran, and the dismiss override tracks
            // the close.
            dismiss();
        }
    };


    /**
     * Stores the style under key_style and registers the bottom layout as the view to animate.
     */
    private static MenuDialog newInstance(int key) {
        MenuDialog dialog = new MenuDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("key_style", key);

        dialog.setArguments(bundle);
        dialog.setAnimatedView(com.zalnera.atv.common.ViewIds.menu_dialog_bottom_layout, 1);

        return dialog;
    }


    public static boolean handleKeyEvent(FragmentActivity activity, KeyEvent event) {
        // Only the key-up of MENU opens the menu; any other event returns false so the caller can
        // keep handling it. The result is true when show returns a dialog.
        if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                SAMenuAction.trackHide(activity);
                return show(activity, () -> newInstance(0)) != null;
            }
        }
        return false;
    }
}
