/*
 * Carries the three chosen filters as ints fixed in the constructor. There are no setters, so each
 * change of filters needs a new event.
 */
package com.galdetor.forum.entity.pai;

/**
 * Bus event with the filters picked in the nearby-people dialog: sex, time and age.
 */
public class PaiNearbyDiaogEntity {

    private int sex_target;
    private int time_target;
    private int age_target;

    /**
     * The arguments are stored as given, with no range checks, in the order sex, time, age.
     */
    public PaiNearbyDiaogEntity(int sex_target, int time_target, int age_target) {
        this.sex_target = sex_target;
        this.time_target = time_target;
        this.age_target = age_target;
    }

    public int getSex_target() {
        return sex_target;
    }

    public int getTime_target() {
        return time_target;
    }

    public int getAge_target() {
        return age_target;
    }
}
