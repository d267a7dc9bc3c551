/*
 * The event is immutable: noneAddress is final and set only in the constructor, so a receiver
 * reads what the sender decided and cannot change it.
 */
package com.galdetor.forum.entity.reward;

/**
 * Posted on the bus when the address screen is left; noneAddress tells that no address is left.
 */
public class AddressCancelEvent {

    private final boolean noneAddress;

    public AddressCancelEvent(boolean noneAddress) {
        this.noneAddress = noneAddress;
    }

    public boolean isNoneAddress() {
        return noneAddress;
    }
}
