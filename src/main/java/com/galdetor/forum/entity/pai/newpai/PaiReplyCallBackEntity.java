/*
 * Holds a single ModuleItemEntity field, reply, with a getter and setter. It stays null until set,
 * so a receiver must check it before use.
 */
package com.galdetor.forum.entity.pai.newpai;

import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

/**
 * What the reply box hands back after a reply was sent: the reply as a feed module.
 */
public class PaiReplyCallBackEntity {

    private ModuleItemEntity reply;

    public ModuleItemEntity getReply() {
        return reply;
    }

    public void setReply(ModuleItemEntity reply) {
        this.reply = reply;
    }
}
