/*
 * Gson fills these private fields from the JSON keys of the same names, and the beans expose them
 * only through getters, so the class nesting mirrors the JSON: data.program (ProgramBean sits
 * inside DataBean) carries pay and media. media holds resourceInfo plus resource, whose on-demand
 * details are under vod2 and whose live details are under stream.live2. A key missing from the
 * JSON leaves its object null and its number 0, so any step down this chain can return null.
 * serviceInfo sits beside data at the top level.
 */
package com.ixraren.ottplayer.entity.play;

import java.util.List;

/**
 * The play service's answer for one program (JSON, read with gson): the program with its media,
 * one stream item per definition (resourceInfo.item), the vod2/live2 details per item, the pay
 * flags, and the server time. code != 0 is an error with message.
 */
public class OnePlayData {
    /**
     * Codes with which the service says the program must be paid for.
     */
    private static final int CODE_PAYMENT = 3;

    /**
     * 0 means success, and an answer without a code key also reads as 0. CODE_PAYMENT is the one
     * error value that isCodePaymentException singles out.
     */
    private int code;
    private String message;
    /**
     * Null when the JSON has no data key, so check it before calling getProgram.
     */
    private DataBean data;
    private ServiceInfoBean serviceInfo;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public ServiceInfoBean getServiceInfo() {
        return serviceInfo;
    }

    /**
     * Any other non-zero code, such as 1, gives false here, although it is still an error.
     */
    public boolean isCodePaymentException() {
        return code == CODE_PAYMENT;
    }

    public static class DataBean {
        private ProgramBean program;

        public ProgramBean getProgram() {
            return program;
        }

    /**
     * Nested inside DataBean, so its full name is OnePlayData.DataBean.ProgramBean.
     */
    public static class ProgramBean {
        private long id;
        private String nm;
        private long start;
        private long end;
        private String logo;
        private long cataId;
        private long hjId;
        /**
         * Null for an answer without pay details.
         */
        private PayBean pay;
        private MediaBean media;

        public long getId() {
            return id;
        }

        public String getNm() {
            return nm;
        }

        public long getStart() {
            return start;
        }

        public long getEnd() {
            return end;
        }

        public String getLogo() {
            return logo;
        }

        public long getCataId() {
            return cataId;
        }

        public long getHjId() {
            return hjId;
        }

        public PayBean getPay() {
            return pay;
        }

        public MediaBean getMedia() {
            return media;
        }

        /**
         * canTrail arrives as text, while PPMediaSourceBean keeps canTrail as an int, so copying
         * it across needs a parse. fd matches PPMediaSourceBean.fd, where a value above 0 makes
         * the programme a trial.
         */
        public static class PayBean {
            private long fd;
            private int pt;
            private String canTrail;

            public long getFd() {
                return fd;
            }

            public int getPt() {
                return pt;
            }

            public String getCanTrail() {
                return canTrail;
            }
        }

        public static class MediaBean {
            private int mediaType;
            private int duration;
            private long startTime;
            private long endTime;
            /**
             * PointBean declares no fields, so gson keeps only how many points the list has.
             */
            private List<PointBean> point;
            /**
             * These values stay text here. The text constructor of PPMediaSourceBean.InnerLogoObj
             * turns them into doubles and throws NumberFormatException on any value that is not a
             * number.
             */
            private InnerLogoBean innerLogo;
            private ResourceInfoBean resourceInfo;
            /**
             * Null when the JSON has no resource object, which leaves both vod2 and stream out of
             * reach.
             */
            private ResourceBean resource;

            public int getMediaType() {
                return mediaType;
            }

