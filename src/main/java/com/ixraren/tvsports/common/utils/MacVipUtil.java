/*
 * Queries and binds device-based VIP goods for a MAC address through the TV sports sender.
 * sendGetMacVipInfo asks the server for goods tied to the address, keeps those whose claim window
 * contains the current time, and hands the caller a readable tip, a comma-joined list of goods
 * numbers and the server token. bindMacVipInfo submits goods numbers and resubmits those the
 * server answers with status 1, for at most five extra rounds. It tracks progress in two static
 * fields shared by every call, so two bind chains running at once would mix their counts.
 */
package com.ixraren.tvsports.common.utils;

import com.zalnera.atv.sports.common.utils.DateUtils2;
import android.text.TextUtils;

import com.ixraren.common.data.utils.ucs.RSA;
import com.ixraren.tvsports.common.CommonApplication;
import com.ixraren.tvsports.factory.MacVipInfoFactory;
import com.ixraren.tvsports.model.vip.BindMacVipResponseBean;
import com.ixraren.tvsports.model.vip.MacVipInfo;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.HttpSenderCallback;
import com.ixraren.tvsports.sender.SenderManager;
import com.ixraren.tvsports.url.UrlValue;

import java.util.ArrayList;

public class MacVipUtil {

    /**
     * Limit on resubmission rounds; once mCurrentRetryTime reaches it, the next call stores the
     * remaining goods and token in MacVipInfoFactory and ends the chain.
     */
    private static final int MAX_RETRY_TIME = 5;
    /**
     * True while nothing in the current bind chain has been bound; it decides whether an ending
     * chain reports onFail or onSuccess, and is set back to true whenever a chain ends.
     */
    private static boolean  first           = true;
    /**
     * Rounds already resubmitted in the current bind chain; incremented before each recursive call
     * and reset to zero when the chain ends.
     */
    private static int mCurrentRetryTime = 0;

    public interface GetMacVipCallBack {
        /**
         * tips holds one line per active goods item, goodsIds their numbers joined by commas, and
         * token is taken from the response data.
         */
        void onSuccess(String  tips, String goodsIds,String token);
        void onFail(String msg);
    }
    public static void sendGetMacVipInfo(String macAddress, final GetMacVipCallBack callBack) {
        // A null address returns at once without calling either callback method.
        if(macAddress==null)return;

        SenderManager.getTvSportsSender().getMacVipInfo(new HttpSenderCallback<MacVipInfo>() {
                @Override
                public void onSuccess(MacVipInfo result) {
                    TLog.e("getMacVipInfo result : "+result);
                    // Only code 0 with data is treated as a reply; anything else, including a null
                    // result, goes to onFail with the server message.
                    if (result != null && result.getCode() == 0 && result.getData() != null) {
                        MacVipInfo.DataBean data = result.getData();
                        int status = data.getStatus();
                        // Only status 0 with at least one goods item produces a result; any other
                        // status or an empty list calls neither callback method.
                        if (status == 0 && data.getGoods() != null && data.getGoods().size() > 0) {
                            String text = data.getText();
                            StringBuilder tips = new StringBuilder();
                            StringBuilder goodsIds = new StringBuilder();
                            tips.append(text==null?"":text);
                            boolean flag = true;
                            for (MacVipInfo.DataBean.GoodsBean good : data.getGoods()) {
                                String endTime = good.getMacEndTime();
                                String startTime = good.getMacStartTime();
                                // Goods without an end time are skipped; for the rest, now must
                                // lie strictly between start and end, so an item whose window
                                // starts exactly now is left out.
                                if(!TextUtils.isEmpty(endTime)) {
                                    long end = DateUtils2.parseToMillis(endTime,"yyyy-MM-dd HH:mm:ss");
                                    long start = DateUtils2.parseToMillis(startTime,"yyyy-MM-dd HH:mm:ss");
                                    long now = DateUtils2.now().getTime();
                                    if (now < end && now > start) {
                                        // The first kept item is written bare; each later one is
                                        // preceded by a newline and 与 in tips and by a comma in
                                        // goodsIds, so kept items a and b give goodsIds a,b.
                                        if (flag){
                                            flag = false;
                                        }else{
                                            tips.append("\n与");
                                            goodsIds.append(",");
                                        }
                                        tips.append(good.getGoodsName());
                                        goodsIds.append(good.getGoodsNo());
                                        // Drops the time part and turns the first two dashes into
                                        // 年 and 月, so yyyy-MM-dd HH:mm:ss becomes yyyy年MM月dd
                                        // before 日前领取有效 is appended in parentheses.
                                        endTime = endTime.substring(0,endTime.indexOf(" "));
                                        endTime = endTime.replaceFirst("-","年").replaceFirst("-","月");
                                        tips.append("(").append(endTime).append("日前领取有效").append(")");
                                    }
                                }
                            }
                            String tipsStr = tips.toString();
                            String goodsIdsStr = goodsIds.toString();
                            if(callBack!=null){
                                // If every item was filtered out, onSuccess still runs, with tips
                                // holding only the server text and goodsIds empty.
                                callBack.onSuccess(tipsStr,goodsIdsStr,data.getToken());
                            }
                        }
                    } else if (callBack != null) {
                        callBack.onFail(result==null?"failled without error message":result.getMessage());
                    }
                }

            @Override
            public void onFail(ErrorResponseModel error) {
                // On a transport error only the superclass handler runs; neither callback method
                // is called.
                super.onFail(error);

            }
        }, macAddress);
    }

