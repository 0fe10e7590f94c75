package com.zalnera.androidxl.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.MultiLineTextView;
import com.ixraren.common.data.epg.detail.VodDetailObj;

public class DetailSummeryView extends RelativeLayout {

    private MultiLineTextView content;

    public DetailSummeryView(Context context) {
        super(context);
        init(context);
    }

    public DetailSummeryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View vMain = inflater.inflate(R.layout.detail_summery, this);
        content = (MultiLineTextView) vMain.findViewById(R.id.content);
        // Adds 15 px of extra space between lines, with the multiplier left at 1.
        content.setLineSpacing(15F, 1.0F);
    }

    public void createView(VodDetailObj info) {
        StringBuilder sb = new StringBuilder();
        // A duration of zero counts as absent and adds no line.
        if (info.getDuration() != 0) {
            sb.append(String.format(getResources().getString(R.string.time_left), info.getDuration())).append("\n");
        }
        // Only an exact empty string skips a field; any other value, null included, is formatted
        // into its line.
        if (!"".equals(info.getYear())) {
            sb.append(String.format(getResources().getString(R.string.year_left), info.getYear())).append("\n");
        }
        if (!"".equals(info.getArea())) {
            sb.append(String.format(getResources().getString(R.string.area_left), info.getArea())).append("\n");
        }
        if (!"".equals(info.getDirector())) {
            sb.append(String.format(getResources().getString(R.string.director_left), info.getDirector())).append("\n");
        }
        if (!"".equals(info.getAct())) {
            sb.append(String.format(getResources().getString(R.string.act_left), info.getAct())).append("\n");
        }
        if (!"".equals(info.getContent())) {
            // The intro comes last and gets no trailing line break.
            sb.append(String.format(getResources().getString(R.string.show_intro_left), info.getContent()));
        }
        content.setText(sb.toString());
    }

}
