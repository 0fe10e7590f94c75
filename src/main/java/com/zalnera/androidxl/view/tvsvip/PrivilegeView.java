/*
 * A RelativeLayout panel with a title and five privilege lines, sized to the screen once inflation
 * finishes. onFinishInflate binds the fields through ButterKnife, which uses
 * PrivilegeView_ViewBinding. It then derives the width, margins, font sizes and drawable padding
 * from TvApplication's screen metrics. Finally it writes these into its own layout params, its
 * content layout's params and the text views.
 */
package com.zalnera.androidxl.view.tvsvip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;

public class PrivilegeView extends RelativeLayout {
	
	private final static String TAG = PrivilegeView.class.getSimpleName();

	@BindView(R.id.privilege_title)
	TextView titleTextView;
	
	@BindView(R.id.privilege_content_layout)
	LinearLayout privilegeContent_layout;
	
	@BindView(R.id.txt_privilege_1)
	TextView txtPrivilege1;

	@BindView(R.id.txt_privilege_2)
	TextView txtPrivilege2;

	@BindView(R.id.txt_privilege_3)
	TextView txtPrivilege3;

	@BindView(R.id.txt_privilege_4)
	TextView txtPrivilege4;

	@BindView(R.id.txt_privilege_5)
	TextView txtPrivilege5;
	

	public PrivilegeView(Context context) {
		this(context,null);
	}
	
	public PrivilegeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PrivilegeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	@Override
	protected void onFinishInflate() {
		// Binding must come first: every field used below is null until ButterKnife fills it, and
		// a missing id throws here.
		ButterKnife.bind(this);
		// Example: pixelWidth 1920 and pixelHeight 1080 give a width of 1021, a bottom margin of
		// 110 and a top padding of 30, because the int casts truncate toward zero.
		int width = (int)(TvApplication.pixelWidth/1.88);
		int marginBottom = (int)(TvApplication.pixelHeight/9.8);

		int titleFontSize = (int)(TvApplication.dpiHeight/36.0F);
		int paddingTop = (int)(TvApplication.pixelHeight/36.0F);
		int contentFontSize = (int)(TvApplication.dpiHeight/41.5);
		int contentPaddingTop = (int)(TvApplication.pixelHeight/36.0F);
		super.onFinishInflate();
		// The cast needs the parent to have supplied RelativeLayout params, and the fields are
		// changed in place on that existing params object.
		LayoutParams p = (LayoutParams) getLayoutParams();
		p.width = width;
		p.bottomMargin = marginBottom;

		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleFontSize);

		LayoutParams plp =(RelativeLayout.LayoutParams)privilegeContent_layout.getLayoutParams();
		plp.topMargin = paddingTop;

		txtPrivilege1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
		txtPrivilege1.setCompoundDrawablePadding(contentPaddingTop);
		txtPrivilege2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
		txtPrivilege2.setCompoundDrawablePadding(contentPaddingTop);
		txtPrivilege3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
		txtPrivilege3.setCompoundDrawablePadding(contentPaddingTop);
		txtPrivilege4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
		txtPrivilege4.setCompoundDrawablePadding(contentPaddingTop);
		txtPrivilege5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentFontSize);
		txtPrivilege5.setCompoundDrawablePadding(contentPaddingTop);
	}

}
