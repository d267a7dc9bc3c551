package com.galdetor.forum.entity.wallet;

import com.galdetor.forum.base.retrofit.BaseEntity;

import java.util.List;

/**
 * Reply listing provinces, cities or areas for a shipping address.
 */
public class AddressAreaEntity extends BaseEntity<List<AddressAreaEntity.AddressAreaData>> {

    /**
     * One province, city or area. No screen reads its fields yet, so it carries none.
     */
    public static class AddressAreaData {
    }
}
