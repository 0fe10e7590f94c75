/*
 * Shows a badge image on an ImageView from either a direct URL or an icon id. Values containing
 * "http" load through GlideUtils at once; other ids are normalized by getIcon and looked up in a
 * static id-to-URL map. getIconMap fills that map from NetworkHelper.getIcons; show fetches it on
 * demand when it is null or empty, generateIconMap can fill it ahead of time, and releaseIcons
 * drops it so the next show fetches again.
 */
package com.zalnera.atv.common.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.bean.IconBeans;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.Map;

/**
 * 角标 获取显示
 */
public class IconUtil {

    public static final String ICON_4K = "10013";
    public static final String ICON_4K_GARDEN = "10014";
    public static final String ICON_NEW = "10001";
    public static final String ICON_PREVIEW = "10009";

    private static ArrayMap<String, String> map;

    public static void show(final ImageView view, final String iconId) {
        // Hidden first, so the view stays hidden whenever no URL is found for the id.
        view.setVisibility(View.GONE);
        // Null and empty ids take the lookup path; getIcon turns null into "".
        if (TextUtils.isEmpty(iconId) || !iconId.contains("http")) {
            final String newKey = getIcon(iconId);

            if (map == null || map.isEmpty()) {
                // Success and error both call showIcon, which does nothing while map is null and
                // leaves the view hidden when the id has no URL.
                getIconMap().subscribe(
                        new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                showIcon(view, newKey);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                TLog.d("获取视频角标失败:" + throwable.toString());
                                showIcon(view, newKey);
                            }
                        }
                );

            } else {
                showIcon(view, newKey);
            }
        } else {
            showIconWithUrl(view, iconId);
        }
    }

    private static void showIconWithUrl(ImageView view, String url) {
        if (view != null && url != null) {
            // A non-empty URL makes the view visible before Glide loads it, without animation or
            // transform.
            if (!TextUtils.isEmpty(url)) {
                view.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(url, view, new RequestOptions().dontAnimate().dontTransform());
            } else {
                // An empty URL keeps the view hidden, with no image loaded.
                view.setVisibility(View.GONE);
            }
        }
    }

    private static void showIcon(ImageView view, String iconId) {
        // map may still be null when the icon request failed
        if (view != null && iconId != null && map != null) {
            showIconWithUrl(view, map.get(iconId));
        }
    }

    public static void generateIconMap() {
        // The map is set empty before the request, so a show during the request finds it empty and
        // starts its own fetch.
        map = new ArrayMap<>();
        getIconMap().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean o) {
                if (o) {
                    TLog.d("获取视频角标成功");
                } else {
                    TLog.d("获取视频角标失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                TLog.d("获取视频角标失败:" + throwable.toString());
            }
        });
    }

    public static Observable<Boolean> getIconMap() {
        return NetworkHelper.getInstance().getIcons().flatMap(new io.reactivex.functions.Function<IconBeans, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> apply(IconBeans iconBeans) {
                // Keys of the response map are discarded; entries are re-keyed by getIconId, so
                // duplicate icon ids keep the last URL seen.
                Map<String, IconBeans.IconBean> iconMap = iconBeans.getIconBeanList();
                if (iconMap != null) {
                    if (map == null) {
                        map = new ArrayMap<>(iconMap.size());
                    }
                    // Cleared before refilling, so stale ids do not survive a new response.
                    map.clear();
                    for (Map.Entry<String, IconBeans.IconBean> entry : iconMap.entrySet()) {
                        map.put(entry.getValue().getIconId(), entry.getValue().getIconurl());
                    }
                    return Observable.just(true);
                }

                // A response without a list leaves the map unchanged and emits false.
                return Observable.just(false);
            }
        });

    }

    /**
     * Folds alias ids onto one id: "7" gives "2", "8", "4" and "0" give "3", "6" gives "5"; any
     * other id, including "", is returned unchanged.
     */
    public static String getIcon(String iconId) {
        String ret = iconId;
        if(ret==null){ret="";}
        switch (ret) {
            case "7":
                ret = "2";
                break;
            case "8":
            case "4":
            case "0":
                ret = "3";
                break;
            case "6":
                ret = "5";
                break;
            default:
                break;
        }
        return ret;
    }

    public static void releaseIcons(){
        // Setting map to null makes the next show fetch the icon list again.
        if (map != null) {
            map.clear();
            map = null;
        }
    }
}
