/*
 * Rotates notification text in a ViewFlipper strip: notifications are fetched through
 * IUserCenterService, replaced by built-in strings when the query returns none, and kept in
 * messages. start waits for a layout pass so the width is known, splits each message into display
 * segments, and handleFlipping shows the first one. After each in-animation ends, advanceMessage
 * moves the static message and segment indexes, and the next segment is written into a recycled
 * TextView. refreshMessages reloads the list, announces new items over EventBus while running, and
 * restarts the cycle. splitMessages is cleared whenever messages is replaced, so it is only valid
 * again after start's layout pass.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.AnimRes;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindAnim;
import butterknife.BindColor;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.AnimResIds;
import com.zalnera.atv.common.ColorResIds;
import com.zalnera.atv.common.PushDrawableIds;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.usercenter.notifycenter.NotifyBean;
import com.zalnera.atv.common.bean.usercenter.notifycenter.UserNotifyBean;
import com.zalnera.atv.common.event.ProgressHolder;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.NotifyUtils;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.SizeUtil;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MessageViewFlipper extends ViewFlipper{

    /**
     * Set by start and cleared by stop; while it is true, a reload compares the old and new lists
     * and announces additions.
     */
    private boolean running;
    private LinkedList<UserNotifyBean> messages;
    private IUserCenterService userCenterService;

    /**
     * Number of built-in entries last loaded; it keeps this value after a later load returns real
     * notifications.
     */
    private int defaultMessageCount;
    /**
     * Used only for debug logging of the current time; being static, it is shared by every
     * instance.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * One segment list per message that split successfully, in message order; it can be shorter
     * than messages because null splits are skipped, so reads from it are bounds-checked.
     */
    private LinkedList<List<String>> splitMessages;
    /**
     * Segment list of the message at messageIndex; advanceMessage uses its size to know when to
     * move to the next message.
     */
    private List<String> currentSplitMessages;

    @BindAnim(R.anim.dialog_dismiss_anim)
    Animation mInAnim;
    @BindAnim(R.anim.dialog_show_anim)
    Animation mOutAnim;

    /**
     * Overwritten with the common_white color each time obtainTextView creates a view.
     */
    @ColorInt
    @BindColor(butterknife.R.dimen.compat_notification_large_icon_max_height)
    int mTextColor;

    /**
     * Static, so the position is shared by all instances and survives recreation of the view;
     * handleFlipping resets both to 0 when it is past the end of splitMessages.
     */
    private static int messageIndex = 0;
    private static int splitMessageIndex = 0;

    /**
     * When false, a message wider than the view stays one segment and the TextView's END ellipsis
     * cuts it; when true it is split into several segments.
     */
    private boolean scrollable = false;

    public MessageViewFlipper(Context context) {
        this(context, null);
    }

    public MessageViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        messages = new LinkedList<>();
        splitMessages = new LinkedList<>();
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        // Ten seconds between flips.
        setFlipInterval(10000);
        setAnimations(AnimResIds.statusbar_bottom_in, AnimResIds.statusbar_top_out);
        loadMessages();
    }

    public void setScrollHorizontally(boolean scrollHorizontally) {
        final int count = getChildCount();
        for (int k = 0; k < count; ++k) {
            if (getChildAt(k) instanceof TextView) {
                TextView tv = (TextView) getChildAt(k);
                // Marquee only runs on a selected view, and these views are not focusable, so
                // selection is toggled together with the ellipsize mode; only children present now
                // are changed.
                tv.setEllipsize(scrollHorizontally ? TextUtils.TruncateAt.MARQUEE: TextUtils.TruncateAt.END);
                tv.setSelected(scrollHorizontally);
            }
        }
    }

    public void stop() {
        running = false;
        stopFlipping();
    }

    public void start() {
        LogUtil.d("MessageViewFlipper", "start");
        // With nothing loaded there is nothing to split, so running stays false.
        if (messages == null || messages.size() == 0) {
            return ;
        }
        running = true;

        // Splitting needs the measured width, which getWidth reports as 0 before layout, so the
        // split waits for a global layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removed at once so the split runs once per start call; below API 16 the
                    // older method name is used.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                final int count = messages.size();
                // The split lists are rebuilt from messages on each layout pass.
                MessageViewFlipper.this.splitMessages.clear();
                for (int i = 0; i < count; i++) {
                    // A null result means width 0 or null text; that message gets no segment list,
                    // so later messages shift down one index in splitMessages.
                    List<String> splitMessages = splitMessage(messages.get(i).notify.displayContent);
                    if (splitMessages == null) {
                        LogUtil.e("MessageViewFlipper", "Spit message list is null!");
                        continue;
                    } else {
                        MessageViewFlipper.this.splitMessages.add(splitMessages);
                    }
                }
                LogUtil.d("MessageViewFlipper", "onGlobalLayout>>>mAllSplitMessages=" + MessageViewFlipper.this.splitMessages.toString());
                handleFlipping();
            }
        });

    }

    /**
     * 按TextView可用宽度拆分消息；宽度为0或消息为空时返回null。
     */
    private List<String> splitMessage(String message) {
        // Segments are measured against the flipper's width minus horizontal padding, not the
        // TextView's own width.
        final float maxWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        LogUtil.d("MessageViewFlipper", "tv width is " + maxWidth);
        if (maxWidth == 0 || message == null) {
            return null;
        }
        List<String> splitMessages;
        if (!scrollable) {
            splitMessages = new ArrayList<>(1);
        } else {
            splitMessages = new ArrayList<>(3);
        }

        // Measures with the paint of a recycled or new child TextView so size and typeface match
        // what is shown; the empty string leaves its text untouched.
        Paint paint = obtainTextView("").getPaint();
        float fWidth = paint.measureText(message);
        LogUtil.d("MessageViewFlipper", "message width is " + fWidth);
        // A message that fits becomes a single segment whatever scrollable is.
        if (fWidth <= maxWidth) {
            splitMessages.add(message);
        } else {
            splitLongMessage(splitMessages, message, paint, maxWidth);
        }
        return splitMessages;
    }

    private void splitLongMessage(List<String> splitMessages, String message, Paint paint, float maxWidth) {
        if (!scrollable) {
            splitMessages.add(message);
        } else {
            // i is the start of the current segment and j grows its end one character at a time;
            // each candidate is measured with an ellipsis appended, so a cut segment fits maxWidth
            // whether the ellipsis ends up at its back or front.
            int i = 0;
            int j = 1;
            final int msgLength = message.length();
            while (j <= msgLength) {
                // Example with every character 10 px wide, the ellipsis 30 px and maxWidth 100 on
                // a 12-character message: at j=8 the width 110 overflows, so j drops to 7 and the
                // first segment is characters 0–6 plus the ellipsis (100 px); i becomes 7, the
                // next overflow would need j=15, so the loop ends and the last segment is the
                // ellipsis plus characters 7–11.
                if (paint.measureText(message.substring(i, j) + "...") > maxWidth) {
                    j--;
                    if (i == 0) {
                        //首段以省略号结尾
                        splitMessages.add(message.substring(i, j) + "...");
                    } else {
                        //后续段以省略号开头
                        splitMessages.add("..." + message.substring(i, j));
                    }
                    // With the j-- above and the j++ below, j restarts one character past the new
                    // segment start.
                    i = j;
                }
                j++;
            }
            //最后一组
            splitMessages.add("..." + message.substring(i, msgLength));
        }
    }

    private void handleFlipping() {
        if (splitMessages == null || splitMessages.size() == 0) {
            return;
        }

        // 处理第一个View
        removeAllViews();
        clearAnimation();
        // The indexes are static and can point past a list that shrank after a reload.
        if (messageIndex >= splitMessages.size()) {
            messageIndex = 0;
            splitMessageIndex = 0;
        }
        currentSplitMessages = splitMessages.get(messageIndex);
        LogUtil.d("MessageViewFlipper", "handleFlipping>>>mCurrentSplitMessages=" + currentSplitMessages.toString());
        // getMessage reads messageIndex and splitMessageIndex, which the in-animation listener
        // below advances.
        addView(obtainTextView(getMessage()));

        // 只有一条消息时不需要滚动
        if (this.splitMessages.size() > 1) {
            super.startFlipping();
        }

        if (getInAnimation() != null) {
            //进入动画结束后准备下一个view
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Indexes move first so getMessage returns the segment the next flip will
                    // show.
                    advanceMessage();

                    // Children are recycled in a ring of at most three: the child after the
                    // displayed one is rewritten, and only a newly created view is added; e.g.
                    // with two children and the second displayed, index 2 is empty, so a third
                    // view is created and added.
                    View nextView = obtainTextView(getMessage());
                    if (nextView.getParent() == null) {
                        addView(nextView);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
        }
    }

    private void advanceMessage() {
        // 只有预设消息且当前消息只有一段时停止滚动
        if (messages.size() == defaultMessageCount && currentSplitMessages.size() == 1) {
            stopFlipping();
        }
        // All segments of the current message are shown before the message index moves; it moves
        // only once splitMessageIndex wraps past the last segment.
        splitMessageIndex++;
        if (splitMessageIndex >= currentSplitMessages.size()) {
            splitMessageIndex = 0;
            if (messages.isEmpty()) {
                stopFlipping();
                return;
            }
            messageIndex++;
            messageIndex %= messages.size();
            // With more messages than defaultMessageCount, a wrap lands on index
            // defaultMessageCount: e.g. defaultMessageCount 2 and five messages go from 4 to 2
            // rather than 0.
            if (messages.size() > defaultMessageCount && messageIndex == 0) {
                messageIndex = defaultMessageCount;
            }
            String expiryTime = messages.get(messageIndex).notify.expireTime;

            Date currentTime = new Date();
            LogUtil.d("MessageViewFlipper", "updateIndexAndMessages>>>currentTime=" + dateFormat.format(currentTime));
            LogUtil.d("MessageViewFlipper", "updateIndexAndMessages>>>expiryTime=" + expiryTime);
            boolean isExpire = false;
            LogUtil.d("MessageViewFlipper", "updateIndexAndMessages>>>isExpired=" + isExpire);
            // If the split lists are shorter than messages or were cleared by a reload,
            // currentSplitMessages keeps the previous message's segments.
            if (splitMessages != null && !splitMessages.isEmpty() && messageIndex < splitMessages.size()) {
                currentSplitMessages = splitMessages.get(messageIndex);
            }

        }
    }

    private String getMessage() {
        LogUtil.d("MessageViewFlipper", "getMessage>>>sCurrentMessageIndex=" + messageIndex);
        LogUtil.d("MessageViewFlipper", "getMessage>>>sCurrentSplitMessageIndex=" + splitMessageIndex);

        // Null when nothing has been split yet; an index outside the lists is caught and gives an
        // empty string, which obtainTextView treats as no new text, so a reused view keeps its old
        // text.
        if (splitMessages != null && splitMessages.size() > 0) {
            String message = "";
            try {
                message = splitMessages.get(messageIndex).get(splitMessageIndex);

            } catch (Exception e) {

            }
            LogUtil.d("MessageViewFlipper", "getMessage>>>message=" + message);
            return message;
        }
        return null;
    }

    /**
     * 重新加载消息并开始滚动
     */
    public void refreshMessages() {
        // Each emitted value reruns the layout-driven split, since loadMessages has cleared
        // splitMessages; an empty load makes start return without flipping.
        loadMessages().subscribe(ignore -> this.start());
    }

    private Observable<String> loadMessages() {
        LogUtil.d("MessageViewFlipper", "initMessage>>>sCurrentMessageIndex=" + messageIndex + ", sCurrentSplitMessageIndex=" + splitMessageIndex);
        return RxUtils.<List<UserNotifyBean>>withIoToMain(emitter -> {
            String uid = userCenterService.getUsername();
            Map<String, Object> params = new HashMap<>(3);
            params.put("actions", NotifyUtils.join("bar"));
            List<UserNotifyBean> newBeans = userCenterService.queryNotifies(uid, params, 0, 1);

            // An empty result is replaced by strings from a string-array resource, each marked
            // isDefaultNotify so notifyNewMessage ignores it, and each with no expiry time.
            if (newBeans.isEmpty()) {
                newBeans = new ArrayList<>();
                String[] defaultMessages = getContext().getResources().getStringArray(PushDrawableIds.common_default_push_msg);
                defaultMessageCount = defaultMessages.length;
                // 预设Message
                for (String msg : defaultMessages) {
                    UserNotifyBean bean = new UserNotifyBean();
                    bean.isDefaultNotify = true;

                    NotifyBean notise = new NotifyBean();
                    notise.content = msg;
                    notise.displayContent = msg;
                    notise.expireTime = null;

                    bean.notify = notise;

                    newBeans.add(bean);
                }
            }
            LogUtil.d("MessageViewFlipper", "initMessage>>>mMessages=" + newBeans);
            emitter.onNext(newBeans);
        }).onErrorReturn(error -> {
            LogUtil.e("MessageViewFlipper", "initMessages", error);
            return new ArrayList<>(0);
        }).map(newBeans -> {
            if (running) {
                //通知新消息
                dispatchMessageDiff(this.messages, newBeans);
            }
            //更新旧数据
            messages.clear();
            // Old segment lists no longer match the new messages; start rebuilds them on the next
            // layout pass.
            splitMessages.clear();
            messages.addAll(newBeans);

            // Subscribers ignore the value; they only need to know the load finished.
            return "";
        });
    }

    private TextView obtainTextView(String msg){
        // getChildAt returns null for an index not yet filled, which triggers creation of a new
        // view.
        TextView oldView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        TextView newView;
        if(oldView == null){
            newView = new TextView(getContext());
            newView.setSingleLine(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            newView.setLayoutParams(params);
            // 30 scaled by SizeUtil, applied in raw pixels.
            newView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(getContext()).scaleSize(30));
            mTextColor = getContext().getResources().getColor(ColorResIds.common_white);
            newView.setTextColor(mTextColor);

            newView.setMaxEms(12);
            newView.setIncludeFontPadding(false);
            newView.setSingleLine(true);
            newView.setFocusable(false);
            newView.setFocusableInTouchMode(false);
            newView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            newView.setEllipsize(TextUtils.TruncateAt.END);
        }else{
            newView = oldView;
        }

        // Null or empty text leaves the previous text in a reused view.
        if (!TextUtils.isEmpty(msg)) {
            newView.setText(msg);
        }

        return newView;
    }

    /**
     * 设置进出动画
     */
    private void setAnimations(@AnimRes int in, @AnimRes int out) {
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), in);
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), out);
        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    /**
     * 对比新旧消息，通知新增或变更的消息
     */
    private void dispatchMessageDiff(LinkedList<UserNotifyBean> oldNotifies,
                                     List<UserNotifyBean> newNotifies) {
        // Old and new lists are compared by NotifyUtils.UserNotifyDiffCallback; removals and moves
        // are ignored.
        DiffUtil.calculateDiff(new NotifyUtils.UserNotifyDiffCallback(oldNotifies, newNotifies)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                // Only the item at the start of each inserted range is announced, looked up in the
                // new list.
                notifyNewMessage(newNotifies.get(position));
            }

            @Override
            public void onRemoved(int position, int count) {
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {

            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                //仅关注最新一条
                if (position == 0) {
                    notifyNewMessage(newNotifies.get(position));
                }
            }
        });

    }

    private void notifyNewMessage(UserNotifyBean bean) {
        // Built-in entries never trigger an event; each other bean with a notify posts a fresh
        // ProgressHolder on the default EventBus.
        if (bean != null && bean.notify != null && !bean.isDefaultNotify) {
            LogUtil.d("MessageViewFlipper", "notifyNewMessage " + bean);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ProgressHolder());
        }
    }
}
