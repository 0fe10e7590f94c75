/*
 * Builds push-message popups, shows them as overlay windows through the shared window manager in
 * PushAllUIUtils, and turns a confirm key on a popup into an activity launch. Each show method
 * inflates a layout, fills it from the message and adds it with params from PushAllUIUtils. It
 * then slides the inner view in along translationX and, once the slide ends, appends the [parent,
 * inner] pair to the shared viewQueue. The two focusable variants install a key listener that, on
 * key-up, sets the shared isClick flag and drops focus; the confirm keys also call enterKeyEvent.
 * enterKeyEvent builds an intent from the message's action URI and parameters, starts it, and
 * reports the click to two logging helpers.
 */
package com.ixraren.launcher.push;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixraren.launcher.R;
import com.ixraren.launcher.cnsa.action.SANoticeLog;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.push.bean.JumpEvent;
import com.ixraren.launcher.push.bean.PushStaticMessage;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.launcher.view.pushmessage.PushMessageContent;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Static-only helper holding no state of its own beyond constants; the window manager, queue and
 * click flag it touches are static fields of PushAllUIUtils.
 */
public class PushAllShowUIUtils {


    private static final String PAGE_SPECIAL = "android.intent.action.PPTV_SPECIAL_PAGE";
    private static final String PAGE_SCHEDULE = "android.intent.action.PPTV_GAME_SCHEDULE";
    private static final String PAGE_TOPIC = "android.intent.action.PPTV_TOPIC_PAGE";
    private static final String PAGE_DETAIL = "android.intent.action.PPTV_DETAIL_PAGE";
    private static final String PAGE_COMPETITION = "android.intent.action.COMPETITION_PPTV_OUTIN";
    /**
     * Public and used as both key and value, so a target can detect a push launch by finding the
     * pair from_push_message=from_push_message as an extra or query parameter.
     */
    public static final String FROM_PUSH_MESSAGE = "from_push_message";
    private static final String WHERE_FROM = "where_from";
    private static final String WHERE_FROM_SELF = "where_from_self";
    private static final String SPECIAL_ID = "special_id";

    /**
     * Shows a plain, non-focusable toast with title and body and no key handling. It slides in
     * from 570 px to 0 over a fixed 800 ms, and the getWindowManagerLayoutParams call passes false
     * with width 600.
     */
    public static void showTextToast(final PushStaticMessage.DataBean.MessageBean pushJsonMessage) {


        LayoutInflater mInflater = (LayoutInflater)TvApplication.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mParentView = mInflater.inflate(R.layout.toast_pop_msg, null);
        View view = mParentView.findViewById(R.id.border);
        TextView title_text = (TextView)mParentView.findViewById(R.id.msg_title);
        title_text.setText(pushJsonMessage.getMessageTitle());
        TextView content_text = (TextView)mParentView.findViewById(R.id.msg_content);
        content_text.setText(pushJsonMessage.getMessageBody());

        WindowManager.LayoutParams params = PushAllUIUtils.getWindowManagerLayoutParams(TvApplication.mContext.getResources().getDrawable(R.drawable.toast_order_bg), 600, false);
        // The inner view is adjusted by SizeUtil before the window is added, so the animation runs
        // on the adjusted view.
        SizeUtil.getInstance(TvApplication.mContext).resetViewWithScale(view);
        PushAllUIUtils.windowManager.addView(mParentView, params);
        Animator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{570.0F,0.0F});
        animator.addListener(new AnimatorListenerAdapter() {

            public void onAnimationStart(Animator animation) {
                LogUtil.d("PushAllUI","showTextToast animation start : " +  pushJsonMessage.getMessageTitle());
            }

            public void onAnimationEnd(Animator animation) {
                LogUtil.d("PushAllUI","showTextToast animation end : " +  pushJsonMessage.getMessageTitle());


                // The pair is queued only after the slide finishes, so a popup still entering is
                // never in viewQueue.
                PushAllUIUtils.viewQueue.add(new View[]{mParentView, view});
                LogUtil.d("PushAllUI","showTextToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
            }


        });
        animator.setDuration(800L);
        animator.start();


    }


