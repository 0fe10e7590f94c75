/*
 * Shows corner badge icons on ImageViews, resolving a badge type either as a direct http URL or as
 * an icon id looked up in a static id-to-URL map filled from NetworkHelper.fetchIcons.
 * initIconCache or fetchIconBeans fill the map; loadCornerIcon fetches it on demand when it is
 * null or empty, then showCornerIconById adds an offset to the id and passes the URL to Glide
 * through loadImageUrl. clearIconCache drops the map so the next load fetches again.
 */
package com.zalnera.atv.common.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.bean.IconBeans;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.network.NetworkHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

public class CornerIconLoader {
/**
 * A null or empty map means the icons are not loaded yet. It is written by the fetch callback, by
 * clearIconCache and by initIconCache, and read by every load.
 */
private static ArrayMap<String, String> iconUrlMap;

    public static void loadCornerIcon(final ImageView imageView, String type) {
        loadCornerIcon(imageView, type, 0);

    }


    public static void clearIconCache() {
        if (iconUrlMap != null) {
            iconUrlMap.clear();
            iconUrlMap = null;
        }
    }

    public static Observable<Boolean> fetchIconBeans() {
        // Rebuilds the map keyed by each bean's icon id rather than by the response map key, then
        // emits true. When the list is absent it emits false and leaves the old map unchanged.
        return NetworkHelper.getInstance().fetchIcons().flatMap(new Function<IconBeans, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(IconBeans iconBeans) {
                Map<String, IconBeans.IconBean> iconBeanList = iconBeans.getIconBeanList();
                if (iconBeanList != null) {
                    if (iconUrlMap == null) {
                        iconUrlMap = new ArrayMap<>(iconBeanList.size());
                    }
                    iconUrlMap.clear();
                    for(Map.Entry<String, IconBeans.IconBean> entry: iconBeanList.entrySet()) {
                        iconUrlMap.put(entry.getValue().getIconId(), entry.getValue().getIconurl());
                    }
                    return Observable.just(true);
                } else {
                    return Observable.just(false);
                }

            }
        });


    }

    public static void loadCornerIcon(final ImageView imageView, String type, int offset) {
        // Hidden first so the view stays gone unless a non-empty URL is found.
        imageView.setVisibility(View.GONE);
        // Any type containing http is treated as a full image URL and skips the id mapping.
        if(!TextUtils.isEmpty(type) && type.contains("http")) {
            loadImageUrl(imageView, type);
        } else {
            final String iconId = mapIconKey(type);
            // Each call made while the map is empty starts its own fetch. The view is updated in
            // both the success and error callbacks; after an error the lookup finds nothing if the
            // map is still empty.
            if(iconUrlMap == null || iconUrlMap.isEmpty()) {
                fetchIconBeans().subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        showCornerIconById(imageView, iconId, offset);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.info("获取视频角标失败:" + throwable.toString());
                        showCornerIconById(imageView, iconId, offset);
                    }
                });
            } else {
                showCornerIconById(imageView, iconId, offset);
            }
        }
    }

    private static void showCornerIconById(ImageView imageView, String iconId, int offset) {
        // iconId must parse as an integer, and the offset is added before the lookup, e.g. type 6
        // maps to 5 and offset 10 looks up key 15; a non-numeric id leaves the view hidden.
        int id = NumberUtils.parseIntOr(iconId, -1);
        if(imageView != null && id != -1 && iconId != null && iconUrlMap != null) {
            loadImageUrl(imageView, iconUrlMap.get(String.valueOf(id + offset)));
        }
    }


    private static void loadImageUrl(ImageView imageView, String url) {
        // A null URL leaves visibility as it is (already GONE from loadCornerIcon); an empty one
        // hides the view explicitly.
        if(imageView != null && url != null) {
            if (!TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImage(url, imageView, new RequestOptions().dontAnimate().centerCrop());
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    //初始化角标缓存
    public static void initIconCache() {
        // Starts with an empty map, so loadCornerIcon still treats the cache as empty and fetches
        // on its own until this request fills it.
        iconUrlMap = new ArrayMap<>();
        fetchIconBeans().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    LogUtil.info("获取视频角标成功");
                } else {
                    LogUtil.info("获取视频角标失败");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.info("获取视频角标失败:" + throwable.toString());
            }
        });
    }

    public static String mapIconKey(String status) {
        // Null becomes an empty string because a switch on a null String throws
        // NullPointerException; values not listed in the mapping pass through unchanged.
        String result = status;
        if(result == null) {
            result = "";
        }
        /**
         * 映射规则
         * 6->5
         * 7->2
         * 8->3
         * 4->3
         * 0->3
         */
        switch (result) {
            case "6":
                result = "5";
                break;
            case "7":
                result = "2";
                break;
            case "8":
            case "4":
            case "0":
                result = "3";
                break;
        }
        return result;
    }

}
