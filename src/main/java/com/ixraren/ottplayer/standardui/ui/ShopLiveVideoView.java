/*
 * Adds a live channel picker on top of the shop on-demand player view. setCourselData builds one
 * ShopLiveCollectionView on its first call and passes it the channel list. Focusing a different
 * entry in the picker queues a message on CarouseHandler, which asks OTTPlayerManager to select
 * that channel, and then the picker is detached. cIndex holds the position last loaded or
 * requested, so focusing the same entry again does nothing. While the picker or the play-setting
 * view is showing, the start-play toast and the hint view are suppressed, and attach or detach
 * changes go to an optional listener on a new thread.
 */
package com.ixraren.ottplayer.standardui.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ixraren.ottplayer.external.IShopPlayerContract;
import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.ottplayer.standardui.R;
import com.ixraren.ottplayer.standardui.ui.interfaces.IShopLiveCollection;
import com.ixraren.ottplayer.standardui.ui.interfaces.OnMultiListItemClickListener;
import com.ixraren.protocols.databean.epg.bean.ShopLiveBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.lang.ref.WeakReference;

public abstract class ShopLiveVideoView extends ShopVodVideoView implements
        IShopPlayerContract.LiveView {
    public ShopLiveVideoView(@NonNull Context context) {
        super(context);
    }

    public ShopLiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public ShopLiveVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Created on the first setCourselData call and reused afterwards; until then it is null, so
     * showSelectChannel does nothing and isChannelViewShow returns false.
     */
    public IShopLiveCollection iShopLiveCollection;
    private static final int MSG_SELECT_CHANEL = 100006;
    private CarouseHandler cHandler = new CarouseHandler(this);
    OnCollectionListItemClickListener onCollectionListItemClickListener;
    OnCollectionAttachedListener onCollectionAttachedListener;
    /**
     * Position of the channel last loaded from data or last requested by focus; it starts at 0, so
     * focusing position 0 before any data arrives switches nothing.
     */
    private int cIndex = 0;

    public void setOnCollectionListItemClickListener(
            OnCollectionListItemClickListener onCollectionListItemClickListener) {
        this.onCollectionListItemClickListener = onCollectionListItemClickListener;
    }

    public void setOnCollectionAttachedListener(
            OnCollectionAttachedListener onCollectionAttachedListener) {
        this.onCollectionAttachedListener = onCollectionAttachedListener;
    }

    public void setCourselData(ShopLiveBean data) {
        LogUtils.i("VIEW--", "ShopLiveVideoView  setCourselData:" + data);
        // The collection and its callback are built only once; later calls only refresh its data.
        if (iShopLiveCollection == null) {
            iShopLiveCollection = new ShopLiveCollectionView(getContext());
            iShopLiveCollection.setCallback(new OnMultiListItemClickListener() {
                @Override
                public void onItemFocus(int type, int pos) {
                    // switch channel only when the focused channel changes
                    if (cIndex != pos) {
                        // For example, with cIndex 2, focusing position 3 stores 3, queues
                        // selectChannel(3) and hides the picker; focusing 3 again changes nothing.
                        cIndex = pos;
                        sendSelectChannelMessage(pos);
                        showSelectChannel(false);
                    }
                }

                @Override
                public void onItemSelected(final int[] pos, int state, SimpleVideoBean sbean) {
                    String msg;
                    // State 0 gives an ended message and state 4 a not-started message; every
                    // other state gets an empty message and no toast.
                    if (state == 0) {
                        msg = "该节目已结束";
                    } else if (state == 4) {
                        msg = "该节目未开始";
                    } else {
                        msg = "";
                    }
                    LogUtils.i("VIEW--", "onItemSelected state = " + state + "   msg = " + msg);
                    if (state == 0 || state == 4) {
                        showItemClickToast(msg);
                    }
                    // The listener runs on a new background thread, not the UI thread, so it must
                    // not touch views directly; pos is passed through unchanged.
                    if (onCollectionListItemClickListener != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                onCollectionListItemClickListener.onListItemClick(viewType, pos);
                            }
                        }).start();
                    }
                }

                @Override
                public void onChannelItemFocus(int categoryPos, int channelPos, int channelId) {

                }
            });
        }
        // With null data the picker is still created but keeps whatever list it already had.
        if (data != null) {
            cIndex = data.result.getCurrentChannelPos();
            iShopLiveCollection.setData(data.result.getChannelList(), cIndex);
        }
    }
    /**
     * Removing any pending message first means only the latest index is left when focus moves
     * quickly; even with zero delay, the switch runs on a later pass of the handler's looper
     * rather than inside the focus callback.
     */
    public void sendSelectChannelMessage(int index) {
        cHandler.removeMessages(MSG_SELECT_CHANEL);
        Message msg = Message.obtain();
        msg.what = MSG_SELECT_CHANEL;
        msg.arg2 = index;
        cHandler.sendMessageDelayed(msg, 0);
    }

    @Override
    public void showSelectChannel(boolean show) {
        if (iShopLiveCollection != null) {
            if (show) {
                // The hint is hidden before attaching because once the picker is a child, the
                // overridden showHintView ignores calls.
                showHintView(false);
                iShopLiveCollection.attach(this);
                iShopLiveCollection.onTitleChanged(getContext().getResources().getString(R.string.ott_player_current_play) + loadingbean.title);
            } else {
                iShopLiveCollection.disattach(this);
            }
            // The listener is told about both attach and detach, but only when the collection
            // exists.
            if (onCollectionAttachedListener != null) {
                final boolean finalShow = show;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onCollectionAttachedListener.onCollectionAttached(viewType, finalShow);
                    }
                }).start();
            }
        }
    }

    @Override
    public void startPlayToast() {
        // Skipped while the channel picker or the play-setting view is on screen, so no toast
        // covers them.
        if (!isChannelViewShow() && !isPlaySettingViewShow()) {
            super.startPlayToast();
        }
    }

    @Override
    public void showHintView(boolean show) {
        // Uses the same guard as startPlayToast, so even a request to hide the hint is ignored in
        // that state.
        if (!isChannelViewShow() && !isPlaySettingViewShow()) {
            super.showHintView(show);
        }
    }

    @Override
    public boolean isChannelViewShow() {
        // The picker counts as shown only while its view is a direct child of this view.
        return iShopLiveCollection != null && indexOfChild(iShopLiveCollection.getView()) >= 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearAnimation();
    }

    /**
     * Holds the view only weakly, so a pending channel message does not keep a detached view
     * alive; the Handler is bound to the looper of the thread that constructs the view.
     */
    private static class CarouseHandler extends Handler {
        private WeakReference<ShopLiveVideoView> selfview;

        public CarouseHandler(ShopLiveVideoView selfview) {
            super();
            this.selfview = new WeakReference(selfview);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SELECT_CHANEL: {
                    LogUtils.v("VIEW--", "MSG_SELECT_CHANEL msg.arg2 = "+ msg.arg2);
                    // arg2 carries the channel position queued by sendSelectChannelMessage.
                    OTTPlayerManager.getInstance(selfview.get()).selectChannel(msg.arg2);
                }
                break;
            }
        }
    }

    /**
     * Called on a background thread with the view type and whether the picker was attached.
     */
    public interface OnCollectionAttachedListener {
        public void onCollectionAttached(int videoViewType, boolean attached);
    }

    /**
     * Called on a background thread after an item is selected, with the position array from the
     * collection.
     */
    public interface OnCollectionListItemClickListener {
        public void onListItemClick(int videoViewType, int[] pos);
    }
}
