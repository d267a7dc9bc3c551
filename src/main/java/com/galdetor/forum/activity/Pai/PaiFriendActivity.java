/*
 * Hosts PaiFriendFragment in fl_container, handing it the intent's extras plus the flags
 * isFromActivity and isFromAppContext. fromAppContext decides whether back and swipe-back go to
 * the main screen: for a VIEW link it is true only when this screen is the task root, otherwise it
 * comes from the isFromAppContext extra.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.pai.PaiFriendFragment;

public class PaiFriendActivity extends BaseActivity {
    public Unbinder unbinder;
    public boolean fromAppContext = false;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_live);
        unbinder = ButterKnife.bind(this);
        Bundle bundle = null;
        try {
            if (getIntent() != null) {
                bundle = getIntent().getExtras();
                fromAppContext = getIntent().getBooleanExtra("isFromAppContext", false);
                // A link start overrides the extra, because only the task-root check tells whether
                // any screen lies below.
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    if (isTaskRoot()) {
                        fromAppContext = true;
                    } else {
                        fromAppContext = false;
                    }
                }
            }
            // Without extras a new bundle is made so the two flags can always be added.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putBoolean("isFromActivity", true);
            bundle.putBoolean("isFromAppContext", fromAppContext);
            loadRootFragment(R.id.fl_container, PaiFriendFragment.newInstance(bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if fragment setup threw, so swipe-back still follows fromAppContext.
        setSlidrCanBackIsGoMain(fromAppContext);
    }

    @Override
    public void onBackPressed() {
        if (fromAppContext) {
            exitToMain();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The unbinder stays null if bind never ran, so unbind is skipped then.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
