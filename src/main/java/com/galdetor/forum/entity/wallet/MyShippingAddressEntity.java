/*
 * Types the shipping-address list reply as a list of MyShippingAddressData, a Serializable row of
 * address fields with plain getters and setters. Because every field is an int or a String, an
 * instance can go into an Intent extra as it is. Nothing here formats, validates or orders the
 * addresses.
 */
package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the shipping address list.
 */
public class MyShippingAddressEntity extends BaseEntity<List<MyShippingAddressEntity.MyShippingAddressData>> {

    /**
     * One shipping address: its id (aid), the receiver's name and mobile, province, city, area and
     * detail (the pay page joins province, city and detail into one line), and is_default (1 for
     * the default address). Passed between screens in an Intent.
     */
    public static class MyShippingAddressData implements Serializable {

        /**
         * aid's int default of 0 reads the same as an unset id.
         */
        private int aid;
        private String name;
        private String mobile;
        /**
         * province, city, area and detail are separate Strings. If one is left null, joining them
         * by concatenation, as in province + city + detail, prints the text "null" in its place.
         */
        private String province;
        private String city;
        private String area;
        private String detail;
        /**
         * is_default is an int flag; nothing here keeps only one address marked as default.
         */
        private int is_default;

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }
}
