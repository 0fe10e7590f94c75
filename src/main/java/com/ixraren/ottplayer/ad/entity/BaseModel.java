/*
 * Abstract base for serializable response models that carries a status code, an error code and a
 * message. It also makes a copy of itself by writing the object to an in-memory byte array with
 * Java serialization and reading it back. Subclasses must supply toString.
 */
package com.ixraren.ottplayer.ad.entity;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Public and also exposed through getStatusCode and setStatusCode, so both paths change the
     * same value.
     */
    public int statusCode;


    private int errorCode;
    private String message;

    /**
     * Copies the whole object graph, subclass fields included, by serializing it to a byte array
     * and deserializing that array into a new object. Returns null if any reachable field is not
     * Serializable or any other step fails. The caller must cast the Object result.
     */
    public Object deepClone() {
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        ByteArrayInputStream bi = null;
        ObjectInputStream oi = null;

        try {
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            oo.writeObject(this);
            // 将流反序列化成对象
            bi = new ByteArrayInputStream(bo.toByteArray());
            oi = new ObjectInputStream(bi);

            // Returning inside try still runs the finally block. That block closes the four
            // streams in reverse order of opening, logging and swallowing any close error.
            return oi.readObject();

        } catch (Exception e) {
            Log.e("pptv_sdk", "deepClone failed: " + e.toString());
            return null;
        } finally {
            if (oi != null) {
                try {
                    oi.close();
                } catch (Exception ex) {
                    Log.e("pptv_sdk", "oi.close failed: " + ex.toString());
                }
            }
            if (bi != null) {
                try {
                    bi.close();
                } catch (Exception ex) {
                    Log.e("pptv_sdk", "bi.close failed: " + ex.toString());
                }
            }
            if (oo != null) {
                try {
                    oo.close();
                } catch (Exception ex) {
                    Log.e("pptv_sdk", "oo.close failed: " + ex.toString());
                }
            }
            if (bo != null) {
                try {
                    bo.close();
                } catch (Exception ex) {
                    Log.e("pptv_sdk", "bo.close failed: " + ex.toString());
                }
            }
        }

    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Abstract, so every concrete subclass must supply its own toString.
     */
    @Override
    public abstract String toString();

}
