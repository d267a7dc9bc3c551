package shared.forum.core.util;

import android.app.Activity;
import android.content.Intent;

import com.galdetor.forum.activity.My.wallet.PayActivity;
import com.galdetor.forum.entity.packet.SendPacketEntity;

/**
 * Opens the pay screen for a payment, with the red packet it pays for.
 */
public class PayHelper {

    public static void startPay(Activity activity, int payInfoId, int status, String money, SendPacketEntity redPacket) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("pay_info", payInfoId);
        intent.putExtra("status", status);
        intent.putExtra("money", money);
        intent.putExtra("red_packet_entity", redPacket);
        activity.startActivity(intent);
    }
}
