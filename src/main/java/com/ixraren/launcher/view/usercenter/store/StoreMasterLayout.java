/*
 * Runs a screen that shows a grid of saved items with a total count, an empty-state note, and a
 * delete panel that slides in from the left. Key presses go through dispatchKeyEvent: MENU shows
 * the panel through handleMenuKey, and BACK or MENU hides it through hideDelRecordLayout. A
 * handler hides the panel after ten seconds without a key press. Confirming clears the grid and
 * switches to the empty view; with an empty grid it launches a home intent instead.
 * onFinishInflate binds every view before the other methods run, and destroy nulls the handler, so
 * it must be the last call.
 */
package com.ixraren.launcher.view.usercenter.store;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.CommonDialog;
import com.ixraren.launcher.view.TextViewDip;

public class StoreMasterLayout extends BaseErrorView{

	private static final String TAG="StoreMasterLayout";
	private Context mContext;
	private TextView mStoreTotalNumText=null;
	private TextView mStoreTopText=null;
	private StoreGridDetailView mStoreView;

	private LinearLayout  storeEmptyNoteLayout;
	private TextView emptyView;
	private View emptyImage;
	private LinearLayout storeClearLl;

	private View delRecordLayout=null;
	/**
	 * Gates the MENU key. It is set to true by showEmptyView or by outside callers of the setter.
	 */
	private boolean  canShowDelRecordLayout=false;
	private TextViewDip delRecordBtn=null;
	private ObjectAnimator animatorIn=null;
	private ObjectAnimator animatorOut=null;
	/**
	 * True from the start of the hide animation until it ends or is cancelled, so repeated hide
	 * requests do not restart it.
	 */
	private boolean isHidding=false;

	/**
	 * Message code for the ten-second timeout that hides the panel.
	 */
	private final int TEN_SEC_NO_OPERATION = 1;

	private CommonDialog buyDialog;

