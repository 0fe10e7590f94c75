/*
 * Shows the daily sign-in page: the user's avatar, name and VIP badge, a row of sign-in days, a
 * row of box prizes, the sign-in count text and the user's PP value. onCreate injects the optional
 * boxAwardCode extra through ARouter, then loadSignData fetches the reward data for that code and
 * the growth info in parallel and fills the views once both arrive. showRewards rebuilds both
 * lists and moves focus to the latest signed day, while focusedPosition and the day list's focus
 * listener return focus to the last focused day. Clicking a prize reloads the page with a new
 * code.
 */
package com.zalnera.atv.usercenter.sign;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.DrawableIds;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.ppugs.UserGrowthInfo;
import com.zalnera.atv.common.bean.sign.UGSRewardData;
import com.zalnera.atv.common.analytics.action.SignAction;
import com.zalnera.atv.common.focus.widget.DecorButton;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.main.livecenter.view.SpaceItemDecoration;
import com.zalnera.atv.usercenter.widget.FocusCenterLinearLayoutManger;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/usercenter/sign_main")
public class SignMainActivity extends CommonBaseActivity {
    private AsyncImageView avatarImage;
    private ImageView vipIcon;
    private TextView userNameText;
    private AsyncImageView bgImage;
    private RecyclerView signListView;
    private RecyclerView rewardListView;
    private Button signButton;
    private TextView signDaysText;
    private TextView ppValueText;
    private DecorButton signDescButton;
    private DecorButton ugsButton;

    private SignDaysAdapter signAdapter;
    private SignRewardAdapter rewardAdapter;
    private FocusCenterLinearLayoutManger signLayoutManager , rewardLayoutManager;
    private IUserCenterService userCenterService;
    /**
     * Filled by ARouter.inject in onCreate, and stays null when the extra is absent; onCreate
     * passes an empty string in that case.
     */
    @Autowired(name = "boxAwardCode")
    String boxAwardCode;

    /**
     * Set from each successful reward result; until then the rules button does nothing.
     */
    String instruction;

    /**
     * Cleared in onDestroy so that a pending zip result does not reach views of a destroyed page.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Index of the last day item that had focus; the day list's focus listener hands focus back to
     * it.
     */
    private int focusedPosition = 0;
    public void loadUserInfo() {
        UserInfoBean user = userCenterService.getUserInfo();
        // Counts how many VIP kinds the user has. Each match overwrites the icon, so with one kind
        // its own icon shows, and with two or more the SVIP icon is forced. For example, sports
        // plus 4K gives count 2 and the SVIP icon.
        int count = 0;
        // A missing or logged-out user leaves all header views as they are.
        if (user != null && user.isLogined) {
            avatarImage.setImageUrlWithPlaceholder(user.userPic, UserCenterDrawableIds.user_default);
            if(user.isSVip) {
                vipIcon.setImageResource(DrawableIds.common_icon_svip);
                count++;
            }
            if(user.isSportsVip) {
                vipIcon.setImageResource(DrawableIds.common_icon_sports_vip);
                count++;
            }
            if(user.is4KSVIP) {
                vipIcon.setImageResource(DrawableIds.common_icon_4k_vip);
                count++;
            }
            if(count > 1) {
                vipIcon.setImageResource(DrawableIds.common_icon_svip);

            }
            if(count > 0){
                vipIcon.setVisibility(View.VISIBLE);
            } else {
                vipIcon.setVisibility(View.GONE);
            }
            // Appending an empty string turns a null nickname into the text "null" instead of
            // failing.
            userNameText.setText(user.nickname + "");
        }
    }

