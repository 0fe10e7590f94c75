package com.ixraren.common.data.play.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The logo element of the play xml: where the logo sits (align, ax, ay) and its images.
 */
public class Logo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** One logo image: its url and extension. */
    public static class LogoItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        private String ext;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }

    private String align;
    private double ax;
    private double ay;
    private ArrayList<LogoItem> logos;

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public double getAx() {
        return ax;
    }

    public void setAx(double ax) {
        this.ax = ax;
    }

    public double getAy() {
        return ay;
    }

    public void setAy(double ay) {
        this.ay = ay;
    }

    public ArrayList<LogoItem> getLogos() {
        return logos;
    }

    public void setLogos(ArrayList<LogoItem> logos) {
        this.logos = logos;
    }

    /** The url of the logo image with that extension (e.g. "png"), null when there is none. */
    public String getLogoUrl(String ext) {
        if (logos != null) {
            for (LogoItem item : logos) {
                if (ext != null && ext.equalsIgnoreCase(item.getExt())) {
                    return item.getUrl();
                }
            }
        }
        return null;
    }
}
