/*
 * Shows a titled head-to-head comparison of two values. Each value appears as text and as a
 * progress bar scaled against the larger of the two. The constructor inflates the layout into this
 * frame and looks up the five child views, so setData can be called any time after construction.
 */
package com.zalnera.atv.sports.suspenddata.data.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;

public class ComparedProgressView extends FrameLayout {

    TextView leftNumber;
    ProgressBar leftProgress;
    TextView    middleTitle;
    TextView    rightNumber;
    ProgressBar rightProgress;

    public ComparedProgressView(Context context) {
        this(context, null);
    }

    public ComparedProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComparedProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this frame as root attaches the children directly, and initViews finds
        // them only because this has run first.
        FrameLayout.inflate(context, LayoutRes2.sports_compared_progress_view, this);
        initViews();
    }

    private void initViews() {
        leftNumber = (TextView) findViewById(ViewIdConstants.left_number);
        leftProgress = (ProgressBar) findViewById(ViewIdConstants.left_progress);
        middleTitle = (TextView) findViewById(ViewIdConstants.middle_title);
        rightNumber = (TextView) findViewById(ViewIdConstants.right_number);
        rightProgress = (ProgressBar) findViewById(ViewIdConstants.right_progress);
        leftNumber.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));
        rightNumber.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/dincondensedc.ttf"));

    }

    public void setData(String title, String numOne, String numTwo) {
        middleTitle.setText(title);
        leftNumber.setText(numOne);
        rightNumber.setText(numTwo);
        //计算进度
        int numOneInt = 0;
        int numTwoInt = 0;

        try {
            numOneInt = Integer.valueOf(numOne);
        } catch (Exception e) {
            // not a number: stays 0
        }
        try {
            numTwoInt = Integer.valueOf(numTwo);
        } catch (Exception e) {
            // not a number: stays 0
        }
        // The larger value maps to 100: 3 and 6 give max 6, so the bars become 50 and 100.
        int max = Math.max(numOneInt, numTwoInt);
        // When both values are 0 or unparseable, max becomes 1, so the division below cannot
        // divide by zero and both bars read 0.
        if (max == 0) {
            max = 1;
        }
        // Integer division truncates: 2 against 3 gives 200 / 3 = 66.
        int percentOne = numOneInt * 100 / max;
        int percentTwo = numTwoInt * 100 / max;


        leftProgress.setProgress(percentOne);
        rightProgress.setProgress(percentTwo);


    }
}
