/*
 * Shows an image verification code next to a code input field, for both risk-control screens that
 * share this layout. Clicking the image box fetches a new image over Volley under a fresh random
 * UUID. checkImageCode later sends that same UUID with the typed code to the server, so a check
 * must follow a requestImage call. mCurrentState tracks the image box through normal, loading,
 * error and success, and the focus handler picks the box background from it. Key and focus events
 * from the input field are passed on to listeners set by the host screen.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.ixraren.common.data.passport.CheckVerifyCodeObj;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.common.data.volley.VolleyQueue;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.AnimatorUtils;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.view.AsyncRoundedImageView;
import com.ixraren.launcher.view.EditText440;
import com.ixraren.launcher.view.TextViewDip;

import java.util.UUID;

/**
 * 风控类型和风控phone的风控页面尺寸样式完全一致，所以封装在一个View里
 * 该View包括:
 * --输入验证码输入框EditText440
 * --获取验证码FrameLayout
 * --更新/获取风控验证码图片和图片里面的图片UUID
 * --风控提示语TextViewDip
 * 以及改变EditText和其硬件按键事件监听
 */
public class RiskServerView extends RelativeLayout implements View.OnFocusChangeListener, View.OnClickListener, View.OnKeyListener {

    private static final String TAG = "RiskServerView";

    /**
     * Optional; when it is null, keys other than the one handled in onKey are left unconsumed.
     */
    private onKeyChangeListener mOnKeyChangeListener;
    /**
     * Optional; notified only for focus changes of the input field, never of the image box.
     */
    private onEditTextFocusChangeListener mOnFocusChangeEvent;
    /**
     * Notified right after a click has started an image refresh, not when the new image arrives.
     */
    private ImgRefreshListener mImgRefreshL;

    private TextViewDip tvGetVerifyMsg, tvUserCenterLoginVerifyMsg;
    private FrameLayout getVerifyRoot;
    private EditText440 etUserVerifyCode;
    private AsyncRoundedImageView ivGetVerify;
    private View mLoading;
    private String imageUrl;
    /**
     * Overwritten by every requestImage call, so it names the image requested most recently;
     * checkImageCode verifies against it even if that image has not finished loading.
     */
    public String imageUUID;

    private Context mContext;
    private Animation mAnimation;
    private Boolean mIsLoginPage;
    private String sceneId;

    /**
     * Starts at NORMAL, becomes LODING on a click and SUCCESS or ERROR when the matching image
     * response arrives; onFocusChange reads it to choose the box background.
     */
    private int mCurrentState = 1;
    private final int NORMAL = 1;
    private final int LODING = 2;
    private final int ERROR = 3;
    private final int SUCCESS = 4;
    /**
     * Used both as the ImageRequest's maximum bitmap size and as the image view's size, so the
     * decoded bitmap is bounded to the view it is shown in.
     */
    private static final int IMG_CODE_W = 288;
    private static final int IMG_CODE_H = 90;
    private static final int ET_W = 636;

