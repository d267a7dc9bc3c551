/*
 * Offers two ways to log in. The WeChat button hands off to LoginFragment.thirdLogin with the
 * ShareSDK Wechat platform name. The account link replaces this fragment with a LoginFragment
 * built from the same arguments, inside the container whose id arrives as
 * "fragmentation_arg_container".
 */
package com.galdetor.forum.fragment;

import android.os.Bundle;
import android.view.View;

import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseFragment;

import cn.sharesdk.wechat.friends.Wechat;

/**
 * Login page of sites that log in with WeChat first: its button logs in through WeChat's
 * authorization (LoginFragment.thirdLogin); the account link swaps in the password login.
 */
public class LoginWxFragment extends BaseFragment {

    /**
     * The args bundle becomes the fragment's arguments. The account link later reads its container
     * id from them and passes the whole bundle on to LoginFragment.
     */
    public static LoginWxFragment newInstance(Bundle args) {
        LoginWxFragment fragment = new LoginWxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_wx;
    }

    @Override
    protected void init() {
        getRootView().findViewById(R.id.btn_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFragment.thirdLogin(context, Wechat.NAME);
            }
        });
        getRootView().findViewById(R.id.tv_account_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no arguments, or no container id in them, the id is 0 and the link does
                // nothing, because there is no view to replace into.
                int container = getArguments() == null ? 0 : getArguments().getInt("fragmentation_arg_container");
                if (container != 0) {
                    // Adding the transaction to the back stack lets the back key return from the
                    // password login to this page.
                    getParentFragmentManager().beginTransaction()
                            .replace(container, LoginFragment.newInstance(getArguments()))
                            .addToBackStack(null)
                            .commit();
                }
            }
        });
    }
}
