/*
 * Feeds a two-row list in which row 0 is a package header and row 1 a footer with recommendations
 * and a description. The header class depends on the package count: exactly one package gives
 * SinglePackageViewHolder with cover and duration, any other count gives MultiPackageViewHolder
 * with the title. The disposables, PayCallback and activity passed to the constructor are handed
 * to each header holder it creates.
 */
package com.zalnera.atv.usercenter.page.videopackage;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.mvp.model.GoodsItem;
import com.zalnera.atv.usercenter.mvp.model.RecommendItem;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter {

    private static final int VIEW_TYPE_PACKAGE = 1;
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * The caller's lists are kept by reference, so whatever they contain at each bind is what the
     * rows show.
     */
    private List<GoodsItem> packages;
    private List<RecommendItem> recommends;
    private String footerText = "";

    private CompositeDisposable disposables;
    private PayCallback callback;
    private Activity activity;

    private String title;
    private long duration;
    private String coverUrl;

    public PackageAdapter(List<GoodsItem> packages, List<RecommendItem> recommends,
                           String albumTitle, long videoDuration, String albumCoverUrl,
                           CompositeDisposable disposables, PayCallback callback, Activity activity) {
        this.packages = packages;
        this.recommends = recommends;
        this.disposables = disposables;
        this.callback = callback;
        this.activity = activity;

        title = albumTitle;
        duration = videoDuration;
        coverUrl = albumCoverUrl;
    }

    /**
     * Only stores the text; it appears the next time the footer row is bound, since nothing is
     * notified here.
     */
    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == VIEW_TYPE_FOOTER) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            holder.setRecommendList(recommends);
            holder.setDescribeText(footerText);
        } else {
            // This must use the same test as onCreateViewHolder, because both header classes share
            // one view type and the cast relies on the holder having been created for the same
            // package count.
            if (packages.size() == 1) {
                SinglePackageViewHolder holder = (SinglePackageViewHolder) viewHolder;
                holder.bindData(packages, coverUrl, duration);
            } else {
                MultiPackageViewHolder holder = (MultiPackageViewHolder) viewHolder;
                holder.bindData(packages, title);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(LayoutRes2.usercenter_item_package_footer, viewGroup, false);
            return new FooterViewHolder(activity, view);
        } else {
            if (packages.size() == 1) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(LayoutRes2.usercenter_item_package_single_header, viewGroup, false);
                return new SinglePackageViewHolder(view, disposables, callback, activity);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(LayoutRes2.usercenter_item_package_multi_header, viewGroup, false);
                return new MultiPackageViewHolder(view, disposables, callback, activity);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two whatever the lists hold, so the header row exists even with no
        // packages, and in that case the multi-package holder is used.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 支持一个头部加一个尾部
        return position == 0 ? VIEW_TYPE_PACKAGE : VIEW_TYPE_FOOTER;
    }
}
