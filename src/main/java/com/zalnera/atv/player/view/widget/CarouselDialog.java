/*
 * Shows a full-screen, non-cancelable dialog that asks whether to make a feature the home page.
 * Its toggle button's checkbox image mirrors the boot-up flag kept by PlayerSettings. Callers
 * chain the listener setters and then call inflateContent, which inflates and scales the layout,
 * wires the buttons, reads the flag and attaches the view to the window. The selected field is
 * shared by both listeners: a click flips and saves it, and focus changes pick the blue or white
 * image for its current value.
 */
package com.zalnera.atv.player.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.ResourceIds;

/**
 * 是否将“随心看”设为首页的弹窗
 */
public class CarouselDialog extends Dialog {

	private Context context;
	private Button singleButton;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	private boolean selected = false;//是否被选中设置为首页
	private ImageView selectBox;

	public CarouselDialog(Context context) {
		super(context, ResourceIds.StyleRes.common_dialog);
		this.context = context;
	}

	/**
	 * Must be called before inflateContent, because bindViews reads this field only once, when it
	 * attaches the button listeners.
	 */
	public CarouselDialog setPositiveListener(View.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
		return this;
	}

	public CarouselDialog setNegativeListener(View.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
		return this;
	}

	/**
	 * Inflates without a parent and rescales before binding and adding the view. The layout must
	 * contain the title, three button and checkbox ids, or findViewById returns null and binding
	 * throws.
	 */
	public CarouselDialog inflateContent(int res) {
		View content = LayoutInflater.from(context).inflate(res, null);
		SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(content);
		bindViews(content);
		applyWindowLayout(content);
		return this;
	}

	private void bindViews(View content) {
		final TextView tvTitle = (TextView) content.findViewById(ResourceIds.IdRes.tv_title);
		singleButton = (Button) content.findViewById(ResourceIds.IdRes.btn_single);
		Button positiveButton = (Button) content.findViewById(ResourceIds.IdRes.btn_positive);
		Button negativeButton = (Button) content.findViewById(ResourceIds.IdRes.btn_negative);

		positiveButton.setOnFocusChangeListener(focusListener);
		negativeButton.setOnFocusChangeListener(focusListener);
		singleButton.setOnFocusChangeListener(focusListener);
		singleButton.setOnClickListener(clickListener);
		selectBox=(ImageView) content.findViewById(ResourceIds.IdRes.image_select);
		// Starts from the persisted flag, so reopening the dialog shows the last saved choice in
		// the unfocused white image.
		selected = PlayerSettings.isBootUp(context);
		if (selected) {
			selectBox.setBackgroundResource(ResourceIds.DrawableRes.player_select_box_white);
		} else {
			selectBox.setBackgroundResource(ResourceIds.DrawableRes.unselect_box_white);
		}
		SpannableString ss = new SpannableString("是否将“随心看”设为首页\n可在播放器按菜单键设置");
		// Indexes 3 to 8, end exclusive, cover the quoted name with its quote marks and give it
		// the same color as focused button text.
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#29DAF9")), 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTitle.setText(ss);
		if (positiveListener != null) {
			positiveButton.setOnClickListener(positiveListener);
			//设置焦点在确定上
			positiveButton.requestFocus();
		}
		if (negativeListener != null) {
			negativeButton.setOnClickListener(negativeListener);
		}
		content.setBackgroundResource(ResourceIds.BackgroundRes.common_transparent);

	}

	private void applyWindowLayout(View content) {
		addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		window.getDecorView().setPadding(0, 0, 0, 0);
		// Written straight into the window attributes; with zero decor padding this makes the
		// dialog fill the screen.
		window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
		window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
		// Back presses and outside touches do not close it, and nothing in this class dismisses
		// it.
		setCancelable(false);

	}

	/**
	 * Recolors any button's text on focus change. For the single button only, it swaps the
	 * checkbox between blue (focused) and white (unfocused) images for the current selected value.
	 * It casts v to Button, so it must only be attached to buttons.
	 */
	View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				((Button) v).setTextColor(Color.parseColor("#29DAF9"));
				if (v.getId() == ResourceIds.IdRes.btn_single) {
					//设置为首页的选中框

					if(selected) {
						selectBox.setBackgroundResource(ResourceIds.DrawableRes.player_select_box_blue);
					}
					else
						selectBox.setBackgroundResource(ResourceIds.DrawableRes.unselect_box_blue);
				}
			} else {
				((Button) v).setTextColor(Color.parseColor("#ACACAC"));
				if (v.getId() == ResourceIds.IdRes.btn_single) {
					//失去焦点时的选中框
					if(selected) {
						selectBox.setBackgroundResource(ResourceIds.DrawableRes.player_select_box_white);

					}else{
						selectBox.setBackgroundResource(ResourceIds.DrawableRes.unselect_box_white);
					}
				}
			}

		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Flips the choice and saves it at once rather than waiting for confirm; the blue
			// images match the focused look of the single button.
			selected = !selected;
			PlayerSettings.setBootUp(context,selected);
			if (selected) {
				//设置成首页复选框焦点选中状态
				selectBox.setBackgroundResource(ResourceIds.DrawableRes.player_select_box_blue);
			} else {
				selectBox.setBackgroundResource(ResourceIds.DrawableRes.unselect_box_blue);
			}

		}
	};

}
