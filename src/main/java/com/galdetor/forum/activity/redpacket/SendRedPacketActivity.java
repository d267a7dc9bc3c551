/*
 * Screen for sending a red packet, driven by a SendPacketEntity passed in the intent. setupViews
 * picks the toolbar title from the target type and registers for site settings.
 * onBaseSettingSucceed then loads either the person or the group fragment into the container. A
 * PayCallbackEvent with code 9000 from the app bus posts a RedPacketSentEvent for the target and
 * closes the screen. onDestroy removes both the settings listener and the bus registration.
 */
package com.galdetor.forum.activity.redpacket;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.fragment.chat.sendGroupRedPacketFragment;
import com.galdetor.forum.fragment.chat.sendPersonRedPacketFragment;

import app.forum.base.event.RedPacketSentEvent;
import app.forum.common.event.pay.PayCallbackEvent;
import app.forum.base.setting.listener.BaseSettingListener;
import app.js.upload.SiteSettings;

public class SendRedPacketActivity extends BaseActivity implements BaseSettingListener {
    public static final String TAG = SendRedPacketActivity.class.getSimpleName();
    public Toolbar toolbar;

    public SendPacketEntity packetEntity;

    @Override
    public void initViews() {
    }

    public final void findViews() {
        toolbar = findViewById(R.id.tool_bar);
    }

    public final void setupViews() {
        if (getIntent() != null) {
            // Without this extra the entity is null and the screen closes at once.
            packetEntity = (SendPacketEntity) getIntent().getSerializableExtra("red_packet_entity");
        }

        if (packetEntity == null) {
            finish();
            return;
        }

        // Chat and group targets get the plain title, and every other target type gets the share
        // title.
        if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT || packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP) {
            setToolbarTitle(toolbar, "发红包");
        } else {
            setToolbarTitle(toolbar, "发分享红包");
        }

        // The fragment is only added once settings report success in onBaseSettingSucceed.
        SiteSettings.getInstance().addListener(this);

        findViewById(R.id.fl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击空白处收起键盘
                hideKeyboard();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_red_packet);

        setSlidrCanBack();

        // The bus is registered before setupViews, which may finish early. The registration is
        // removed in onDestroy.
        MyApplication.getBus().register(this);

        // The loading state stays up until the settings callback resets it.
        if (loadingView != null) {
            loadingView.showLoading(true);
        }
        findViews();
        setupViews();
    }

    @Override
    public void onBackPressed() {
        //处理返回事件
        hideKeyboard();
        finish();
    }


    @Override
    public void onBaseSettingSucceed(boolean isSucceed) {
        if (isSucceed) {
            // The listener is removed after the first success, so a later settings callback cannot
            // add the root fragment a second time.
            SiteSettings.getInstance().removeListener(this);
            if (loadingView != null) {
                loadingView.reset();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("red_packet_entity", packetEntity);

            // Only chat targets get the person fragment. Group and all other types, including
            // share packets, get the group fragment.
            if (packetEntity.getTargetType() == SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT) {
                loadRootFragment(R.id.fl_container, sendPersonRedPacketFragment.newInstance(bundle));
            } else {
                loadRootFragment(R.id.fl_container, sendGroupRedPacketFragment.newInstance(bundle));
            }
        } else {
            if (loadingView != null) {
                // The retry reloads the settings, and the result arrives here again because the
                // listener is still registered after a failure.
                loadingView.showFailedCode(9998);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SiteSettings.getInstance().loadSettings();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed again here because it stays registered if settings never
        // succeeded.
        SiteSettings.getInstance().removeListener(this);
        MyApplication.getBus().unregister(this);
    }

    public void onEvent(PayCallbackEvent packetEvent) {
        if (packetEvent == null) {
            return;
        }
        // Only code 9000 closes the screen. Any other code leaves it open.
        if (packetEvent.getCode() == 9000) {
            if (packetEntity != null) {
                MyApplication.getBus().post(new RedPacketSentEvent(packetEntity.getTargetType(), packetEntity.getTargetId()));
            }
            finish();
        }
    }

}
