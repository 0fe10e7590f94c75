/*
 * Builds a SportInfo from a sport list XML response by reacting to start and end element
 * callbacks. Between calls it keeps the partly built video, prop list and filter group in fields.
 * A page start creates the two result lists, v elements collect one SportBaseInfo, p and item
 * elements build filter groups, and the vlist end hands both lists to the result. createUri picks
 * the host and canal from device state and fills the list query from six caller parameters.
 */
package com.ixraren.common.data.cms.sports;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.cms.sports.SportBaseInfo.PropInfo;
import com.ixraren.common.data.cms.sports.SportFiltersInfo.SportFilterInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CIBNUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodSportListFactory extends HttpXmlFactoryBase<SportInfo> {
    private static final String CIBN_EPG_HOST = "http://epg.androidtv.cp61.ott.braletor.net/";
    private SportBaseInfo baseInfo;
    private ArrayList<SportBaseInfo> baseInfoList;
    private SportFilterInfo filterInfo;
    private ArrayList<SportFilterInfo> filterList;
    private SportFiltersInfo filtersInfo;
    private ArrayList<SportFiltersInfo> filtersList;
    /**
     * Set when a p follows an item event; it drops item elements until the next p end clears it.
     */
    private boolean ignoreItem = false;
    /**
     * Name of the last handled element event, start or end; it is only read to spot a p right
     * after an item.
     */
    private String preNodeName = "";
    private ArrayList<PropInfo> propList;

    protected void xmlStartElement(String name, SportInfo channelInfo, Attributes attributes)
            throws SAXException {
        if ("v".equals(name)) {
            this.baseInfo = new SportBaseInfo();
        } else if ("page".equals(name)) {
            // Every later v end, p end and item start adds to these lists, so a page start must
            // come before them or the add fails on null.
            this.baseInfoList = new ArrayList<>();
            this.filtersList = new ArrayList<>();
        } else if ("props".equals(name)) {
            // prop elements append here, so props must open first; the props end hands this same
            // list to the current video.
            this.propList = new ArrayList<>();
        } else if ("prop".equals(name)) {
            PropInfo tmpInfo = new PropInfo();
            tmpInfo.type_id = CommonUtils.parseInt(attributes.getValue("typeid"));
            tmpInfo.title = attributes.getValue("title");
            this.propList.add(tmpInfo);
        } else if ("p".equals(name)) {
            // The name test repeats the branch condition. Returning here also leaves preNodeName
            // at item.
            if ("item".equals(this.preNodeName) && "p".equals(name)) {
                this.ignoreItem = true;
                return;
            }
            this.filtersInfo = new SportFiltersInfo();
            this.filterList = new ArrayList<>();
            this.filtersInfo.id = CommonUtils.parseInt(attributes.getValue("id"));
            this.filtersInfo.title = attributes.getValue("title");
            this.filtersInfo.filterList = this.filterList;
        } else if ("item".equals(name) && !this.ignoreItem) {
            this.filterInfo = new SportFilterInfo();
            this.filterInfo.id = CommonUtils.parseInt(attributes.getValue("id"));
            this.filterInfo.title = attributes.getValue("title");
            this.filterList.add(this.filterInfo);
            this.filterInfo = null;
        }
        this.preNodeName = name;
    }

    protected void xmlEndElement(String name, String value, SportInfo sportInfo)
            throws SAXException {
        boolean vip = false;
        if ("count".equals(name)) {
            sportInfo.ChannelCount = CommonUtils.parseInt(value);
        } else if ("page_count".equals(name)) {
            sportInfo.PageCount = CommonUtils.parseInt(value);
        } else if ("vid".equals(name)) {
            // Child elements from vid to props write into baseInfo, so they are only valid between
            // a v start and its end.
            this.baseInfo.vid = CommonUtils.parseInt(value);
        } else if ("catalog".equals(name)) {
            this.baseInfo.catalog = value;
        } else if ("vt".equals(name)) {
            this.baseInfo.vt = CommonUtils.parseInt(value);
        } else if ("title".equals(name)) {
            this.baseInfo.title = value;
        } else if ("imgurl".equals(name)) {
            this.baseInfo.imgurl = value;
        } else if ("sloturl".equals(name)) {
            this.baseInfo.sloturl = value;
        } else if ("vip".equals(name)) {
            SportBaseInfo sportBaseInfo = this.baseInfo;
            // Any nonzero value, e.g. 2 or -1, marks the entry as VIP; only 0 leaves it false.
            if (CommonUtils.parseInt(value) != 0) {
                vip = true;
            }
            sportBaseInfo.isVip = vip;
        } else if ("props".equals(name)) {
            this.baseInfo.props = this.propList;
        } else if ("v".equals(name)) {
            this.baseInfoList.add(this.baseInfo);
            this.baseInfo = null;
        } else if ("p".equals(name)) {
            this.ignoreItem = false;
            // A null filtersInfo, as after a previous p end, adds nothing.
            if (this.filtersInfo != null) {
                this.filtersList.add(this.filtersInfo);
            }
            this.filtersInfo = null;
        } else if ("vlist".equals(name)) {
            // Both lists are attached only at the vlist end; without it the result keeps null
            // lists.
            sportInfo.baseInfoList = this.baseInfoList;
            sportInfo.propsInfoList = this.filtersList;
        }
        this.preNodeName = name;
    }

    protected SportInfo createContent() {
        return new SportInfo();
    }

    protected String createUri(Object... params) {
        boolean ret;
        String host = UriUtils.EpgHost;
        String Canal = "";
        // Only when the status check passes and both the flag and init checks succeed does the
        // request go to the alternate host with a fixed canal; otherwise the default host and
        // UriUtils.Channel are used.
        boolean isSafe = AtvUtils.getPrisonStatus();
        if (!isSafe) {
            Canal = UriUtils.Channel;
            ret = false;
        } else if (!CIBNUtils.isCibnFlag() || !CIBNUtils.isCibnInitSuccess()) {
            Canal = UriUtils.Channel;
            ret = false;
        } else {
            Canal = "CIBN";
            host = "http://epg.androidtv.cp61.ott.braletor.net/";
            ret = true;
        }
        Log.d("VodSportListFactory", "isSafe=" + isSafe + ",isCibnInitSuccess=" + ret);
        // params[0] fills type through %d, so it must be an integral number, and params[1] to
        // params[5] fill c, s, property, tag and order; fewer than six parameters throw.
        String file = String.format("%slist.api?auth=%s&appver=%s&canal=%s&platform=%s&virtual=%s&type=%d&c=%s&s=%s&showproperty=1&property=%s&tag=%s&order=%s&userLevel=%s&ppi=%s&ver=1",
                new Object[]{host, "1", UriUtils.Version, Canal, "atv", UriUtils.Virtual, params[0], params[1], params[2], params[3], params[4], params[5], UriUtils.UserLevel, AtvUtils.getPpi()});
        // On the alternate host every occurrence of platform in the URL becomes appplt, so the
        // query carries appplt=atv, and an appid parameter is added.
        if (isSafe && ret) {
            file = file.replace("platform", "appplt");
            file = file + "&appid=YOUR_APP_ID";
        }
        Log.d("VodSportListFactory", "url=" + file);
        return file;
    }
}
