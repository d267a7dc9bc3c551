/*
 * Immutable carrier of one edited shipping address for bus subscribers; the address is fixed at
 * construction.
 */
package app.forum.common.event;

import com.galdetor.forum.entity.wallet.MyShippingAddressEntity;

/**
 * Posted on the bus when a shipping address was edited.
 */
public class AddressChangeEvent {

    private final MyShippingAddressEntity.MyShippingAddressData address;

    public AddressChangeEvent(MyShippingAddressEntity.MyShippingAddressData address) {
        this.address = address;
    }

    public MyShippingAddressEntity.MyShippingAddressData getAddress() {
        return address;
    }
}
