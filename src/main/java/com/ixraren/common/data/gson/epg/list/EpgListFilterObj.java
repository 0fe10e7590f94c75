/*
 * Describes one list filter: a name, an int type and the selectable ItemValues, each pairing a
 * category name with its id. Gson fills the ItemValues from category_name and category_id. The
 * toString of EpgListFilterObj nests the items' own toString for logging.
 */
package com.ixraren.common.data.gson.epg.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EpgListFilterObj implements Serializable {

    private static final long serialVersionUID = 144545577885555555L;

    /**
     * One selectable filter option. key carries the display name and val the id used in requests.
     */
    public static class ItemValues implements Serializable {

        private static final long serialVersionUID = 4030544183447250561L;
        /**
         * The JSON names differ from the Java names: category_name fills key and category_id fills
         * val.
         */
        @SerializedName("category_name")
        public String key;
        @SerializedName("category_id")
        public String val;
        
        
        /**
         * Leaves val null. With no no-arg constructor, Gson builds ItemValues without calling any
         * constructor.
         */
        public ItemValues(String key){
            this.key = key;
        }

        @Override
        public String toString() {
            return "ItemValues [key=" + key + ", val=" + val + "]";
        }
        
    }

    private String name;
    private List<ItemValues> itemValues;
    private int type;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the itemValues
     */
    public List<ItemValues> getItemValues() {
        // Returns the stored list itself, so changes the caller makes show up in this object.
        return itemValues;
    }

    /**
     * @param itemValues the itemValues to set
     */
    public void setItemValues(List<ItemValues> itemValues) {
        // Stores the caller's list without copying it.
        this.itemValues = itemValues;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "EpgListFilterObj [name=" + name + ", itemValues=" + itemValues
                + ", type=" + type + "]";
    }

}