    public interface BindMacVipCallBack {
        void onSuccess();
        void onFail(String msg);
    }

    /**
     * Base64-decodes the token, decrypts it with an embedded RSA public key, encrypts the result
     * again with the same key and returns it Base64-encoded; CommonApplication.isInternal()
     * selects which of the two embedded keys is used.
     */
    public static String getEncryptToken(String token) {
        String key;
        if (CommonApplication.isInternal()) {
            key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqOwiMfQ5hQ96raQgH5iZi2tJOfRncTBHd7Xv4UEF3z10fQ741EzZXzMlsBtygtenWzKQ6prfhgk3bLm3sTxzHyTWO6Afj/yLiTXW9L0GXHHnWFJUwl5wvz3948yxrcrSdJa1RFtvMU0CMOR1qsCmCTxpxtv0bGNHZla+U4UlKSQIDAQAB";
        } else {
            key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCUjU67OKwnON57U4c/OaZ8ajXTnFAQ0+wUXl+2yUiIXmzc1DoyMJJdza1Mip76+v1412/dc5h9ngxQn89hfqAoD0l+mkxYnmAFShSmLIRoRngLa0yW9nOw4B+RnhE2dxrJkyhF+RD1h0z7oNVy4PSSn26RDlSd8e7bNB2wShvZ7QIDAQAB";//生产环境
        }
        byte[] decode = RSA.base64Decode(token);
        byte[] decryptByPublicKey = RSA.decryptByPublicKey(decode,key);
        byte[] encryptByPublicKey = RSA.encryptByPublicKey(decryptByPublicKey,key);
        String s = RSA.base64Encode(encryptByPublicKey);
        return s;
    }

