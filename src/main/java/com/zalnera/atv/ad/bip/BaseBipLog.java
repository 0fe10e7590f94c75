package com.zalnera.atv.ad.bip;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.atv.ad.utils.AdHttpUtils;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ThreadPoolUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseBipLog implements Serializable, Cloneable {
	private static final long serialVersionUID = -4689743840631825018L;
	@BipField("aci") protected String adUid;
    @BipField("area") protected String areaCode;
    @BipField("make") protected String  make;
    @BipField("osv") protected String osv;
    @BipField("plf") protected String platform;
    @BipField("posId") protected String positionId;
    @BipField("ver") protected String ver;
    @BipField("vv") protected String vvid;
    
    public abstract String getBaseLogUrl();

    private String buildBipUrl() {
        StringBuffer sb = new StringBuffer();
        try {
            Class curClass = getClass();
            List<Field> allFieldList = new ArrayList<Field>();
            allFieldList.addAll(Arrays.asList(curClass.getDeclaredFields()));

            Class superClass = curClass.getSuperclass();
            if (superClass != null) {
                allFieldList.addAll(Arrays.asList(superClass.getDeclaredFields()));
            }

            for (int i = 0; i < allFieldList.size(); i++) {
                Field field = allFieldList.get(i);
                if (field.isAnnotationPresent(BipField.class)) {
                    field.setAccessible(true);
                    BipField annotation = field.getAnnotation(BipField.class);
                    Class<?> fieldType = field.getType();
                    if (fieldType.equals(int.class)) {
                        int value = field.getInt(this);
                        if (value != 0) {
                            sb.append(annotation.value()).append("=").append(field.getInt(this)).append("&");
                        }
                    } else if (fieldType.equals(String.class)) {
                        String value = (String) field.get(this);
                        String encodedValue = null;
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                encodedValue = URLEncoder.encode(value, Charset.forName("utf-8").name());
                            } catch (UnsupportedEncodingException e) {
                                continue;
                            }
                            sb.append(annotation.value()).append("=").append(encodedValue).append("&");
                        }
                    }
                }
            }
            if (sb.length() > 1) {
                String params = sb.substring(0, sb.length() - 1);

                return getBaseLogUrl() + bipEncode(params);
            }
        } catch (Exception e) {
            LogUtils.e("AD_HTTP:", "adlog: get bip url fails:" + e.getMessage());
        }

        return null;
    }

    /** base64 encode.
    *
    * @param source the source string
    * @param key the key which used to int32 add the source. The value of key would be recycled, when the source length is longer than key length
    * 
    * @return encoded string or null, when a summed character is outside the range 0-255.
    */
   public static String bipEncode(String source, String key) {

       // int32 add source with key
       int i = 0;
       int j = 0;
       String temp = "";
       int len = source.length();
       int keylen = key.length();
       for (i = 0; i < len; i++) {
           temp += (char) (source.charAt(i) + key.charAt(i % keylen));
       }

       // check whether there is unicode character
       if (temp.matches("(?s).*[^\u0000-\u00FF].*")) {
           return null;
       }

       // base64 encode
       String result = "";
       char a = 0;
       for (i = 0; i < temp.length(); i++) {
           char b = temp.charAt(i);
           j = ((i + 1) % 3);
           if (j == 0) {
               result += ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                       .charAt(((a & 15) << 2) | (b >> 6));
               result += ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                       .charAt(b & 63);
           } else if (j == 1) {
               result += ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                       .charAt(b >> 2);
           } else {
               result += ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                       .charAt(((a & 3) << 4) | (b >> 4));
           }
           a = b;
       }
       if (j == 1) {
           result += ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
                   .charAt((a & 3) << 4);
           result += "==";
       } else if (j == 2) {
           result += ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").charAt(
                   (a & 15) << 2);
           result += "=";
       }
       return result;
   }

    public static String bipEncode(String param) {
        return bipEncode(param, "YOUR_BIP_ENCODE_KEY");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public void sendLog(final Context context) {
        ThreadPoolUtil.execute(new Runnable() {
            
            @Override
            public void run() {
                String bipLogUrl = buildBipUrl();
                for (int i = 0; i < 3; i++) {
                    BaseModel baseModel = AdHttpUtils.requestAdSimple(context, bipLogUrl, null, 0, false, null, true, null, null, 0, false);
                    if (baseModel != null) {
                        int code = baseModel.getErrorCode();
                        if (code >= 200 && code < 300) {
                            return;
                        }
                    }
                    LogUtils.e("AD_HTTP:", "adlog: send ad bip load fails, bip log url : " + bipLogUrl);
                }
            }
        });
    }
    
    public void setAdUid(String adUid) {
        this.adUid = adUid;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }
    
    public void setPlatform(String platform) {
        this.platform = platform;
    }
    
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
    
    public void setVer(String ver) {
        this.ver = ver;
    }
    
    public void setVvid(String vvid) {
        this.vvid = vvid;
    }
}
