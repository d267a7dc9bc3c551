/*
 * Pairs a position with one PaiReplyEntity. EventPoster.postReplyEvent builds it through the
 * constructor, passing the reply reference unchanged.
 */
package app.state.event;

import com.galdetor.forum.entity.pai.newpai.PaiReplyEntity;

public class DynamicUpdateEvent {

    public int position;

    public PaiReplyEntity reply;

    public DynamicUpdateEvent(int position, PaiReplyEntity reply) {
        this.position = position;
        this.reply = reply;
    }

    public PaiReplyEntity getReply() {
        return reply;
    }

    public int getPosition() {
        return position;
    }
}
