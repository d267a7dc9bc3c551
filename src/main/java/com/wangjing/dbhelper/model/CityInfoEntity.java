/*
 * A greenDAO entity with one row per chosen weather city. It holds the row id, the weather city id
 * as a string and the city name.
 */
package com.wangjing.dbhelper.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A city the user chose for the weather, a row of the city table: the weather city id and its
 * name.
 */
@Entity
public class CityInfoEntity {

    /**
     * Leave id null on a new entity so greenDAO assigns the next value on insert. Once set, it
     * marks the row to update or delete.
     */
    @Id(autoincrement = true)
    private Long id;
    private String city_id;
    private String city_name;

    /**
     * Full constructor covering every column in declared order, the form greenDAO uses when it
     * builds an entity from a row.
     */
    public CityInfoEntity(Long id, String city_id, String city_name) {
        this.id = id;
        this.city_id = city_id;
        this.city_name = city_name;
    }

    public CityInfoEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