            public int getDuration() {
                return duration;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public List<PointBean> getPoint() {
                return point;
            }

            public InnerLogoBean getInnerLogo() {
                return innerLogo;
            }

            public ResourceInfoBean getResourceInfo() {
                return resourceInfo;
            }

            public ResourceBean getResource() {
                return resource;
            }

            public static class PointBean {
            }

            public static class InnerLogoBean {
                private String align;
                private String ax;
                private String ay;
                private String width;
                private String height;

                public String getAlign() {
                    return align;
                }

                public String getAx() {
                    return ax;
                }

                public String getAy() {
                    return ay;
                }

                public String getWidth() {
                    return width;
                }

                public String getHeight() {
                    return height;
                }
            }

            /**
             * The item list is null when the JSON has no item key, and empty when the service
             * lists no definition.
             */
            public static class ResourceInfoBean {
                private List<ItemBeanX> item;

                public List<ItemBeanX> getItem() {
                    return item;
                }

                public static class ItemBeanX {
                    private String rid;
                    private int bitrate;
                    private int width;
                    private int height;
                    private String mt;
                    private int ft;
                    private int vip;
                    private int watch;
                    private String format;
                    /**
                     * drm is a plain int here, while the on-demand detail keeps its DRM data as a
                     * DrmBean object holding a token.
                     */
                    private int drm;
                    private int fps;

                    public String getRid() {
                        return rid;
                    }

                    public int getBitrate() {
                        return bitrate;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public String getMt() {
                        return mt;
                    }

                    public int getFt() {
                        return ft;
                    }

                    public int getVip() {
                        return vip;
                    }

                    public int getWatch() {
                        return watch;
                    }

                    public String getFormat() {
                        return format;
                    }

                    public int getDrm() {
                        return drm;
                    }

                    public int getFps() {
                        return fps;
                    }

                    /**
                     * Prints only ft, rid, bitrate and format, enough to tell the definitions
                     * apart in a log.
                     */
                    @Override
                    public String toString() {
                        return "ItemBeanX{ft=" + ft + ", rid=" + rid + ", bitrate=" + bitrate + ", format=" + format + "}";
                    }
                }
            }

            public static class ResourceBean {
                private Vod2Bean vod2;
                private StreamBean stream;

                public Vod2Bean getVod2() {
                    return vod2;
                }

                public StreamBean getStream() {
                    return stream;
                }

                public static class Vod2Bean {
                    private List<ItemBean> item;

                    public List<ItemBean> getItem() {
                        return item;
                    }

                    public static class ItemBean {
                        private DtBean dt;
                        private DrmBean drm;

                        public DtBean getDt() {
                            return dt;
                        }

                        public DrmBean getDrm() {
                            return drm;
                        }

                        /**
                         * In the on-demand detail, sh and bh are plain strings, while the live
                         * DtBean receives objects under the same keys. The two shapes need
                         * separate classes, because gson fails when a key holds an object where
                         * the field expects a string.
                         */
                        public static class DtBean {
                            private String sh;
                            private String st;
                            private int bwt;
                            private String bh;

                            public String getSh() {
                                return sh;
                            }

                            public String getSt() {
                                return st;
                            }

                            public int getBwt() {
                                return bwt;
                            }

                            public String getBh() {
                                return bh;
                            }
                        }

                        /**
                         * token is null when the item has no drm object or no token key.
                         */
                        public static class DrmBean {
                            private String token;

                            public String getToken() {
                                return token;
                            }
                        }
                    }
                }

            public static class StreamBean {
                private Live2Bean live2;

                public Live2Bean getLive2() {
                    return live2;
                }

                public static class Live2Bean {
                    /**
                     * Null when the live answer has no item key.
                     */
                    private List<ItemBean> item;

                    public List<ItemBean> getItem() {
                        return item;
                    }

                    public static class ItemBean {
                        private DtBean dt;

                        public DtBean getDt() {
                            return dt;
                        }

                        /**
                         * Same keys as the on-demand DtBean, but sh and bh are objects whose text
                         * sits in content. Reading one needs getSh().getContent(), and a missing
                         * sh gives null before the content step.
                         */
                        public static class DtBean {
                            private ContentBean sh;
                            private String st;
                            private int bwt;
                            private ContentBean bh;

                            public ContentBean getSh() {
                                return sh;
                            }

                            public String getSt() {
                                return st;
                            }

                            public int getBwt() {
                                return bwt;
                            }

                            public ContentBean getBh() {
                                return bh;
                            }

                            /**
                             * Wraps the text the live answer sends under sh or bh in a single
                             * content key.
                             */
                            public static class ContentBean {
                            private String content;

                            public String getContent() {
                                return content;
                            }
                        }
                        }
                    }
                }
            }
            }
        }
    }
    }

    /**
     * ts is a long read straight from the JSON. An answer without serviceInfo leaves
     * getServiceInfo null, so check for null before reading ts.
     */
    public static class ServiceInfoBean {
        private long ts;

        public long getTs() {
            return ts;
        }
    }
}
