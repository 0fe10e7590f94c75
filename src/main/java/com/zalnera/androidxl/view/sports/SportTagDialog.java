/*
 * A dialog that lists the values of one sport filter group as focusable tiles and reports the one
 * picked. The owner sets the current tab with setTagData and a callback with setClickListener,
 * then calls showDialog. showDialog puts up a spinner, shows the dialog and builds the tile grid,
 * all in the same call. Each tile gets this dialog as its listener, so a tile click reaches
 * clickCallBack, which forwards the chosen value and closes the dialog.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.sports.SportFilterItem;
import com.zalnera.androidxl.model.sports.SportFilterListener;
import com.zalnera.androidxl.model.sports.SportFilterTab;
import com.zalnera.androidxl.view.TvDialog;
import com.zalnera.androidxl.view.list.TagMetroView;
import com.ixraren.common.data.epg.sport.SportFiltersInfo;
import com.ixraren.common.data.epg.sport.SportFiltersInfo$SportFilterInfo;

import java.util.ArrayList;

public class SportTagDialog extends TvDialog implements SportFilterListener{
    private Context context;
    private SportFilterTab tagData;
    private SportFilterCallback clickListener;
    private ProgressBar progressBar;
    
    public SportTagDialog(Context context) {
        this(context, (byte) 0);
    }

    private SportTagDialog(Context context, byte marker) {
        super(context, (byte) 0);
        this.context = context;
    }
    
    /**
     * Builds one SportFilterItem per filter value, in list order, and swaps the tile view in as
     * the content. With null tags nothing changes and the spinner stays. oldtag must be non-null,
     * since its title is read for every value.
     */
    private void loadTags(SportFiltersInfo tags, SportFilterTab oldtag){
        if (tags != null){
            TagMetroView metroView = new TagMetroView(context);
            ArrayList<SportFiltersInfo$SportFilterInfo> list = tags.filterList;
            int length = list.size();
            for (int i = 0; i < length; i++){
                SportFilterItem item = new SportFilterItem();
                item.setListener(SportTagDialog.this);
                item.setData(list.get(i));
                metroView.addMetroItem(item);
                // The tile whose title equals the tab's current title takes focus, so reopening
                // the dialog starts on the value picked last.
                if (list.get(i).title.equals(oldtag.title)){
                    metroView.getChildAt(i).requestFocus();
                }
            }
            setContentView(metroView);
        }
    }
    
    public final void setTagData(SportFilterTab tagData) {
        this.tagData = tagData;
    }
    
    public final void setClickListener(SportFilterCallback listener) {
        this.clickListener = listener;
    }

    @Override
    public final void clickCallBack(SportFiltersInfo$SportFilterInfo tag){
        if (clickListener != null){
            clickListener.clickCallBack(tag);
        }
        // Closes the dialog whether or not a listener is set, and only after the listener has been
        // called.
        dismiss();
    }
    
    public final void showDialog(SportFiltersInfo tags){
        progressBar = (ProgressBar) LayoutInflater.from(getContext())
                .inflate(R.layout.loading, null);
        setContentView(progressBar);
        android.widget.FrameLayout.LayoutParams param = new android.widget.FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        progressBar.setLayoutParams(param);
        progressBar.setVisibility(View.VISIBLE);
        show();
        // Runs synchronously after show(), so for non-null tags the tile view replaces the spinner
        // before this method returns.
        loadTags(tags, tagData);
    }
}
