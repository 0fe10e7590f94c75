/*
 * Read-only tree for the exit-dialog answer: a list of items, each with extra data holding a cover
 * picture, a score and a list of category entries that keep only an id. Every class is
 * Serializable so the whole tree can be passed in an Intent or Bundle. Any field type added here
 * must be Serializable too, or serialising fails.
 */
package com.ixraren.common.atv.epg.exit;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the exit-dialog recommendation request (extend "isVip,coverPic,score,epgCatas"): the
 * recommended items with id, title and the extra data (cover, score, categories).
 */
public class ExitInfo implements Serializable {

    /**
     * Null when the answer carries no items. The getter returns the list itself, not a copy.
     */
    private List<ItemsEntity> items;

    public List<ItemsEntity> getItems() {
        return items;
    }

    public static class ItemsEntity implements Serializable {
        private int id;
        private String title;
        private ExtraDataEntity extraData;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public ExtraDataEntity getExtraData() {
            return extraData;
        }

        public static class ExtraDataEntity implements Serializable {
            private String coverPic;
            /**
             * Held as text, so a caller that needs a number has to parse it.
             */
            private String score;
            private List<EpgCatasEntity> epgCatas;

            public String getCoverPic() {
                return coverPic;
            }

            public String getScore() {
                return score;
            }

            public List<EpgCatasEntity> getEpgCatas() {
                return epgCatas;
            }

            public static class EpgCatasEntity implements Serializable {
                /**
                 * Only the category id is kept from each category entry.
                 */
                private int id;

                public int getId() {
                    return id;
                }
            }
        }
    }
}
