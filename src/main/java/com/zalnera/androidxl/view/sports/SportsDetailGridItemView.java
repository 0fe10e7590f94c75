/*
 * One cell of the sports video grid, showing a catalog line, up to two property lines, a shortened
 * title and a VIP mark for one SportBaseInfo. fillViewData first restores every text line to
 * visible, then hides property lines that have no value, so the same view can be filled again with
 * other data. A click plays the video at once; for items whose vt is 22 it instead opens a dialog
 * holding a SportsSelectNotNumberMasterView loaded with that item's vid. onFinishInflate binds the
 * child views and sets text sizes, so it must have run before fillViewData.
 */
package com.zalnera.androidxl.view.sports;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseListItemView;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.view.TextViewDip;
import android.widget.AbsListView;
import com.ixraren.common.data.epg.sport.SportBaseInfo;
import com.ixraren.common.data.utils.BuildUtils;
import com.ixraren.launcher.view.AsyncImageView;

import java.util.ArrayList;

public class SportsDetailGridItemView extends BaseListItemView {
    private Context context;
    private TextViewDip subText1;
    private TextViewDip subText2;
    private TextViewDip subText3;
    private TextViewDip txt;
    private AsyncImageView mVip;

    public SportsDetailGridItemView(Context context) {
        this(context, null);
    }

    public SportsDetailGridItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsDetailGridItemView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setPadding(0, 0, 0, 0);
        // The cell is 1.2 by 0.8 units of 30% of the screen width, the item size SportsDetailMasterView
        // gives its grid (1920 gives 691 by 460). The border uses the same size.
        setLayoutParams(new AbsListView.LayoutParams(
            (int)(((int)(TvApplication.screenWidth * 3.0f / 10)) * 1.2),
            (int)(((int)(TvApplication.screenWidth * 3.0f / 10)) * 0.8)));
    }

    /**
     * The last non-null info passed to fillViewData. onClick reads its vt, vid and isVip.
     */
    private SportBaseInfo sportInfo;

    @Override
    protected RelativeLayout.LayoutParams getBorderLayoutParam() {
        return new RelativeLayout.LayoutParams(
            (int)(((int)(TvApplication.screenWidth * 3.0f / 10)) * 1.2),
            (int)(((int)(TvApplication.screenWidth * 3.0f / 10)) * 0.8));
    }
    
    @Override
    public boolean isNotTopPadding() {
        return true;
    } 
    
    private boolean isCollection(){
        return sportInfo.vt == 22;
    }
    
    /**
     * fillViewData can set subText2 and subText3 to GONE. Resetting here means a view that is
     * filled again starts with all lines visible, so new data that has those properties shows
     * them.
     */
    private void reset(){
        if (subText1.getVisibility() != View.VISIBLE){
            subText1.setVisibility(View.VISIBLE);
        }
        if (subText2.getVisibility() != View.VISIBLE){
            subText2.setVisibility(View.VISIBLE);
        }
        if (subText3.getVisibility() != View.VISIBLE){
            subText3.setVisibility(View.VISIBLE);
        }
        if (txt.getVisibility() != View.VISIBLE){
            txt.setVisibility(View.VISIBLE);
        }
    }

    public void fillViewData(SportBaseInfo info) {
        reset();
        // With null info only the reset runs, so the texts and VIP mark from the previous fill
        // stay shown.
        if (info != null) {
            sportInfo = info;
            String text1 = "";
            String text2 = "";
            String text3 = "";
            subText1.setText(info.catalog);
            // Scans every property: type_id 2 fills the second line and 4 fills the third. A later
            // match overwrites an earlier one, and other type ids are ignored.
            for (int i = 0; i < info.props.size(); i++) {
                if (info.props.get(i).type_id == 2) {
                    text2 = info.props.get(i).title;
                }
                if (info.props.get(i).type_id == 4) {
                    text3 = info.props.get(i).title;
                }
            }
            // A missing property hides its line with GONE, so the line takes no space in the
            // layout.
            if (TextUtils.isEmpty(text2)){
                subText2.setVisibility(View.GONE);
            }else {
                subText2.setText(text2);
            }
            if (TextUtils.isEmpty(text3)){
                subText3.setVisibility(View.GONE);
            }else {
                subText3.setText(text3);
            }
            text1 = info.title;
            // show only the part between the last two dashes of the title
            if (text1.contains("-")){
                ArrayList<Integer> list = new ArrayList<Integer>();
                int length = text1.length();
                for (int i = 0; i < length; i++){
                    if ('-' == text1.charAt(i)){
                        list.add(i);
                    }
                }
                int size = list.size();
                // For a title "A-B C-D" the dashes sit at 1 and 5, so substring(2, 5) gives "B C",
                // and the space becomes a line break, "B\nC". With a single dash the whole title
                // is shown, spaces included.
                if (size >= 2){
                    text1 = text1.substring(list.get(size-2) + 1, list.get(size-1));
                    if (text1.contains(" ")){
                        text1 = text1.replace(" ", "\n");
                    }
                }
            }
            txt.setText(text1);
            // INVISIBLE rather than GONE keeps the tag's space in the layout for non-VIP cells.
            if(info.isVip){
               mVip.setVisibility(View.VISIBLE); 
               
            }else{
               mVip.setVisibility(View.INVISIBLE);
            }
        }
    }
    
    /**
     * The dialog content is inflated from XML, so its onFinishInflate has already bound the
     * spinner before load runs and shows it.
     */
    private void showDialog(){
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        SportsSelectNotNumberMasterView root = 
                (SportsSelectNotNumberMasterView) LayoutInflater.from(context)
                .inflate(R.layout.sports_select_not_number_master_view, null);
        root.load(sportInfo.vid);
        dialog.setContentView(root);
        dialog.show();
    }

    @Override
    public void onClick(Context context) {
        // Collections open the selection dialog instead of playing. Other items go straight to
        // playback, with vid passed both as a number and as its string form.
        if (isCollection()){
            showDialog();
        }else {
            TvUtils.playVideo(context,
                sportInfo.vid,
                sportInfo.vid + "", null, null, sportInfo.isVip, null, null);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        subText1 = (TextViewDip) findViewById(R.id.text);
        // The sub lines use 0.9 of the grid text size and the label uses the full size. For
        // example, a size of 20 gives 18 for the sub lines.
        subText1.setTextSize((float) (TvApplication.gridTextSize * 0.9));
        subText2 = (TextViewDip) findViewById(R.id.text2);
        subText2.setTextSize((float) (TvApplication.gridTextSize * 0.9)); 
        subText3 = (TextViewDip) findViewById(R.id.text3);  
        subText3.setTextSize((float) (TvApplication.gridTextSize * 0.9)); 
        txt = (TextViewDip) findViewById(R.id.label);
        txt.setTextSize(TvApplication.gridTextSize);
        txt.setTextColor(getContext().getResources().getColor(R.color.white));
        mVip = (AsyncImageView) findViewById(R.id.content_img_vip_tag);
        // When BuildUtils.channel9105() is true, the thumbnail view is hidden.
        if (BuildUtils.channel9105()){
        	View v = findViewById(R.id.content_img_thumb);
        	v.setVisibility(View.GONE);
        }
    }
}
