/*
 * Mutable holder for one shipping address data object. It is null until setAddress is called, and
 * getAddress returns the same reference that was stored.
 */
package app.state;

import com.galdetor.forum.entity.wallet.MyShippingAddressEntity;

public class ShippingAddressState {

    public MyShippingAddressEntity.MyShippingAddressData address;

    public MyShippingAddressEntity.MyShippingAddressData getAddress() {
        return address;
    }

    public void setAddress(MyShippingAddressEntity.MyShippingAddressData address) {
        this.address = address;
    }

}
