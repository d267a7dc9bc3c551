/*
 * Reads a hot-list type and shows Pai_WeekorMonthHotWithChooseFragment for it in NEW_PAGE mode. A
 * VIEW link gives the type as its "type" query value, mapped 2 to 1, 3 to 2 and anything else to
 * 0. Other starts read the int extra under the same key, and any failure while reading falls back
 * to 0.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.Pai_WeekorMonthHotWithChooseFragment;
import com.galdetor.forum.util.StaticUtil;

public class New_Pai_WeekorMonthHotWithChooseActivity extends BaseActivity {

    public static final String TYPE = "type";

    public int hotType;

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_new_pai__weekor_month_hot_with_choose);
        // 设置此界面可滑动退出
        setSlidrCanBack();

        try {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                Uri data = getIntent().getData();
                if (data != null) {
                    String type = data.getQueryParameter(TYPE);
                    // Concatenating with "" turns a missing parameter into the text "null", which
                    // fails to parse; the catch below then sets hotType to 0.
                    int intType = Integer.parseInt("" + type);
                    // 链接中的 2、3 分别对应 1、2，其余为 0
                    switch (intType) {
                        case 2:
                            hotType = 1;
                            break;
                        case 3:
                            hotType = 2;
                            break;
                        default:
                            hotType = 0;
                            break;
                    }
                }
            } else {
                // Non-link starts take the extra as it is, without the 2/3 remapping; with no
                // extras getExtras() gives null and the catch sets 0.
                hotType = getIntent().getExtras().getInt(TYPE, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            hotType = 0;
        }

        // add rather than replace, so the fragment is attached once under the tag "f1"; a restored
        // one is kept as is.
        if (getSupportFragmentManager().findFragmentByTag("f1") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, Pai_WeekorMonthHotWithChooseFragment.newInstance(hotType, StaticUtil.Pai_WeekorMonthHotWithChooseFragment.TYPE.NEW_PAGE), "f1").commit();
        }

    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen and never routes to the main screen.
        finish();
    }
}