    public void initViews(){
        avatarImage = (AsyncImageView) findViewById(UserCenterIds.avatar_img);
        vipIcon = (ImageView) findViewById(UserCenterIds.user_vip);
        userNameText = (TextView) findViewById(UserCenterIds.user_name);
        bgImage = (AsyncImageView) findViewById(UserCenterIds.root_bg);
        bgImage.setImageUrl("https://images.example/cms/28/29/3771feb4b7168081a4bda87f43d68b92.png");
        signListView = (RecyclerView) findViewById(UserCenterIds.sign_list_view);
        // The RecyclerView itself takes focus before its children, so its focus listener below can
        // redirect focus to the remembered day.
        signListView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        rewardListView = (RecyclerView) findViewById(UserCenterIds.reward_list_view);
        signButton = (Button)findViewById(UserCenterIds.sign_btn);
        signDaysText = (TextView)findViewById(UserCenterIds.sign_days_text);
        signDescButton = (DecorButton) findViewById(UserCenterIds.sign_desc);
        ugsButton = (DecorButton) findViewById(UserCenterIds.ugs_btn);
        ppValueText = (TextView) findViewById(UserCenterIds.pp_value_text);
        signDescButton.setOnClickListener(new SignDescClickListener());
        ugsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/usercenter/ppugs_activity").navigation();
            }
        });

        signLayoutManager = new FocusCenterLinearLayoutManger(this);
        signLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signListView.setLayoutManager(signLayoutManager);

        rewardLayoutManager = new FocusCenterLinearLayoutManger(this);
        rewardLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rewardListView.setLayoutManager(rewardLayoutManager);

        // Spacing between prize items is 32 units, scaled for the screen.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(this).scale(32));
        rewardListView.addItemDecoration(itemDecoration);

        signListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus goes to the remembered day only if that item view is currently laid out;
                // otherwise the list keeps focus itself.
                if(hasFocus && focusedPosition >= 0){
                    View view = ((RecyclerView)v).getLayoutManager().findViewByPosition(focusedPosition);
                    if(view != null){
                        view.requestFocus();
                    }
                }
            }
        });

    }

    /**
     * The parameter shadows the field. The toast check and both retry dialogs use this call's
     * code.
     */
    public void loadSignData(String boxAwardCode){

        // The loading state is cleared in both the success and error consumers.
        showLoading(false);
        // zip emits once, after both the reward request and the growth request succeed. If either
        // fails, the error consumer shows the retry dialog instead. The pair is packed as a list
        // in fixed order, reward data first, and delivered on the main thread.
        disposables.add(Observable.zip(NetworkHelper.getInstance().fetchRewardData(boxAwardCode).subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                NetworkHelper.getInstance().fetchUserGrowth().subscribeOn(io.reactivex.schedulers.Schedulers.io()),
        new BiFunction<UGSRewardData, UserGrowthInfo, List<Object>>() {
             @Override
             public List<Object>  apply(UGSRewardData ugsRewardData, UserGrowthInfo userGrowthInfo) {
                List<Object> result = new ArrayList<>();
                result.add(ugsRewardData);
                result.add(userGrowthInfo);
                return result;
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<List<Object>>() {
            @Override
            public void accept(List<Object> objects) {
                hideLoading();
                // Items are told apart by type, so the order in the list does not matter here.
                for (int i = 0; i < objects.size(); i++){

                    if(objects.get(i) instanceof UGSRewardData){
                        UGSRewardData rewardData =  (UGSRewardData)objects.get(i);
                        UGSRewardData.ResultBean result = rewardData.getResult();
                        // The server message is shown only when a box code was sent and the
                        // response code is 40 or higher.
                        if(TextUtils.isEmpty(boxAwardCode) == false && rewardData.getCode() >= 40) {
                            ToastManager.getInstance().show2(rewardData.getMsg() + "", 2000);
                        }
                        if(result != null){

                            int applyDays = result.getTotalNum();
                            instruction = result.getPcardInstruction();
                            // A value of 1 for today's sign flag shows the signed label; any other
                            // value shows the unsigned label.
                            signButton.setText(result.getIsTodayPcard()==1?"今日已签":"今日未签");
                            List<UGSRewardData.ResultBean.BoxPrizeListBean> rewards = result.getBoxPrizeList();
                            // Sorting uses the prize bean's own natural order before both lists
                            // and the text below are built.
                            Collections.sort(rewards);
                            showRewards(rewards, result.getTotalNum());
                            // Finds the first prize, in sorted order, whose box award code is
                            // above the signed-day count, and shows how many more days it needs.
                            // For example, 5 signed days and a first higher code of 7 give "再签 2
                            // 天" plus that prize's name. If no code is higher, the last pass
                            // leaves the more-prizes text, and an empty list leaves the text
                            // unchanged.
                            for (int j = 0; j < rewards.size(); j++){
                                if(rewards.get(j).getBoxAwardCode() > applyDays){
                                    String rewardText = " 已累积签到<font color=\"#FFF000\">"+applyDays+" </font>天，再签<font color=\"#FFF000\">"
                                        + (rewards.get(j).getBoxAwardCode() - applyDays) + " </font>天可得"+rewards.get(j).getName();
                                    signDaysText.setText(Html.fromHtml(rewardText));
                                    break;
                                } else {
                                    signDaysText.setText("更多大奖，请期待下期签到！");
                                }
                            }

                        } else {
                            // A response without a result body is treated like a failed request.
                            showErrorDialog("", "重试", v-> {
                                loadSignData(boxAwardCode);
                            }, "取消", v-> {
                                finish();
                            });
                        }
                    } else if(objects.get(i) instanceof UserGrowthInfo) {
                        UserGrowthInfo userGrowthInfo = (UserGrowthInfo)objects.get(i);
                        // The PP value is shown only when the growth result is present; otherwise
                        // the previous text stays.
                        if(userGrowthInfo != null && userGrowthInfo.getResult() != null){
                            ppValueText.setText(userGrowthInfo.getResult().getPpValue()+"");
                        }
                    }

                }
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoading();
                // Retry reruns both requests with the same code; cancel closes the page.
                showErrorDialog("", "重试", v-> {
                    loadSignData(boxAwardCode);
                }, "取消", v-> {
                    finish();
                });
            }
        }));
    }

    public class SignDescClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The rules dialog opens only after a reward result has supplied the instruction text,
            // and the click is reported to analytics only when the dialog actually opens.
            if(!TextUtils.isEmpty(instruction)) {
                CommonDialog dialog = new CommonDialog(SignMainActivity.this);
                dialog.setDialogTitle(instruction);
                dialog.setContentLayout(LayoutRes2.sign_dialog_desc);
                TextView content_text = (TextView) dialog.getContentView().findViewById(UserCenterIds.tv_title);
                content_text.setMovementMethod(ScrollingMovementMethod.getInstance());
                AsyncImageView bgImage = (AsyncImageView) dialog.getContentView().findViewById(UserCenterIds.sign_desc_bg);
                bgImage.setImageUrl("https://images.example/cms/28/29/3771feb4b7168081a4bda87f43d68b92.png");
                dialog.setCancelable(true);
                dialog.show();
                SignAction.clickSignRules(SignMainActivity.this);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.sign_activity_main);
        // Injection must run before boxAwardCode is read two lines below.
        ARouter.getInstance().inject(this);
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        initViews();
        loadUserInfo();
        // A null code from a missing extra is turned into an empty string before the first load.
        loadSignData(TextUtils.isEmpty(boxAwardCode)?"":boxAwardCode);

    }

    @Override
    protected void onPause() {
        // Analytics events are reported on every pause and every resume, not only on first open.
        SignAction.openSign(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SignAction.reportSign(this);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public void showRewards(List<UGSRewardData.ResultBean.BoxPrizeListBean> list, int num){
        final int appliedDays = num;
        // Both adapters are rebuilt on every load, so a reload after a prize click replaces the
        // lists completely.
        signAdapter = new SignDaysAdapter(list, appliedDays);
        signAdapter.setFocusListener(new SignDaysAdapter.OnDayFocusListener() {
            @Override
            public void onDayFocusChanged(int position, View itemView, boolean hasFocus) {
                // Only focus gains are recorded, so focusedPosition keeps the last day that had
                // focus.
                if(hasFocus)
                    focusedPosition = position;
            }
        });
        signListView.setAdapter(signAdapter);
        // Scrolls so the latest signed day is in view; for 3 signed days this is index 2.
        signLayoutManager.scrollToPosition(appliedDays - 1);

        // The 50 ms delay gives the list time to lay out after the scroll and adapter change,
        // since findViewByPosition returns null for items not yet laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = signLayoutManager.findViewByPosition(appliedDays - 1);
                if(view != null)
                    view.requestFocus();
            }
        }, 50);



        rewardAdapter = new SignRewardAdapter(list);
        rewardListView.setAdapter(rewardAdapter);
        rewardAdapter.setClickListener(new SignRewardAdapter.OnRewardClickListener() {
            @Override
            public void onRewardClick(int position) {
                // The listener passes the clicked prize's own box award code, which is sent as the
                // box code, and the whole page reloads.
                loadSignData(""+position);
                // The analytics label repeats the value that was passed to the reload.
                SignAction.clickSignButton(SignMainActivity.this , "签到"+position+"天");
            }
        });

    }

}
