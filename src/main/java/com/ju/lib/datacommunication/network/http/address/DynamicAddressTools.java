/*
 * Static helpers for the address feature: they decrypt one stored address with EncryptAES and read
 * or write the local address file as plain text. The file helpers log their errors and do not
 * rethrow them. saveFile reports nothing back, and readFile signals failure only by returning
 * null.
 */
package com.ju.lib.datacommunication.network.http.address;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DynamicAddressTools {
	private static final String TAG = "DynamicAddressTools";

	/**
	 * Turns content into bytes with ByteUtils.string2ByteArray, decrypts them with the key and IV
	 * set up in init, and reads the result as UTF-8. Any exception along the way makes the method
	 * return null.
	 */
	public static String AESDecrypt(String content){

        try {
            byte[] keyirIv = "YOUR_AES_KEY_16B".getBytes("UTF-8");
            byte[] keyir = "YOUR_AES_IV_16BY".getBytes("UTF-8");
            byte[] data = ByteUtils.string2ByteArray(content);
            EncryptAES aes = new EncryptAES();
            aes.init(keyirIv,keyir);
            byte[] decryData = aes.decrypt(data);
            String s = new String(decryData, "UTF-8");
            return s;
        } catch (Exception e) {

        }
		return null;
    }
	
    public static boolean isExists(String filePath){
        File f = new File(filePath);
        return f.exists();
    }
    
    /**
     * Creates any missing parent directories and the file, then replaces its whole content using
     * the platform default charset. Errors are only logged, so the caller cannot tell whether the
     * write happened.
     */
    public static void saveFile(String content , String filePath){
        long time = System.currentTimeMillis();
        FileOutputStream fos = null;
        File f;
        try {
            f = new File(filePath);
            if(!f.exists()){
                new File(f.getParent()).mkdirs();
                f.createNewFile();
            }
            fos = new FileOutputStream(f);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception exception) {
            exception.printStackTrace();
            HttpLog.w(TAG, "saveObjectToFile()  exception : " , exception.toString());
        } finally{
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        HttpLog.d(TAG, "saveObjectToFile()  duration : " ,System.currentTimeMillis() - time);
    }
    
    /**
     * Joins lines without their line breaks, which suits the single-line JSON written by saveFile,
     * and decodes with the default charset. Returns null if the file cannot be opened or a read
     * fails.
     */
    public static String readFile(String filePath){
        HttpLog.d(TAG, "readFromFile()  enter");
        long time = System.currentTimeMillis();
        String jsonStr = null;
        FileInputStream is = null;
        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();
        try {
            is = new FileInputStream(filePath);
            reader = new BufferedReader(new InputStreamReader(is));
            String line = "";

            while ((line = reader.readLine()) != null) {
                sb.append(line);// 追加

            }
            jsonStr = sb.toString();
        } catch(FileNotFoundException fileNotExistE){
            fileNotExistE.printStackTrace();
        }
        catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        HttpLog.d(TAG, "readFromFile()  duration : " ,System.currentTimeMillis() - time);
        return jsonStr;
    }
}
