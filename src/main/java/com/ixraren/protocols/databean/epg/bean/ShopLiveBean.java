/*
 * Models a shop live response: ResultBean holds the channel list and the current and next channel
 * positions, and each ChannelListBean holds its programs as SimpleVideoBean items with begin and
 * end time strings. To find what is on now, a channel parses those strings and binary searches its
 * list against the device clock; a hit is stored as the current program and also moves the next
 * position or sets the last-program flag, so these lookups change state that getCurrentProgram and
 * getNextProgram read later. resetProgramUrl, on the result or on one channel, fills missing URLs
 * of type 1 programs with the channel URL.
 */
package com.ixraren.protocols.databean.epg.bean;

import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShopLiveBean extends ShopBaseBean{
    public ResultBean result;

    /**
     * Channel list of a live result, plus the current and next channel positions used to step
     * through it; the lookups by id and getCurrentChannel read channel_list directly, so it must
     * be set before they are called.
     */
    public static class ResultBean {
        private int channel_total;
        private List<ChannelListBean> channel_list;

        /**
         * Both positions start at 0; only setCurrentChannelPos keeps nextChannelPos in step, while
         * setNextChannelPos sets it alone.
         */
        private int currentChannelPos=0;
        private int nextChannelPos=0;

        public int getCurrentChannelPos() {
            return currentChannelPos;
        }

        /**
         * Moves to a channel and picks the following one, wrapping by channel_total rather than by
         * the list size. With channel_total 3, position 1 gives next 2 and position 2 gives next
         * 0; with channel_total 0, the test 0 < -1 fails and next is 0. The position itself is not
         * checked against the list.
         */
        public void setCurrentChannelPos(int channelPos) {
            this.currentChannelPos = channelPos;
            if(currentChannelPos<channel_total-1){
                setNextChannelPos(currentChannelPos+1);
            }else{
                setNextChannelPos(0);
            }
        }

        public int getNextChannelPos() {
            return nextChannelPos;
        }

        public void setNextChannelPos(int nextChannelPos) {
            this.nextChannelPos = nextChannelPos;
        }

        /**
         * Linear scan for the first channel whose id equals channelId. A null or empty id, or no
         * match, also returns 0, which cannot be told apart from a match at the first channel;
         * isShopBeanWithChannel answers that question.
         */
        public int getChannelPosWithId(String channelId){
            if(channelId == null || "".equals(channelId)){
                return 0;
            }
            for(int i=0;i<channel_list.size();i++){
                if(channelId.equals(channel_list.get(i).getChannelId()))
                    return i;
            }
            return 0;
        }

        /**
         * Same scan as getChannelPosWithId, but reports whether any channel has this id, so a
         * missing id gives false rather than 0.
         */
        public boolean isShopBeanWithChannel(String channelId){
            if(channelId == null || "".equals(channelId)){
                return false;
            }
            for(int i=0;i<channel_list.size();i++){
                if(channelId.equals(channel_list.get(i).getChannelId()))
                    return true;
            }
            return false;
        }

        /**
         * currentChannelPos must lie within channel_list, as List.get throws
         * IndexOutOfBoundsException otherwise.
         */
        public ChannelListBean getCurrentChannel(){
            return channel_list.get(currentChannelPos);
        }
        
        /**
         * Returns the first channel with this id, or null for a null or empty id or when no
         * channel matches.
         */
        public ChannelListBean getChannelBeanWithId(String channelId){
            if(channelId == null || "".equals(channelId)){
                return null;
            }
            for(ChannelListBean mChannelListBean:channel_list){
                if(channelId.equals(mChannelListBean.getChannelId()))
                    return mChannelListBean;
            }
            return null;
        }

        /**
         * Asks every channel to fill in its own missing program URLs; a null or empty list does
         * nothing.
         */
        public void resetProgramUrl(){
            if(channel_list != null && !channel_list.isEmpty()){
                for(ChannelListBean mChannelListBean : channel_list){
                    mChannelListBean.resetProgramUrl();
                }
            }
        }

        public int getChannelTotal() {
            return channel_total;
        }

        public void setChannelTotal(int channel_total) {
            this.channel_total = channel_total;
        }

        public List<ChannelListBean> getChannelList() {
            return channel_list;
        }

        public void setChannelList(List<ChannelListBean> channel_list) {
            this.channel_list = channel_list;
        }

        /**
         * One live channel: its stream URL, merchant and display fields, picture and schedule
         * lists, and the program list used for time lookups, together with the current and next
         * program positions found in it.
         */
        public static class ChannelListBean {

            private String id;
            private String url;
            private String phoneNumber; //联系商家电话
            private String horizontalCover;
            private String merchantID;
            private String channel;
            private String channelName;
            private int showProgram;
            private List<ChannelPictureListBean> channelPicture_list;//轮播图
            private List<ScheduleListBean> schedule_list;
            private List<SimpleVideoBean> simpleVideoList;
            private List<WrapperBean> wrapperBeanList;//带有回看信息的竖排节目单
            /**
             * Program position state: written by setCurrentProgramPosition, which binarySearch
             * calls on each hit, and read by getCurrentProgram, getNextProgram and
             * getNextProgramPosition.
             */
            private boolean isLastProgram = false;
            private int currentProgramPosition = 0;
            private int nextProgramPosition = 0;
            /**
             * Pattern of program beginTime and endTime strings such as "2016-11-15 13:00:00";
             * SimpleDateFormat parses in the default time zone, so the comparison with the device
             * clock matches only if the strings use that zone's local time.
             */
            private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            /**
             * Searches the whole program list for the item playing now and returns its index, or
             * -1 on no hit; a null or empty list gives 0 instead, unlike
             * getCurrentProgramPosition.
             */
            public int resetCurrPlayPos(){
                int currPos = 0;
                Date currentTime = new Date();
                if(simpleVideoList != null && !simpleVideoList.isEmpty()){
                    currPos = binarySearch(currentTime.getTime(),simpleVideoList,0,simpleVideoList.size() -1);
                }
                return currPos;
            }

            /**
             * Does not return the stored currentProgramPosition field: it searches again against
             * the current time, so the answer follows the clock and each hit also rewrites the
             * stored current and next positions. A null or empty list, or a time outside every
             * item, gives -1, and the stored field then keeps its old value.
             */
            public int getCurrentProgramPosition() {
                int currPos = -1;
                if(simpleVideoList != null && !simpleVideoList.isEmpty()){
                    Date currentTime = new Date();
                    currPos = binarySearch(currentTime.getTime(),simpleVideoList,0,simpleVideoList.size() -1);
                }
                return currPos;
            }

            /**
             * Stores the position and, if a later item exists, points next at it; at the last item
             * the last-program flag is set and nextProgramPosition keeps its previous value. With
             * 4 items, position 1 gives next 2 and position 3 sets the flag. simpleVideoList must
             * be non-null here.
             */
            public void setCurrentProgramPosition(int currentProgramPosition) {
                this.currentProgramPosition = currentProgramPosition;
                if(simpleVideoList.size() > 0){
                    if(this.currentProgramPosition < simpleVideoList.size() - 1){
                        setNextProgramPosition(this.currentProgramPosition + 1);
                    }else{
                        setLastProgram(true);
                    }
                }
            }

            public int getNextProgramPosition() {
                return nextProgramPosition;
            }

            public void setNextProgramPosition(int nextProgramPosition) {
                this.nextProgramPosition = nextProgramPosition;
            }

            /**
             * Reads the stored position, not the clock; a position at or past the list end returns
             * null, but the list itself must be set.
             */
            public SimpleVideoBean getCurrentProgram(){
                if(currentProgramPosition >= simpleVideoList.size())
                    return null;
                else
                    return simpleVideoList.get(currentProgramPosition);
            }

            /**
             * Same as getCurrentProgram for the next position; after a hit on the last item it
             * returns whatever next pointed at before.
             */
            public SimpleVideoBean getNextProgram(){
                if(nextProgramPosition >= simpleVideoList.size())
                    return null;
                else
                    return simpleVideoList.get(nextProgramPosition);
            }

            /**
             * Gives each type 1 program whose url is null or empty the channel URL; other types
             * and programs that already have a URL are left as they are.
             */
            public void resetProgramUrl(){
                if(simpleVideoList != null && !simpleVideoList.isEmpty()){
                    for(SimpleVideoBean mSimpleVideoBean : simpleVideoList){
                        if(mSimpleVideoBean.videoType == 1 && (mSimpleVideoBean.url == null || "".equals(mSimpleVideoBean.url))){
                            mSimpleVideoBean.url = getChannelUrl();
                        }
                    }
                }
            }

            /**
             * Searches the inclusive index range [start, end] for the item whose [beginTime,
             * endTime) holds searchValue. Items must be sorted by time and must not overlap. A hit
             * also calls setCurrentProgramPosition, so a search changes the current and next
             * positions. An empty range gives -1.
             */
            private int binarySearch(long searchValue, List<SimpleVideoBean> list, int start, int end) {
                int index = -1;
                if (end < start) {
                    // 要查找的值不存在
                    index = -1;
                } else if(end - start <= 1){
                    // One or two items left, which halving cannot shrink further, so each is
                    // tested directly; the start item wins when both hold, and a hit records the
                    // position just as a middle hit does.
                    if(isDateCheckedin(searchValue, list.get(start))){
                        index = start;
                        setCurrentProgramPosition(index);
                    }else if(isDateCheckedin(searchValue, list.get(end))){
                        index = end;
                        setCurrentProgramPosition(index);
                    }else{
                        index = -1;
                    }
                }else {
                    // 中间位置
                    int mind = (end - start) / 2 + start;
                    LogUtils.v("binarySearch", "go to binarySearch mid=" + mind+"  size="+list.size()+" low="+start+" high="+end);
                    // With at least three items in range, mind lies strictly between start and
                    // end; for start 0 and end 4 it is 2.
                    SimpleVideoBean midChannel = list.get(mind);
                    Date startDate = null, endDate = null;
                    String left = midChannel.beginTime;
                    String right = midChannel.endTime;
                    try {
                        startDate = format.parse(left);
                        endDate = format.parse(right);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // A bad midpoint timestamp gives -1, as the two-item branch does.
                        return -1;
                    }
                    // Half-open test like isDateCheckedin: begin is included and end excluded, so
                    // a time equal to one item's end matches the item after it.
                    if (startDate.getTime() <= searchValue && endDate.getTime() > searchValue) {
                        //记录当前播放位置
                        setCurrentProgramPosition(mind);
                        index = mind;
                        LogUtils.v("binarySearch", "find channel index success index = "+index+"  size="+list.size()+" low="+start+" high="+end);
                    } else if (searchValue < startDate.getTime()) {
                        // Earlier than the middle item: keep the left part including mind, which
                        // still shrinks the range since mind < end. From [0,4] with mind 2 this
                        // searches [0,2], whose mind 1 then leads to a two-item check of [0,1] or
                        // [1,2].
                        return binarySearch(searchValue, list, start, mind);
                    } else if(searchValue >= endDate.getTime()){
                        // At or after the middle item's end: search from mind to end. A time in a
                        // gap between two items ends in a two-item check where neither holds,
                        // giving -1.
                        return binarySearch(searchValue, list, mind, end);
                    }
                }
                return index;
            }

            /**
             * Tests one item with the same half-open rule as the middle check; an unparseable
             * begin or end time counts as not playing.
             */
            private boolean isDateCheckedin(long searchValue, SimpleVideoBean item){
                String left = item.beginTime;
                String right = item.endTime;
                Date startDate = null, endDate = null;
                try {
                    startDate = format.parse(left);
                    endDate = format.parse(right);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return false;
                }
                if (startDate.getTime()<= searchValue && endDate.getTime() > searchValue) {
                    return true;
                }else
                    return false;
            }

            public String getChannelId() {
                return id;
            }

            public void setChannelId(String channelId) {
                this.id = channelId;
            }

            public String getChannelUrl() {
                return url;
            }

            public void setChannelUrl(String url) {
                this.url = url;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }

            public String getHorizontalCover() {
                return horizontalCover;
            }

            public void setHorizontalCover(String horizontalCover) {
                this.horizontalCover = horizontalCover;
            }

            public String getMerchantID() {
                return merchantID;
            }

            public void setMerchantID(String merchantID) {
                this.merchantID = merchantID;
            }

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            public int getShowProgram() {
                return showProgram;
            }

            public void setShowProgram(int showProgram) {
                this.showProgram = showProgram;
            }

            public boolean isLastProgram(){
                return isLastProgram;
            }

            public void setLastProgram(boolean isLastProgram){
                this.isLastProgram = isLastProgram;
            }

            public List<ScheduleListBean> getSchedule_list() {
                return schedule_list;
            }

            public void setSchedule_list(List<ScheduleListBean> schedule_list) {
                this.schedule_list = schedule_list;
            }

            public List<WrapperBean> getWrapperBeanList() {
                return wrapperBeanList;
            }

            public void setWrapperBeanList(List<WrapperBean> mShopWrapperBean) {
                this.wrapperBeanList = mShopWrapperBean;
            }

            public List<SimpleVideoBean> getSimpleVideoList() {
                return simpleVideoList;
            }

            public void setSimpleVideoList(List<SimpleVideoBean> mSimpleVideo) {
                this.simpleVideoList = mSimpleVideo;
            }

            public List<ChannelPictureListBean> getChannelPicture_list() {
                return channelPicture_list;
            }

            public void setChannelPicture_list(List<ChannelPictureListBean> channelPicture_list) {
                this.channelPicture_list = channelPicture_list;
            }

            /**
             * One picture of the channel's carousel; both fields stay raw strings.
             */
            public static class ChannelPictureListBean {
                public String position;// 0,1,2,3
                public String pictureUrl;// "http://.../21345.jpg"
            }

            /**
             * Schedule entry kept as raw strings and ints; the time search does not read its begin
             * and end times, only those of the SimpleVideoBean list.
             */
            public static class ScheduleListBean {
                private String id;              //："1507151100",
                private String channelID;       //： "1507151100",
                private String name;            //： "名称",
                private String duration;        //： "60*60",
                private String beginTime;       //： "2016-11-15 13:00:00",
                private String endTime;         //： "2016-11-15 14:00:00",
                private int orderNum;           //： 0,     排序
                private int scheduleType;       //： 2,     2为直播节目 不缺少该字段
                private int liveType;           //： 1,     1直播, 可空
                private String goodsId;         //： "id"
                private int ft;                 //:       8
                private String url;

                public String getScheduleId() {
                    return id;
                }

                public void setScheduleId(String scheduleID) {
                    this.id = scheduleID;
                }

                public String getChannelID() {
                    return channelID;
                }

                public void setChannelID(String channelID) {
                    this.channelID = channelID;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public int getOrderNum() {
                    return orderNum;
                }

                public void setOrderNum(int orderNum) {
                    this.orderNum = orderNum;
                }

                public int getScheduleType() {
                    return scheduleType;
                }

                public void setScheduleType(int scheduleType) {
                    this.scheduleType = scheduleType;
                }

                public int getLiveType() {
                    return liveType;
                }

                public void setLiveType(int liveType) {
                    this.liveType = liveType;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public int getFt() {
                    return ft;
                }

                public void setFt(int ft) {
                    this.ft = ft;
                }

                public String getScheduleUrl() {
                    return url;
                }

                public void setScheduleUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
