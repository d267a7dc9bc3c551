/*
 * Extends the person red packet form: it shows the count field and the lucky box, and it overrides
 * packetType and packetNum to read their values from them.
 */
package com.galdetor.forum.fragment.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdetor.forum.R;
import com.galdetor.forum.entity.packet.SendPacketEntity;

/**
 * The red packet form for a group chat or a share target (post, pai, classified): the person
 * form for the total, with the number of packets and their kind (random or equal shares), so
 * several people can each take one, and a share target's amount limits taken from the site's
 * share settings (200 and 0.01 when unset).
 */
public class sendGroupRedPacketFragment extends sendPersonRedPacketFragment {

    public EditText numEditText;
    public CheckBox luckyCheckBox;

    @Override
    public void init() {
        // The parent's setup runs first; everything after it works on fields the parent holds.
        super.init();
        numEditText = getRootView().findViewById(R.id.et_num);
        luckyCheckBox = getRootView().findViewById(R.id.cb_lucky);
        numEditText.setVisibility(View.VISIBLE);
        luckyCheckBox.setVisibility(View.VISIBLE);
        moneyEditText.setHint(R.string.red_packet_total_hint);
        // Group targets keep the parent's limits. Only share targets take the share settings, with
        // 0 read as unset, and updateSendState is then run again with the new limits.
        if (settingData != null && packetEntity != null
                && packetEntity.getTargetType() != SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
            maxMoney = settingData.getPackage_share_max() == 0 ? 200f : settingData.getPackage_share_max();
            minMoney = settingData.getPackage_share_min() == 0 ? 0.01f : settingData.getPackage_share_min();
            updateSendState();
        }
    }

    @Override
    public int packetType() {
        // A checked lucky box gives type 0; an unchecked one gives type 1.
        return luckyCheckBox.isChecked() ? 0 : 1;
    }

    /** The number typed, 0 when none (which package/send refuses with its text). */
    @Override
    public int packetNum() {
        try {
            // Surrounding spaces are trimmed, so " 5 " gives 5; letters, or a number past the int
            // range, give 0.
            return Integer.parseInt(numEditText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static sendGroupRedPacketFragment newInstance(Bundle args) {
        sendGroupRedPacketFragment fragment = new sendGroupRedPacketFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
