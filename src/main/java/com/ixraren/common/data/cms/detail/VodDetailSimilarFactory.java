/*
 * Fetches and parses the recommended videos for one video. createUri builds the request address
 * from the video id and app settings, and analysisData streams the JSON reply into VideoBaseInfo
 * entries. Only the items array of the top-level object is read. The factory keeps one list and
 * one VodSimilarListObj as fields and reuses both on every parse.
 */
package com.ixraren.common.data.cms.detail;

import com.ixraren.common.data.HttpJsonFactoryBase;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.Log;

import com.ixraren.common.data.epg.detail.EpgCatasObj;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VodDetailSimilarFactory extends HttpJsonFactoryBase<VodSimilarListObj> {

    /**
     * Shared across parses: analysisData clears it first and returns this same instance inside
     * vodObj, so a result from an earlier call is emptied and refilled by the next one.
     */
    private ArrayList<VideoBaseInfo> list = new ArrayList<>();
    private VodSimilarListObj vodObj = new VodSimilarListObj();

    @Override
    protected VodSimilarListObj analysisData(JsonReader reader) throws IOException {
        list.clear();
        reader.beginObject();
        while (reader.hasNext()) {
            String frontname = reader.nextName();
            // Any other top-level key is skipped whole by skipValue in the else branch, whatever
            // its type.
            if ("items".equals(frontname)) {
                reader.beginArray();
                while (reader.hasNext()) {
                    reader.beginObject();
                    VideoBaseInfo info = new VideoBaseInfo();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        if ("id".equals(name)) {
                            info.setVid(reader.nextInt());
                        } else if ("title".equals(name)) {
                            info.setTitle(reader.nextString());
                        } else if ("extraData".equals(name)) {
                            reader.beginObject();
                            while (reader.hasNext()) {
                                String extraname = reader.nextName();
                                if ("coverPic".equals(extraname)) {
                                    // coverPic is appended to a fixed image base address; an empty
                                    // value still yields the bare base.
                                    info.setImgurl("http://images.media-host.example/sp180/" + reader.nextString());
                                } else if ("isVip".equals(extraname)) {
                                    // An isVip of 0 becomes icon "7", and any other number, for
                                    // example 1, becomes "8".
                                    info.setIcon(reader.nextInt() == 0 ? "7" : "8");
                                } else if ("score".equals(extraname)) {
                                    info.setMark(reader.nextString());
                                } else if ("vipPrice".equals(extraname)) {
                                    String vipPrice = reader.nextString();
                                    // An empty price becomes "0"; otherwise the string is
                                    // converted to a double and back, so "12" is stored as "12.0".
                                    // Non-numeric text throws NumberFormatException rather than
                                    // IOException.
                                    info.setPrice(TextUtils.isEmpty(vipPrice) ? "0" : (Double.parseDouble(vipPrice) + ""));
                                } else if ("epgCatas".equals(extraname)) {
                                    // Each epgCatas element is an object whose id, title and level
                                    // are read as strings, with other keys skipped; an empty array
                                    // still sets an empty list.
                                    reader.beginArray();
                                    List<EpgCatasObj> epgCatasObjs = new ArrayList<>();
                                    while (reader.hasNext()) {
                                        reader.beginObject();
                                        EpgCatasObj epgCatasObj = new EpgCatasObj();
                                        while (reader.hasNext()) {
                                            String epgname = reader.nextName();
                                            if ("id".equals(epgname)) {
                                                epgCatasObj.setId(reader.nextString());
                                            } else if ("title".equals(epgname)) {
                                                epgCatasObj.setTitle(reader.nextString());
                                            } else if ("level".equals(epgname)) {
                                                epgCatasObj.setLevel(reader.nextString());
                                            } else {
                                                reader.skipValue();
                                            }
                                        }
                                        epgCatasObjs.add(epgCatasObj);
                                        reader.endObject();
                                    }
                                    info.setEpgCatasObjs(epgCatasObjs);
                                    reader.endArray();
                                } else {
                                    // Any other extraData value is consumed with nextString, so it
                                    // must be a string or a number; an object, array, boolean or
                                    // null there makes the reader throw.
                                    reader.nextString();
                                }
                            }
                            reader.endObject();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    list.add(info);
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        vodObj.setList(list);
        return vodObj;
    }

    @Override
    protected String createUri(Object... args) {
        // The format is filled in order with the base address, "atv", the app id, the version,
        // args[0] as the video, and the ppi; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String url = "http://api.media-host.example/";
        // The version is the full app version name when isOttEpgTestVersion is set, and otherwise
        // whatever UriUtils.getReleaseVersion derives from it.
        String uri = String.format("%srecommend?appplt=%s&appid=%s&appver=%s&src=34&video=%s&uid=pptv" +
                        "&num=8&ppi=%s&extraFields=coverPic,isVip,score,epgCatas,vipPrice" +
                        "&userLevel=1&vipUser=0&format=json&canal=CIBN",
                url, "atv", UriUtils.SafeAppId_box, UriUtils.isOttEpgTestVersion ?
                        AtvUtils.getAppVersionName() : UriUtils.getReleaseVersion(AtvUtils.getAppVersionName()),
                args[0], AtvUtils.getPpi());
        Log.d("similarFactory", uri);
        return uri;
    }
}
