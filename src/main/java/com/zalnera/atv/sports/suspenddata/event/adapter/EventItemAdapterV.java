/*
 * Shows a list of match event beans in a RecyclerView and picks one of two row layouts per item: a
 * title row for event types 29, 30 and 39, and a content row for any other type or a null bean.
 * All binding goes through the payload form of onBindViewHolder. An empty payload list makes the
 * holder's bindItem fill the row from the bean, and a Boolean payload calls onSelectedChanged to
 * switch the selected look and scale of a row. The content holder writes the event time with a
 * minute mark after its first number. It puts player names, numbers and icons on the left side for
 * teamFlg 1 or the right side for teamFlg 2. The adapter holds the caller's list itself.
 */
package com.zalnera.atv.sports.suspenddata.event.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.view.LineGradientVertical;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.FontManager;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Vertical list of match events: title rows (start, half time, end) and
 * per-team event rows (goals, cards, substitutions).
 */
public class EventItemAdapterV extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * The caller's own list, not a copy. A null list counts as empty, and any change to the list
     * needs a matching notify call before the RecyclerView reads it again.
     */
    List<SuspendEventBean.EventListBean> events = null;
    /**
     * These are the values getItemViewType returns and onCreateViewHolder switches on, so the two
     * must stay distinct.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;
    /**
     * Start and end values for the selection animation: the content grows from 1.0 to 1.3 times
     * its size on both axes.
     */
    private float[] enlargeScales = {1.0f,1.3f};
    /**
     * Both values are 1.0, so deselecting puts the scale straight back to normal instead of
     * animating down from 1.3.
     */
    private float[] normalScales = {1.0f,1.0f};

    public EventItemAdapterV(List<SuspendEventBean.EventListBean> events) {
        this.events = events;
    }

    @Override
    public int getItemCount() {
        // With a null list the RecyclerView sees zero items and never calls the bind methods.
        return this.events == null ? 0 : this.events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Types 29, 30 and 39 get the title layout, every other type gets the content layout, and
        // a null bean falls to the content type.
        SuspendEventBean.EventListBean bean = this.events.get(position);
        if (bean != null){

        int eventType = bean.getEventType();
        if (  eventType==29 || eventType==30||eventType==39){
            return TYPE_TITLE;
        }else {
            return TYPE_CONTENT;
        }
        }else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be a Boolean, as sent with
        // notifyItemChanged(position, Boolean); any later entries are ignored. This path changes
        // the selection look without rebinding the data. An empty payload list means a full bind
        // from the bean.
        if (payloads.size()>0){
            holder.onSelectedChanged(position,(Boolean) payloads.get(0));
        }else {
            SuspendEventBean.EventListBean bean = this.events.get(position);
            if(bean.getNodeType() == 1){
                holder.bindItem(bean,position);
            }else{
                holder.bindItem(bean,position);
            }

        }
    }

    /**
     * RecyclerView sends every bind through the three-argument overload above, so this overload
     * has nothing to do.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        View view = null;

        // viewType is TYPE_TITLE or TYPE_CONTENT, since getItemViewType returns nothing else. Each
        // layout is inflated with attachToRoot false so that the RecyclerView adds the view
        // itself.
        switch (viewType) {
            case TYPE_TITLE:
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.history_event_title_layout_suspend_v, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case TYPE_CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.history_event_content_layout_suspend_v, parent, false);
                holder = new HistoryEventContentViewHolder(view);
                break;
            default:
                break;

        }
        return holder;
    }



    /**
     * Row for the three title event types: a caption, a score and a divider line. The views are
     * looked up by id once in the constructor, so bindItem only sets their content.
     */
    class TitleViewHolder extends ItemViewHolder<SuspendEventBean.EventListBean> {

        private final TextView titleView;
        private final TextView scoreView;
        private final View lineView;
        public TitleViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(ViewIdConstants.tv_title);
            LinearLayout l = itemView.findViewById(ViewIdConstants.ll_root);
            scoreView = itemView.findViewById(ViewIdConstants.tv_score);
            lineView = itemView.findViewById(ViewIdConstants.v_line);
        }
        /**
         * Takes the home score first: 2 and 1 give "2 : 1 ", trailing space included. A fixed
         * locale keeps the output the same whatever the device locale is.
         */
        String scoreFormat = "%d : %d ";
        @Override
        public void bindItem(SuspendEventBean.EventListBean bean, int position) {
            String eventName = bean.getEventName();
            int eventType = bean.getEventType();
            int homeTeamScore = bean.getHomeTeamScore();
            int guestTeamScore =bean.getGuestTeamScore();
            // Type 29 hides the score, and the other types show the bean's home and guest scores.
            // Both branches set visibility because a reused holder may still carry the state of an
            // earlier bean.
            if (eventType==29){
                scoreView.setVisibility(View.GONE);
            }else{
                scoreView.setVisibility(View.VISIBLE);
                scoreView.setText(String.format(Locale.CHINA,scoreFormat,homeTeamScore,guestTeamScore));
            }

            // The divider is hidden only for type 39 and shown again for every other type, which
            // again undoes state left by a reused holder.
            if (eventType==39) {
                lineView.setVisibility(View.GONE);
            }else{
                lineView.setVisibility(View.VISIBLE);
            }

            // For 29, 30 and 39 the bean's event name is replaced by a fixed caption; any other
            // type keeps getEventName as it is.
            switch (eventType){
                case 29:
                    eventName = "\u6bd4\u8d5b\u5f00\u59cb";
                    break;
                case 30:
                    eventName = "\u4e2d\u573a\u4f11\u606f";
                    break;
                case 39:
                    eventName = "\u6bd4\u8d5b\u7ed3\u675f";
                    break;
            }
            titleView.setText(eventName);
        }

        @Override
        public void onRecycled() {

        }
    }

    /**
     * Row for every non-title event. ButterKnife.bind fills its view fields in the constructor, so
     * they can be used as soon as construction ends.
     */
    class HistoryEventContentViewHolder extends ItemViewHolder<SuspendEventBean.EventListBean> {

        public HistoryEventContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }



        @BindView(R.id.tv_leftNumTwo)
        TextView tv_leftNumTwo;
        @BindView(R.id.tv_leftNameTwo)
        TextView tv_leftNameTwo;
        @BindView(R.id.iv_leftTwo)
        ImageView iv_leftTwo;
        @BindView(R.id.iv_leftOne)
        ImageView iv_leftOne;
        @BindView(R.id.tv_leftNumOne)
        TextView tv_leftNumOne;
        @BindView(R.id.tv_leftNameOne)
        TextView tv_leftNameOne;
        @BindView(R.id.event_time)
        TextView event_time;
        @BindView(R.id.tv_rightNumOne)
        TextView tv_rightNumOne;
        @BindView(R.id.tv_rightNameOne)
        TextView tv_rightNameOne;
        @BindView(R.id.iv_rightOne)
        ImageView iv_rightOne;
        @BindView(R.id.iv_rightTwo)
        ImageView iv_rightTwo;
        @BindView(R.id.tv_rightNumTwo)
        TextView tv_rightNumTwo;
        @BindView(R.id.tv_rightNameTwo)
        TextView tv_rightNameTwo;
        @BindView(R.id.v_line)
        LineGradientVertical  v_line;
        @BindView(R.id.cl_content)
        ConstraintLayout cl_content;


        /**
         * Each side has two slots, One and Two, and each slot is a name text, a number text and an
         * icon. The side-wide setters switch both slots together.
         */
        private void setLeftVisible(boolean visible){
            setLeftOneVisible(visible);
            setLeftTwoVisible(visible);
        }
        private void setLeftTwoVisible(boolean visible){
            tv_leftNameTwo.setVisibility(visible ? View.VISIBLE: View.GONE);
            tv_leftNumTwo.setVisibility(visible ? View.VISIBLE: View.GONE);
            iv_leftTwo.setVisibility(visible ? View.VISIBLE: View.GONE);
        }
        private void setLeftOneVisible(boolean visible){
            tv_leftNameOne.setVisibility(visible ? View.VISIBLE: View.GONE);
            tv_leftNumOne.setVisibility(visible ? View.VISIBLE: View.GONE);
            iv_leftOne.setVisibility(visible ? View.VISIBLE: View.GONE);
        }

        private void setRightVisible(boolean visible){
            setRightOneVisible(visible);
            setRightTwoVisible(visible);
        }
        private void setRightTwoVisible(boolean visible){
            tv_rightNumTwo.setVisibility(visible ? View.VISIBLE: View.GONE);
            tv_rightNameTwo.setVisibility(visible ? View.VISIBLE: View.GONE);
            iv_rightTwo.setVisibility(visible ? View.VISIBLE: View.GONE);
        }
        private void setRightOneVisible(boolean visible){
            tv_rightNumOne.setVisibility(visible ? View.VISIBLE: View.GONE);
            tv_rightNameOne.setVisibility(visible ? View.VISIBLE: View.GONE);
            iv_rightOne.setVisibility(visible ? View.VISIBLE: View.GONE);
        }

        @Override
        public void onRecycled() {

        }



        /**
         * p is only written to the log. flag sets the selected state of the eight name and number
         * texts and the time text; the image views are not marked selected.
         */
        @Override
        public void onSelectedChanged(int p, boolean flag) {
            Log.e("HistoryEventItemAdapter","notifyItem: position="+p+" flag="+flag);

            tv_leftNumTwo.setSelected(flag);
            tv_leftNameTwo.setSelected(flag);
            tv_leftNumOne.setSelected(flag);
            tv_leftNameOne.setSelected(flag);
            tv_rightNumOne.setSelected(flag);
            tv_rightNameOne.setSelected(flag);
            tv_rightNumTwo.setSelected(flag);
            tv_rightNameTwo.setSelected(flag);
            event_time.setSelected(flag);
            if(flag)
            {
                // Selecting always starts from scale 1.0 and grows to 1.3 on both axes over 150
                // ms, so a repeated select replays the growth from normal size.
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(cl_content, "scaleX",
                    enlargeScales);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(cl_content, "scaleY",
                    enlargeScales);
                scaleX.setDuration(150);
                scaleY.setDuration(150);
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.start();
            } else {

                // This uses the default duration, but because both values are 1.0 the content is
                // just held at normal size.
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(cl_content, "scaleX",
                    normalScales);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(cl_content, "scaleY",
                    normalScales);
                animatorSet.playTogether(scaleX, scaleY);
                animatorSet.start();

            }
        }
        /**
         * Returns the first digits/digits pair or run of digits: "45+2" gives "45" and "90/3"
         * gives "90/3". Null or empty input gives "", and text with no digit at all comes back
         * whole.
         */
        private String extractTimeNumber(String time){
            if (TextUtils.isEmpty(time)){
                return "";
            }
            // The slash alternative is tried first at each position, so "12/3" is kept whole
            // instead of being cut down to "12".
            String p = "\\d+\\/\\d+|\\d+";
            Pattern pa = Pattern.compile(p);
            Matcher m = pa.matcher(time);
            if (m.find()) {
                return  m.group();
            }
            return time;
        }
        /**
         * Writes the time first. Then it hides both sides and shows only the slots that the team
         * flag and event type call for.
         */
        @Override
        public void bindItem(SuspendEventBean.EventListBean bean, int position) {
            int teamFlg = bean.getTeamFlg();
            StringBuilder builder = new StringBuilder("");
            // 正则表达式 解析数字

            String timeNumber = extractTimeNumber(bean.getEventTime());
            // A missing or empty event time shows as "-".
            if (TextUtils.isEmpty(bean.getEventTime())){
                builder.append("-");
            }else {

                // timeNumber is not empty here: for non-empty text, extractTimeNumber returns
                // either a digit match or the whole string, so indexOf finds it.
                int indexOf = bean.getEventTime().indexOf(timeNumber);
                int offset = timeNumber.length();
                if (TextUtils.isEmpty(timeNumber)){
                    builder.append(TextUtils.isEmpty(bean.getEventTime())?"-":bean.getEventTime());
                }else{

                    // When the number starts the text, the number is written, then a minute mark
                    // if it begins with a digit, then the rest. "45+2" becomes "45'+2", and a
                    // digit-free "ab" is its own timeNumber and comes back unchanged.
                    if (  indexOf == 0){
                        builder.append(timeNumber);
                        builder.append(Character.isDigit(timeNumber.charAt(0)) ? "'":"");
                        builder.append(bean.getEventTime().substring(offset));
                    }else{
                        // A number inside the text is always a regex match and so starts with a
                        // digit, which is why the mark is added without a check: "a12b" becomes
                        // "a12'b".
                        String s = bean.getEventTime().substring(0, indexOf);
                        String s2 = bean.getEventTime().substring(s.length() + timeNumber.length());
                        builder.append(s);
                        builder.append(timeNumber);
                        builder.append("'");
                        builder.append(s2);
                    }
                }
            }

            event_time.setText(builder.toString());
            // The time text uses the typeface that FontManager supplies for this context.
            event_time.setTypeface(FontManager.getInstance().getTypeface(event_time.getContext()));
            int eventType = bean.getEventType();


            String eventPlayerName = bean.getEventPlayerName();
            int eventPlayerNum = bean.getEventPlayerNum();
            // Both sides are hidden first because holders are recycled, and slots shown for an
            // earlier bean would otherwise stay visible. A teamFlg other than 1 or 2, or an event
            // type not listed below, leaves both sides hidden.
            setRightVisible(false);
            setLeftVisible(false);
            switch (teamFlg) {
                // teamFlg 1 fills the left slots and 2 fills the right slots, with the same
                // event-type groups on each side.
                case 1:
                    switch (eventType) {
                        // Types 1, 2, 3 and 14 use slot One and differ only in icon: 2, 3 and 14
                        // each have their own drawable, and 1 gets one_small_ball_sus.
                        case 1:
                        case 2:
                        case 3:
                        case 14:
                            setLeftOneVisible(true);

                            int resId = 0;
                            if (eventType == 2) {
                                resId = SportsDrawables.penalty_kick_ball_sus;

                            } else if (eventType == 3) {
                                resId = SportsDrawables.own_goal_ball_sus;

                            }else if(eventType == 14){
                                resId = SportsDrawables.own_goal_ball_sus_shoot;

                            }
                            else {
                                resId = SportsDrawables.one_small_ball_sus;
                            }
                            iv_leftOne.setBackgroundResource(resId);

                            tv_leftNameOne.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            // The number is shown as given, so 0 prints "0"; only a missing name
                            // falls back to "-".
                            tv_leftNumOne.setText(String.valueOf(eventPlayerNum));
                            break;
                        case 5:
                        case 6:

                        case 7:
                            // The yellow-card drawable is the default and stays for type 5; types
                            // 7 and 6 replace it.
                            int bigResId = SportsDrawables.yellow_card_big_sus;
                            if (eventType == 7) {
                                bigResId = SportsDrawables.yellow_to_red_big_sus;
                            } else if (eventType == 6) {
                                bigResId = SportsDrawables.red_card_big_sus;
                            }
                            setLeftOneVisible(true);
                            iv_leftOne.setBackgroundResource(bigResId);
                            tv_leftNameOne.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            tv_leftNumOne.setText(String.valueOf(eventPlayerNum));
                            break;
                        case 8:
                            setLeftOneVisible(true);
                            iv_leftOne.setBackgroundResource(SportsDrawables.kick_ball_sus);
                            tv_leftNameOne.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            tv_leftNumOne.setText(String.valueOf(eventPlayerNum));
                            break;
                        // Type 4 uses both left slots: the event player goes in slot Two with
                        // go_up_big_sus, and the related player goes in slot One with
                        // go_down_big_sus.
                        case 4:
                            setLeftOneVisible(true);
                            setLeftTwoVisible(true);
                            String relatePlayerName = bean.getRelatePlayerName();
                            int relatePlayerNum = bean.getRelatePlayerNum();
                            iv_leftTwo.setBackgroundResource(SportsDrawables.go_up_big_sus);

                            tv_leftNameTwo.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            tv_leftNumTwo.setText(String.valueOf(eventPlayerNum));


                            iv_leftOne.setBackgroundResource(SportsDrawables.go_down_big_sus);

                            tv_leftNameOne.setText(TextUtils.isEmpty(relatePlayerName)?"-":relatePlayerName);
                            tv_leftNumOne.setText(String.valueOf(relatePlayerNum));
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (eventType) {
                        // The same grouping and icon choice as on the left, applied to the
                        // right-side views.
                        case 1:
                        case 2:
                        case 3:
                        case 14:
                            setRightOneVisible(true);
                            int resId = 0;
                            if (eventType == 2) {
                                resId = SportsDrawables.penalty_kick_ball_sus;

                            } else if (eventType == 3) {
                                resId = SportsDrawables.own_goal_ball_sus;

                            }else if(eventType == 14){
                                resId = SportsDrawables.own_goal_ball_sus_shoot;

                            }
                            else{
                                resId = SportsDrawables.one_small_ball_sus;

                            }
                            iv_rightOne.setBackgroundResource(resId);

                            tv_rightNameOne.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            tv_rightNumOne.setText(String.valueOf(eventPlayerNum));
                            break;
                        case 5:
                        case 6:

                        case 7:
                            int bigResId = SportsDrawables.yellow_card_big_sus;
                            if (eventType == 7) {
                                bigResId =SportsDrawables.yellow_to_red_big_sus;
                            } else if (eventType == 6) {
                                bigResId =SportsDrawables.red_card_big_sus;
                            }
                            setRightOneVisible(true);
                            iv_rightOne.setBackgroundResource(bigResId);
                            tv_rightNameOne.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            tv_rightNumOne.setText(String.valueOf(eventPlayerNum));
                            break;
                        case 8:
                            setRightOneVisible(true);
                            iv_rightOne.setBackgroundResource(SportsDrawables.kick_ball_sus);
                            tv_rightNameOne.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            tv_rightNumOne.setText(String.valueOf(eventPlayerNum));
                            break;
                        // On the right the slot order is the reverse of the left: the event player
                        // takes slot One with go_up_big_sus and the related player takes slot Two
                        // with go_down_big_sus.
                        case 4:
                            String relatePlayerName = bean.getRelatePlayerName();
                            int relatePlayerNum = bean.getRelatePlayerNum();
                            setRightOneVisible(true);
                            setRightTwoVisible(true);

                            iv_rightOne.setBackgroundResource(SportsDrawables.go_up_big_sus );

                            tv_rightNameOne.setText(TextUtils.isEmpty(eventPlayerName) ? "-" : eventPlayerName);
                            tv_rightNumOne.setText(String.valueOf(eventPlayerNum));


                            iv_rightTwo.setBackgroundResource(SportsDrawables.go_down_big_sus);

                            tv_rightNameTwo.setText(TextUtils.isEmpty(relatePlayerName)?"-":relatePlayerName);
                            tv_rightNumTwo.setText(String.valueOf(relatePlayerNum));

                            break;
                        default:
                            break;
                    }
                    break;
            }

        }
    }
}
