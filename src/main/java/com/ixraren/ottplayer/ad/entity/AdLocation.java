/*
 * Keeps the device location (accuracy, city code, latitude, longitude) as one shared instance, and
 * reads or writes such an object to a file with Java object serialization. getinstance creates the
 * shared object on its first call. readAdLocation returns a new object from the file and does not
 * replace the shared one, so callers must copy values across themselves. Both file methods log
 * failures under TAG instead of throwing.
 */
package com.ixraren.ottplayer.ad.entity;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** 单例序列化 */
public class AdLocation implements Serializable{
    public static final String TAG = "Fresh_Ad";
    private static final long serialVersionUID = 1L;
    private double accuracy; // 定位精度
    private String cityCode;  // 城市编码ID
    private double latitude;  // 纬度
    private double longitude; // 经度

    private AdLocation(){}
    private static AdLocation instance = null;
    /**
     * Creates the instance on the first call and returns that same object after that; it starts
     * with zero coordinates and accuracy and a null city code.
     */
    public static AdLocation getinstance(){
        if(instance==null){
            instance = new AdLocation();
        }
        return instance;
    }

    /**
     * Returns null when the file is missing or unreadable, or holds something other than an
     * AdLocation, since every exception is caught and logged.
     */
    public static AdLocation readAdLocation(File objFile){
        AdLocation temp = null;
        try (FileInputStream fileIn = new FileInputStream(objFile)) {
            ObjectInputStream objIn = new ObjectInputStream(fileIn);
            temp =  (AdLocation) objIn.readObject();
            objIn.close();
            fileIn.close();
            return temp;
        } catch(Exception e) {
            LogUtils.d(TAG, e.toString());
            return null;
        }
    }
    /**
     * Overwrites objFile. Any failure is only logged, so the caller gets no signal that the write
     * did not happen.
     */
    public static void saveAdLocation(AdLocation temp, File objFile){
        try (FileOutputStream fileOut = new FileOutputStream(objFile)) {
            ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
            objOut.writeObject(temp);
            objOut.flush();
            objOut.close();
            fileOut.flush();
            fileOut.close();
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    public double getAccuracy() {
        return accuracy;
    }
    public String getCityCode() {
        return cityCode;
    }
    public double getLatitude() {
        return latitude;
    }
    public double getLongitude() {
        return longitude;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }



}
