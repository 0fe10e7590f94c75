/*
 * Shows the watch history as an editable poster grid. onCreateView binds the views and sets the
 * click and key listeners. Each onResume runs loadData, which reads the history records on a
 * background thread, pairs each with its help info and play record, and swaps the result into
 * mDatas on the main thread. mDatas is the same list the adapter draws. Every change to it is
 * followed by notifyDataSetChanged and showEmptyNote, and setEdit keeps the adapter's edit flag
 * and the two icons in step.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.usercenter.BaseFragment;
import com.zalnera.androidxl.model.list.BaseGridHolder;
import com.zalnera.androidxl.model.list.BaseGridViewAdapter;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.ixraren.common.atv.db.history.HistoryHelpInfo;
import com.ixraren.common.atv.db.history.HistoryHelpInfoFactory;
import com.ixraren.common.atv.epg.usercenter.VideoInfo;
import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.ixraren.player.WallpaperHistory;
import com.ixraren.player.core.PlayHistory;

import java.util.ArrayList;

/**
 * History tab of the user centre: the watched titles (VodHistoryFactory) in a poster grid, each
 * with the detail screen's extra info (HistoryHelpInfo) and the player's record of where it
 * stopped (WallpaperHistory, keyed pptv:///vid/<vid> as the detail screen reads it). ENTER opens
 * the detail page, MENU switches to editing, where ENTER removes an entry and BACK leaves editing.
 */
public class HistoryFragment extends BaseFragment {

    /** One watched title in the grid. */
    public static class HistoryEntity {
        /**
         * The stored history record. Its title, image, vip flag and mark fill the grid cell, and
         * its channelid is the key for deleting it and for opening the detail screen.
         */
        public HistoryChannelInfo channelInfo;
        /**
         * Found by the channel id turned into a string; it is set for every entity, whatever
         * findByVid returns.
         */
        public HistoryHelpInfo historyHelpInfo;
        public VideoInfo videoInfo;
        /**
         * Read under the vid URI key built in doInBackground.
         */
        public PlayHistory playHistory;
    }

    /**
     * These views are looked up by id in onCreateView and stay null until it runs.
     */
    TextView editTipsText;
    ImageView editImg;
    ImageView clearImg;
    GridView mGridView;
    TextView emptyNoteView;
    ProgressBar progress_bar_loading;

    /**
     * Shared with mAdapter, so grid positions index straight into it. It is changed only on the
     * main thread: in onPostExecute and in the delete branch of the click listener.
     */
    private final ArrayList<HistoryEntity> mDatas = new ArrayList<HistoryEntity>();
    private HistoryGridAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_androidxl, container, false);
        editTipsText = (TextView) view.findViewById(R.id.usercenter_edit_tips);
        editImg = (ImageView) view.findViewById(R.id.usercenter_edit_img);
        clearImg = (ImageView) view.findViewById(R.id.usercenter_clear_img);
        mGridView = (GridView) view.findViewById(R.id.xl_history_gridview);
        emptyNoteView = (TextView) view.findViewById(R.id.xl_history_emptynote);
        progress_bar_loading = (ProgressBar) view.findViewById(R.id.progress_bar_loading);

        mAdapter = new HistoryGridAdapter(getActivity(), mDatas);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position can be used directly on mDatas because the adapter shows this same
                // list, unfiltered.
                HistoryChannelInfo info = mDatas.get(position).channelInfo;
                // In edit mode a click deletes. For example, clicking position 2 of 5 removes that
                // record from the database and from mDatas, leaving 4 cells. Deleting the last
                // remaining one empties the list, and showEmptyNote then hides the grid and ends
                // edit mode.
                if (mAdapter.isEdit) {
                    new VodHistoryFactory(getActivity()).deleteByChannelId(info.channelid);
                    mDatas.remove(position);
                    mAdapter.notifyDataSetChanged();
                    showEmptyNote();
                } else {
                    // The id travels as a String extra, so a channelid of 1234 is sent as "1234".
                    startActivity(new Intent(getActivity(), ChannelDetailActivity.class)
                            .putExtra("DETAIL_ID_EXTRA", String.valueOf(info.channelid)));
                }
            }
        });
        mGridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of MENU toggles editing, so one press toggles once. The key is
                // consumed then. On an empty list it is ignored and passed on, since there is
                // nothing to edit.
                if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP && !mDatas.isEmpty()) {
                    setEdit(!mAdapter.isEdit);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings in titles watched after leaving this tab, for example
        // from the detail screen opened here.
        loadData();
    }

    private void loadData() {
        progress_bar_loading.setVisibility(View.VISIBLE);
        // Taken on the main thread while attached, so the background work holds only the
        // application context and not the activity.
        final Context context = getActivity().getApplicationContext();
        new AsyncTask<Void, Void, ArrayList<HistoryEntity>>() {
            @Override
            protected ArrayList<HistoryEntity> doInBackground(Void... params) {
                ArrayList<HistoryEntity> list = new ArrayList<HistoryEntity>();
                HistoryHelpInfoFactory helpInfoFactory = new HistoryHelpInfoFactory(context);
                WallpaperHistory wallpaperHistory = new WallpaperHistory(context);
                // One entity per record, kept in the order findRecords returns them.
                for (HistoryChannelInfo info : new VodHistoryFactory(context).findRecords()) {
                    HistoryEntity entity = new HistoryEntity();
                    entity.channelInfo = info;
                    entity.historyHelpInfo = helpInfoFactory.findByVid(String.valueOf(info.channelid));
                    // channelid + "" turns the id into text before it is put into the URI.
                    entity.playHistory = wallpaperHistory.get(String.format("pptv:///vid/%s", info.channelid + ""));
                    list.add(entity);
                }
                return list;
            }

            @Override
            protected void onPostExecute(ArrayList<HistoryEntity> result) {
                // The task can finish after the fragment has been removed. In that case the result
                // is dropped and no view is touched.
                if (!isAdded()) {
                    return;
                }
                progress_bar_loading.setVisibility(View.GONE);
                // Clearing and refilling in place keeps the list the adapter holds valid, instead
                // of handing it a new one.
                mDatas.clear();
                mDatas.addAll(result);
                mAdapter.notifyDataSetChanged();
                showEmptyNote();
            }
        }.execute();
    }

    /**
     * Keeps the empty note, grid and edit tips in step with mDatas. An empty list also leaves edit
     * mode, because MENU is ignored on an empty list and could not end it.
     */
    private void showEmptyNote() {
        boolean empty = mDatas.isEmpty();
        emptyNoteView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mGridView.setVisibility(empty ? View.GONE : View.VISIBLE);
        editTipsText.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            setEdit(false);
        }
    }

    /**
     * Changes the adapter flag and swaps the edit and clear icons together, then redraws so every
     * cell shows the new mode.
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
        // true, so the hosting screen does not act on it.
        if (mAdapter != null && mAdapter.isEdit) {
            setEdit(false);
            return true;
        }
        return false;
    }

    private static class HistoryGridAdapter extends BaseGridViewAdapter<HistoryEntity> {

        HistoryGridAdapter(Context context, ArrayList<HistoryEntity> data) {
            super(context, data);
        }

        @Override
        public void initViews(HistoryEntity data, BaseGridHolder holder) {
            HistoryChannelInfo info = data.channelInfo;
            holder.initViews(data, info.title, 0.75f, info.imgurl, R.drawable.ic_item_default_list, true,
                    info.isVip, info.mark, null, null);
        }
    }
}
