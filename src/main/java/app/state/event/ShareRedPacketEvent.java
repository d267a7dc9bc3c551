/*
 * Pairs a position with one share red packet data entity. Both are set by the constructor and
 * returned unchanged by the getters, so data may be null if null was passed.
 */
package app.state.event;

import com.galdetor.forum.entity.wallet.SendShareRedPacketEntity;

public class ShareRedPacketEvent {

    public int position;

    public SendShareRedPacketEntity.DataEntity data;

    public ShareRedPacketEvent(int position, SendShareRedPacketEntity.DataEntity data) {
        this.position = position;
        this.data = data;
    }

    public SendShareRedPacketEntity.DataEntity getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

}
