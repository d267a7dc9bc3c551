/*
 * Hosts a two-tab pager of nearby content and lets the user filter it or clear their own location.
 * initData checks login, works out whether the screen was opened by a view intent as the root of
 * its task, then calls setupViews, which builds the pager. The filter and clear-location icons are
 * tied to the first tab. The filter dialog sends its three choices over the app bus. The clear
 * dialog calls the server, posts a LocationClearedEvent on success, shows the outcome after a
 * short delay, and then leaves the screen.
 */
package com.galdetor.forum.activity.Pai;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.Pai.adapter.PaiNearPageAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.entity.chat.NearbyEntity;
import com.galdetor.forum.entity.pai.PaiNearbyDiaogEntity;
import com.galdetor.forum.wedgit.dialog.NearbyDialog;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import app.forum.api.BlacklistApi;
import app.config.BaseResultCallback;
import app.state.LocationClearedEvent;
import app.js.upload.DrawableUtils;
import app.widget.ConfirmDialog3;
import lib.common.account.session.UserSession;

public class PaiNearActivity extends BaseActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public ImageView filterButton;
    public ImageView clearAddressButton;

    public Unbinder unbinder;
    public ProgressDialog loadingDialog;
    public ConfirmDialog3 clearLocationDialog;
    public NearbyDialog filterDialog;
    public PaiNearPageAdapter pageAdapter;
    public BlacklistApi<NearbyEntity> nearbyRequest;

    /**
     * Order matches tab positions: index 0 is nearby people, index 1 is nearby posts, which is the
     * tab the show_dynamic extra opens on.
     */
    public final String[] titles = {"附近的人", "附近动态"};
    public boolean showDynamic = false;
    /**
     * Set in initData only for a view intent that is the task root; onBackPressed then calls
     * exitToMain instead of just finishing.
     */
    public boolean fromLauncher = false;

    @Override
    public void initViews() {
    }


    /**
     * Goes through onBackPressed rather than finish so the launcher case is handled here too.
     */
    public void finish(View view) {
        onBackPressed();
    }

    /**
     * Despite its name, this clears the user's location on the server. The request object and the
     * spinner dialog are created on first use and reused on later calls.
     */
    public final void requestNearbyList() {
        if (nearbyRequest == null) {
            nearbyRequest = new BlacklistApi<>();
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activityContext);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog.setMessage("正在加载中...");
        }
        loadingDialog.show();
        nearbyRequest.clearLocation(new BaseResultCallback<NearbyEntity>() {

            @Override
            public void onSuccess(NearbyEntity results) {
                super.onSuccess(results);

                // A ret of 0 counts as success. The event is posted at once, while the toast and
                // the exit wait 500 ms below.
                if (results.getRet() == 0) {
                    MyApplication.getBus().post(new LocationClearedEvent());
                }
                // The dialog and toast are handled 500 ms later in handleClearResult, so the
                // spinner stays up at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleClearResult(results);
                    }
                }, 500);
            }
        });
    }

    /**
     * Dismisses the spinner only if it is still showing. A successful result leaves through
     * onBackPressed, so the launcher rule applies; a failure keeps the screen open for another
     * try.
     */
    public final void handleClearResult(NearbyEntity results) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (results.getRet() == 0) {
            Toast.makeText(activityContext, "清除地理位置成功", Toast.LENGTH_SHORT).show();
            onBackPressed();
        } else {
            Toast.makeText(activityContext, "清除地理位置失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    public final void setupViews() {
        // Missing extra defaults to false, so the pager opens on the first tab.
        showDynamic = getIntent().getBooleanExtra("show_dynamic", false);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        toolbar = findViewById(R.id.tool_bar);
        filterButton = findViewById(R.id.iv_filter);
        clearAddressButton = findViewById(R.id.iv_clear_address);

        // Removes the toolbar's default start and end insets so its custom layout reaches both
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();
        initViewPager();
        filterButton.setOnClickListener(this);
        clearAddressButton.setOnClickListener(this);
    }

    public final void initViewPager() {
        // A limit of 2 keeps both pages of the two-tab adapter alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        pageAdapter = new PaiNearPageAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Filter and clear-location act only on the nearby-people page. INVISIBLE keeps
                // their space in the toolbar so the layout does not shift.
                if (position == 0) {
                    filterButton.setVisibility(View.VISIBLE);
                    clearAddressButton.setVisibility(View.VISIBLE);
                } else {
                    filterButton.setVisibility(View.INVISIBLE);
                    clearAddressButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Selects index 1, the second title, after the adapter and listener are attached.
        if (showDynamic) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onBackPressed() {
        if (fromLauncher) {
            exitToMain();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // For either icon, the icon is tinted with the theme's main colour while its dialog is
        // open, and the dialog's dismiss listener puts back the plain icon.
        int id = v.getId();
        if (id == R.id.iv_filter) {
            if (filterDialog == null) {
                filterDialog = new NearbyDialog(activityContext);
            }
            filterButton.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(activityContext, R.mipmap.icon_filter_choose), ConfigHelper.getColorMainInt(activityContext)));
            // Listeners are set again on every click. The dialog is reused, so each set replaces
            // the previous one.
            filterDialog.setOnFilterSelectedListener(new NearbyDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(int et, int et1, int et2) {
                    // The three values pass unchanged to bus subscribers as a
                    // PaiNearbyDiaogEntity.
                    MyApplication.getBus().post(new PaiNearbyDiaogEntity(et, et1, et2));
                }
            });
            filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    filterButton.setImageResource(R.mipmap.icon_filter_unchoose);
                }
            });
            filterDialog.show();

        } else if (id == R.id.iv_clear_address) {
            clearAddressButton.setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(activityContext, R.mipmap.icon_clear_address_choose), ConfigHelper.getColorMainInt(activityContext)));
            // Created once and reused. Its buttons get fresh click listeners on every open.
            if (clearLocationDialog == null) {
                clearLocationDialog = new ConfirmDialog3(activityContext);
            }
            clearLocationDialog.showInfo("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");
            clearLocationDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first fires the dismiss listener below, which restores the icon
                    // before the request starts.
                    clearLocationDialog.dismiss();
                    requestNearbyList();
                }
            });
            clearLocationDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearLocationDialog.dismiss();
                }
            });
            clearLocationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clearAddressButton.setImageResource(R.mipmap.icon_clear_address_unchoose);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Only dialogs still showing are closed, so none stays attached to the window being
        // destroyed.
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
        if (clearLocationDialog != null && clearLocationDialog.isShowing()) {
            clearLocationDialog.dismiss();
        }
        // unbinder is assigned in initData before the login redirect can return early, so it is
        // set whenever initData has run.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the views only when the loading view is in its failed state and the user is now
        // logged in, for example after returning from the login screen.
        if (loadingView != null && loadingView.isFailed() && UserSession.getInstance().isLogin()) {
            loadingView.reset();
            setupViews();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_near);
        unbinder = ButterKnife.bind(this);
        if (loadingView != null) {
            // The login check runs only when a loading view exists. Without a login the screen
            // opens LoginActivity and finishes without building its views.
            if (!UserSession.getInstance().isLogin()) {
                startActivity(new Intent(activityContext, LoginActivity.class));
                finish();
                return;
            }
        }
        if (getIntent() != null) {
            // Only a view intent changes fromLauncher. Any other action leaves it at its default
            // of false.
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    fromLauncher = true;
                } else {
                    fromLauncher = false;
                }
            }
        }
        setupViews();
    }
}
