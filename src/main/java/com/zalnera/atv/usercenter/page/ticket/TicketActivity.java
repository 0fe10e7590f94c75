/*
 * Shows the logged-in user's ticket page: profile and VIP badges, up to two groups of valid SVIP
 * tickets by expiry, and a horizontal list of VIP content. onCreate wires the list, starts a
 * network request for the content, and fills the list at once from any cached JSON; the network
 * result arrives later on the main thread and replaces it. onResume checks login each time and
 * sends logged-out users to LoginActivity. Otherwise it refreshes the profile, which reloads the
 * valid tickets and groups them by validTime for the two ticket rows. A custom layout manager
 * scrolls ahead during focus moves so that items off screen can take focus.
 */
package com.zalnera.atv.usercenter.page.ticket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.RootBean;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.usercenter.TicketValiteBean;
import com.zalnera.atv.common.bean.usercenter.UserCenterDataListBean;
import com.zalnera.atv.common.analytics.action.TicketAction;
import com.zalnera.atv.common.network.NetworkHelper;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.StatusBarView;
import com.zalnera.atv.usercenter.IntCallback;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.UsercenterStrings;
import com.zalnera.atv.usercenter.page.login.LoginActivity;
import com.zalnera.atv.usercenter.page.svip.SVIPBuyActivity;
import com.zalnera.atv.usercenter.util.DateUtils2;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@Route(path = "/usercenter/ticket_activity")
public class TicketActivity extends CommonBaseActivity {
    @BindView(R2.id.iv_icon)
    AsyncImageView iv_icon;
    @BindView(R2.id.tv_user_name)
    TextView tv_userName;
    @BindView(R2.id.tv_ticket_num)
    TextView tv_ticketNum;
    @BindView(R2.id.sbv_title)
    StatusBarView sbv_title;
    @BindView(R2.id.iv_svip)
    ImageView iv_svip;
    @BindView(R2.id.iv_sport)
    ImageView iv_sport;
    @BindView(R2.id.tv_titl_one)
    TextView tv_titlOne;
    @BindView(R2.id.tv_date_one)
    TextView tv_dateOne;
    @BindView(R2.id.tv_number_one)
    TextView tv_numberOne;
    @BindView(R2.id.tv_titl_two)
    TextView tv_titlTwo;
    @BindView(R2.id.tv_date_two)
    TextView tv_dateTwo;
    @BindView(R2.id.tv_number_two)
    TextView tv_numberTwo;
    @BindView(R2.id.rl_validate)
    RelativeLayout rl_validate;
    @BindView(R2.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R2.id.tv_vip)
    TextView tv_vip;
    @BindView(R2.id.tv_getTickets)
    TextView tv_getTickets;
    @BindView(R2.id.rv_content)
    RecyclerView rv_content;
    @BindView(R2.id.iv_4k)
    ImageView iv_4k;
    @BindView(R2.id.iv_left)
    ImageView iv_left;
    @BindView(R2.id.iv_right)
    ImageView iv_right;
    @BindView(R2.id.tv_videoTitle)
    TextView tv_videoTitle;

