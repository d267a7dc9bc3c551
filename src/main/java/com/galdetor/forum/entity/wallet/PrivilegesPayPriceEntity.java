/*
 * Plain static nested models of the shop's price reply, with no behaviour of their own: PriceData
 * holds the packages on sale, and each package is a PriceItem.
 */
package com.galdetor.forum.entity.wallet;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies of the VIP privileges shop.
 */
public class PrivilegesPayPriceEntity {

    /**
     * The privilege prices: the packages on sale.
     */
    public static class PriceData {

        /**
         * Starts as an empty list, so a reply with no list key still gives a list to iterate. A
         * reply whose list is null replaces it with null.
         */
        private List<PriceItem> list = new ArrayList<>();

        public List<PriceItem> getList() {
            return list;
        }

        public void setList(List<PriceItem> list) {
            this.list = list;
        }
    }

    /** One package: its id (what meet/vip-buy takes), title, price in yuan and days. */
    public static class PriceItem {

        private int id;
        private String title;
        /**
         * Kept as the string the server sends, so no rounding happens here. Parse it only where
         * arithmetic is needed.
         */
        private String price;
        private int days;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
