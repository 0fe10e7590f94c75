/*
 * Shows the choices for one filter tab in a dialog and returns the pick to a TagResultListener.
 * showTagDialog first shows a loading bar. For a normal dimension it then downloads the tag list
 * through TagFactory; for the unknown dimension it shows three fixed options instead. showTags
 * turns the list into metro items and focuses the one matching the tab's current value. Static
 * fields keep the last tab and its tags across dialog instances until clearCache. A pick is
 * converted to a code for the fixed options, passed to the listener, and the dialog is dismissed.
 */
package com.zalnera.androidxl.view.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.list.TagDimension;
import com.zalnera.androidxl.model.list.TagItem;
import com.zalnera.androidxl.model.list.TagItemListener;
import com.zalnera.androidxl.model.list.TagMetroItem;
import com.zalnera.androidxl.view.TvDialog;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.data.epg.tag.TagFactory;
import com.ixraren.common.data.epg.tag.TagInfo;

import java.util.ArrayList;

/**标签对话框类*/
public class TagDialog extends TvDialog implements TagItemListener {
    /**
     * These static fields are shared by all instances: the last tags shown, the tab they belong
     * to, and the fixed options.
     */
    private static ArrayList<TagInfo> mCachedTags = null;
    private static TagItem mSelectedTag = null;
    private static ArrayList<TagInfo> mDefaultTags = null;
    private TagFactory mTagFactory = new TagFactory();
    private TagResultListener mListener;
    ProgressBar mLoadingBar;

    public TagDialog(Context context) {
        this(context, (byte) 0);
    }

    private TagDialog(Context context, byte b) {
        super(context, (byte) 0);
        // mHttpHandler is already set at this point, since field initializers run before the
        // constructor body.
        mTagFactory.setHttpEventHandler(mHttpHandler);
        // Built once and kept until clearCache.
        if (mDefaultTags == null) {
            mDefaultTags = new ArrayList<TagInfo>(3);
            mDefaultTags.add(new TagInfo(context.getString(R.string.tag_adv)));
            mDefaultTags.add(new TagInfo(context.getString(R.string.all_free)));
            mDefaultTags.add(new TagInfo(context.getString(R.string.all_adv)));
        }
    }

    private HttpEventHandler<ArrayList<TagInfo>> mHttpHandler = new HttpEventHandler<ArrayList<TagInfo>>() {
        @Override
        public void httpSucessHandler(ArrayList<TagInfo> data) {
            showTags(data, true);
        }

        @Override
        public void httpFailHandler() {
            dismiss();
        }
    };

    private TagMetroItem createMetroItem(TagInfo tagInfo) {
        // A null entry becomes the "all" item, named with the tag_all label.
        if (tagInfo == null) {
            tagInfo = new TagInfo();
            tagInfo.Name = getContext().getString(R.string.tag_all);
        }
        TagMetroItem item = new TagMetroItem();
        item.setTagItemListener(this);
        item.tagInfo = tagInfo;
        item.widthUnits = 1.0;
        item.heightUnits = 2.0;
        return item;
    }

    public static void clearCache() {
        mSelectedTag = null;
        mCachedTags = null;
        mDefaultTags = null;
    }

    private void showTags(ArrayList<TagInfo> tags, boolean needAll) {
        // Does nothing once mSelectedTag is null, for example if clearCache ran while a download
        // was pending.
        if (mSelectedTag != null) {
            // The passed list is cached, so after the fixed options are shown, mCachedTags holds
            // mDefaultTags.
            mCachedTags = tags;
            TagMetroView layout = new TagMetroView(getContext());
            if (needAll) {
                layout.addMetroItem(createMetroItem(null));
            }
            int index = 0;
            int num = (mCachedTags == null) ? 0 : mCachedTags.size();
            for (int i = 0; i < num; ++i) {
                TagInfo tagInfo = mCachedTags.get(i);
                // This is the child index of the tag: with the "all" item first, tag 2 sits at
                // child 3.
                index = (needAll ? 1 : 0) + i;
                layout.addMetroItem(createMetroItem(tagInfo));
                boolean equal = false;
                // Normal tabs compare their stored value with the tag name. The type tab stores a
                // code, so its name is converted first; for example, the all-free label becomes
                // "g".
                if (mSelectedTag.dimension != TagDimension.UNKNOW){
                    equal = mSelectedTag.value.equals(tagInfo.Name);
                }else{
                    String tagValue = mSelectedTag.value;
                    equal = toTagCode(tagInfo.Name).equals(tagValue);
                }
                if (equal) {
                    View item = layout.getChildAt(index);
                    if (item != null) {
                        item.requestFocus();
                    }
                }
            }
            setContentView(layout);
        }
    }

    /**
     * Maps the all-advert label to "n", the all-free label to "g", and any other name to "t".
     */
    private String toTagCode(String tagName){
        String code = "t";
        Context context = getContext();
        if(context.getString(R.string.all_adv).equals(tagName)){
            code = "n";
        }else if(context.getString(R.string.all_free).equals(tagName)){
            code = "g";
        }
        return code;
    }
    
    public final void showTagDialog(int epgId, TagItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mLoadingBar = (ProgressBar) inflater.inflate(R.layout.sub_loading_view, null);
        setContentView(mLoadingBar);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mLoadingBar.setLayoutParams(params);
        mLoadingBar.setVisibility(View.VISIBLE);

        show();

        // Compared by reference. A different TagItem drops the cache and loads again, while the
        // same item reuses the cached tags.
        if (mSelectedTag != item) {
            mSelectedTag = item;
            mCachedTags = null;
            if (item.dimension != TagDimension.UNKNOW) {
                mTagFactory.downloaDatas(epgId, mSelectedTag.dimension.toString());
            } else {
                // The fixed options get no "all" item.
                showTags(mDefaultTags, false);
            }
        } else {
            if (mSelectedTag.dimension != TagDimension.UNKNOW) {
                if (mCachedTags != null) {
                    showTags(mCachedTags, true);
                } else {
                    // the earlier download never delivered its tags, so load them again
                    mTagFactory.downloaDatas(epgId, mSelectedTag.dimension.toString());
                }
            } else {
                showTags(mDefaultTags, false);
            }
        }
    }

    public final void setListener(TagResultListener listener) {
        mListener = listener;
    }

    @Override
    public final void onItemSelected(String tagValue) {
        if (mListener != null) {
            // Only the type tab converts its label to a code; other tabs pass the name itself.
            if(mSelectedTag.dimension == TagDimension.UNKNOW){
                tagValue = toTagCode(tagValue);
            }
            mListener.onClick(tagValue);
        }
        // Dismissed even when no listener is set.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also cancels the factory's pending request.
        mTagFactory.cancel();
    }
}