    public RiskServerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // The children are inflated straight into this view, but their fields are looked up only
        // in onFinishInflate, so the getters return null until that has run.
        LayoutInflater.from(context).inflate(R.layout.view_risk_server, this);
    }

    public RiskServerView(Context context) {
        this(context, null);
    }

    public RiskServerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditText440 getEtUserVerifyCode() {
        return etUserVerifyCode;
    }

    public FrameLayout getGetVerifyRoot() {
        return getVerifyRoot;
    }

    public TextViewDip getPromptMsg() {
        return tvUserCenterLoginVerifyMsg;
    }

    public void setGetVerifyEnable(boolean enable) {
        // Only focusability and alpha change: enabled is focusable at full opacity, disabled is
        // unfocusable at half opacity, and the click listener stays attached either way.
        if (enable) {
            getVerifyRoot.setFocusable(true);
            getVerifyRoot.setAlpha(1);
        } else {
            getVerifyRoot.setFocusable(false);
            getVerifyRoot.setAlpha(0.5f);
        }
    }

    public void setEditTextMarginLeft(int marginLeft) {
        // Edits the existing params object in place; the cast requires the input field's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etUserVerifyCode.getLayoutParams();
        layoutParams.leftMargin = marginLeft;
    }

    public String getImageUUID() {
        return imageUUID;
    }

    /**
     * 请求验证码图片
     *
     * @param isLoginPage 是否在登陆页请求验证码，若是则特殊处理，获取的验证码图片用sceneId=logonImg获取
     */
    public void requestImage(Boolean isLoginPage) {
        // Stored so that a later click on the image box repeats the request with the same scene.
        mIsLoginPage = isLoginPage;
        if (isLoginPage) sceneId = "logonImg";
        else
            sceneId = "1";

        // A fresh UUID per call; the final local copy lets each callback tell whether a newer
        // request has replaced it.
        imageUUID = UUID.randomUUID().toString();
        final String requestUUID = imageUUID;
        // For example, on the login page the query becomes imageCode.htm?uuid=<new
        // uuid>&sceneId=logonImg, appended to the host constant from UriUtils; elsewhere sceneId
        // is 1.
        imageUrl = UriUtils.VcsSuNingHost + String.format("imageCode.htm?uuid=%1$s&sceneId=%2$s", imageUUID, sceneId);

        LogUtils.e(TAG, "requestImage imageUUID-->" + imageUUID);
        LogUtils.e(TAG, "requestImage imageUrl-->" + imageUrl);
        ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // A success response that belongs to an earlier request is dropped, so the image
                // shown always matches the current imageUUID.
                if (!requestUUID.equals(imageUUID)) return;
                tvUserCenterLoginVerifyMsg.setText(R.string.invisibility_choose_img_code_refresh);

                mLoading.setVisibility(GONE);
                mLoading.clearAnimation();
                // The background must match the focus state at the moment the image arrives: the
                // white selected look if the box is focused, the plain one otherwise, as in the
                // SUCCESS branches of onFocusChange.
                boolean hasFocus = getVerifyRoot.hasFocus();
                if (hasFocus)
                    getVerifyRoot.setBackgroundResource(R.drawable.btn_white_sel);
                else
                    getVerifyRoot.setBackgroundResource(R.drawable.btn_nor_ty);
                mCurrentState = SUCCESS;
                ivGetVerify.setImageBitmap(response);
            }
        }, IMG_CODE_W, IMG_CODE_H, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the callback of the latest request sets the image and the state, because
                // each click issues a new request.
                if (!requestUUID.equals(imageUUID)) return;
                getVerifyRoot.setBackgroundResource(R.drawable.btn_nor_ty);
                ivGetVerify.setImageResource(R.drawable.img_crack);
                mLoading.setVisibility(GONE);
                mLoading.clearAnimation();
                // ERROR is treated like SUCCESS by onFocusChange, so a failed box also gets the
                // white selected background when focused.
                mCurrentState = ERROR;
                tvUserCenterLoginVerifyMsg.setText(R.string.fail_choose_img_code_refresh);
            }
        });
        VolleyQueue.getInstance(TvApplication.getContext()).add(imageRequest);
    }

    //------------网络请求---------------------------

    /**
     * 输入了验证码后进行网络请求验证是否正确
     *
     * @param eventListener 可用于跳转进人输入短信验证码页面
     * @param errorListener
     */
    public void checkImageCode(String userCode, final Response.Listener<Boolean> eventListener, final Response.ErrorListener errorListener) {
        // Uses the current imageUUID, so the typed code is checked against the last requested
        // image; the code is appended to the query string exactly as given.
        String imageUrl = UriUtils.LoginUrl + "checkCorrectness?channel=208000402000&uuid=" + imageUUID + "&imageCode=" + userCode;

        LogUtils.e(TAG, "checkImageCode imageUrl-->" + imageUrl);
        StringRequest strR = new StringRequest(Request.Method.GET, imageUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // errorCode 0 means the code matched; any other value yields false. That
                        // false result still goes to eventListener, not errorListener, so callers
                        // must handle both a false result and network errors.
                        CheckVerifyCodeObj obj = new Gson().fromJson(response, CheckVerifyCodeObj.class);
                        boolean isSuccess;
                        if (obj.getErrorCode() == 0) {
                            isSuccess = true;
                        } else isSuccess = false;
                        LogUtils.e(TAG, "checkImageCode onResponse-->" + obj);

                        eventListener.onResponse(isSuccess);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        errorListener.onErrorResponse(error);
                        LogUtils.e(TAG, "checkImageCode onErrorResponse-->" + error.getMessage());
                    }
                }
        );

        // Caching is off so that retrying the same code for the same UUID asks the server again
        // instead of replaying an earlier answer for the identical URL.
        strR.setShouldCache(false);
        VolleyQueue.getInstance(TvApplication.getContext()).add(strR);
    }
    //------------网络请求结束---------------------------

    @Override
    protected void onFinishInflate() {
        // Every method that touches the child fields depends on this having run; the lookups
        // succeed because the constructor already inflated the children into this view.
        super.onFinishInflate();
        etUserVerifyCode = (EditText440) findViewById(R.id.et_user_verify_code);
        etUserVerifyCode.setOnFocusChangeListener(this);
        etUserVerifyCode.setOnKeyListener(this);
        LayoutParamUtils.setWidthHeight(etUserVerifyCode, ET_W, 218);
        LayoutParamUtils.setTextSize(etUserVerifyCode, 36);

        tvUserCenterLoginVerifyMsg = (TextViewDip) findViewById(R.id.tv_user_center_login_verify_msg);
        // The negative top margin pulls the message up by 46 from where the layout would place it.
        LayoutParamUtils.setMargins(tvUserCenterLoginVerifyMsg, 0, -46, 0, 0);
        LayoutParamUtils.setTextSize(tvUserCenterLoginVerifyMsg, 30);

        getVerifyRoot = (FrameLayout) findViewById(R.id.bt_get_verify);
        getVerifyRoot.setOnKeyListener(this);
        getVerifyRoot.setOnFocusChangeListener(this);
        getVerifyRoot.setOnClickListener(this);
        LayoutParamUtils.setWidthHeight(getVerifyRoot, 357, 218);
        // The negative left margin shifts the image box 36 to the left of its laid-out position.
        LayoutParamUtils.setMargins(getVerifyRoot, -36, 0, 0, 0);

        tvGetVerifyMsg = (TextViewDip) findViewById(R.id.tv_get_verify_msg);

        ivGetVerify = (AsyncRoundedImageView) findViewById(R.id.iv_get_verify);
        LayoutParamUtils.setWidthHeight(ivGetVerify, IMG_CODE_W, IMG_CODE_H);

        mLoading = findViewById(R.id.loading_view);
        // Loaded once here and restarted on each click; both response callbacks stop it with
        // clearAnimation.
        mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.verify_coad_loading);
        LayoutParamUtils.setWidthHeight(mLoading, 56, 64);
        LayoutParamUtils.setMargins(mLoading,50,0,0,0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the input field is only forwarded to the host listener; focus on the image box
        // is styled here.
        switch (v.getId()) {
            case R.id.et_user_verify_code:
                if (this.mOnFocusChangeEvent != null) {
                    mOnFocusChangeEvent.onFocusChangeEvent(v, hasFocus);
                }
                break;

            case R.id.bt_get_verify:
                // When the box is focused its text turns white; the background is gray while
                // NORMAL or LODING and white once an image or the error picture is shown.
                if (hasFocus) {
                    AnimatorUtils.Focus430(getVerifyRoot);
                    // Brought to the front so that the enlarged box draws over the views beside
                    // it.
                    getVerifyRoot.bringToFront();
                    tvGetVerifyMsg.setTextColor(Color.WHITE);
                    switch (mCurrentState) {
                        case NORMAL:
                        case LODING:
                            getVerifyRoot.setBackgroundResource(R.drawable.btn_gray_sel);
                            break;
                        case ERROR:
                        case SUCCESS:
                            getVerifyRoot.setBackgroundResource(R.drawable.btn_white_sel);
                            break;
                        default:
                            break;
                    }
                } else {
                    // When the box is unfocused its text turns gray; only NORMAL uses the
                    // btn_nor_3 background, and every other state uses the plain btn_nor_ty one.
                    AnimatorUtils.Blur430(getVerifyRoot);
                    tvGetVerifyMsg.setTextColor(Color.parseColor("#A0A3A8"));
                    switch (mCurrentState) {
                        case NORMAL:
                            getVerifyRoot.setBackgroundResource(R.drawable.btn_nor_3);
                            break;
                        case LODING:
                        case ERROR:
                        case SUCCESS:
                            getVerifyRoot.setBackgroundResource(R.drawable.btn_nor_ty);
                            break;
                        default:
                            break;
                    }
                }


                break;
            default:
                break;
        }
    }

    private void setTextEndSelect(EditText v) {
        Editable etext = v.getText();
        if (etext != null) {
            Selection.setSelection(etext, etext.length());
        }
    }

    private void inputFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            AnimatorUtils.Focus430(v);
            v.setBackgroundResource(R.drawable.input_sel);
        } else {
            AnimatorUtils.Blur430(v);
            v.setBackgroundResource(R.drawable.input);
        }
        v.bringToFront();
    }

    @Override
    public void onClick(View v) {
        if (v == getVerifyRoot) {
            // The box shows the loading look and a placeholder image before the request goes out.
            // LODING keeps it gray if focus changes during the wait.
            getVerifyRoot.setBackgroundResource(R.drawable.btn_gray_sel);
            ivGetVerify.setImageResource(R.drawable.btn_nor_sx);
            mLoading.setVisibility(VISIBLE);


            mLoading.startAnimation(mAnimation);
            mCurrentState = LODING;
            // Reuses the scene from the previous requestImage call, so the host must call
            // requestImage once before the box can be clicked.
            requestImage(mIsLoginPage);
            if (mImgRefreshL != null) mImgRefreshL.onRefresh();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Only a LEFT key-down on the image box is handled here: focus moves back to the input
        // field and the event is consumed. Every other event, including that key's key-up and all
        // keys on the input field, goes to mOnKeyChangeListener, and stays unconsumed if none is
        // set.
        if (v == getVerifyRoot && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            etUserVerifyCode.requestFocus();
            isHandle = true;
        } else {
            if (this.mOnKeyChangeListener != null) {
                isHandle = mOnKeyChangeListener.onKeyChangeEvent(v, keyCode, event);
            }
        }
        return isHandle;
    }

    //------监听---------
    public void setOnEditTextFocusChangeListener(onEditTextFocusChangeListener onFocusChangeEvent) {
        this.mOnFocusChangeEvent = onFocusChangeEvent;
    }

    public void setOnKeyChangeListener(onKeyChangeListener onKeyChangeListener) {
        this.mOnKeyChangeListener = onKeyChangeListener;
    }
    //------监听结束---------

    public interface onKeyChangeListener {
        /**
         * The returned value becomes onKey's result, so true consumes the key event.
         */
        Boolean onKeyChangeEvent(View v, int keyCode, KeyEvent event);
    }

    public interface onEditTextFocusChangeListener {
        void onFocusChangeEvent(View v, boolean isFocused);
    }

    /**
     * 修正本View、输入框的左边距和提示语的左内边距
     */
    public void magnificationCorrection() {
        // Same as passing 0, so the message padding falls back to the default of 127.
        magnificationCorrection(0);
    }

    /**
     * 修正本View、输入框的左边距和提示语的左内边距
     *
     * @param msgPadding 提示语左内边距，为0时使用默认值
     */
    public void magnificationCorrection(int msgPadding) {
        // The input's left margin of 127 offsets the view's margin of -127, so the input keeps its
        // horizontal position. With msgPadding 0 the message gets a left padding of 127; any other
        // value is used as given.
        int et_margin_left = 127;
        LayoutParamUtils.setMargins(this, -et_margin_left, 0, 0, 0);
        LayoutParamUtils.setMargins(etUserVerifyCode, et_margin_left, 0, 0, 0);
        LayoutParamUtils.setPaddings(tvUserCenterLoginVerifyMsg, msgPadding != 0 ? msgPadding : et_margin_left, 0, 0, 0);
    }

    public void setImgRefreshListener(ImgRefreshListener imgRefreshL) {
        mImgRefreshL = imgRefreshL;
    }

    public static interface ImgRefreshListener {
        /**
         * Called from onClick right after the new image request has been queued.
         */
        void onRefresh();
    }
}
