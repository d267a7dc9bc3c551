/*
 * Starts payment for a red packet in two steps. A sendRedPacket call asks the server to create the
 * packet for the entity's target type and id. The order id in its answer is then handed, with the
 * packet entity, to PayActivity, which takes the payment from there. A refusal shows the server's
 * text as a toast, while a failed call and onAfter do nothing, so in those cases no screen opens.
 */
package shared.forum.core.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.galdetor.forum.activity.My.wallet.PayActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.entity.wallet.SendShareRedPacketEntity;

import app.forum.core.api.WalletApi;
import retrofit2.Call;

/**
 * Pays for a red packet: makes the packet on the server (package/send) for its target and opens
 * the cashier with the packet's order, which sends the packet once paid.
 */
public class PayHelper {

    /** type is the packet's kind, num its shares, money its total in yuan. */
    public static void startPay(final Activity activity, int type, int num, String money, final SendPacketEntity redPacket) {
        // The target type goes over as its index, and the message comes from the packet entity;
        // money is passed on as the caller's string, unchanged.
        new WalletApi<Object>().sendRedPacket(type, redPacket.getTargetType().getIndex(), redPacket.getTargetId(), num, money,
                redPacket.getPacketMsg(), new QfCallback<BaseEntity<SendShareRedPacketEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<SendShareRedPacketEntity.DataEntity> entity) {
                        Intent intent = new Intent(activity, PayActivity.class);
                        // Only the order id is taken from the answer; the packet entity itself
                        // goes along as a second extra.
                        intent.putExtra("pay_info", entity.getData().getOrder_id());
                        intent.putExtra("red_packet_entity", redPacket);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<SendShareRedPacketEntity.DataEntity> entity, int code) {
                        // Any answer other than success ends here, and no screen is started.
                        Toast.makeText(activity, "" + entity.getText(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFail(Call<BaseEntity<SendShareRedPacketEntity.DataEntity>> call, Throwable throwable, int code) {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }
}
