/*
 * Lists the user's VIP memberships in a RecyclerView, and each row shows a logo, package name,
 * expiry date and renew label. For items that ask for a renewal update, the row hides the label
 * and queries the package's price list asynchronously. The callback shows the label and marks the
 * item renewable if any price's validity time falls after the membership's expiry. Each label view
 * carries its item as a tag, so a late response only changes a row still bound to that item.
 * Clicking a row with a visible label opens the validity screen, and a saved focus position is
 * restored once, on the next bind of that position.
 */
package com.ixraren.tvsports.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.VIPValidityActivity;
import com.zalnera.atv.sports.common.utils.DateUtils2;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.AccountVipItem;
import com.ixraren.tvsports.model.vip.VIPPackageBean;
import com.ixraren.tvsports.model.vip.ValidityData;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;
import com.ixraren.tvsports.view.AsyncImageView;

import java.util.List;

public class AccountVipAdapter extends RecyclerView.Adapter<AccountVipAdapter.AccountVipViewHolder> {

    private List<AccountVipItem.ContentsBean> mAccountVips;
    /**
     * Applied to every bound row; setItemFocusable changes it and rebinds all rows.
     */
    private boolean mItemFocusable = false;
    /**
     * -1 means there is no focus to restore; it is set by the focus listener or
     * setmFocusedPosition and cleared after one restore in onBindViewHolder.
     */
    private int mFocusedPosition = -1;
    /**
     * Must be an Activity, because the click path casts it to one.
     */
    private Context mContext;

    public AccountVipAdapter(List<AccountVipItem.ContentsBean> maccountVips, Context context) {
        mAccountVips = maccountVips;
        mContext = context;
    }

    public void setmFocusedPosition(int mFocusedPosition) {
        this.mFocusedPosition = mFocusedPosition;
    }

    public int getmFocusedPosition() {
        return mFocusedPosition;
    }

