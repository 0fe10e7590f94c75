/*
 * Runs two independent network requests for the exit screen, one for recommendations and one for
 * the ad list, and hands the results to subclass hooks. A successful ad response is parsed with
 * Gson into ExitAdvertisement objects. The first material's src becomes the shown image, and every
 * ad's stat, material monitors and ad monitors fill the impression and completion URL lists.
 * reportImpressions and reportCompletions then send one request per collected URL and ignore the
 * outcome. A report made before any ad has loaded sends nothing, since both lists start empty.
 */
package com.zalnera.atv.main.exit;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zalnera.atv.common.bean.exit.ExitAdvertisement;
import com.zalnera.atv.common.bean.exit.ExitRecommendResponse;
import com.zalnera.atv.common.network.NetworkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the exit ad and collects its tracking URLs, and the exit page's recommendations.
 * Subclasses decide how to show or hide the image and show the recommendations.
 */
abstract class ExitPresenter {

    /**
     * These lists are refilled on each successful loadAd, replacing the URLs held before.
     */
    private List<String> impressionUrls = new ArrayList<>();
    private List<String> completionUrls = new ArrayList<>();


    /** The navigation block of the exit page's recommendations, and how many of them it shows. */
    private static final String RECOMMEND_ID = "PP_EXIT_RECOMMEND";
    private static final String RECOMMEND_SIZE = "4";

    abstract void hideAdImage();
    abstract void showAdImage(String url);
    abstract void showRecommend(List<ExitRecommendResponse.DataBean.ListBlockElementBean> items);

    void loadRecommend() {
        NetworkHelper.getInstance().fetchExitRecommend(RECOMMEND_ID, RECOMMEND_SIZE)
                .subscribe(
                        (ExitRecommendResponse response) -> {
                            // A failed answer or one without elements leaves the row empty.
                            if (response.isSuccess() && response.getData() != null
                                    && response.getData().getList_block_element() != null) {
                                showRecommend(response.getData().getList_block_element());
                            }
                        },
                        (Throwable throwable) -> {
                            Log.d("ExitPresenter", "获取退出推荐出错");
                            throwable.printStackTrace();
                        });
    }

    void loadAd() {
        Log.d("ExitPresenter","开始获取退出广告图");
        // The ad list comes from fetchUserInfoWithChannel; its body is cast to String and parsed
        // as a JSON array.
        NetworkHelper.getInstance().fetchUserInfoWithChannel()
                .subscribe(
                    (Object body) -> {
                        Log.d("ExitPresenter","获取到的退出广告图："+body);
                        Gson gson = new Gson();
                        List<ExitAdvertisement> imgs = gson.fromJson((String) body, new AdvertisementListType(this).getType());
                        // The URL is read before parseAdvertisements, so an empty ad list or
                        // material list throws here and the tracking lists keep their earlier
                        // contents.
                        String url = imgs.get(0).getMaterial().get(0).getSrc();
                        parseAdvertisements(imgs);
                        // Comes after parsing so that a showAdImage which reports impressions
                        // sends this ad's URLs.
                        showAdImage(url);
                    },
                    (Throwable throwable) -> {
                        // On failure the tracking lists are left as they were; only the subclass
                        // hook runs.
                        hideAdImage();
                        Log.d("ExitPresenter","获取广告图出错");
                        throwable.printStackTrace();
                    });
    }

    void reportImpressions() {
        Log.d("ExitPresenter","上报广告统计信息，开始时 ->"+impressionUrls.toString());

        // One request per URL, with success and error both ending in the empty onReportComplete,
        // so nothing is retried and an empty list sends nothing.
        for (String url : impressionUrls) {
            NetworkHelper.getInstance().fetchRawString(url)
                    .subscribe(
                            (Object o) -> onReportComplete(),
                            (Throwable e) -> onReportComplete()
                    );
        }
    }

    void reportCompletions() {
        Log.d("ExitPresenter","上报广告统计信息，结束时 ->"+completionUrls.toString());

        // The list is not cleared after sending, so calling this twice sends every completion URL
        // twice.
        for (String url : completionUrls) {
            NetworkHelper.getInstance().fetchRawString(url)
                    .subscribe(
                            (Object o) -> onReportComplete(),
                            (Throwable e) -> onReportComplete()
                    );
        }
    }

    /**
     * Example: stat "a", material start "b||c|" and end "d", and ad monitor start "e" give
     * impressions [a, b, c, e] and completions [d]. split drops the trailing empty piece, and the
     * isEmpty check skips the inner one.
     */
    private void parseAdvertisements(List<ExitAdvertisement> advertisements) {
        // URLs are not deduplicated, so one that appears in both stat and a monitor is requested
        // twice.
        impressionUrls.clear();
        completionUrls.clear();
        for (ExitAdvertisement ad : advertisements) {
            if (ad == null) continue;

            // impressions
            if (!TextUtils.isEmpty(ad.getStat())) {
                impressionUrls.add(ad.getStat());
            }
            // monitor urls of each material, separated by "|"
            for (ExitAdvertisement.MaterialBean material : ad.getMaterial()) {
                if (material == null || material.getMonitor() == null) continue;

                String impressionUrlMaterials = material.getMonitor().getStart();
                if (!TextUtils.isEmpty(impressionUrlMaterials)) {
                    for (String impressionUrl : impressionUrlMaterials.split("\\|")) {
                        if (!TextUtils.isEmpty(impressionUrl)) {
                            impressionUrls.add(impressionUrl);
                        }
                    }
                }

                String completionUrlMaterials = material.getMonitor().getEnd();
                if (!TextUtils.isEmpty(completionUrlMaterials)) {
                    for (String completionUrl : completionUrlMaterials.split("\\|")) {
                        if (!TextUtils.isEmpty(completionUrl)) {
                            completionUrls.add(completionUrl);
                        }
                    }
                }
            }

            // monitor urls of the advertisement itself
            if (ad.getMonitor() != null) {

                String impressionUrlGroup = ad.getMonitor().getStart();
                if (!TextUtils.isEmpty(impressionUrlGroup)) {
                    for (String impressionUrl : impressionUrlGroup.split("\\|")) {
                        if (!TextUtils.isEmpty(impressionUrl)) {
                            impressionUrls.add(impressionUrl);
                        }
                    }
                }

                String completionUrlGroup = ad.getMonitor().getEnd();
                if (!TextUtils.isEmpty(completionUrlGroup)) {
                    for (String completionUrl : completionUrlGroup.split("\\|")) {
                        if (!TextUtils.isEmpty(completionUrl)) {
                            completionUrls.add(completionUrl);
                        }
                    }
                }
            }
        }
    }

    private void onReportComplete() {
        // no-op
    }

}
