/*
 * The row starts empty and is filled only from the response of the request that createView starts.
 * Each call swaps in a new response handler and then sends the request, so only the handler of the
 * latest call is attached. A success rebuilds the row from scratch, and a failure empties it. Each
 * title becomes one equal-width focusable cell that opens that title's detail page when clicked.
 */
package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.ixraren.common.atv.epg.detail.VodDetailSimilarFactory;
import com.ixraren.common.atv.epg.detail.VodSimilarListObj;
import com.ixraren.common.atv.epg.list.VodChannelInfo;
import com.ixraren.common.data.HttpEventHandler;

/**
 * Row of similar titles under the detail (the page's ViewStub): createView asks the recommend
 * service (VodDetailSimilarFactory: video id, ppi) and shows each title as a poster cell; ENTER
 * opens that title's detail page.
 */
public class DetailSimilarView extends LinearLayout {

    /**
     * One factory per row, reused by every createView; each call replaces the handler it reports
     * to.
     */
    private final VodDetailSimilarFactory mFactory = new VodDetailSimilarFactory();

    public DetailSimilarView(Context context) {
        this(context, null);
    }

    public DetailSimilarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailSimilarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * The handler is attached before the request is sent, so the response always has a receiver.
     */
    public void createView(int channelId, String ppi) {
        mFactory.setHttpEventHandler(new HttpEventHandler<VodSimilarListObj>() {
            @Override
            public void httpSucessHandler(VodSimilarListObj result) {
                // Old cells are cleared before the null check, so a null result leaves an empty
                // row rather than stale titles.
                removeAllViews();
                if (result == null || result.getList() == null) {
                    return;
                }
                for (final VodChannelInfo info : result.getList()) {
                    BaseGridHolder holder = new BaseGridHolder();
                    View cell = holder.getView(getContext());
                    holder.initViews(info.title, 0.75f, info.imgurl, R.drawable.ic_item_default_list,
                            true, info.isVip, info.mark, null, null);
                    cell.setFocusable(true);
                    // The title's vid is passed as a string extra; the listener keeps its own
                    // info, so each cell opens its own title.
                    cell.setOnClickListener(v -> getContext().startActivity(
                            new Intent(getContext(), ChannelDetailActivity.class)
                                    .putExtra("DETAIL_ID_EXTRA", String.valueOf(info.vid))));
                    // Zero width with weight 1 gives every cell the same share of the row, e.g.
                    // five titles each get a fifth.
                    addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                }
            }

            @Override
            public void httpFailHandler() {
                // A failed request empties the row, removing any titles from an earlier success.
                removeAllViews();
            }
        });
        mFactory.downloaDatas(channelId, ppi);
    }

    /** Focus to the first similar title (DPAD_DOWN from the details); false if the row is empty. */
    public boolean setFirstItemFocus() {
        // A hidden or empty row refuses the focus, so the caller can fall back to another target.
        if (getVisibility() == VISIBLE && getChildCount() > 0) {
            return getChildAt(0).requestFocus();
        }
        return false;
    }
}