    public void setItemFocusable(boolean itemFocusable) {
        mItemFocusable = itemFocusable;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must trigger a refresh.
     */
    public void setmAccountVips(List<AccountVipItem.ContentsBean> maccountVips) {
        this.mAccountVips = maccountVips;
    }

    @Override
    public AccountVipViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                .item_account_vip, viewGroup, false);
        return new AccountVipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountVipViewHolder accountVipViewHolder, int position) {
        accountVipViewHolder.itemView.setFocusable(mItemFocusable);
        final AccountVipItem.ContentsBean item = mAccountVips.get(position);
        // A null logo path skips loading and leaves the icon view untouched.
        if (item.getLogoUrl() != null) {
            String logoUrl = "http://img.media.example/" + item.getLogoUrl();
            accountVipViewHolder.iconView.setImageUrl(logoUrl);
        }
        accountVipViewHolder.nameView.setText(item.getPackageName());
        String src = item.getValidDate();
        // The expiry string must match yyyy-MM-dd HH:mm:ss; it is reformatted into a
        // year-month-day form for the label.
        String validDateTime = DateUtils2.format2(DateUtils2.parse(src, "yyyy-MM-dd HH:mm:ss"),
                "yyyy年MM月dd日");
        accountVipViewHolder.timeView.setText("会员有效期至：" + validDateTime);
        // The tag ties the label to this item, so the async callback can tell whether the row has
        // since been rebound.
        accountVipViewHolder.stateView.setTag(item);
        // Items that need a renewal update hide the label until the request answers; the others
        // use their stored renewal flag directly.
        if (item.isUpdateRenewal()) {
            accountVipViewHolder.stateView.setVisibility(View.INVISIBLE);
            getVIPPackageById(accountVipViewHolder.stateView, item, item.getPackageId() + "", DateUtils2.parseToMillis(src, "yyyy-MM-dd HH:mm:ss") + "");
        } else {
            accountVipViewHolder.stateView.setVisibility(item.getIsRenewal() ? View.VISIBLE : View.INVISIBLE);
        }
        accountVipViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's visibility doubles as the renewable flag for clicks, so while a
                // request is pending or has failed, a click does nothing.
                if (accountVipViewHolder.stateView.getVisibility() == View.VISIBLE) {
                    TLog.d("跳转到续费选择时长界面");
                    AccountVipAdapter.startByPackageIdForResult(mContext, item.getPackageId() + "", item.getPackageName());
                }
            }
        });
        accountVipViewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountVipViewHolder.nameView.setSelected(true);
                    // The row's current layout position is saved so focus can be put back when the
                    // list is rebound.
                    mFocusedPosition = accountVipViewHolder.getLayoutPosition();
                } else {
                    accountVipViewHolder.nameView.setSelected(false);
                }
            }
        });
        // One-shot restore: the saved position is cleared before requestFocus, so later binds of
        // the same position do not take focus again.
        if (position == mFocusedPosition) {
            mFocusedPosition = -1;
            accountVipViewHolder.itemView.requestFocus();
        }
    }

    @Override
    public void onViewRecycled(AccountVipViewHolder holder) {
        super.onViewRecycled(holder);
        // Hiding the label stops a reused holder from showing the previous item's renew state
        // before its next bind decides.
        holder.stateView.setVisibility(View.INVISIBLE);
    }

    private void getVIPPackageById(final View view, final AccountVipItem.ContentsBean item, final String thirdPackId, String effectiveTime) {
        TLog.d("getVIPPackageById---thirdPackId=" + thirdPackId + ",effectiveTime=" + effectiveTime);
        SenderManager.getTvSportsSender().getVIPPackageById(new HttpSenderCallback<VIPPackageBean>() {
            @Override
            public void onSuccess(VIPPackageBean result) {
                TLog.d("getVIPPackageById-onSuccess-result=" + result + ",thirdPackId=" + thirdPackId);
                // Compared by identity; if the holder now shows another item, the response is
                // dropped and that item's state is left alone.
                if (view != null && view.getTag() == item) {
                    TLog.d("getVIPPackageById-onSuccess-result.isSuccess=" + result.isSuccess());
                    if (result.isSuccess() && result.getData() != null) {
                        VIPPackageBean.DataBean packagedata = result.getData();
                        List<ValidityData> prices = packagedata.getPrice_list();
                        TLog.d("getVIPPackageById-onSuccess-prices.size=" + (prices == null ? null : prices.size()));
                        if (prices != null) {
                            if (prices.size() > 0) {
                                boolean flag = false;
                                // flag becomes true if any price is valid past the expiry. With an
                                // expiry of 1000 ms and validity times of 900 and 1200, the second
                                // entry sets it. The expiry is reparsed on each pass and gives the
                                // same value each time.
                                for (ValidityData vali : prices) {
                                    long effectiveTimeL = DateUtils2.parseToMillis(item.getValidDate(), "yyyy-MM-dd HH:mm:ss");
                                    long validityTime = DateUtils2.parseToMillis(vali.getValidity_time(), "yyyy.MM.dd");
                                    if (effectiveTimeL < validityTime) {
                                        flag = true;
                                    }
                                }
                                if (flag) {
                                    view.setVisibility(View.VISIBLE);
                                    item.setIsRenewal();
                                } else {
                                    view.setVisibility(View.INVISIBLE);
                                    item.setNotRenewal();
                                }
                            } else {
                                view.setVisibility(View.INVISIBLE);
                                item.setNotRenewal();
                            }
                        } else {
                            view.setVisibility(View.INVISIBLE);
                            item.setNotRenewal();
                        }
                    } else {
                        TLog.d("getVIPPackageById-onSuccess-result.getCode=" + result.getCode() + ":" + result.getMsg());
                        view.setVisibility(View.INVISIBLE);
                        item.setNotRenewal();
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                TLog.d("getVIPPackageById-onFail-error=" + error.getMessage());
                // On failure the label stays hidden and the item's renewal flags are not changed.
                if (view != null && view.getTag() == item) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }, thirdPackId, effectiveTime, UrlValue.sChannel);

    }

    /**
     * Throws ClassCastException unless context is an Activity; opens the validity screen with the
     * package id and a fixed mode string.
     */
    private static void startByPackageIdForResult(Context context, String thitdPid, String packageName) {
        VIPValidityActivity.startFromInternal((Activity) context, thitdPid, "1");
    }

    @Override
    public int getItemCount() {
        return mAccountVips.size();
    }

    public static class AccountVipViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView iconView;
        TextView nameView;
        TextView timeView;
        TextView stateView;

        public AccountVipViewHolder(View itemView) {
            super(itemView);
            iconView = (AsyncImageView) itemView.findViewById(R.id.iv_icon_vip);
            nameView = (TextView) itemView.findViewById(R.id.tv_name_vip);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_vip);
            stateView = (TextView) itemView.findViewById(R.id.tv_renew_vip);
        }
    }
}
