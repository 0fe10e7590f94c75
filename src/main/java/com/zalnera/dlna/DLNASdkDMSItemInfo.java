/*
 * Plain holder for one DLNA media-server item, whose toString produces JSON-style text of all six
 * fields.
 */
package com.zalnera.dlna;

public class DLNASdkDMSItemInfo
{
    public String objectId;
    public String parentObjectId;
    public String titleName;
    public boolean isDirectory;
    public long fileSize;
    public String downloadUrl;

    /**
     * Every value is quoted, including the boolean and the size, and strings are not escaped, so a
     * null field prints as the word null inside quotes.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"objectId\": \"").append(objectId).append("\",");
        stringBuilder.append("\"parentObjectId\": \"").append(parentObjectId).append("\",");
        stringBuilder.append("\"titleName\": \"").append(titleName).append("\",");
        stringBuilder.append("\"isDirectory\": \"").append(isDirectory? "true":"false").append("\",");
        stringBuilder.append("\"fileSize\": \"").append(fileSize).append("\",");
        stringBuilder.append("\"downloadUrl\": \"").append(downloadUrl).append("\"");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
