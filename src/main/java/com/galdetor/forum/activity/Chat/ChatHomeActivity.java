/*
 * Hosts a ChatFragment created with argument 2 in the fl_container layout with swipe-back enabled,
 * and that fragment supplies all chat content.
 */
package com.galdetor.forum.activity.Chat;

import android.os.Bundle;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.fragment.ChatFragment;

public class ChatHomeActivity extends BaseActivity {
    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_home);
        setSlidrCanBack();
        loadRootFragment(R.id.fl_container, ChatFragment.newInstance(2));
    }

    @Override
    public void initViews() {
    }
}
