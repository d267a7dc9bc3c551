package com.galdetor.forum.fragment.chat;

import android.os.Bundle;

import com.galdetor.forum.entity.packet.SendPacketEntity;

/**
 * The red packet form for a group chat or a share target (post, pai, classified): the person
 * form, with a share target's amount limits taken from the site's share settings (200 and 0.01
 * when unset).
 */
public class sendGroupRedPacketFragment extends sendPersonRedPacketFragment {

    @Override
    public void init() {
        super.init();
        if (settingData != null && packetEntity != null
                && packetEntity.getTargetType() != SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
            maxMoney = settingData.getPackage_share_max() == 0 ? 200f : settingData.getPackage_share_max();
            minMoney = settingData.getPackage_share_min() == 0 ? 0.01f : settingData.getPackage_share_min();
            updateSendState();
        }
    }

    public static sendGroupRedPacketFragment newInstance(Bundle args) {
        sendGroupRedPacketFragment fragment = new sendGroupRedPacketFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