	/**
	 * Used by both the confirm dialog's OK button and the error view. An empty grid launches a
	 * home intent and closes the error layout. A non-empty grid is cleared, shown as empty and
	 * logged as a clean click. The dialog is dismissed in either case.
	 */
	private OnClickListener deleteConfirmListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mStoreView.getItemCount() == 0) {
				Intent intent = new Intent("android.intent.action.PPTV_ATV_HOME");
				// Needed when an activity is started from a context that may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("VIEW_RECOMMEND", true);
				getContext().startActivity(intent);
				dismissErrorLayout();
			} else {
				mStoreView.clearStore();
				showEmptyView();
				//bip
				BipManager.getInstance().onCommonEvent(null, "page_store", null, "clean", 
						BipManager.EventType.tk.name(), "clk", null, null, null, null, null, null, null, -1);
			}
			if(buyDialog != null && buyDialog.isShowing()) {
				buyDialog.dismiss();
			}
		}
	};

	/**
	 * Returns true for every key except BACK on release, including all key-down events, so D-pad
	 * presses never move focus off the button. Only the release of CENTER or ENTER opens the
	 * confirm step.
	 */
	private OnKeyListener delRecordBtnKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					return false;
				case KeyEvent.KEYCODE_DPAD_CENTER:
				case KeyEvent.KEYCODE_ENTER:
					showConfirmDelDialog();
					break;
				default:
					break;
				}
			}
			return true;
		}
	};

	// hides the delete layout after ten seconds without a key press
	private Handler mDeleteLayoutNoOperationHandler=new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case TEN_SEC_NO_OPERATION:
				// Checks visibility again, because the panel may already have been hidden by a key
				// press.
				if(delRecordLayout!=null && delRecordLayout.getVisibility() == View.VISIBLE) {
					hideDelRecordLayout();
				}
				break;
			}
		}
	};

	public StoreMasterLayout(Context context) {
		this(context,null);
	}
	
	public StoreMasterLayout(Context context,AttributeSet attrs){
		this(context,attrs,0);
	}
	
	public StoreMasterLayout(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		mContext=context;
	}
	
	/**
	 * Stops the grid, drops any pending timeout and then nulls the handler. Calling
	 * resetDeleteLayoutNoOperationTime or removeDeleteLayoutMessages afterwards would dereference
	 * null.
	 */
	public void destroy(){
		mStoreView.destroy();
		removeDeleteLayoutMessages();
		mDeleteLayoutNoOperationHandler=null;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		storeEmptyNoteLayout =(LinearLayout)findViewById(R.id.store_emptynote);
		emptyView = (TextView)findViewById(R.id.store_emptynote_text);

		emptyImage = findViewById(R.id.empty_image);
		// Sets the empty-state image to 50 by 50 units, scaled through DisplayUtil.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyImage.getLayoutParams();
		layoutParams.width = DisplayUtil.widthOf(50);
		layoutParams.height = DisplayUtil.heightOf(50);
		emptyImage.setLayoutParams(layoutParams);
		
		mStoreTotalNumText=(TextView)findViewById(R.id.store_total_num);
		storeClearLl =(LinearLayout)findViewById(R.id.store_clear_hint_text_layout);
		mStoreTopText=(TextView)findViewById(R.id.store_top_text);
		mStoreView =(StoreGridDetailView)findViewById(R.id.store_gridview);
		mStoreView.setMasterLayout(this);
		mStoreView.createView();
		// cmsid takes priority over vid. For example, cmsid 0 and vid 123 opens the vid overload,
		// and both being zero opens nothing. cmsid is narrowed to int.
		mStoreView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adpter, View v,
					int position, long id) {
				int vid=mStoreView.getItemVid(position);
				long cmsid=mStoreView.getItemCmsid(position);
				mStoreView.getItemOttEpg(position);
				if(cmsid!=0){
					CommonUtils.startDetailActivity(mContext,(int)cmsid, 0,"page_store","6",1);
				}else if(vid!=0){
					CommonUtils.startDetailActivity(mContext,vid,"page_store","6",1);
				}
			}
		});

		delRecordLayout=findViewById(R.id.store_del_record_layout);
		delRecordBtn=(TextViewDip)findViewById(R.id.store_del_record_btn);
		delRecordBtn.setOnKeyListener(delRecordBtnKeyListener);

		// Must run after the findViewById calls above, because it reads and changes their layout
		// params.
		setViewParams();
	}
	
	public void refreshStoreView() {
		// When the grid is GONE after showEmptyView, no reload happens.
		if (mStoreView != null && mStoreView.getVisibility() == View.VISIBLE) {
			mStoreView.showLocalData();
		}	
	}
	
	/**
	 * Converts sizes from a 1920x1080 design to screen pixels. The button is 2*17+320 design units
	 * wide and 8+80+26 tall, so its shadow padding sits outside the visible 320x80 area. The
	 * negative margins then pull it back into line.
	 */
	private void setViewParams() {
		RelativeLayout.LayoutParams lp = null;
		int shadowPaddingLeftRight=ScreenUtils.getPxBy1920WidthPxScale(17);
		int shadowPaddingTop=ScreenUtils.getPxBy1080HeightPxScale(8);
		int shadowPaddingBottom=ScreenUtils.getPxBy1080HeightPxScale(26);

		lp = (RelativeLayout.LayoutParams) mStoreTopText.getLayoutParams();
		lp.setMargins(ScreenUtils.getPxBy1920WidthPxScale(80), ScreenUtils.getPxBy1080HeightPxScale(50), ScreenUtils.getPxBy1920WidthPxScale(20), 0);
		lp = (RelativeLayout.LayoutParams) storeClearLl.getLayoutParams();
		lp.setMargins(0, 0, ScreenUtils.getPxBy1920WidthPxScale(80), 0);
		delRecordLayout.getLayoutParams().width=ScreenUtils.getPxBy1920WidthPxScale(480);
		delRecordBtn.getLayoutParams().width=2*shadowPaddingLeftRight+ScreenUtils.getPxBy1920WidthPxScale(320);
		delRecordBtn.getLayoutParams().height=shadowPaddingTop+ScreenUtils.getPxBy1080HeightPxScale(80)+shadowPaddingBottom;
		delRecordBtn.setPadding(shadowPaddingLeftRight, shadowPaddingTop, shadowPaddingLeftRight, shadowPaddingBottom);

		lp = (RelativeLayout.LayoutParams) delRecordBtn.getLayoutParams();
		lp.setMargins(0-shadowPaddingLeftRight, 0-shadowPaddingTop, 0, 0);

		final Rect mBorderRect = new Rect();
		Drawable border = getResources().getDrawable(R.drawable.detail_similar_list_bg_focus);
		border.getPadding(mBorderRect);
		lp = (RelativeLayout.LayoutParams) mStoreView.getLayoutParams();
		// Offsets the grid by the focus border's drawable padding so the highlight can spill past
		// the grid's edges without being clipped.
		lp.setMargins(0, 0-mBorderRect.top, 0, mBorderRect.bottom);
		mStoreView.setPadding(ScreenUtils.getPxBy1920WidthPxScale(80-mBorderRect.left), ScreenUtils.getPxBy1080HeightPxScale(20), ScreenUtils.getPxBy1920WidthPxScale(80-mBorderRect.right), 0);
		mStoreView.setHorizontalSpacing(ScreenUtils.getPxBy1920WidthPxScale(20)-mBorderRect.left);
		// A negative spacing makes rows overlap by 20 design units plus half the border's top
		// padding.
		mStoreView.setVerticalSpacing(0-(ScreenUtils.getPxBy1080HeightPxScale(20)+mBorderRect.top/2));
	}

	public void setStoreTotalNumText(int size){
		LogUtils.i(TAG, "setStoreTotalNumText===" + size);
		// The count is passed as a String because the resource's format placeholder receives it as
		// text.
		mStoreTotalNumText.setText(String.format(getResources().getString(R.string.store_total_num), size + ""));
	}
	
	public void setCanShowDelRecordLayout(boolean bCan){
		canShowDelRecordLayout=bCan;
	}
	
	public void showEmptyView(){
		// INVISIBLE keeps the count's space in the layout, while the grid is GONE and gives up its
		// space.
		mStoreTotalNumText.setVisibility(View.INVISIBLE);
		storeEmptyNoteLayout.setVisibility(View.VISIBLE);
		mStoreView.setVisibility(View.GONE);
		setCanShowDelRecordLayout(true);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		final int keyAction = event.getAction();
        final int keyCode = event.getKeyCode();
		boolean ret = false;
        if (keyAction == KeyEvent.ACTION_UP&&keyCode==KeyEvent.KEYCODE_MENU){
        	if(delRecordLayout!=null&&delRecordLayout.getVisibility()==View.VISIBLE){
				removeDeleteLayoutMessages();
        		hideDelRecordLayout();
        	} else if (!isShowErrorView()){
				if (canShowDelRecordLayout){
					ret = handleMenuKey();
					resetDeleteLayoutNoOperationTime();
				}
        	}
        } else if(keyAction == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			if (dismissErrorLayout()) {
				// Focus goes back to whichever control the error layout covered.
				if (delRecordLayout.getVisibility()==View.VISIBLE) {
					delRecordBtn.requestFocus();
				} else {
					mStoreView.requestFocus();
				}
				ret = true;
				resetDeleteLayoutNoOperationTime();
			} else {
				removeDeleteLayoutMessages();
        		ret = handleBackKey();
			}
			((Activity)getContext()).setResult(Activity.RESULT_OK);
        } else {
			resetDeleteLayoutNoOperationTime();
		}
		if (! ret) {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}
	
	/**
	 * Builds the show animation on first use, reading the panel's width at that moment as the
	 * start x. It returns true only when an animation is actually started, so a visible panel lets
	 * MENU pass to super.
	 */
	private boolean handleMenuKey() {
		boolean ret = false;
		if(animatorIn == null) {
			animatorIn = new ObjectAnimator();
			PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("x", -delRecordLayout.getWidth(), 0);
			PropertyValuesHolder alphaIn = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
			animatorIn.setValues(transX, alphaIn);
			animatorIn.setDuration(500);
			animatorIn.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					// The panel becomes visible at the start so the fade-in can be seen, and the
					// button takes focus right away.
					delRecordLayout.setVisibility(View.VISIBLE);
					delRecordBtn.requestFocus();
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					// A cancel happens when a hide interrupts the show. INVISIBLE keeps the panel
					// off screen until the hide animation sets it to GONE.
					delRecordLayout.setVisibility(View.INVISIBLE);
				}
			});
			animatorIn.setTarget(delRecordLayout);
		}
		if(delRecordLayout.getVisibility() != View.VISIBLE) {
			animatorIn.start();
			ret = true;
		}
		return ret;
	}

	private boolean handleBackKey() {
		boolean ret = false;
		if(delRecordLayout != null && delRecordLayout.getVisibility() == View.VISIBLE ) {
			hideDelRecordLayout();
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Cancels any running show animation first so the two animators do not fight over x and alpha.
	 */
	private void hideDelRecordLayout() {
		if (!isHidding) {
			if(animatorIn != null) {
				animatorIn.cancel();
			}
			if (animatorOut == null) {
				animatorOut = new ObjectAnimator();
				PropertyValuesHolder transX = PropertyValuesHolder.ofFloat("x", 0, -delRecordLayout.getWidth());
				PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
				animatorOut.setValues(transX, alphaOut);
				animatorOut.setDuration(500);
				animatorOut.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
						isHidding = true;
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
						
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						isHidding = false;
						delRecordLayout.setVisibility(View.GONE);
						if(mStoreView.getVisibility() == View.VISIBLE){
							mStoreView.requestFocus();
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						isHidding = false;
						delRecordLayout.setVisibility(View.GONE);
					}
				});
				animatorOut.setTarget(delRecordLayout);
			}
			// Skips the animation when the panel is already GONE, but focus still moves back to
			// the grid below.
			if(delRecordLayout.getVisibility() != View.GONE) {
				animatorOut.start();
			}
			// Focus moves now instead of waiting the 500 ms for the animation to end, and
			// onAnimationEnd requests it again.
			if(mStoreView.getVisibility() == View.VISIBLE){
				mStoreView.requestFocus();
			}
		}
	}
	
	private void showConfirmDelDialog() {
		// With nothing to delete, the error view is shown with the same listener, which then leads
		// to the home intent.
		if(mStoreView.getItemCount() == 0) {

			showStoreError(true, this, deleteConfirmListener);
		} else {
			buyDialog = CommonDialog.createDialog(mContext, 0);
			buyDialog.setCanHomeDismiss(true);
			buyDialog.setPromptTitle(mContext.getResources().getString(R.string.store_clear_dialog));
			buyDialog.getOkBtn().requestFocus();
			buyDialog.show();
			// The listener is attached after show and reused from the shared field.
			buyDialog.getOkBtn().setOnClickListener(deleteConfirmListener);
		}
		// The panel is hidden and its timeout cleared whichever branch ran, so it does not stay
		// open behind the dialog.
		hideDelRecordLayout();
		removeDeleteLayoutMessages();
	}
	
	/**
	 * Removing first keeps at most one pending timeout. Each call pushes the hide back to 10*1000
	 * ms from now.
	 */
	public void resetDeleteLayoutNoOperationTime(){
		removeDeleteLayoutMessages();
		Message msg=mDeleteLayoutNoOperationHandler.obtainMessage(TEN_SEC_NO_OPERATION);
		mDeleteLayoutNoOperationHandler.sendMessageDelayed(msg, 10*1000);
	}
	
	public void removeDeleteLayoutMessages(){
		if(mDeleteLayoutNoOperationHandler.hasMessages(TEN_SEC_NO_OPERATION)){
			mDeleteLayoutNoOperationHandler.removeMessages(TEN_SEC_NO_OPERATION);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus){
		LogUtils.i(TAG, "onWindowFocusChanged=="+hasWindowFocus);
		// Focus returns to the grid only when the panel is not visible, so the delete button keeps
		// focus while the panel is open.
		if(mStoreView!=null&&delRecordLayout.getVisibility()!=View.VISIBLE){
			mStoreView.requestFocus();
		}
	}
}
