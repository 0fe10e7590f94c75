/*
 * Holds one cell tower record (cell id, lac and operator strings) plus a nested Location, and
 * renders them as one pipe-separated line. Callers set the strings through the setters and fill
 * the position fields through getLocation(). The Location is created with the CellInfo and never
 * replaced, so it is always present.
 */
package com.mivaro.statistics.beans;

/**
 * 基站数据
 */
public final class CellInfo {
    private String cellId;
    private String lac;
    private String operator;
    /**
     * Created eagerly so getLocation() never returns null and toString can read its fields without
     * a check.
     */
    private Location location = new Location();

    public Location getLocation() {
        return this.location;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setLac(String lac) {
        this.lac = lac;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    @Override
    public String toString() {
        // Seven fields are joined by '|'. A latitude, longitude or accuracy whose absolute value
        // is under 0.01 is written as an empty field. For example, id "123", lac "45", operator
        // "op", all-zero location and null provider gives "123|45|op|||null|", while a latitude of
        // 31.2 is written as "31.2".
        StringBuffer cellinfoData = new StringBuffer(100);
        cellinfoData.append(this.cellId)//
            .append("|").append(this.lac)//
            .append("|").append(this.operator)//
            .append("|")//
            .append(Math.abs(this.location.latitude) < 0.01F ? "" : this.location.latitude)//
            .append("|")//
            .append(Math.abs(this.location.longitude) < 0.01F ? "" : this.location.longitude)//
            .append("|").append(this.location.provider)//
            .append("|")//
            .append(!(Math.abs(this.location.accuracy) < 0.01F) ? this.location.accuracy : "");
        return cellinfoData.toString();
    }

    /**
     * A non-static inner class, so an instance can only be made through an enclosing CellInfo; its
     * floats start at 0 and provider at null.
     */
    public final class Location {
        private float latitude;
        private float longitude;
        private String provider;
        private float accuracy;

        public Location() {
        }

        public float getLatitude() {
            return latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public String getProvider() {
            return provider;
        }

        public float getAccuracy() {
            return accuracy;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }

        public void setAccuracy(float accuracy) {
            this.accuracy = accuracy;
        }

        public void setProvider(String provider) {
            this.provider = provider;
        }
    }
}