    public static void bindMacVipInfo(final String macAddress, final String goodsIds,final String userName,final String token, final BindMacVipCallBack callBack) {
        // The chain ends here when the round limit is reached, an argument is null or goodsIds is
        // empty; only the round-limit case calls the callback, the others just reset the shared
        // state.
        if(mCurrentRetryTime >= MAX_RETRY_TIME || macAddress==null||goodsIds==null||goodsIds.length()<=0||userName==null||token==null){
            if(mCurrentRetryTime>=MAX_RETRY_TIME){
                TLog.d("mCurrentRetryTime = "+mCurrentRetryTime+"; goodsIds = "+goodsIds);
                // Goods still unbound after the last round are stored together with the token in
                // MacVipInfoFactory.
                if (!TextUtils.isEmpty(goodsIds)){
                    MacVipInfoFactory factory = new MacVipInfoFactory(CommonApplication.mContext);
                    factory.setBindFailedGoods(goodsIds);
                    factory.setBindToken(token);
                }
                // A chain that bound nothing reports onFail; one that bound at least one item
                // reports onSuccess even though some goods remain unbound.
                if(first){
                    callBack.onFail("bind all failed");
                }else{
                    callBack.onSuccess();
                }
            }
            // Resetting here leaves the static state ready for the next chain.
            mCurrentRetryTime = 0;
            first = true;
            return;
        }
        TLog.d("goodsIds = "+goodsIds+"; userName = "+userName);
        // The request carries address, goods, user, platform, a fixed package name, version, token
        // and channel in that order.
        SenderManager.getTvSportsSender().bindMacVipInfo(new HttpSenderCallback<BindMacVipResponseBean>() {
            @Override
            public void onSuccess(BindMacVipResponseBean result) {
                TLog.e("bindMacVipInfo result : "+result);
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    ArrayList<BindMacVipResponseBean.DataBean> data = result.getData();
                    if (data.size() > 0) {
                        StringBuilder bindFailed = new StringBuilder();
                        boolean flag = true;
                        int success =0;
                        int size = data.size();
                        // Status 0 counts as bound and status 1 queues the goods number for
                        // resubmission; any other status is neither counted nor retried.
                        for (BindMacVipResponseBean.DataBean bean : data) {
                            if(bean.getStatus()==0){
                                success++;
                            }else if(1 == bean.getStatus()){
                                if(flag){
                                    flag = false;
                                }else{
                                    bindFailed.append(",");
                                }
                                bindFailed.append(bean.getGoodsNo());
                            }
                        }
                        // size becomes the count not bound in this reply. Example: goods A, B and
                        // C answered 0, 1 and 2 give success 1 and size 2, first is cleared, and a
                        // retry is sent with B alone.
                        size -= success;
                        // All bound: the callback hears onSuccess here, and the empty bindFailed
                        // later only resets state without a second callback.
                        if(size==0){
                            if(first){
                                first = false;
                            }
                            if(callBack!=null){
                                callBack.onSuccess();
                            }
                        }else if(size<data.size()){
                            if(first){
                                first = false;
                            }

                        }
                        // Status-1 goods are resubmitted with the same address, user and token,
                        // one round deeper.
                        if(bindFailed.length()>0){
                            mCurrentRetryTime++;
                            bindMacVipInfo(macAddress,bindFailed.toString(),userName,token,callBack);
                        }else{
                            // first is read before the reset because it records whether any round
                            // of this chain bound goods.
                            boolean noneBound = first;
                            mCurrentRetryTime = 0;
                            first = true;
                            // Reached only when some goods had a status other than 0 and 1 and
                            // none had status 1.
                            if(size>0){
                                if(noneBound){
                                    callBack.onFail("bind failed status is not 1");
                                }else{
                                    callBack.onSuccess();
                                }
                            }
                        }
                    } else {
                        // An empty data list ends the chain, reported according to whether earlier
                        // rounds bound anything.
                        boolean noneBound = first;
                        mCurrentRetryTime = 0;
                        first = true;
                        if(callBack!=null){
                            if(noneBound){
                                callBack.onFail("bind failed without data");
                            }else{
                                callBack.onSuccess();
                            }
                        }
                    }
                } else {
                    // An error code or missing data ends the chain; the goods sent in this round
                    // are stored as failed in MacVipInfoFactory, without the token, and onFail
                    // carries the server message.
                    mCurrentRetryTime = 0;
                    first = true;
                    if (!TextUtils.isEmpty(goodsIds)){
                        MacVipInfoFactory factory = new MacVipInfoFactory(CommonApplication.mContext);
                        factory.setBindFailedGoods(goodsIds);
                    }
                    if(callBack!=null){
                        callBack.onFail(result==null?"failed without error message":result.getMessage());
                    }
                }
                // The superclass handler runs after all callbacks, and after any recursive round
                // has been started.
                super.onSuccess(result);
            }

            @Override
            public void onFail(ErrorResponseModel error) {
                super.onFail(error);
                // A transport error ends the chain at once, storing this round's goods as failed
                // and reporting the error message.
                mCurrentRetryTime = 0;
                first = true;
                if (!TextUtils.isEmpty(goodsIds)){
                    MacVipInfoFactory factory = new MacVipInfoFactory(CommonApplication.mContext);
                    factory.setBindFailedGoods(goodsIds);
                }
                if(callBack!=null){
                    callBack.onFail(error.message);
                }
            }
        }, macAddress, goodsIds, userName, UrlValue.sPlatform, "pptv.atv.sports", UrlValue.sVersion, token, UrlValue.sChannel);
    }

}
