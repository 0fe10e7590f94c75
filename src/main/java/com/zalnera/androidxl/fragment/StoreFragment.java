/*
 * Shows the stored favourites as an editable poster grid. ButterKnife binds the views in
 * onCreateView, which also starts the single loadData run. loadData reads the records in the
 * background and wraps each one in a StoreEntity inside mDatas, the list the adapter draws.
 * Deletes and loads both end in notifyDataSetChanged and showEmptyNote. onDestroyView unbinds the
 * views, and onPostExecute checks for that before touching them.
 */
package com.zalnera.androidxl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.usercenter.BaseFragment;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.view.usercenter.store.StoreGridView;
import com.ixraren.common.atv.db.store.StoreChannelInfo;
import com.ixraren.common.atv.db.store.VodStoreFactory;
import com.ixraren.common.atv.epg.usercenter.VideoInfo;

import java.util.ArrayList;

/**
 * Favourites tab of the user centre: the stored favourites (VodStoreFactory) in a poster grid;
 * ENTER opens the title's detail page, MENU switches to editing, where ENTER removes a favourite
 * and BACK leaves editing.
 */
public class StoreFragment extends BaseFragment {

    /** One favourite in the grid: the stored record and, once known, its update state. */
    public static class StoreEntity {
        /**
         * The favourite record. Its vid is the key both for deleting it and for the detail
         * screen's extra.
         */
        public StoreChannelInfo storeChannelInfo;
        public VideoInfo videoInfo;

        public StoreEntity(StoreChannelInfo storeChannelInfo) {
            this.storeChannelInfo = storeChannelInfo;
        }
    }

    /**
     * ButterKnife fills these during the bind call in onCreateView and clears them again when
     * unbind runs in onDestroyView.
     */
    @BindView(R.id.usercenter_edit_tips)
    TextView editTipsText;
    @BindView(R.id.usercenter_edit_img)
    ImageView editImg;
    @BindView(R.id.usercenter_clear_img)
    ImageView clearImg;
    @BindView(R.id.store_gridview)
    StoreGridView mGridView;
    @BindView(R.id.store_emptynote)
    TextView storeEmptyNoteLayout;
    @BindView(R.id.progress_bar_loading)
    ProgressBar progress_bar_loading;

    /**
     * Returned by bind and held so onDestroyView can release the bindings. It is set back to null
     * after unbind.
     */
    private Unbinder unbinder;
    /**
     * Shared with mAdapter, so grid positions index straight into it. It is refilled only in
     * onPostExecute and shrunk only by the delete click.
     */
    private final ArrayList<StoreEntity> mDatas = new ArrayList<StoreEntity>();
    private StoreGridAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_androidxl, container, false);
        // Must run before any bound field is used below, including mGridView two lines further on.
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new StoreGridAdapter(getActivity(), mDatas);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is used directly on mDatas because the adapter shows this same list.
                StoreChannelInfo info = mDatas.get(position).storeChannelInfo;
                if (mAdapter.isEdit) {
                    // Deletes by vid, the same key the detail extra uses. The entity then leaves
                    // mDatas, so a grid of 3 drops to 2. An emptied grid also ends edit mode
                    // through showEmptyNote.
                    new VodStoreFactory(getActivity()).deleteByChannelId(info.vid);
                    mDatas.remove(position);
                    mAdapter.notifyDataSetChanged();
                    showEmptyNote();
                } else {
                    startActivity(new Intent(getActivity(), ChannelDetailActivity.class)
                            .putExtra("DETAIL_ID_EXTRA", String.valueOf(info.vid)));
                }
            }
        });
        mGridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of MENU toggles editing, and only on a non-empty list. The key
                // is consumed when it toggles and passed on otherwise.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP && !mDatas.isEmpty()) {
                    setEdit(!mAdapter.isEdit);
                    return true;
                }
                return false;
            }
        });
        // The list is read only when the view is created. Returning to the tab without the view
        // being rebuilt keeps the list loaded earlier.
        loadData();
        return view;
    }

    private void loadData() {
        progress_bar_loading.setVisibility(View.VISIBLE);
        // The application context is taken here, on the main thread, so the background work does
        // not hold the activity.
        final Context context = getActivity().getApplicationContext();
        new AsyncTask<Void, Void, ArrayList<StoreChannelInfo>>() {
            @Override
            protected ArrayList<StoreChannelInfo> doInBackground(Void... params) {
                // Passes 0 and Integer.MAX_VALUE, the widest range an int allows, rather than a
                // small page.
                return new VodStoreFactory(context).findRecords(0, Integer.MAX_VALUE);
            }

            @Override
            protected void onPostExecute(ArrayList<StoreChannelInfo> result) {
                // Once onDestroyView has unbound, the bound fields are null. A null grid therefore
                // means the view is gone, and the result is dropped.
                if (mGridView == null) {
                    return;
                }
                progress_bar_loading.setVisibility(View.GONE);
                mDatas.clear();
                // Each record gets a fresh entity, kept in the order findRecords returns them.
                for (StoreChannelInfo info : result) {
                    mDatas.add(new StoreEntity(info));
                }
                mAdapter.notifyDataSetChanged();
                showEmptyNote();
            }
        }.execute();
    }

    /**
     * Keeps the empty note, grid and edit tips in step with mDatas. An empty list also ends edit
     * mode, since MENU cannot toggle it there.
     */
    private void showEmptyNote() {
        boolean empty = mDatas.isEmpty();
        storeEmptyNoteLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        mGridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        editTipsText.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            setEdit(false);
        }
    }

    /**
     * Changes the adapter flag and swaps the two icons together, then redraws the cells in the new
     * mode.
     */
    private void setEdit(boolean edit) {
        mAdapter.isEdit = edit;
        editImg.setVisibility(edit ? View.GONE : View.VISIBLE);
        clearImg.setVisibility(edit ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBackPressed() {
        // mAdapter is null before onCreateView. In edit mode, BACK only ends editing and returns
        // true, so the screen does not act on it.
        if (mAdapter != null && mAdapter.isEdit) {
            setEdit(false);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset make a second onDestroyView harmless.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private static class StoreGridAdapter extends BaseGridViewAdapter<StoreEntity> {

        StoreGridAdapter(Context context, ArrayList<StoreEntity> data) {
            super(context, data);
        }

        @Override
        public void initViews(StoreEntity data, BaseGridHolder holder) {
            StoreChannelInfo info = data.storeChannelInfo;
            // The pay flag is true only when pay is 1 and vipPrice is above 0. For example, pay 1
            // with vipPrice 0 gives false, and pay 0 with vipPrice 5 also gives false.
            holder.initViews(data, info.title, 0.75f, info.imgurl, R.drawable.ic_item_default_list, true,
                    info.isVip, info.pay == 1 && info.vipPrice > 0, info.mark, null, null);
        }
    }
}
