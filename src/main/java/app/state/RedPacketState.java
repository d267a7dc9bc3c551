/*
 * Mutable holder for a red packet's index, total count and content entity, each with a getter and
 * a setter. Nothing checks index against total, so an index at or beyond total is stored
 * unchanged.
 */
package app.state;

import com.galdetor.forum.entity.my.OpenRedPacketEntity;

public class RedPacketState {

    // 红包下标
    public int index;

    // 红包总数
    public int total;

    // 红包内容
    public OpenRedPacketEntity.RedPacketContentEntity content;

    public int getIndex() {
        return index;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public OpenRedPacketEntity.RedPacketContentEntity getContent() {
        return content;
    }

    public void setContent(OpenRedPacketEntity.RedPacketContentEntity content) {
        this.content = content;
    }

}