    /**
     * Shows a popup that can take key focus and act on the message. The message's defaultFocusFlag
     * decides whether it is focused from the start or only after sliding in. The slide duration
     * comes from the message's showTime.
     */
    public static void showFocusToast(PushStaticMessage.DataBean data) {
        final PushStaticMessage.DataBean.MessageBean pushJsonMessage = data.getMessage();

        LayoutInflater mInflater = (LayoutInflater)TvApplication.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mParentView = mInflater.inflate(R.layout.toast_focus_msg,null);
        PushMessageContent view = (PushMessageContent)mParentView.findViewById(R.id.border);

        mParentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-up acts, but onKey returns true for every event, so all keys, both down
                // and up, are consumed while this popup holds focus.
                if (KeyEvent.ACTION_UP == event.getAction()) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_ESCAPE:
                            LogUtil.d("PushAllUI", "showFocusToast dispatchKeyEvent KEYCODE_ESCAPE or KEYCODE_BACK : " + pushJsonMessage.getMessageTitle());
                            // BACK/ESC dismisses without launching. Clearing focus and making the
                            // parent unfocusable stops this listener from receiving further keys.
                            PushAllUIUtils.isClick = true;
                            mParentView.clearFocus();
                            mParentView.setFocusable(false);
                            mParentView.setFocusableInTouchMode(false);

                            break;

                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            LogUtil.d("PushAllUI", "showFocusToast dispatchKeyEvent KEYCODE_ENTER or KEYCODE_DPAD_CENTER : " + pushJsonMessage.getMessageTitle());
                            // The launch runs before the focus is dropped, and isClick is set
                            // whether or not the launch succeeds.
                            PushAllShowUIUtils.enterKeyEvent(pushJsonMessage);
                            PushAllUIUtils.isClick = true;
                            mParentView.clearFocus();
                            mParentView.setFocusable(false);
                            mParentView.setFocusableInTouchMode(false);

                            break;

                        default:
                            break;
                    }
                }


                return true;
            }

        });

        view.updateMessageContent(data);


        WindowManager.LayoutParams params = null;
        Drawable background = TvApplication.mContext.getResources().getDrawable(R.drawable.push_message_focus_bg);
        float screenWidthScale = SizeUtil.getInstance(TvApplication.mContext).screenWidthScale;
        // Flag 0 means the content is focused immediately and the params are built with true. Any
        // other value starts unfocused with false, and focus is granted in onAnimationEnd instead.
        if ( 0 == data.getMessage().getDefaultFocusFlag()) {
            view.focus();
            params = PushAllUIUtils.getWindowManagerLayoutParams(background,584, true);

        } else {
            view.cancelFocus();
            params = PushAllUIUtils.getWindowManagerLayoutParams(background, 584, false);

        }

        SizeUtil.getInstance(TvApplication.mContext).resetViewWithScale(view);
        PushAllUIUtils.windowManager.addView(mParentView, params);

        Rect rect = new Rect();
        // getPadding fills rect with the background drawable's padding. The start offset therefore
        // covers the scaled 584 px content plus the horizontal padding.
        background.getPadding(rect);

        // Example: a scale of 1.5 with 10 px padding on each side gives 584 * 1.5 + 10 + 10 = 896,
        // so the view slides from 896 to 0.
        float start = 584 * screenWidthScale + rect.left + rect.right;


        Animator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start,0.0F});
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                LogUtil.d("PushAllUI","showFocusToast animation start : " +  pushJsonMessage.getMessageTitle());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.d("PushAllUI","showFocusToast animation end : " +  pushJsonMessage.getMessageTitle());
                // The key listener sits on mParentView, so keys reach it only after the parent is
                // made focusable and requests focus here, at the end of the slide.
                mParentView.setFocusable(true);
                mParentView.setFocusableInTouchMode(true);
                mParentView.requestFocus();
                // For a popup that started unfocused, the content is focused now and the window is
                // re-laid out with the true variant of the params.
                if (0 != data.getMessage().getDefaultFocusFlag()) {
                    view.focus();
                    WindowManager.LayoutParams dd = PushAllUIUtils.getWindowManagerLayoutParams(background, 584, true);
                    PushAllUIUtils.windowManager.updateViewLayout(mParentView, dd);
                }


                PushAllUIUtils.viewQueue.add(new View[]{mParentView, view});
                LogUtil.d("PushAllUI","showFocusToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
            }
        });

        // Example: showTime 0 or negative gives an 800 ms slide, and showTime 1500 gives a 1500 ms
        // slide; the value sets the animation length.
        animator.setDuration(pushJsonMessage.getShowTime() <= 0 ? 800 : pushJsonMessage.getShowTime());
        animator.start();
    }

    /**
     * Same flow, key handling and focus rules as showFocusToast, but it inflates
     * toast_order_focus. Its log lines reuse the showFocusToast text.
     */
    public static void showOrderToast(PushStaticMessage.DataBean data) {
        final PushStaticMessage.DataBean.MessageBean pushJsonMessage = data.getMessage();

        LayoutInflater mInflater = (LayoutInflater)TvApplication.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View mParentView = mInflater.inflate(R.layout.toast_order_focus, null);

        PushMessageContent view = (PushMessageContent)mParentView.findViewById(R.id.border);

        mParentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyEvent.ACTION_UP == event.getAction()) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_ESCAPE:
                            LogUtil.d("PushAllUI", "showFocusToast dispatchKeyEvent KEYCODE_ESCAPE or KEYCODE_BACK : " + pushJsonMessage.getMessageTitle());
                            PushAllUIUtils.isClick = true;
                            mParentView.clearFocus();
                            mParentView.setFocusable(false);
                            mParentView.setFocusableInTouchMode(false);

                            break;

                        case KeyEvent.KEYCODE_ENTER:
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            LogUtil.d("PushAllUI", "showFocusToast dispatchKeyEvent KEYCODE_ENTER or KEYCODE_DPAD_CENTER : " + pushJsonMessage.getMessageTitle());
                            PushAllShowUIUtils.enterKeyEvent(pushJsonMessage);
                            PushAllUIUtils.isClick = true;
                            mParentView.clearFocus();
                            mParentView.setFocusable(false);
                            mParentView.setFocusableInTouchMode(false);
                            break;

                        default:
                            break;
                    }
                }


                return true;
            }

        });

        view.updateMessageContent(data);


        WindowManager.LayoutParams params = null;
        Drawable background = TvApplication.mContext.getResources().getDrawable(R.drawable.push_message_focus_bg);
        float screenWidthScale = SizeUtil.getInstance(TvApplication.mContext).screenWidthScale;
        if ( 0 == data.getMessage().getDefaultFocusFlag()) {
            view.focus();
            params = PushAllUIUtils.getWindowManagerLayoutParams(background,584, true);

        } else {
            view.cancelFocus();
            params = PushAllUIUtils.getWindowManagerLayoutParams(background, 584, false);

        }

        SizeUtil.getInstance(TvApplication.mContext).resetViewWithScale(view);
        PushAllUIUtils.windowManager.addView(mParentView, params);

        Rect rect = new Rect();
        background.getPadding(rect);

        float start = 584 * screenWidthScale + rect.left + rect.right;


        Animator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start,0.0F});
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                LogUtil.d("PushAllUI","showFocusToast animation start : " +  pushJsonMessage.getMessageTitle());
            }

            public void onAnimationEnd(Animator animation) {
                LogUtil.d("PushAllUI","showFocusToast animation end : " +  pushJsonMessage.getMessageTitle());
                mParentView.setFocusable(true);
                mParentView.setFocusableInTouchMode(true);
                mParentView.requestFocus();
                if (0 != data.getMessage().getDefaultFocusFlag()) {
                    view.focus();
                    WindowManager.LayoutParams dd = PushAllUIUtils.getWindowManagerLayoutParams(background, 584, true);
                    PushAllUIUtils.windowManager.updateViewLayout(mParentView, dd);
                }


                PushAllUIUtils.viewQueue.add(new View[]{mParentView, view});
                LogUtil.d("PushAllUI","showFocusToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
            }
        });

        animator.setDuration(pushJsonMessage.getShowTime() <= 0 ? 800 : pushJsonMessage.getShowTime());
        animator.start();
    }

    /**
     * Turns a confirmed message into an Intent and starts it. Click events are always recorded,
     * even when no activity is started.
     */
    private static void enterKeyEvent(PushStaticMessage.DataBean.MessageBean pushMessage) {

        LogUtil.d("PushAllUI","action:" + pushMessage.getActionURI());
        // Serialising actionPara and parsing it back gives a generic key map whatever its type.
        // When json is null the empty key set keeps both loops from running, so json is never
        // dereferenced.
        String  temp = JSON.toJSONString(pushMessage.getActionPara());
        JSONObject json = JSON.parseObject(temp);

        Set<String> set = json != null ? json.keySet() : new JSONObject().keySet();
        Intent it ;

        // An action URI containing ":" is treated as a data URI for ACTION_VIEW with the
        // parameters as query string. Otherwise the string is used as an intent action and the
        // parameters become string extras; for example, "my.action.OPEN" takes the else branch.
        if (pushMessage.getActionURI() != null && pushMessage.getActionURI().contains(":")) {
            String uri = pushMessage.getActionURI().trim() + (pushMessage.getActionURI().contains("?") ? "&" : "?");
            for (String key : set) {

                // Keys and trimmed values are percent-encoded, and each pair ends with "&". A
                // parameter id=" 42 " adds "id=42&", and the fixed markers then close the query
                // with no trailing "&".
                uri+= (Uri.encode(key) + "=" + Uri.encode(String.valueOf(json.get(key)).trim()) + "&");
            }
            uri+=FROM_PUSH_MESSAGE + "=" + FROM_PUSH_MESSAGE ;
            uri+= "&from_self=1";
            uri+= "&ott_epg=1";
            // Point the URI at the package of the client that is actually installed
            String currentPackage =  AtvUtils.sContext.getPackageName();
            if ("com.zalnera.atv".equals(currentPackage)  && uri.contains("com.zalnera.androidtv")) {
                uri = uri.replace("com.zalnera.androidtv", "com.zalnera.atv");
            } else if ("com.zalnera.androidxl".equals(currentPackage)  && uri.contains("com.zalnera.atv")) {
                uri = uri.replace("com.zalnera.atv", "com.zalnera.androidtv");
            }

            it = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } else {
            it = new Intent();

            // With a null action URI the action stays null. Because the start below is guarded,
            // such an intent is never launched.
            it.setAction(pushMessage.getActionURI() == null ? null : pushMessage.getActionURI().trim());

            for (String key : set) {
                LogUtil.d("PushAllUI","key:" + key + "---value:" + json.get(key));
                // String.valueOf turns a null value into the text "null", so every extra is a
                // non-null string.
                it.putExtra(key.trim(), String.valueOf(json.get(key)).trim());
            }
            // The same three markers as in the URI branch are sent here as extras, so targets see
            // them on both paths.
            it.putExtra(FROM_PUSH_MESSAGE, FROM_PUSH_MESSAGE);
            it.putExtra("from_self", "1");
            it.putExtra("ott_epg","1");
        }




        // NEW_TASK lets the activity start from a context that need not be an Activity. CLEAR_TOP
        // removes activities above an existing instance of the target in its task.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The launch happens only for a non-blank action URI. JumpEvent is posted before
        // startActivity, and onAppStart runs only if the start does not throw.
        if (pushMessage.getActionURI() != null && pushMessage.getActionURI().trim() != null && !pushMessage.getActionURI().trim().isEmpty()) {
            EventBus.getDefault().post(new JumpEvent());
            try {
                TvApplication.mContext.startActivity(it);
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
            } catch (ActivityNotFoundException e) {
                // A missing target is only logged, and control still falls through to the click
                // reporting below.
                LogUtil.d("PushAllUI", "no activity for action:" + pushMessage.getActionURI());
            }
        }
        // The message id is passed as its string form; the event is recorded on every confirm,
        // launched or not.
        PushBipManager.onEvent(TvApplication.getContext(), String.valueOf(pushMessage.getMessageId()), pushMessage.getMessageTitle(), null, PushBipManager.EventType.click_notice);

        //cnsa
        SANoticeLog.onClickNotice(TvApplication.getContext(), "-1", String.valueOf(pushMessage.getMessageId()),pushMessage.getMessageTitle());
    }

}
