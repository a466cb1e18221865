/*
 * Models a form definition as Gson deserializes it: a list of items, each with its display
 * elements, and each element with an optional Map of entries that pair a Description with an
 * ItemResponseOID. Callers walk getItems, then getElements, then getMap, reading descriptions and
 * response ids on the way. The getters return the stored lists themselves, which stay null when
 * the JSON omits their keys.
 */
package com.valtarel.me.survey.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PromisCatForm implements Serializable {
    @SerializedName("Items")
    public List<PromisCatForm.Item> Items;

    private String formName;

    public List<Item> getItems() {
        return Items;
    }

    public static class Item implements Serializable {

        @SerializedName("Elements")
        public List<Element> Elements;

        @SerializedName("ID")
        public String ID;

        @SerializedName("FormItemOID")
        public String FormItemOID;

        @SerializedName("ItemType")
        public String ItemType;

        @SerializedName("Response")
        public String Response;

        /**
         * Like every value in Item, Order is a string, so sorting on it without parsing compares
         * text: "10" comes before "2".
         */
        @SerializedName("Order")
        public String Order;

        @SerializedName("ItemResponseOID")
        public String ItemResponseOID;

        public List<Element> getElements() {
            return Elements;
        }

        public String getFormItemOID() {
            return FormItemOID;
        }

        public static class Element implements Serializable{

            @SerializedName("Map")
            public List<MapEntry> Map;

            @SerializedName("ElementOrder")
            private String elementOrder;

            @SerializedName("ElementOID")
            private String elementOid;

            @SerializedName("Description")
            private String description;

            public String getDescription() {
                return description;
            }

            public List<MapEntry> getMap() {
                return Map;
            }

            /**
             * Pairs a shown description with the ItemResponseOID recorded for it, along with its
             * position, value and the ids of its element and item.
             */
            public static class MapEntry implements Serializable {

                @SerializedName("Description")
                private String description;

                @SerializedName("Position")
                private String position;

                @SerializedName("ItemResponseOID")
                private String itemResponseOid;

                @SerializedName("ElementOID")
                private String elementOid;

                @SerializedName("FormItemOID")
                private String formItemOid;

                @SerializedName("Value")
                private String value;

                public String getDescription() {
                    return description;
                }

                public String getItemResponseOID() {
                    return itemResponseOid;
                }
            }

        }

    }
}
