/*
 * Shows the chat-related settings: a speaker toggle backed by the SDK's ease model, and a list of
 * setting items fetched from the forum API into a RecyclerView. initData binds the views,
 * registers on the app event bus, wires the toolbar and listeners, builds the adapter and
 * repository, then fetches. The first fetch drives a full-screen loading view with retry on
 * failure. Later fetches, triggered by RefreshEvent, update the list without it. onDestroy undoes
 * the bus registration.
 */
package com.galdetor.forum.activity.Setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.forum.api.ForumApiRepository;
import app.state.RefreshEvent;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Setting.adapter.SettingEMChatAdapter;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.easemob.EaseHXSDKModel;
import com.galdetor.forum.entity.my.SettingEMChatEntity;
import com.galdetor.forum.wedgit.ToggleButton;

import core.app.kit.SdkManager;

import java.util.List;

import retrofit2.Call;

public class SettingEMChatActivity extends BaseActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public RelativeLayout rl_finish;
    public RecyclerView recyclerView;

    public boolean requestFinished;// 是否结束刷新

    //声音免提
    public ToggleButton setting_easemob_msg_speaker_togglebutton;

    public EaseHXSDKModel easeModel;

    public SettingEMChatAdapter adapter;

    /**
     * Created in initViews21, so getData must not run before that.
     */
    public ForumApiRepository<SettingEMChatEntity> presenter;

    public boolean firstLoad = true;// 是否第一次进入页面加载

    @Override
    public void initViews() {

    }

    public final void getData() {
        if (firstLoad) {
            // Only the first load covers the page with the loading view; later refreshes keep the
            // current list visible.
            loadingView.showLogoLoading();
        }

        presenter.getEmChatSettings(new QfCallback<BaseEntity<List<SettingEMChatEntity.SettingEMChatData>>>() {
            @Override
            public void onSuc(BaseEntity<List<SettingEMChatEntity.SettingEMChatData>> data) {
                if (firstLoad) {
                    loadingView.reset();
                    firstLoad = false;
                }


                // A null or empty result leaves the previous items in place instead of clearing
                // the list.
                if (data.getData() == null || data.getData().size() == 0) {
                    return;
                }

                // Replaces the old items, so each refresh shows only the returned ones.
                adapter.data.clear();
                adapter.addData(data.getData());
            }

            @Override
            public void onFail(Call<BaseEntity<List<SettingEMChatEntity.SettingEMChatData>>> call, Throwable t, int code) {
                // 第一次加载失败
                if (firstLoad) {
                    // Failures after the first load are ignored, and the list stays as it was. The
                    // retry click re-runs getData while firstLoad is still true.
                    loadingView.showFailedCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<SettingEMChatEntity.SettingEMChatData>> record, int code) {
                // 第一次加载失败
                if (firstLoad) {
                    // Handled the same way as onFail: only a first load shows the failure view
                    // with retry.
                    loadingView.showFailedCode(code);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onAfter() {
                // Set once a request ends, whichever result callback ran before it.
                requestFinished = true;
            }
        });

    }

    public final void initListener() {
        rl_finish.setOnClickListener(this);

        //声音免提
        setting_easemob_msg_speaker_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean b) {
                // The state is written to the ease model from SdkManager, and initViews21 reads
                // that state back to set this toggle on the next visit.
                if (b) {
                    setting_easemob_msg_speaker_togglebutton.toggleOn();
                    SdkManager.getInstance().getEaseModel().setSpeakerEnabled(true);
                } else {
                    setting_easemob_msg_speaker_togglebutton.toggleOff();
                    SdkManager.getInstance().getEaseModel().setSpeakerEnabled(false);
                }
            }
        });
    }

    public final void initActionBar() {
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getLocalClassName();
        // Must be assigned here, before initViews21 reads isSpeakerEnabled from it.
        easeModel = SdkManager.getInstance().getEaseModel();

        initListener();
    }

    public final void initViews21() {
        if (easeModel.isSpeakerEnabled()) {
            setting_easemob_msg_speaker_togglebutton.toggleOn();
        } else {
            setting_easemob_msg_speaker_togglebutton.toggleOff();
        }

        presenter = new ForumApiRepository<>();

        adapter = new SettingEMChatAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_finish:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_emchat);
        // setContentView must come first so ButterKnife can find the views it assigns to the
        // fields.
        ButterKnife.bind(this);
        // Registers for RefreshEvent; paired with the unregister in onDestroy.
        MyApplication.getBus().register(this);
        setSlidrCanBack();
        // Order matters: initActionBar sets easeModel, initViews21 uses it and creates presenter
        // and adapter, and getData needs both.
        initActionBar();
        initViews21();
        getData();
    }

    /**
     * Runs on each RefreshEvent from the bus. Once the first load has succeeded, it reloads the
     * list without the loading view.
     */
    public void onEvent(RefreshEvent event) {
        getData();
    }
}
