/*
 * Runs one ip location lookup off the calling thread and reports the outcome to the resolver's
 * handler. run waits on StatisticsService.awaitInit, then sends a GET to the resolver's service
 * address and parses a JSON reply whose status of 1 carries a province and city name. The names
 * are normalized with the resolver's tables and posted as what=6 with "province&city&1". Every
 * other outcome ends in the finally block posting what=7 with a numeric cause code, and the HTTP
 * client is shut down there on each path.
 */
package com.mivaro.statistics.tools;

import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class IpLookupThread extends Thread
{
    final IpLocationResolver locator;
    
    IpLookupThread(IpLocationResolver locator)
    {
        super();
        this.locator = locator;
    }

    @Override
    public final void run()
    {
        // Called before the client is built, so no request goes out until it returns.
        StatisticsService.awaitInit();
        HttpClient client = new DefaultHttpClient();
        // Connect and read timeouts of 20000 ms each; when they expire the result is cause code
        // 102 or 103 below.
        client.getParams().setParameter("http.connection.timeout", 20000);
        client.getParams().setParameter("http.socket.timeout", 20000);

        // Starts null and is set from the HTTP status once a response arrives, then overwritten
        // with the final code.
        String causecode = null;
        // 为true时结束前需发送失败结果码消息
        boolean flag = true;
        String province = null;
        String city = null;
        String url = null;
        try
        {
            HttpResponse response = null;
            // A null or empty ip leaves out the ip parameter.
            if (TextUtils.isEmpty(locator.ip))
            {
                url = locator.ipServiceUrl;
                response = client.execute(new HttpGet(url));
            }
            else
            {
                url = locator.ipServiceUrl + "?ip=" + locator.ip;
                response = client.execute(new HttpGet(url));
            }
            int statusCode = response.getStatusLine().getStatusCode();
            // Provisional only: each branch below replaces it, so the raw HTTP status never
            // reaches the handler.
            causecode = Integer.toString(statusCode);
            if (statusCode == 200)
            {
                String retData = EntityUtils.toString(response.getEntity());
                JSONObject ipJson = new JSONObject(retData);
                // getInt throws JSONException when status is absent or not numeric, which ends in
                // cause code 198.
                int returnCode = ipJson.getInt("status");
                if (returnCode == 1)
                {
                    // Cleared before the names are read, so a success message rather than a
                    // failure one is posted.
                    flag = false;
                    String provinceName = ipJson.getString("provinceName");
                    String cityName = ipJson.getString("cityName");

                    // The literal text "null" is treated like an empty name, since org.json's
                    // getString returns it for a JSON null. Example: a three-character name ending
                    // in 省 keeps its first two characters.
                    if (TextUtils.isEmpty(provinceName) || "null".equals(provinceName))
                    {
                        province = "";
                    }
                    else if (provinceName.endsWith("省")) // 省字自动去除
                    {
                        province = provinceName.substring(0, provinceName.length() - 1);
                    }
                    else
                    {
                        province = provinceName;
                    }

                    // 自治区自治州处理
                    if (TextUtils.isEmpty(cityName) || "null".equals(cityName))
                    {
                        city = "";
                    }
                    else
                    {
                        // The league, region and prefecture tables are tried in that order before
                        // the generic 市 suffix, so a listed name never gets 市 appended, and a name
                        // already ending in 市 is kept as is.
                        if (locator.leagues.contains(cityName))
                        {
                            city = cityName + "盟";
                        }
                        else if (locator.specialRegions.contains(cityName))
                        {
                            city = cityName + "地区";
                        }
                        else if (locator.autonomousPrefectures.keySet().contains(cityName))
                        {
                            city = locator.autonomousPrefectures.get(cityName);
                        }
                        else if (!cityName.endsWith("市"))
                        {
                            city = cityName + "市";
                        }
                        else
                        {
                            city = cityName;
                        }
                    }
                    causecode = "1";
                }
                else
                {
                    causecode = "107";
                }
            }
            else
            {
                causecode = "197";
            }

            if (!flag)
            {
                Message msg = new Message();
                // Only posted on success; the 107 and 197 paths post what=7 instead.
                msg.obj = province + "&" + city + "&" + causecode;
                msg.what = 6;
                locator.handler.sendMessage(msg);
            }
            StatisticsLog.debugLog("MyLocationManager province " + province + " city " + city + " causecode " + causecode + " url " + url);
        }
        catch (ClientProtocolException e)
        {
            flag = true;
            causecode = "104";
        }
        catch (IOException e)
        {
            flag = true;
            // Cause codes by failure: 101 host not resolved, 103 read timed out, 102 connect timed
            // out, 199 any other I/O error. A protocol error gives 104, and JSON or any other
            // exception gives 198.
            if (e instanceof UnknownHostException)
                causecode = "101";
            else if (e instanceof SocketTimeoutException)
                causecode = "103";
            else if (e instanceof ConnectTimeoutException)
                causecode = "102";
            else
                causecode = "199";
        }
        catch (JSONException e)
        {
            flag = true;
            causecode = "198";
        }
        catch (Exception e)
        {
            flag = true;
            causecode = "198";
        }
        finally
        {
            // Here obj is the bare cause code, with no province or city parts.
            if (flag)
            {
                Message message = new Message();
                message.obj = causecode;
                message.what = 7;
                locator.handler.sendMessage(message);
            }
            // Releases the client's connections whether the lookup succeeded or failed.
            client.getConnectionManager().shutdown();
        }
    }
}
