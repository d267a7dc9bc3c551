/*
 * Shows one post's detail and switches to a video or image fragment by type. initData picks the
 * source: an upload_entity_id extra goes to loadFromDatabase, otherwise the id comes from a VIEW
 * link's sid or the ID extra and loadDetail sends a request whose DetailLoadCallback answers
 * through the static helpers below. showFragment sets up swipe-back panels, status bar icons and
 * the fragment, reusing one saved by onSaveInstanceState under fragmentTag. The loading view stays
 * on screen until the fragment reports it has loaded, or until a restore clears it.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.greendao.Pai_PublishEntityDao;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.BaseFragment;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.common.CommonUserEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.pai.newpai.PaiNewDetailEntity;
import com.galdetor.forum.fragment.pai.PaiDetailImageFragment;
import com.galdetor.forum.fragment.pai.PaiDetailVideoFragment;
import com.galdetor.forum.wedgit.LoadingView;
import com.r0adkll.slidr.model.SlidrPosition;
import com.wangjing.dbhelper.model.ImagePathEntity;
import com.wangjing.dbhelper.model.Pai_PublishEntity;
import com.wangjing.dbhelper.model.PublishVideoEntity;

import app.common.data.DbManager;
import lib.common.account.session.UserSession;
import app.common.log.Logger;
import app.forum.api.PageLoader;
import app.forum.core.ui.fragment.listener.OnFragmentLoadedListener;
import app.js.upload.ImageLoader;
import app.forum.core.util.StringUtils;
import app.swipe.back.model.SlideInterface;
import app.swipe.back.model.SlideListener;
import app.ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PaiDetailActivity extends BaseActivity implements SlideListener {
    public static final String SOURCE_FROM_HOT_FRAGMENT = "source_from_hot_fragment"; // 是否来自热门界面
    public static final String POSITION = "position";// 来自热门面板时，在热门面板中的位置索引
    public static final String RECOMMEND_VIDEO = "recommend";
    public static final int RELAY_ONCLICK = 2;
    public static final int TRYAGAIN = 1;
    public static final int REQUEST_CODE_SUPPORT = 564;
    public static final String ID = "id";
    public static final String REPLY_ID = "replay_id";
    public static final String TO_REPLY_ID = "to_replay_id";
    public static final String USER_NAME = "user_name";
    public static final String DEFAULT_USERNAME = "我也说一句...";
    /**
     * Taken from a link's reply_id, 0 when absent, and sent both to the request and to the detail
     * fragments.
     */
    public int replyId;//直接回复某个帖子的id
    /**
     * Null until initData runs; empty or null there shows the empty view and sends no request.
     */
    public String paiId = null;
    /**
     * Sent as the page number with every detail request and never changed here.
     */
    public int page = 1;
    public PageLoader<ModuleDataEntity> feedLoader;
    /**
     * True when a link opened this screen as the task root, or when the isGoToMain extra says so.
     */
    public boolean goToMainOnBack = false;//是否回退到主界面
    public boolean fromHotFragment = false;
    public int position = -1;
    /**
     * -1 when the extra is missing; 0 or more means the content came from the local database, and
     * fragments are told so through uploadEntityId >= 0.
     */
    public long uploadEntityId;//发布视频或者图片成功进入详情页的entityId
    public BaseFragment fragment;
    /**
     * Set by showFragment to "video_detail" or "image_detail"; it is the key onSaveInstanceState
     * stores the fragment under and showFragment reads it back by.
     */
    public String fragmentTag;
    public SlideInterface leftSlidr;
    public SlideInterface topSlidr;
    public boolean isRecommend;//是否来自推荐视频
    /**
     * Stays "" unless a VIEW link sets it, and becomes null if that link has no scenario
     * parameter.
     */
    public String scenario = "";

    /**
     * These static helpers give DetailLoadCallback and the click listeners access to the
     * activity's fields and methods.
     */
    public static SlideInterface getLeftSlidr(PaiDetailActivity activity) {
        return activity.leftSlidr;
    }

    public static SlideInterface setLeftSlidr(PaiDetailActivity activity, SlideInterface slidr) {
        activity.leftSlidr = slidr;
        return slidr;
    }

    /**
     * All the getLoadingViewFor* variants below return the same loadingView.
     */
    public static LoadingView getLoadingViewForError(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForCheck(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForHide(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForFailure(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForRetry(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForErrorRetry(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForErrorCode(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForErrorClick(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForSuccess(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForSuccessHide(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    public static LoadingView getLoadingViewForText(PaiDetailActivity activity) {
        return activity.loadingView;
    }

    /**
     * Reruns loadDetail with the bundle the first load got; the retry and reload click listeners
     * call it.
     */
    public static void reloadDetail(PaiDetailActivity activity, Bundle savedInstanceState) {
        activity.loadDetail(savedInstanceState);
    }

    public static void showContent(PaiDetailActivity activity, int type, Bundle savedInstanceState, ModuleDataEntity.DataEntity detail) {
        activity.showFragment(type, savedInstanceState, detail);
    }

    @Override
    public void onBackPressed() {
        // When this screen is the only one in its task, back goes to the main screen instead of
        // leaving the app.
        if (goToMainOnBack) {
            exitToMain();
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only an attached fragment can be stored with putFragment; the saved key lets
        // showFragment fetch it again after the activity is recreated.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, fragmentTag, fragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSlideChange(float percent) {
        // Any slide progress makes the status bar transparent.
        StatusBarUtils.makeTransparent(this);
    }

    @Override
    public void onSlideOpened() {

    }

    @Override
    public void onSlideClosed() {

    }

    @Override
    public void onSlideStateChanged(int state) {
        if (leftSlidr != null) {
            // States 1 and 2 clear the scrim; for other states the black scrim returns only while
            // the top panel's decor view sits at y 0, not pulled down.
            if (state == 1 || state == 2) {
                leftSlidr.getPanel().setScrimColor(0);
            } else if (topSlidr.getPanel().getDecorView().getY() == 0) {
                leftSlidr.getPanel().setScrimColor(Color.BLACK);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_detail);
        isRecommend = getIntent().getBooleanExtra(RECOMMEND_VIDEO, false);
        String action = getIntent().getAction();
        // -1 means no position was passed.
        position = getIntent().getIntExtra(POSITION, -1);//从热门界面跳转
        fromHotFragment = getIntent().getBooleanExtra(SOURCE_FROM_HOT_FRAGMENT, false);

        //来自本地发布的Entity的id
        uploadEntityId = getIntent().getLongExtra("upload_entity_id", -1);
        // A local entry skips all link and extra parsing and never sends a request; feedLoader
        // stays null on this path.
        if (uploadEntityId >= 0) {
            loadFromDatabase(uploadEntityId, savedInstanceState);
            return;
        }
        try {
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri data = getIntent().getData();
                if (data != null) {
                    paiId = data.getQueryParameter("sid");
                    scenario = data.getQueryParameter("scenario");
                    String toReplayId = data.getQueryParameter("reply_id");
                    // A missing or empty reply_id becomes 0; a non-numeric one throws and the
                    // catch sets paiId to "", giving the empty view.
                    replyId = Integer.parseInt(StringUtils.isEmpty(toReplayId) ? "0" : toReplayId);
                    if (isTaskRoot()) {
                        goToMainOnBack = true;
                    } else {
                        goToMainOnBack = false;
                    }
                }
            } else {
                // With no extras getExtras() gives null; the catch then empties paiId and the
                // empty view is shown.
                goToMainOnBack = getIntent().getExtras().getBoolean("isGoToMain", false);
                paiId = getIntent().getExtras().getString(ID, "");
            }
        } catch (Exception e) {
            paiId = "";
            e.printStackTrace();
        }
        // A null or empty id shows the empty view and stops before feedLoader is made, so no
        // request or reload can run.
        if (StringUtils.isEmpty(paiId)) {//id为空
            loadingView.showEmpty();
            return;
        }
        loadingView.getLoadingRootView().setFitsSystemWindows(false);
        // Created only here, so loadDetail and the reload listeners work only after this point.
        feedLoader = new PageLoader<>();
        loadDetail(savedInstanceState);
    }

    @Override
    public void initViews() {

    }

    /**
     * 发布完帖子或者视频后跳转过来时，从数据库读取本地发布的内容
     */
    public final void loadFromDatabase(long uploadEntityId, Bundle savedInstanceState) {
        Pai_PublishEntity Pai_PublishEntity = null;
        // Reads the entry the publish flow stored under uploadEntityId.
        QueryBuilder<Pai_PublishEntity> entityQueryBuilder = DbManager.getInstance().getPaiPublishQueryBuilder();
        // Lookup by primary key; a missing row shows the empty state.
        entityQueryBuilder.where(Pai_PublishEntityDao.Properties.Id.eq(uploadEntityId));
        Pai_PublishEntity = entityQueryBuilder.unique();
        if (Pai_PublishEntity == null) {
            loadingView.showEmpty();
            return;
        }
        ModuleDataEntity.DataEntity dataEntity = buildDataEntity(Pai_PublishEntity);
        // Entries with a video open the video fragment (type 1); all others open the image
        // fragment (type 0).
        if (Pai_PublishEntity.getPublishVideoEntity() != null) {
            showFragment(1, savedInstanceState, dataEntity);
        } else {
            showFragment(0, savedInstanceState, dataEntity);
        }
    }

    /**
     * 构造Detail对象
     */
    public final ModuleDataEntity.DataEntity buildDataEntity(Pai_PublishEntity Pai_PublishEntity) {
        ModuleDataEntity.DataEntity dataEntity = new ModuleDataEntity.DataEntity();
        ModuleItemEntity moduleItemEntity = new ModuleItemEntity();
        moduleItemEntity.setType(125);
        PaiNewDetailEntity paiNewDetailEntity = new PaiNewDetailEntity();
        paiNewDetailEntity.setId(0);
        CommonUserEntity commonUserEntity = new CommonUserEntity();
        commonUserEntity.setAvatar(UserSession.getInstance().getAvatar());
        commonUserEntity.setUid(UserSession.getInstance().getUid());
        commonUserEntity.setIs_followed(1);
        commonUserEntity.setGender(UserSession.getInstance().getGender());
        commonUserEntity.setUsername(UserSession.getInstance().getUsername());
        paiNewDetailEntity.setAuthor(commonUserEntity);
        // The null checks mean a null entry still yields a feed item with no content and no
        // attachments.
        if (Pai_PublishEntity != null) {
            paiNewDetailEntity.setContent(Pai_PublishEntity.getAtContent());
        }
        paiNewDetailEntity.setReply_num(0);
        paiNewDetailEntity.setLike_num(0);
        paiNewDetailEntity.setIs_liked(0);
        paiNewDetailEntity.setAddress(paiNewDetailEntity.getAddress());
        List<CommonAttachEntity> attachEntities = new ArrayList<>();
        PublishVideoEntity publishVideoEntity = null;
        if (Pai_PublishEntity != null) {
            publishVideoEntity = Pai_PublishEntity.getPublishVideoEntity();
            if (publishVideoEntity != null) {
                CommonAttachEntity entity = new CommonAttachEntity();
                // For a video the cover is the display url and the video file is origin_url.
                entity.setUrl(publishVideoEntity.getCover());
                entity.setOrigin_url(publishVideoEntity.getUrl());
                entity.setWidth(publishVideoEntity.getW());
                entity.setHeight(publishVideoEntity.getH());
                attachEntities.add(entity);
            }
        }
        if (Pai_PublishEntity != null && Pai_PublishEntity.getImagePath() != null) {
            for (ImagePathEntity pathEntity : Pai_PublishEntity.getImagePath()) {
                CommonAttachEntity entity = new CommonAttachEntity();
                // Local images use their file path as both display and origin url, with width and
                // height taken from the pair getImageSize returns for that path.
                entity.setOrigin_url(pathEntity.getPath());
                entity.setUrl(pathEntity.getPath());
                Pair<Integer, Integer> whPair = ImageLoader.getImageSize(pathEntity.getPath());
                entity.setWidth(whPair.first);
                entity.setHeight(whPair.second);
                attachEntities.add(entity);
            }
        }
        paiNewDetailEntity.setAttaches(attachEntities);
        // The item data is stored as fastjson's JSON tree of the entity, the form
        // DetailLoadCallback also reads the first feed item's data through.
        moduleItemEntity.setData(JSON.toJSON(paiNewDetailEntity));
        moduleItemEntity.setLine(1);
        List<ModuleItemEntity> feed = new ArrayList<>();
        feed.add(moduleItemEntity);
        dataEntity.setFeed(feed);
        return dataEntity;
    }

    /**
     * 加载详情
     */
    public final void loadDetail(Bundle savedInstanceState) {
        // The loading logo stays until the callback shows a failure or the fragment reports it has
        // loaded.
        loadingView.showLoadingLogo(false);
        // Each load makes a new callback holding this activity and the bundle, so a retry restores
        // the same saved fragment.
        feedLoader.requestPaiDetail(page, paiId, replyId, scenario, new DetailLoadCallback(this, savedInstanceState));
    }

    /**
     * 显示Fragment
     *
     * @param type 类型，1为视频，其余为图片
     */
    public final void showFragment(int type, Bundle savedInstanceState, ModuleDataEntity.DataEntity detail) {
        // Only type 1 shows video; any other value, including 0 from loadFromDatabase, shows
        // images.
        switch (type) {
            case 1:
                // Recommended videos get no swipe panels here; the top panel takes this activity
                // as listener, so the onSlide callbacks above fire for it.
                if (!isRecommend) {
                    topSlidr = setSlidrCanBack(SlidrPosition.TOP, false, Color.BLACK, this);
                    leftSlidr = setSlidrCanBack(SlidrPosition.LEFT, true, Color.BLACK, null);

                }
                fragmentTag = "video_detail";
                StatusBarUtils.setLightIcons(this);
                if (savedInstanceState != null) {
                    // The literal key matches fragmentTag set above, so the lookup finds what
                    // onSaveInstanceState stored.
                    fragment = (PaiDetailVideoFragment) getSupportFragmentManager().getFragment(savedInstanceState, "video_detail");
                }
                // A fragment already held from an earlier call is reused as it is instead of being
                // built from the new detail.
                if (fragment == null) {
                    Intent serviceIntent = getIntent().getParcelableExtra("serviceIntent");
                    int target_x = getIntent().getIntExtra("target_x", 0);
                    int target_y = getIntent().getIntExtra("target_y", 0);
                    int target_width = getIntent().getIntExtra("target_width", 0);
                    int target_height = getIntent().getIntExtra("target_height", 0);
                    // The target position and size extras default to 0 when absent, and
                    // serviceIntent to null.
                    fragment = PaiDetailVideoFragment.newInstance(detail, scenario, replyId, isRecommend, uploadEntityId >= 0, serviceIntent, target_x, target_y, target_width, target_height);
                }
                PaiDetailVideoFragment paiDetailVideoFragment = (PaiDetailVideoFragment) fragment;
                if (paiDetailVideoFragment != null) {
                    paiDetailVideoFragment.setOnStateChangeListener(new PaiDetailVideoFragment.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(int state) {
                            // State 0 locks the top swipe panel and every other state unlocks it;
                            // without a panel nothing changes.
                            if (state == 0) {
                                if (topSlidr != null) {
                                    topSlidr.lock();
                                }
                            } else {
                                if (topSlidr != null) {
                                    topSlidr.unlock();
                                }
                            }
                        }
                    });
                }
                break;
            default:
                // Images always get a left swipe-back panel, even on a recommended start.
                leftSlidr = setSlidrCanBack(SlidrPosition.LEFT, true, Color.BLACK, null);
                fragmentTag = "image_detail";
                StatusBarUtils.setDarkIcons(this);
                if (savedInstanceState != null) {
                    fragment = (PaiDetailImageFragment) getSupportFragmentManager().getFragment(savedInstanceState, "image_detail");
                }
                if (fragment == null) {
                    Intent serviceIntent = getIntent().getParcelableExtra("serviceIntent");
                    fragment = PaiDetailImageFragment.newInstance(detail, paiId, replyId, position, fromHotFragment, uploadEntityId >= 0, serviceIntent);
                }
                break;
        }
        // On a restore the loading view is cleared at once instead of waiting for onLoaded.
        if (savedInstanceState != null && loadingView != null) {
            loadingView.reset();
        }
        // replace drops whatever fl_content held, so a second call swaps the fragment instead of
        // stacking it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        // commit() only schedules the transaction, so this listener is set before the fragment is
        // attached and can report its load.
        fragment.setOnFragmentLoadedListener(new OnFragmentLoadedListener() {
            @Override
            public void onLoaded() {
                Logger.d("Fragment加载结束");
                if (loadingView != null) {
                    loadingView.reset();
                }
            }
        });
    }

}
