/*
 * Shows one selectable card per package price from the "price_list" argument and opens the payment
 * screen for the chosen card. init reads all arguments once and builds the cards into mRlContent.
 * Each card's click listener captures the price info, svip flag, channel number and channel id,
 * and passes them on as extras with the chosen price entry. The payment screen is started with
 * REQUEST_CODE, and its answer reaches the callback registered on the host, which closes the host
 * for results -1 and 15. The host must be a UserPayActivity, because both host calls cast
 * getActivity() to it.
 */
package com.ixraren.launcher.view.usercenter.pay;

import android.os.Parcelable;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixraren.common.data.passport.ListPackageObj;
import com.ixraren.common.data.passport.PriceInfoObj;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.ViewUtils;
import com.ixraren.launcher.view.tvsvip.TvSvipItemView;

import java.util.List;

public class SvipSetMealFragment extends Fragment {
    private static final String TAG = "SvipSetMealFragment";

    public static final int REQUEST_CODE = 20;

    private RelativeLayout mRlContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_svip_set_meal, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // assignViews must run before init, because init adds the cards to mRlContent, which
        // assignViews sets.
        assignViews(view);
        init();
        setOnBackPressed();
        setOnActivityResult();
    }

    private void assignViews(View view) {
        mRlContent = ViewUtils.inst(this, R.id.rl_set_meal_content)
                .setWidthHeight(-1, 460)
                .setMargins(0, 215, 0, 0).getView(RelativeLayout.class);
    }

    private void init() {
        // price_list and its goods list are dereferenced without a null check, so the arguments
        // must carry them; an empty list leaves mRlContent with no children and nothing focused.
        final ListPackageObj.DataBean data =
                ((ListPackageObj.DataBean) getArguments().getParcelable("price_list"));
        final PriceInfoObj.DataBean vodPriceInfo =
                (PriceInfoObj.DataBean) getArguments().getParcelable("vod_price_info");
        final boolean svipFree = getArguments().getBoolean("svip_free", false);
        final int fromChannel = getArguments().getInt("from_channel");
        final String channelID = getArguments().getString("channel_id");
        String svipBackUrl = getArguments().getString("svip_back_url");

        final List<ListPackageObj.DataBean.GoodsMultiPriceDTOSBean> list =
                data.getGoodsMultiPriceDTOS();
        for (int i = 0; i < list.size(); i++) {
            ListPackageObj.DataBean.GoodsMultiPriceDTOSBean bean = list.get(i);
            TvSvipItemView tsiv = new TvSvipItemView(getContext());
            tsiv.setInfo(CommonUtils.transTimeString(bean.getDescription()),
                    bean.getPrice(), bean.getOriginPrice());
            // Backgrounds cycle through six drawables by position, so the seventh card (i = 6)
            // reuses the first one.
            tsiv.setSetMealBackgroundResource(getTSIVbgRes(i));
            tsiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), UserPayActivity.class);
                    intent.putExtra("set_meal_detail", (Parcelable) bean);
                    intent.putExtra("vod_price_info", (Parcelable) vodPriceInfo);
                    intent.putExtra("svip_free", svipFree);
                    intent.putExtra("from_channel", fromChannel);
                    intent.putExtra("channel_id", channelID);
                    CommonUtils.startActivityForResultSafely(getContext(), intent, REQUEST_CODE);
                }
            });
            mRlContent.addView(tsiv);
            // Each card is 315 wide but is placed at a left margin of i * 245, so it overlaps the
            // previous card by 70; for example, the third card (i = 2) starts at 490.
            ViewUtils.inst(tsiv).setWidthHeight(315, 393).setMargins(i * 245, 0, 0, 0);
            // Only the first card gets the activity background, and only when svip_back_url was
            // supplied.
            if (i == 0 && svipBackUrl != null) {
                tsiv.setActivityBackgroundUrl(getActivity(), svipBackUrl);
            }
        }
        // Focus starts on the first card, and the guard skips this step when the package list was
        // empty.
        if (mRlContent.getChildCount() > 0) {
            mRlContent.getChildAt(0).requestFocus();
        }
        mRlContent.setVisibility(View.VISIBLE);
    }

    private void setOnBackPressed() {
    }

    private void setOnActivityResult() {
        ((UserPayActivity) getActivity()).setOnActivityResult(new UserPayActivity.OnActivityResult() {
            @Override
            public void doWith(int requestCode, int resultCode, Intent data) {
                // Any other result code is ignored and the host stays open.
                switch (resultCode) {
                    case -1:
                    case 15:
                        finishWithResult(resultCode);
                        break;
                }
            }
        });
    }

    /**
     * Maps a card position to its background; for the non-negative positions init passes, index %
     * 6 always hits one of the six cases, so the initial 0 is never returned there.
     */
    private int getTSIVbgRes(int index) {
        int result = 0;
        switch (index % 6) {
            case 0:
                result = R.drawable.set_meal_bg_1;
                break;
            case 1:
                result = R.drawable.set_meal_bg_2;
                break;
            case 2:
                result = R.drawable.set_meal_bg_3;
                break;
            case 3:
                result = R.drawable.set_meal_bg_4;
                break;
            case 4:
                result = R.drawable.set_meal_bg_5;
                break;
            case 5:
                result = R.drawable.set_meal_bg_6;
                break;
        }
        return result;
    }

    private void finishWithResult(int result) {
        ((UserPayActivity) getActivity()).finishWithResult(result);
    }
}