    /**
     * validTimes holds each distinct validTime once, in the order first met during the reverse
     * scan; ticketCounts maps each to its number of tickets.
     */
    LinkedList<String> validTimes;
    UserInfoBean userInfo;
    /**
     * The first and second group fields are cleared to "" and 0 before each fetch. An empty time
     * means that row is hidden.
     */
    String firstValidTime;
    int firstTicketCount;
    String secondValidTime;
    int secondTicketCount;
    Map<String, Integer> ticketCounts;
    /**
     * The adapter reads this same list object, so cached and network data both refill it in place.
     */
    List<HomeItemBean> vipItems = new ArrayList<>();
    /**
     * Kept as a field so the scroll listener can query the visible positions.
     */
    LinearLayoutManager layoutManager;
    //适配器
    TicketAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.usercenter_activity_ticket);
        ticketCounts = new HashMap<>();
        validTimes = new LinkedList<>();
        adapter = new TicketAdapter(this, vipItems);
        adapter.setItemCallback(new IntCallback() {
            @Override
            public void onResult(int id) {
                onItemClick(id);
            }
        });
        // TLinearManager adds focus-driven scrolling for remote-control navigation.
        layoutManager = new TLinearManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_content.setLayoutManager(layoutManager);
        rv_content.setAdapter(adapter);
        rv_content.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The right arrow shows while the last item is not fully in view, and the left
                // arrow while the first visible item is past position 0. For example, 10 items
                // with positions 3 to 8 visible show both arrows.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                Log.e(TAG, lastPosition + "   " + firstPosition);
                if (lastPosition < layoutManager.getItemCount() - 1) {
                    iv_right.setVisibility(View.VISIBLE);
                } else {
                    iv_right.setVisibility(View.INVISIBLE);
                }
                if (firstPosition > 0) {
                    iv_left.setVisibility(View.VISIBLE);

                } else {
                    iv_left.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        // The network request only starts here; its result is delivered later on the main thread,
        // after the cached data below has been shown.
        loadTicketData();
        loadCachedData();
    }

    private void loadTicketData() {
        Disposable disposable = NetworkHelper.getInstance()
                .fetchUserCenterData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RootBean<UserCenterDataListBean>>() {
                    @Override
                    public void accept(RootBean<UserCenterDataListBean> rootBean) {
                        // A non-zero code is ignored without any report, so the cached list, if
                        // any, stays on screen.
                        if (rootBean.getCode() == 0) {
                            UserCenterDataListBean dataList = rootBean.getData();
                            if (null != dataList) {
                                showVipList(dataList);
                            } else {
                                ErrorReporter.reportErrorMessage(rootBean.getUomErrorCode(), rootBean.getErrorURL(), "数据为空");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only printed, and the list keeps whatever it already shows.
                        throwable.printStackTrace();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Runs before each fetch, so counts do not build up over repeated onResume calls.
     */
    private void resetTicketState() {
        validTimes.clear();
        ticketCounts.clear();
        firstValidTime = "";
        firstTicketCount = 0;
        secondValidTime = "";
        secondTicketCount = 0;
    }

    private void loadValidTickets() {
        resetTicketState();
        // Uses the userInfo that refreshUserInfo has just read. No observeOn is applied to this
        // chain.
        Disposable disposable = NetworkHelper.getInstance().fetchValidTickets(userInfo.username,
                userInfo.token)
                .subscribe(new Consumer<RootBean<TicketValiteBean>>() {
                    @Override
                    public void accept(RootBean<TicketValiteBean> rootBean) {
                        if (rootBean.getCode() == 0) {
                            TicketValiteBean data = rootBean.getData();
                            // Null data is reported, then handled like a missing list, so both
                            // ticket rows are hidden.
                            if (null == data) {
                                ErrorReporter.reportErrorMessage(rootBean.getUomErrorCode(), rootBean.getErrorURL(), "数据为空");
                            }
                            List<TicketValiteBean.ListBean> list = null != data ? data.getList() : null;
                            if (null != list) {
                                // Scans from the end, so groups are ordered by their last
                                // occurrence in the server list. For example, times A, B, A, C are
                                // scanned as C, A, B, A, giving validTimes C, A, B with counts
                                // C=1, A=2, B=1.
                                for (int i = list.size() - 1; i >= 0; i--) {
                                    TicketValiteBean.ListBean ticket = list.get(i);
                                    String validTime = ticket.getValidTime();
                                    if (!validTimes.contains(validTime)) {
                                        validTimes.add(validTime);
                                        ticketCounts.put(validTime, 1);
                                    } else {
                                        //重复就++
                                        int i1 = ticketCounts.get(validTime) + 1;
                                        ticketCounts.put(validTime, i1);
                                    }
                                }
                                // Only indexes 0 and 1 are stored, so at most two groups are shown
                                // however many validTimes exist.
                                for (int i = 0; i < validTimes.size(); i++) {
                                    //最多只取前两个
                                    if (i > 2) {
                                        break;
                                    }
                                    String validTime = validTimes.get(i);
                                    int count = ticketCounts.get(validTime);

                                    if (i == 0) {
                                        firstValidTime = validTime;
                                        firstTicketCount = count;
                                    }
                                    if (i == 1) {
                                        secondValidTime = validTime;
                                        secondTicketCount = count;
                                    }
                                }
                                // A row appears only when its group was found.
                                updateFirstTicketView(!TextUtils.isEmpty(firstValidTime));
                                updateSecondTicketView(!TextUtils.isEmpty(secondValidTime));
                            } else {
                                updateFirstTicketView(false);
                                updateSecondTicketView(false);
                            }
                        }
                    }
                }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                                // A failed request hides both rows, not keeping old values.
                                updateFirstTicketView(false);
                                updateSecondTicketView(false);
                            }
                        });
        disposables.add(disposable);
    }


    private void refreshUserInfo() {
        // Re-reads the current user so the profile and the ticket request use up-to-date
        // credentials and flags.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        String userName = userInfo.nickname;
        String deadLine = userInfo.vipValidDate;
        int ticketNum = userInfo.ticketNum;
        String image = userInfo.userPic;
        boolean isSVIP = userInfo.isSVip;
        String s = UserCenterUtil.ellipsizeName(userName);
        tv_userName.setText(s);
        // ticketNum is the total from the profile, which can differ from the sum of the two
        // grouped rows.
        tv_ticketNum.setText(ticketNum + "张");
        iv_icon.setImageUrl(image);

        if (isSVIP) {
            tv_vip.setVisibility(View.VISIBLE);
            rl_validate.setVisibility(View.VISIBLE);
            // The prompt depends on whether the SVIP user has any tickets left.
            if (ticketNum == 0) {
                tv_prompt.setText(UsercenterStrings.usercenter_ticket_prompt_no);
            } else {
                tv_prompt.setText(UsercenterStrings.usercenter_ticket_prompt_use);
            }
            tv_getTickets.setVisibility(View.GONE);
            // Both branches load valid tickets; they differ only in which views are visible and
            // which view takes focus.
            loadValidTickets();

            iv_svip.setVisibility(View.VISIBLE);

            tv_vip.requestFocus();
        } else {
            iv_svip.setVisibility(View.GONE);
            loadValidTickets();
            tv_getTickets.setVisibility(View.VISIBLE);
            tv_vip.setVisibility(View.GONE);
            rl_validate.setVisibility(View.GONE);
            tv_prompt.setText(UsercenterStrings.usercenter_ticket_prompt);
            tv_getTickets.requestFocus();
        }

        if (userInfo.isSportsVip) {
            iv_sport.setVisibility(View.VISIBLE);
        } else {
            iv_sport.setVisibility(View.GONE);
        }
        // The 4K badge needs both the user flag and 4K support on this channel.
        if (userInfo.is4KSVIP && ChannelUtils2.isSupport4K()) {
            iv_4k.setVisibility(View.VISIBLE);
        } else {
            iv_4k.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the SVIP purchase page tagged with this page's source location, the same action as
     * onSvip.
     */
    @OnClick(2131427847)
    public void getTickets() {
        Intent intent = new Intent(this, SVIPBuyActivity.class);
        intent.putExtra("fromLocation", "common_atv_icenter_get_SVOD");
        startActivity(intent);
    }


    /**
     * Fills the list from cached JSON without waiting for the network. Empty or absent JSON, or a
     * null parse result, leaves the list as it is.
     */
    public void loadCachedData() {
        String json = DateUtils2.getCachedUserCenterData();
        if (!TextUtils.isEmpty(json)) {
            UserCenterDataListBean userCenterDataListBean = null;
            if (null != (userCenterDataListBean = new Gson().fromJson(json, UserCenterDataListBean.class))) {
                showVipList(userCenterDataListBean);
            }
        }
    }


    /**
     * Reads firstValidTime and firstTicketCount, so loadValidTickets must fill them before this is
     * called with true.
     */
    public void updateFirstTicketView(boolean show) {
        if (show) {
            tv_titlOne.setText("SVIP券");
            // The result is null when the time has an unexpected format, and a TextView shows
            // nothing for null text.
            String date = formatValidDate(this, firstValidTime);
            tv_dateOne.setText(date);
            tv_numberOne.setText(firstTicketCount + "张");
            tv_titlOne.setVisibility(View.VISIBLE);
            tv_dateOne.setVisibility(View.VISIBLE);
            tv_numberOne.setVisibility(View.VISIBLE);
        } else {
            tv_titlOne.setVisibility(View.GONE);
            tv_dateOne.setVisibility(View.GONE);
            tv_numberOne.setVisibility(View.GONE);
        }

    }

    /**
     * Mirrors updateFirstTicketView for the second group's fields.
     */
    public void updateSecondTicketView(boolean show) {
        if (show) {
            tv_titlTwo.setText("SVIP券");
            tv_dateTwo.setText(formatValidDate(this, secondValidTime));
            tv_numberTwo.setText(secondTicketCount + "张");
            tv_titlTwo.setVisibility(View.VISIBLE);
            tv_dateTwo.setVisibility(View.VISIBLE);
            tv_numberTwo.setVisibility(View.VISIBLE);
        } else {
            tv_titlTwo.setVisibility(View.GONE);
            tv_dateTwo.setVisibility(View.GONE);
            tv_numberTwo.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化有效期，格式不符时返回 null
     */
    public static String formatValidDate(Context context, String deadline) {
        // Only the part before the first space is used and split on "-". It must give three parts,
        // which fill the three placeholders of the date string resource. A value without a space,
        // or with a different number of parts, returns null.
        String date = null;
        if (!TextUtils.isEmpty(deadline) && deadline.contains(" ")) {
            String[] split = deadline.split(" ")[0].split("-");
            if (split.length == 3) {
                date = String.format(context.getString(UsercenterStrings.usercenter_ticket_date), split[0], split[1], split[2]);
            }
        }
        return date;
    }

    @Override
    protected void onPause() {
        // Reports the ticket-page analytics event before the base pause handling runs.
        TicketAction.clickTicket(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TicketAction.openTicket(this);
        Log.e(TAG, "onResume: ");
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // Login is checked on every resume, not just at creation, so a user who logs out elsewhere
        // is sent to log in on return.
        if (null != userInfo && userInfo.isLogined) {
            refreshUserInfo();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // The page finishes so that it is not left under the login screen.
            finish();
        }
    }

    @OnClick(2131427943)
    public void onSvip() {
        Intent intent = new Intent(this, SVIPBuyActivity.class);
        intent.putExtra("fromLocation", "common_atv_icenter_get_SVOD");
        startActivity(intent);
    }

    private void showVipList(UserCenterDataListBean dataList) {
        List<HomeItemBean> tempVipItems = dataList.getVip();
        // A null or empty list leaves the current items and the title visibility as they were.
        if (null != tempVipItems && tempVipItems.size() > 0) {
            tv_videoTitle.setVisibility(View.VISIBLE);
            vipItems.clear();
            vipItems.addAll(tempVipItems);
            adapter.notifyDataSetChanged();
            // More than 6 items show the right arrow before any scrolling. Later changes come only
            // from the scroll listener, since this method never hides it.
            if (vipItems.size() > 6) {
                iv_right.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * 处理item事件
     */
    private void onItemClick(int position) {
        // The position comes from the adapter callback and indexes the same list that the adapter
        // displays.
        HomeItemBean homeItemBean = vipItems.get(position);
        if (null != homeItemBean) {
            // A cid of 0 gets a toast. Any other value is reported, then opens the detail route
            // with the cid as a string.
            int cid = homeItemBean.getCid();
            //上架状态
            if (cid == 0) {
                Toast.makeText(this, "抱歉，该内容已下线", Toast.LENGTH_SHORT).show();
            } else {
                //日志上报
                TicketAction.reportTicket(this, position, String.valueOf(cid), homeItemBean.getGuid());

                //打开详情
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/detail/detail_activity")
                        .withString("cid", String.valueOf(cid))
                        .navigation(this);
            }
        }
    }

    /**
     * Adds look-ahead scrolling to focus search, so moving focus sideways can reach items that
     * have not been laid out yet.
     */
    public class TLinearManager extends LinearLayoutManager {

        public TLinearManager(Context context) {
            super(context);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            // c is the total item count, used as the upper bound for the next position.
            int c = getItemCount();
            //新的位置
            int nextPosition;
            int cp = getPosition(focused);
            int last = findLastVisibleItemPosition();
            // One direction value steps back one position and another steps forward. Any other
            // direction keeps the current position, so no scrolling happens.
            if (direction == 17) {
                nextPosition = cp - 1;
            } else if (direction == 66) {
                nextPosition = cp + 1;
            } else {
                nextPosition = cp;
            }
            if (nextPosition >= 0 && nextPosition < c) {//只处理range内的item
                if (nextPosition > last) {//如果item没有layout就支持滚动
                    scrollToPosition(nextPosition);
                }
                // Within range, the base call's result is returned, and RecyclerView then runs its
                // usual focus search.
                focused = super.onInterceptFocusSearch(focused, direction);
            }
            // Out of range, the focused view itself is returned and taken as the search result, so
            // focus stays on the first or last item rather than leaving the list.
            return focused;
        }
    }


}
