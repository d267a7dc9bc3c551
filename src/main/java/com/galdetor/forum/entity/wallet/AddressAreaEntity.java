/*
 * Types an area-list reply as a list of AddressAreaData, each an int id and a name. The same shape
 * serves the province, city and area levels, so nothing here marks which level a list belongs to.
 */
package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply listing provinces, cities or areas for a shipping address.
 */
public class AddressAreaEntity extends BaseEntity<List<AddressAreaEntity.AddressAreaData>> {

    /**
     * One province, city or area: its id (asked for the next level) and name.
     */
    public static class AddressAreaData {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
