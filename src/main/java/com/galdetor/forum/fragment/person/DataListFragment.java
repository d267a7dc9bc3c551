/*
 * Shows the dating-profile tab of a user's home page: the photo strip, declaration, voice clip,
 * tags, basic facts, a hidden-details block and the people who liked the user. loadData runs
 * initViews, which builds the adapters and dialogs and calls loadMakeFriends. That call's success
 * callback copies the server's status numbers into fields and runs updateViewState, which turns
 * them into a mask status v and a prompt type y. The callback then sets each section's visibility
 * from v and y. Taps on photos or "more" go through showPhotoDialog, which recomputes the state
 * and either opens a viewer or shows the matching prompt. Like events from the application bus
 * edit the liker grid in place and reach the list request through the handler M, while the voice
 * player in D is released in onPause and onDestroy.
 */
package com.galdetor.forum.fragment.person;

import android.content.Intent;
import android.text.TextUtils;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.My.EditPersonInfoActivity;
import com.galdetor.forum.activity.My.MyLikeActiivty;
import com.galdetor.forum.activity.My.MyLikeStrangerActiivty;
import com.galdetor.forum.activity.My.PayForMakeFriendsActivity;
import com.galdetor.forum.activity.My.PersonHomeActivity;
import com.galdetor.forum.activity.photo.MakeFriendPhotoActivity;
import com.galdetor.forum.activity.photo.PhotoSeeAndSaveActivity;
import com.galdetor.forum.activity.video.ViewVideoActivity;
import com.galdetor.forum.base.BaseScrollFragment;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.AttachesEntity;
import com.galdetor.forum.entity.my.AudioInfoEntity;
import com.galdetor.forum.entity.my.MakeFriendsData;
import com.galdetor.forum.entity.my.MakeFriendsEntity;
import com.galdetor.forum.entity.my.PhotoInfoEntity;
import com.galdetor.forum.entity.my.TagsData;
import com.galdetor.forum.entity.pai.PaiFriendChooseEntity;
import com.galdetor.forum.fragment.adapter.HorizontalPhotoAdapter;
import com.galdetor.forum.wedgit.labelLayout.LabelLayout;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.wangjing.dbhelper.model.UserDataEntity;

import butterknife.BindView;
import butterknife.OnClick;
import app.forum.api.ForumApiRepository;
import app.forum.api.PageLoader;
import app.config.BaseResultCallback;
import app.forum.core.dialog.ConfirmDialog;
import common.forum.core.dialog.InfoDialog;
import common.forum.core.event.LikeCountEvent;
import app.state.RefreshEvent2;
import common.forum.core.event.person.PersonEvent;
import common.forum.core.ui.adapter.LikerAdapter;
import app.js.upload.AppUtils;
import app.js.upload.SiteSettings;
import app.forum.core.util.StringUtils;
import app.net.http.HttpRequest;
import lib.common.account.session.UserSession;
import app.common.log.Logger;

import retrofit2.Call;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import scrollable.layout.page.PageContent;

public class DataListFragment extends BaseScrollFragment implements PageContent {


    @BindView(R.id.rl_constellation)
    RelativeLayout rl_constellation;
    @BindView(R.id.tv_declaration)
    TextView tv_declaration;

    /**
     * Rows of the hidden-details block; they are only inflated and filled when v is 3, so masked
     * viewers never see them.
     */
    @BindView(R.id.vs_info)
    ViewStub vs_info;

    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    /**
     * Shared two-button dialog for the review-failed, complete-profile, login and privilege
     * prompts. Each use rewrites its text and both button listeners, so nothing from an earlier
     * prompt carries over.
     */
    private ConfirmDialog A;

    @BindView(R.id.ll_jiaoyou_photo)
    LinearLayout ll_jiaoyou_photo;
    @BindView(R.id.tv_photo_num)
    TextView tv_photo_num;
    @BindView(R.id.rv_jiaoyou_photo)
    RecyclerView rv_jiaoyou_photo;
    @BindView(R.id.rl_photo)
    RelativeLayout rl_photo;
    @BindView(R.id.tv_more)
    TextView tv_more;

    @BindView(R.id.rl_liker)
    RelativeLayout rl_liker;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @BindView(R.id.tv_like_num)
    TextView tv_like_num;
    @BindView(R.id.gv_liker)
    GridView gv_liker;
    @BindView(R.id.rl_like_content)
    RelativeLayout rl_like_content;
    @BindView(R.id.v_like_line_bold)
    View v_like_line_bold;
    @BindView(R.id.v_like_line)
    View v_like_line;
    @BindView(R.id.tv_like_text)
    TextView tv_like_text;
    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;


    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;

    @BindView(R.id.rl_jiaoyou)
    RelativeLayout rl_jiaoyou;
    @BindView(R.id.rl_yuyin)
    RelativeLayout rl_yuyin;
    @BindView(R.id.ll_yuyintiao)
    LinearLayout ll_yuyintiao;
    @BindView(R.id.btn_play_anim)
    Button btn_play_anim;
    @BindView(R.id.tv_yuyin_time)
    TextView tv_yuyin_time;
    @BindView(R.id.lbl_label)
    LabelLayout lbl_label;

    @BindView(R.id.div_jiaoyou_age)
    View div_jiaoyou_age;
    @BindView(R.id.div_jiaoyou)
    View div_jiaoyou;
    @BindView(R.id.div_jiaoyou_info)
    View div_jiaoyou_info;
    @BindView(R.id.div_yuyin)
    View div_yuyin;
    @BindView(R.id.div_jiaoyou2)
    View div_jiaoyou2;

    @BindView(R.id.ll_jiaoyou_info)
    LinearLayout ll_jiaoyou_info;

    /**
     * Returned by getScrollableView and queried by canScrollVertically.
     */
    @BindView(R.id.svRoot)
    ScrollView svRoot;
    /**
     * Latest profile payload, replaced on each successful load. playAudio and the like handler
     * read it (audio URL, once_like, liker_count), so they need a finished load.
     */
    private MakeFriendsData l;
    /**
     * Values 0 and 2 hide the dating content for any logged-in viewer whose own status s is not 2.
     * Value 1 is the state in which the privacy value u and the friendship value t decide.
     */
    private int r;//赴约状态
    /**
     * 0 or 2 leads to the complete-your-profile prompt (v 2, y 3). Only 1 reaches the privacy
     * checks in updateViewState.
     */
    private int s;//自己的赴约状态
    /**
     * 2 hides the details block and, for a logged-in viewer past the earlier checks, masks
     * everything with y 5. Values 0 and 1 matter only when u is 1.
     */
    private int t;//是否是好友

    /**
     * When r is 1: 2 blocks the viewer (y 1), 1 requires t to be 1, and 0 shows everything.
     */
    private int u;//隐私设置

    /**
     * -1 means no review prompt. It is reset to -1 for a logged-out viewer on the non-privilege
     * branch, and it is posted in a LikeCountEvent on each load.
     */
    private int w = -1;//审核状态:0审核中；2审核失败
    /**
     * Decides the prompt in showPhotoDialog and which sections loadMakeFriends shows: 5 hides the
     * dating content, 6 shows photos only, and other values show every section that has data. It
     * keeps its old value when updateViewState assigns nothing.
     */
    private int y = -1;//提示类型:0:无提示，直接查看

    /**
     * Created once in initViews and kept across later calls; only requestPaiFriendsFor uses it.
     */
    private PageLoader<PaiFriendChooseEntity> C;

    /**
     * 1 and 2 are masked states. Only 3 unlocks the details block and hands the full attachment
     * list to the viewer for position 0. It is also copied onto every photo item so the strip can
     * mask them.
     */
    private int v;//遮罩状态:3为不隐藏

    private int B;//为自己的id
    /**
     * Read from the "uid" argument in onCreate and stays 0 when the fragment has no arguments. It
     * is sent to the profile and list requests and to the stranger liker screen.
     */
    private int I;//用户资料id
    /**
     * Recreated in initViews; every loadMakeFriends call goes through it.
     */
    private ForumApiRepository<MakeFriendsEntity> q;

    /**
     * Holds only the photos actually returned, in server order, while n may also hold
     * placeholders. It is appended to on each load and emptied only by the RefreshEvent2 handler,
     * and it is the list the photo viewers receive.
     */
    private ArrayList<AttachesEntity> x;//相册的附件
    private InfoDialog infoDialog;
    /**
     * Used together with O by index: tag i gets background N[i % 4] and text color O[i % 4], so
     * the fifth tag reuses the first pair.
     */
    private static final int[] N = {R.drawable.label_selected_fffa9a9, R.drawable.label_selected_15bfff, R.drawable.label_selected_50d165,
            R.drawable.label_selected_ff961b};
    private static final int[] O = {R.color.color_ffa9a9, R.color.color_15bfff, R.color.color_50d165,
            R.color.color_ff961b};

    /**
     * Horizontal photo strip backed by n; its photo clicks go to showPhotoDialog with the adapter
     * position.
     */
    private HorizontalPhotoAdapter m;
    /**
     * Strip items: the returned photos followed by empty placeholders up to photos_num, each
     * carrying the mask status v. The whole list is also passed to the album screen.
     */
    private ArrayList<PhotoInfoEntity> n;

    /**
     * Liker grid items shared with p. The like handler edits this list in place, moves the viewer
     * to index 0, and trims a fifth entry after adding the viewer.
     */
    private List<MakeFriendsData.Liker> o;
    private LikerAdapter p;

    /**
     * Current voice player, or null when idle. playAudio replaces it, while completion, onPause
     * and onDestroy release it and set it back to null. The tap handler reads it to ignore taps
     * while a clip plays.
     */
    private MediaPlayer D;

    //播放动画
    private AnimationDrawable E;
    /**
     * Likes spent against the current allowance; each like event adds its amount first, and the
     * value returns to 0 once the allowance is exceeded.
     */
    private int F;
    /**
     * What was left of the allowance after the last accepted like (total minus F). It is applied
     * once as a top-up when the allowance is crossed and then set to -1 so it is not applied
     * again.
     */
    private int G;
    /**
     * Set once the allowance has been crossed. While it is set, the like handler treats the
     * allowance as 0, so every further like exceeds it.
     */
    private boolean H;

    /**
     * Boxed and null until the first successful load; updateViewState unboxes it, so that method
     * must not run before loadMakeFriends has set it.
     */
    private Boolean J_ADMIN_NEED_VIP;//是否要求特权会员
    /**
     * Read only on the privilege branch of updateViewState.
     */
    private Boolean K_IS_MEET_VIP;//是否特权会员
    /**
     * Per-field display switches for the details rows and the constellation row. When it is
     * non-null, a 0 for a field hides that row; when it is null, every field with a value is
     * shown.
     */
    private MakeFriendsData.UserInfoStatus L;

    /**
     * Stores the owner's id under "uid", the key onCreate reads back into I.
     */
    public static DataListFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt("uid", id);
        DataListFragment fragment = new DataListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        initData();
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The photo header passes the strip list n with its placeholders, plus the current v, y and w,
     * to the album screen without recomputing the state first.
     */
    @OnClick({R.id.tv_more, R.id.rl_photo, R.id.ll_yuyintiao, R.id.rl_liker})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_more://查看更多
                // -1 is never 0, so showPhotoDialog skips the position-0 shortcut; any exception
                // it throws is swallowed here, and the tap then has no effect.
                try {
                    showPhotoDialog(-1);
                } catch (Exception e) {
                }

                break;
            case R.id.rl_photo:
                Intent intent = new Intent(context, MakeFriendPhotoActivity.class);
                intent.putExtra("PHOTO_DETAIL", n);
                intent.putExtra("MASK_STATUS", v);
                intent.putExtra("TIPS_STATUS", y);
                intent.putExtra("review_status_me", w);
                startActivity(intent);
                break;
            case R.id.ll_yuyintiao://播放语音
                // A tap while the clip is playing is ignored. After completion D is null again, so
                // the next tap starts a fresh player.
                if (D != null && D.isPlaying()) {//正在播放
                    Logger.log("正在播放");
                    return;
                }
                playAudio();
                break;
            case R.id.rl_liker://查看喜欢的人
                if (B == I) {//如果是用户本人
                    startActivity(new Intent(context, MyLikeActiivty.class));
                } else if (B != I) {
                    Intent intent1 = new Intent(context, MyLikeStrangerActiivty.class);
                    intent1.putExtra("uid", I);
                    startActivity(intent1);
                }

                break;
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {

        // Runs on every loadData call: q, the lists, the adapters and the dialogs are rebuilt,
        // while C is kept if it already exists.
        q = new ForumApiRepository<>();
        if (C == null) {
            C = new PageLoader<>();
        }

        x = new ArrayList<>();
        infoDialog = new InfoDialog(context);
        A = new ConfirmDialog(context);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_jiaoyou_photo.setLayoutManager(linearLayoutManager);
        n = new ArrayList<>();
        // The adapters hold n and o themselves, so later code changes those lists in place and
        // calls notifyDataSetChanged instead of swapping in new lists.
        m = new HorizontalPhotoAdapter(context, n);
        rv_jiaoyou_photo.setAdapter(m);

        o = new ArrayList<>();
        p = new LikerAdapter(context, o);
        gv_liker.setAdapter(p);



        loadMakeFriends();

        setListeners();
    }

    /**
     * 播放语音
     */
    private void playAudio() {
        // Starts the frame animation on the button before the clip loads, so the bar animates
        // while buffering; the completion listener puts the static icon back.
        btn_play_anim.setBackgroundResource(R.drawable.play_audio_anim);
        E = (AnimationDrawable) btn_play_anim.getBackground();
        E.start();

        // A new player is created on each call, and D is replaced with it.
        D = new MediaPlayer();

        try {
            D.reset();
            D.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Takes the clip URL from the last loaded profile, so l must be set; the voice bar is
            // only made visible when that URL is non-empty.
            D.setDataSource(context, Uri.parse(l.getAudio().getUrl()));
            // Preparation is asynchronous; playback starts in the prepared callback below, not
            // here.
            D.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        D.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // onPause or onDestroy may have released the player and cleared D before
                // preparation finished, hence the null check.
                if (D != null) {
                    D.start();
                }
            }
        });

        D.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Releasing and clearing D here is what lets the next tap on the voice bar build a
                // new player.
                if (D != null) {
                    D.release();
                }
                D = null;
                if (E != null) {
                    E.stop();
                }
                if (btn_play_anim != null) {
                    btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
                }

            }
        });
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // Strip positions are forwarded as they are; position 0 always opens the viewer, and other
        // positions go through the prompts.
        m.setOnPhotoClickListener(new HorizontalPhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(int pos) {
                showPhotoDialog(pos);
            }
        });


        // Grid positions index o directly. The owner id is sent as a String together with a fixed
        // "enter_type" value.
        gv_liker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MakeFriendsData.Liker usersBean = o.get(position);
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", String.valueOf(usersBean.getUser_id()));
                intent.putExtra("enter_type", "enter_jiayou");
                context.startActivity(intent);
            }
        });
    }

    /**
     * 接口请求获取月赴约信息
     */
    private void loadMakeFriends() {
        // Fetches the dating profile for I. A response whose ret is not 0 only resets the loading
        // view. A failure shows the error code with a retry that calls this method again.
        q.getMakeFriends(I, new QfCallback<BaseEntity<MakeFriendsData>>() {
            @Override
            public void onSuc(BaseEntity<MakeFriendsData> entity) {

                loadingView.reset();
                if (entity.getRet() == 0) {
                    l = entity.getData();
                    String sss = "" + entity.getData();
                    if (l != null) {

                        // The list request gets list_visible from this response; its callbacks
                        // only call their super methods, so nothing from it is used in this
                        // fragment.
                        requestPaiFriendsFor(l.getList_visible());

                        //赴约状态
                        r = l.getJoin_status();

                        s = l.getJoin_status_me();
                        t = l.getIs_friend();
                        u = l.getPrivacy_status();
                        w = l.getReview_status_me();

                        // Broadcasts the viewer's review status on the bus on every successful
                        // load.
                        MyApplication.getBus().post(new LikeCountEvent(w));

                        // Both flags must be set before updateViewState, which unboxes them.
                        if (l.getAdmin_need_vip() == 1) {
                            J_ADMIN_NEED_VIP = true;
                        } else {
                            J_ADMIN_NEED_VIP = false;
                        }

                        if (l.getIs_meet_vip() == 1) {
                            K_IS_MEET_VIP = true;
                        } else {
                            K_IS_MEET_VIP = false;
                        }

                        // Must run after r, s, t, u, w and both flags are copied, because it reads
                        // all of them and writes the v and y that every branch below depends on.
                        updateViewState();

                        // Hides the details block when t is 2 or r is 0 or 2, whatever v is.
                        // Otherwise the block is shown, but its rows are only filled when v is 3.
                        if (t == 2 || r == 2 || r == 0) {
                            ll_jiaoyou_info.setVisibility(View.GONE);
                            div_jiaoyou_info.setVisibility(View.GONE);
                        } else {
                            ll_jiaoyou_info.setVisibility(View.VISIBLE);
                            div_jiaoyou_info.setVisibility(View.VISIBLE);
                        }


                        // A null liker list removes the whole liker section. An empty list shows
                        // the empty-state art, with a text that depends on whether this is the
                        // viewer's own profile. A non-empty list replaces o and shows the server's
                        // total.
                        List<MakeFriendsData.Liker> liker_list = l.getLiker_list();
                        if (I == B) {
                            tv_like_text.setText("喜欢我的人");
                        } else {
                            tv_like_text.setText("喜欢TA的人");
                        }
                        if (liker_list == null) {
                            hideLikeViews();
                        } else if (liker_list.size() == 0) {
                            iv_empty.setVisibility(View.VISIBLE);
                            tv_text.setVisibility(View.VISIBLE);
                            if (I == B) {
                                tv_text.setText("空空如也");
                            } else {
                                tv_text.setText("成为第一个喜欢TA的人吧~");
                            }
                            gv_liker.setVisibility(View.GONE);
                            tv_like_num.setText("");
                        } else {
                            // The total shown is liker_count from the server, not the size of the
                            // list, which may hold fewer entries.
                            tv_like_num.setText("共" + l.getLiker_count() + "人");
                            iv_empty.setVisibility(View.GONE);
                            tv_text.setVisibility(View.GONE);
                            gv_liker.setVisibility(View.VISIBLE);
                            o.clear();
                            o.addAll(liker_list);
                            p.notifyDataSetChanged();
                        }

                        // n is rebuilt from scratch on each load, while x is only appended to.
                        n.clear();


                        // Prompt type 5 hides every dating section, including the photo strip, the
                        // voice bar and the tags.
                        if (y == 5) {
                            ll_jiaoyou_photo.setVisibility(View.GONE);
                            tv_declaration.setVisibility(View.GONE);
                            rl_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou2.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.GONE);
                            rl_yuyin.setVisibility(View.GONE);
                            div_yuyin.setVisibility(View.GONE);
                            ll_tags.setVisibility(View.GONE);

                        } else if (y == 6) {


                            // Type 6 shows only the photo strip and the "more" link; the
                            // declaration, voice and tags stay hidden.
                            List<PhotoInfoEntity> photos = l.getPhotos();
                            if (photos != null && photos.size() != 0) {
                                ll_jiaoyou_photo.setVisibility(View.VISIBLE);
                                tv_photo_num.setText("共" + l.getPhotos_num() + "张");

                                // Each returned photo gets the current mask status and a matching
                                // attachment in x for the viewers.
                                for (int i = 0; i < photos.size(); i++) {
                                    AttachesEntity attachesEntity = new AttachesEntity();
                                    PhotoInfoEntity p = photos.get(i);
                                    p.setMaskStatus(v);
                                    attachesEntity.setUrl(p.getUrl());
                                    attachesEntity.setBig_url(p.getBig_url());
                                    attachesEntity.setWidth(p.getWidth());
                                    attachesEntity.setHeight(p.getHeight());
                                    attachesEntity.setVideo_url(p.getVideo_url());
                                    x.add(attachesEntity);
                                }
                                n.addAll(photos);

                                try {
                                    // Pads n with blank items carrying the mask status until it
                                    // matches photos_num. For example, photos_num 9 with 3
                                    // returned photos adds 6 blanks, giving 9 strip items but 3
                                    // attachments.
                                    if (l.getPhotos_num() > photos.size()) {
                                        int n1 = l.getPhotos_num() - photos.size();
                                        for (int i = 0; i < n1; i++) {
                                            PhotoInfoEntity attachesEntity = new PhotoInfoEntity();

                                            attachesEntity.setMaskStatus(v);
                                            n.add(attachesEntity);
                                        }

                                    }

                                } catch (Exception e) {
                                }

                                m.notifyDataSetChanged();

                            } else {
                                ll_jiaoyou_photo.setVisibility(View.GONE);
                            }

                            tv_declaration.setVisibility(View.GONE);
                            rl_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou.setVisibility(View.GONE);
                            div_jiaoyou2.setVisibility(View.GONE);
                            ll_yuyintiao.setVisibility(View.GONE);
                            rl_yuyin.setVisibility(View.GONE);
                            div_yuyin.setVisibility(View.GONE);

                            tv_more.setVisibility(View.VISIBLE);
                            ll_tags.setVisibility(View.GONE);
                        } else {


                            // Every prompt type other than 5 and 6 lands here: the same photo
                            // strip as above, then the declaration, voice and tag sections, each
                            // shown only when it has data.
                            List<PhotoInfoEntity> photos = l.getPhotos();
                            if (photos != null && photos.size() != 0) {
                                ll_jiaoyou_photo.setVisibility(View.VISIBLE);
                                tv_photo_num.setText("共" + l.getPhotos_num() + "张");

                                for (int i = 0; i < photos.size(); i++) {
                                    AttachesEntity attachesEntity = new AttachesEntity();
                                    PhotoInfoEntity p = photos.get(i);
                                    p.setMaskStatus(v);
                                    attachesEntity.setUrl(p.getUrl());
                                    attachesEntity.setBig_url(p.getBig_url());
                                    attachesEntity.setWidth(p.getWidth());
                                    attachesEntity.setHeight(p.getHeight());
                                    attachesEntity.setVideo_url(p.getVideo_url());
                                    x.add(attachesEntity);
                                }
                                n.addAll(photos);

                                try {
                                    if (l.getPhotos_num() > photos.size()) {
                                        int n1 = l.getPhotos_num() - photos.size();
                                        for (int i = 0; i < n1; i++) {
                                            PhotoInfoEntity attachesEntity = new PhotoInfoEntity();

                                            attachesEntity.setMaskStatus(v);
                                            n.add(attachesEntity);
                                        }

                                    }

                                } catch (Exception e) {
                                }

                                m.notifyDataSetChanged();

                            } else {
                                ll_jiaoyou_photo.setVisibility(View.GONE);
                            }

                            // An empty declaration hides its text, its container and both dividers
                            // together.
                            if (StringUtils.isEmpty(l.getDeclaration())) {
                                tv_declaration.setVisibility(View.GONE);
                                rl_jiaoyou.setVisibility(View.GONE);
                                div_jiaoyou.setVisibility(View.GONE);
                                div_jiaoyou2.setVisibility(View.GONE);
                            } else {
                                tv_declaration.setVisibility(View.VISIBLE);
                                rl_jiaoyou.setVisibility(View.VISIBLE);
                                div_jiaoyou.setVisibility(View.VISIBLE);
                                div_jiaoyou2.setVisibility(View.VISIBLE);
                                tv_declaration.setText(l.getDeclaration());

                            }

                            // The voice bar shows only when there is a clip URL. It displays the
                            // length in seconds and gets a width that grows with that length.
                            AudioInfoEntity audio = l.getAudio();
                            if (StringUtils.isEmpty(audio.getUrl())) {
                                ll_yuyintiao.setVisibility(View.GONE);
                                rl_yuyin.setVisibility(View.GONE);
                                div_yuyin.setVisibility(View.GONE);
                            } else {
                                ll_yuyintiao.setVisibility(View.VISIBLE);
                                rl_yuyin.setVisibility(View.VISIBLE);
                                div_yuyin.setVisibility(View.VISIBLE);
                                tv_yuyin_time.setText(audio.getAttach_time() + "''");
                                updateLikeBarWidth(audio.getAttach_time());
                            }


                            if (l.getTags() != null && l.getTags().size() > 0) {
                                ll_tags.setVisibility(View.VISIBLE);
                                for (int i = 0; i < l.getTags().size(); i++) {
                                    TagsData tagsData = l.getTags().get(i);
                                    TagsData tagsEntity = tagsData;
                                    // The TagsData objects are colored in place before being
                                    // handed to the label layout; for example, index 5 gives 5 % 4
                                    // = 1 and so takes O[1] and N[1].
                                    tagsEntity.setTextColor(O[i % 4]);
                                    tagsEntity.setBackground(N[i % 4]);
                                }

                                lbl_label.setLabels(l.getTags(), false);
                            } else {
                                ll_tags.setVisibility(View.GONE);
                            }

                        }


                        // When basic facts are present, gender and constellation are always
                        // written. Age is hidden when the server sends "0岁", and the details block
                        // is filled only when v is 3.
                        MakeFriendsData.UserInfo list = l.getList();
                        if (list != null) {
                            tv_gender.setText(l.getList().getGender());
                            if ("0岁".equals(l.getList().getAge())) {
                                ll_age.setVisibility(View.GONE);
                                div_jiaoyou_age.setVisibility(View.GONE);
                            } else {
                                ll_age.setVisibility(View.VISIBLE);
                                div_jiaoyou_age.setVisibility(View.VISIBLE);
                                tv_age.setText(l.getList().getAge());
                            }

                            tv_constellation.setText(l.getList().getConstellation());



                            // Hides "more" for type 5 or when r is 0 or 2, whichever branch above
                            // showed it; showUserInfo also hides it when v is 3.
                            if (y == 5 || r == 2 || r == 0) {
                                tv_more.setVisibility(View.GONE);
                            }
                            // The constellation row keeps its current visibility when L is null.
                            if (L != null) {
                                if (L.getConstellation() == 1) {//星座开启
                                    rl_constellation.setVisibility(View.VISIBLE);
                                } else {
                                    rl_constellation.setVisibility(View.GONE);
                                }

                            }

                            if (v == 3) {
                                showUserInfo(list);
                            }
                        }

                        // A non-empty distance is posted as a type 3 PersonEvent; this fragment's
                        // own PersonEvent handler reacts only to type 2.
                        String distance = l.getDistance();
                        if(!StringUtils.isEmpty(distance)){
                            PersonEvent event = new PersonEvent();
                            event.setType(3);
                            event.setDistance(distance);
                            MyApplication.getBus().post(event);
                        }


                    }

                }
            }

            @Override
            public void onOtherRet(BaseEntity<MakeFriendsData> data, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<MakeFriendsData>> call, Throwable t, int ret) {
                // Each retry tap shows the loading logo again and repeats the whole request.
                loadingView.showFailedCode(ret);
                loadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//重新加载数据
                        loadingView.showLoadingLogo(false);
                        loadMakeFriends();
                    }
                });
            }

            @Override
            public void onAfter() {

            }
        });
    }

    /**
     * 请求赴约列表
     */
    private void requestPaiFriendsFor(int listVisible) {
        // Loads a page with I, 1, the given value and 0. It is called with list_visible after a
        // profile load and, through M, with a like count.
        C.loadPage(I, 1, listVisible, 0, new BaseResultCallback<PaiFriendChooseEntity>() {

            @Override
            public void onSuccess(PaiFriendChooseEntity result) {
                super.onSuccess(result);

            }

            @Override
            public void onBefore(HttpRequest request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();
            }


        });

    }


    /**
     * 展示图片
     *
     * @param pos
     */
    private void showPhotoDialog(int pos) {
        // Recomputes v and y from the current fields and login state before choosing, so a login
        // since the last load is taken into account.
        updateViewState();
        // Position 0 skips every prompt. A masked viewer gets only the first attachment, while v 3
        // gets all of them; either way x must not be empty. The video viewer opens when that first
        // item has a video URL.
        if (pos == 0) {
            ArrayList<AttachesEntity> postList = new ArrayList<AttachesEntity>();
            if (v != 3) {
                postList.add(x.get(0));
            } else {
                postList.addAll(x);
            }
            Intent intent = new Intent(context, TextUtils.isEmpty(x.get(0).getVideo_url()) ? PhotoSeeAndSaveActivity.class : ViewVideoActivity.class);
            intent.putExtra("photo_list", postList);
            intent.putExtra("position", pos);
            context.startActivity(intent);
        } else {
            // With v 1 and a review status set, a failed review (2) or a pending one (0) is shown
            // instead of the y prompt. Any other w falls through to the switch.
            if (v == 1 && w != -1) {//审核中的提示
                if (w == 2) {//最终审核失败的提示
                    // The dialog's buttons look swapped: the cancel-button listener navigates,
                    // while the confirm listener only dismisses. setContent shows the dialog.
                    A.setContent("对不起，您的资料未通过审核。更新资料并且通过，才能查看隐藏信息哦！", "去更新", "取消");
                    A.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            A.dismiss();

                        }
                    });

                    A.getCancelButton().setOnClickListener(new View.OnClickListener() {//去更新资料
                        @Override
                        public void onClick(View v) {
                            A.dismiss();
                            // Enterprise sites get a toast instead of the edit screen.
                            if (SiteSettings.getInstance().getIsEnterprise() == 1) {
                                Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                                // Extra "type" 2 is passed only on this review-failed path; the
                                // complete-profile path opens the same screen without it.
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }

                        }
                    });
                    return;
                } else if (w == 0) {//审核中
                    infoDialog.setContent("资料审核中，请耐心等待", "确定");
                    infoDialog.show();
                    infoDialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoDialog.dismiss();
                        }
                    });
                    return;
                }
            }

            // Types 1 and 2 explain the owner's privacy, while 3, 4 and 6 offer to complete the
            // profile, log in or buy the privilege. Type 0 opens the viewer at pos, and 5 or any
            // other value does nothing.
            switch (y) {
                case 1://对方隐私
                    infoDialog.setContent("对不起，该用户设置了隐私", "知道了");
                    infoDialog.show();
                    infoDialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoDialog.dismiss();
                        }
                    });
                    break;
                case 2://仅好友可见，需要相互关注
                    infoDialog.setContent("对不起，该用户设置了仅好友查看，需要相互关注哦", "知道了");
                    infoDialog.show();
                    infoDialog.setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            infoDialog.dismiss();
                        }
                    });
                    break;
                case 3://需要先完善资料
                    // As above, navigation is bound to the cancel button; setContent shows the
                    // dialog.
                    A.setContent("查看隐藏信息，需要先完善自己的资料哦！", "去完善", "取消");

                    A.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            A.dismiss();

                        }
                    });

                    A.getCancelButton().setOnClickListener(new View.OnClickListener() {//去完善
                        @Override
                        public void onClick(View v) {
                            A.dismiss();
                            if (SiteSettings.getInstance().getIsEnterprise() == 1) {
                                Toast.makeText(context, context.getResources().getString(R.string.is_enterprise_message), Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(context, EditPersonInfoActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                    break;
                case 4://未登录
                    A.setContent("想看隐藏信息，也先登录下嘛~", "立即登录", "取消");

                    A.getConfirmButton().setOnClickListener(new View.OnClickListener() {//什么也不做
                        @Override
                        public void onClick(View v) {
                            A.dismiss();

                        }
                    });

                    A.getCancelButton().setOnClickListener(new View.OnClickListener() {//登录
                        @Override
                        public void onClick(View v) {
                            A.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case 6://特权会员
                    A.setContent("查看隐藏信息，需要开通特权会员服务哦！", "去开通", "取消");
                    A.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            A.dismiss();

                        }
                    });

                    A.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            A.dismiss();
                            Intent intent = new Intent(context, PayForMakeFriendsActivity.class);
                            startActivity(intent);
                        }
                    });
                    break;
                case 0://直接查看图片
                    // Here the whole of x is passed along with the tapped position, so pos must be
                    // a valid index into x.
                    Intent photo = new Intent(context, TextUtils.isEmpty(x.get(pos).getVideo_url()) ? PhotoSeeAndSaveActivity.class : ViewVideoActivity.class);
                    photo.putExtra("photo_list", x);
                    photo.putExtra("position", pos);
                    context.startActivity(photo);
                    break;
            }

        }


    }


    private void updateViewState() {//更新当前用户视图状态

        // Unboxes J_ADMIN_NEED_VIP, so this needs a completed load.
        if (!J_ADMIN_NEED_VIP) {//不要求特权会员
            if (UserSession.getInstance().isLogin()) {//已登录

                // r 0 or 2 hides the dating content unless the viewer's own status s is 2; v is
                // left as it was.
                if (r == 2 || r == 0) {
                    if (s != 2) {
                        y = 5;//隐藏信息
                        return;
                    }
                }

                // Viewer status 0 or 2 asks for a completed profile, even on the viewer's own
                // page.
                if (s == 0 || s == 2) {
                    v = 2;
                    y = 3;
                } else {


                    // A pending or failed review masks another user's page (v 1) and leaves y
                    // unchanged, so showPhotoDialog shows the review prompt instead.
                    if (B != I) {//查看别人的
                        if (w == 0 || w == 2) {

                            v = 1;
                            return;
                        }
                    }

                    if (B == I) {//查看自己的
                        v = 3;//全部展示
                        y = 0;//无提示
                    } else {
                        // r 0 and 2 already returned above for any s other than 2, and s 0 and 2
                        // took the earlier branch, so only t == 2 can match here.
                        if (r == 0 || r == 2 || t == 2) {
                            v = 1;
                            y = 5;
                        } else if (s == 1 || s == 2) {
                            if (r == 1 && u == 2) {
                                v = 1;
                                y = 1;
                            } else if (s == 1 || s == 2) {
                                if (r == 1 && u == 1 && t == 0) {//仅好友
                                    v = 1;
                                    y = 2;
                                } else if ((s == 1 || s == 2)) {
                                    if (r == 1 && u == 0) {
                                        v = 3;
                                        y = 0;
                                    } else if ((s == 1 || s == 2)) {
                                        if (r == 1 && u == 1 && t == 1) {
                                            v = 3;
                                            y = 0;
                                        } else if (s == 0 || s == 2) {
                                            v = 2;
                                            y = 3;
                                        }
                                    }
                                }
                            }
                        }
                    }


                }

            } else {//未登录
                // For a logged-out viewer, r 2 hides the content. Any other r asks the viewer to
                // log in and clears w, so no review prompt appears.
                if (r == 2) {
                    y = 5;
                } else {
                    v = 1;
                    y = 4;//先去登录
                    w = -1;
                }
            }
        } else {//要求特权会员

            // Same early hide and profile-completion checks as the other branch. Then a privileged
            // viewer or the owner sees everything, and anyone else is asked to buy the privilege
            // (y 6).
            if (UserSession.getInstance().isLogin()) {//已登录
                if (r == 2 || r == 0) {
                    if (s != 2) {
                        y = 5;//隐藏信息
                        return;
                    }
                }

                if (s == 0 || s == 2) {
                    v = 2;
                    y = 3;
                    return;
                }

                if (K_IS_MEET_VIP) {//属于特权用户
                    v = 3;//全部展示
                    y = 0;//无提示
                    return;
                } else {//非特权用户
                    if (B == I) {//查看自己的
                        v = 3;//全部展示
                        y = 0;//无提示
                    } else {
                        v = 1;
                        y = 6;//需开通特权会员
                    }
                }


            } else {//未登录
                // Unlike the non-privilege branch, w is not reset here.
                if (r == 2) {
                    y = 5;
                } else {
                    v = 1;
                    y = 4;//先去登录
                }

            }
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration delivers RefreshEvent2 and PersonEvent to the onEvent methods; onDestroy
        // unregisters.
        MyApplication.getBus().register(this);
        B = UserSession.getInstance().getUid();
        if (getArguments() != null) {
            I = getArguments().getInt("uid");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any running clip and animation; the icon is reset only when the animation was
        // active.
        if (E != null) {
            E.stop();
            E = null;
            btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
        }
        if (D != null) {
            D.stop();
            D.release();
            D = null;
        }

        MyApplication.getBus().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the page stops playback outright instead of pausing it, so a later tap starts
        // the clip from the beginning with a new player.
        if (E != null) {
            E.stop();
            E = null;
            btn_play_anim.setBackgroundResource(R.mipmap.icon_yuyin3);
        }
        if (D != null) {
            D.stop();
            D.release();
            D = null;
        }
    }


    /**
     * 显示用户信息
     *
     * @param user
     */
    private void showUserInfo(MakeFriendsData.UserInfo user) {
        // Details are fully visible here, so the "more" link is hidden; any exception while
        // filling the rows is swallowed and leaves the remaining rows as they were.
        tv_more.setVisibility(View.GONE);
        View vsInfo = null;
        try {
            // ViewStub.inflate works only once; on a reload the stub has left its parent, and the
            // rows inflated the first time (ll_jiaoyou_info's only child) are filled again.
            vsInfo = vs_info.getParent() != null ? vs_info.inflate() : ll_jiaoyou_info.getChildAt(0);
            RelativeLayout rl_stature = vsInfo.findViewById(R.id.rl_stature);
            TextView tv_stature = vsInfo.findViewById(R.id.tv_stature);//身高


            // Height has no switch in L and shows whenever it has a value. Every other row also
            // hides when L sets that field to 0.
            if (StringUtils.isEmpty(user.getHeight())) {//无身高
                rl_stature.setVisibility(View.GONE);
            } else {
                rl_stature.setVisibility(View.VISIBLE);
                tv_stature.setText(user.getHeight());
            }


            RelativeLayout rl_weight = vsInfo.findViewById(R.id.rl_weight);
            TextView tv_weight = vsInfo.findViewById(R.id.tv_weight);//体重
            if (StringUtils.isEmpty(user.getWeight()) || (L != null && L.getWeight() == 0)) {
                rl_weight.setVisibility(View.GONE);
            } else {
                rl_weight.setVisibility(View.VISIBLE);
                tv_weight.setText(user.getWeight());
            }

            RelativeLayout rl_education = vsInfo.findViewById(R.id.rl_education);
            TextView tv_education = vsInfo.findViewById(R.id.tv_education);//学历

            if (StringUtils.isEmpty(user.getEducation()) || (L != null && L.getEducation() == 0)) {
                rl_education.setVisibility(View.GONE);
            } else {
                rl_education.setVisibility(View.VISIBLE);
                tv_education.setText(user.getEducation());
            }

            RelativeLayout rl_profession = vsInfo.findViewById(R.id.rl_profession);
            TextView tv_profession = vsInfo.findViewById(R.id.tv_profession);//行业
            if (StringUtils.isEmpty(user.getJob()) || (L != null && L.getJob() == 0)) {
                rl_profession.setVisibility(View.GONE);
            } else {
                rl_profession.setVisibility(View.VISIBLE);
                tv_profession.setText(user.getJob());
            }

            RelativeLayout rl_income = vsInfo.findViewById(R.id.rl_income);
            TextView tv_income = vsInfo.findViewById(R.id.tv_income);//收入
            if (StringUtils.isEmpty(user.getIncome()) || (L != null && L.getIncome() == 0)) {
                rl_income.setVisibility(View.GONE);
            } else {
                rl_income.setVisibility(View.VISIBLE);
                tv_income.setText(user.getIncome());
            }

            RelativeLayout rl_addr = vsInfo.findViewById(R.id.rl_addr);
            TextView tv_addr = vsInfo.findViewById(R.id.tv_addr);//住房
            if (StringUtils.isEmpty(user.getHouse()) || (L != null && L.getHouse() == 0)) {
                rl_addr.setVisibility(View.GONE);
            } else {
                rl_addr.setVisibility(View.VISIBLE);
                tv_addr.setText(user.getHouse());
            }


            RelativeLayout rl_car = vsInfo.findViewById(R.id.rl_car);
            TextView tv_car = vsInfo.findViewById(R.id.tv_car);//车
            if (StringUtils.isEmpty(user.getCar()) || (L != null && L.getCar() == 0)) {
                rl_car.setVisibility(View.GONE);
            } else {
                rl_car.setVisibility(View.VISIBLE);
                tv_car.setText(user.getCar());
            }


            RelativeLayout rl_feeling = vsInfo.findViewById(R.id.rl_feeling);
            TextView tv_feeling = vsInfo.findViewById(R.id.tv_feeling);//感情
            if (StringUtils.isEmpty(user.getMarital_status()) || (L != null && L.getMarital_status() == 0)) {
                rl_feeling.setVisibility(View.GONE);
            } else {
                rl_feeling.setVisibility(View.VISIBLE);
                tv_feeling.setText(user.getMarital_status());
            }

        } catch (Exception e) {


        }


    }

    /**
     * 根据月赴约页面的语音条的时间更新语音条的宽度
     *
     * @param attach_time
     */
    private void updateLikeBarWidth(int attach_time) {
        // Width is 78 dp plus 2 dp for each second after the first, with each term converted by
        // dp2px separately. For example, 10 s gives 78 + 9 × 2 = 96 dp, 0 s gives 76 dp, and 60 s
        // or more gives 78 + 120 = 198 dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_yuyintiao.getLayoutParams();
        if (attach_time < 60) {
            layoutParams.width = AppUtils.dp2px(context, 78) + (attach_time - 1) * AppUtils.dp2px(context, 2);
        } else {
            layoutParams.width = AppUtils.dp2px(context, 78) + 60 * AppUtils.dp2px(context, 2);
        }
        ll_yuyintiao.setLayoutParams(layoutParams);
    }

    /**
     * 点赞的人为空的情况下，隐藏如下控件
     */
    private void hideLikeViews() {
        // Called from loadMakeFriends only when the server sends no liker list at all; an empty
        // list keeps the section and shows its empty state.
        rl_liker.setVisibility(View.GONE);
        v_like_line.setVisibility(View.GONE);
        rl_like_content.setVisibility(View.GONE);
        v_like_line_bold.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamiclist;
    }

    @Override
    public void loadData() {
        // loadingView is null-checked before use. Each call then rebuilds the lists, adapters and
        // dialogs through initViews.
        if(loadingView != null){
            loadingView.showLoadingLogo(false);
        }
        initViews();
    }

    @Override
    public void setModule(Module module) {

    }

    @Override
    public View getScrollableView() {
        return svRoot;
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void init() {

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Delegates to svRoot, so the answer follows the profile scroll view's current position.
        return svRoot.canScrollVertically(direction);
    }

    /**
     * 刷新资料
     *
     * @param event
     */
    public void onEvent(RefreshEvent2 event) {
        // Clears the attachments first because loadMakeFriends appends to x without clearing it; n
        // is rebuilt by the load itself.
        if (x != null) {
            x.clear();
        }
        loadMakeFriends();
    }

    /**
     * Handles like events (type 2) by updating the liker grid and total locally against an
     * allowance: the event's total is the allowance and F counts likes spent against it.
     */
    public void onEvent(PersonEvent event) {
        if(event.getType()==2){//点赞
            int likes = 0;//可点赞的总次数
            // Once H is set the allowance is treated as 0, so every later like exceeds it.
            if (!H) {//次数没有用完
                likes = event.getTotal();
            }
            int count = event.getAmount();//本次点赞次数
            // F grows before any check, so the checks below compare the allowance with the running
            // total including this event.
            F = F + count;

            // First liker: shows the grid and adds the viewer with this event's amount; the
            // allowance is not checked on this path before adding.
            if (o.size() == 0) {//当前点赞的人为空

                iv_empty.setVisibility(View.GONE);
                tv_text.setVisibility(View.GONE);
                gv_liker.setVisibility(View.VISIBLE);
                tv_like_num.setText("共1人");

                UserDataEntity userDataEntity = UserSession.getInstance().getUserData();

                MakeFriendsData.Liker liker = new MakeFriendsData.Liker();
                liker.setAvatar(userDataEntity.getAvatar());
                liker.setUser_id(userDataEntity.getUser_id());
                liker.setUser_name(userDataEntity.getUsername());
                liker.setLiked_times(String.valueOf(event.getAmount()));//点赞次数

                o.add(liker);

            } else {

                int once_like = 0;//首次点赞的次数
                // once_like is added to this event's amount when the viewer is missing from the
                // grid. A zero value makes the shown total one higher than liker_count.
                once_like = l.getOnce_like();

                boolean isShun = false;//列表中是否已有自己
                MakeFriendsData.Liker removeLiker = null;
                // Looks for the viewer in the grid. A match is updated in place and, if it is not
                // already first, marked to move to index 0.
                for (int i = 0; i < o.size(); i++) {//点赞列表里面有自己
                    MakeFriendsData.Liker liker = o.get(i);
                    if (B == liker.getUser_id()) {//点赞的人存在自己的id，操作点赞数量
                        if (i != 0) {//不是第一个
                            removeLiker = liker;//需要置顶的liker

                        }
                        isShun = true;


                        String likerCount = liker.getLiked_times();
                        if (StringUtils.isEmpty(likerCount)) {//为空的情况下
                            liker.setLiked_times(String.valueOf(event.getAmount()));//点赞次数
                        } else if (!likerCount.contains("w")) {//不是万以上数字

                            int likedCount = Integer.valueOf(likerCount);
                            // When this event pushes past the allowance, the entry is left alone
                            // here; the top-up with G further down adds only what was still
                            // allowed.
                            if (likes - F < 0) {
                                break;
                            }

                            // Totals above 10000 switch to ten-thousands with one decimal, rounded
                            // up. For example, 10000 + 5 = 10005 gives 1.0005, shown as "1.1w". A
                            // count already in that form is not changed by later likes here.
                            if (likedCount + count > 10000) {//点赞数大于一万需要做万的逻辑处理
                                double a = likedCount + count;
                                double b = a / 10000;
                                try {
                                    BigDecimal bigDecimal = new BigDecimal(b);
                                    BigDecimal bigDecimal1 = bigDecimal.setScale(1, RoundingMode.UP);
                                    double v = bigDecimal1.doubleValue();
                                    liker.setLiked_times(v + "w");
                                } catch (Exception e) {
                                    liker.setLiked_times("1.0" + "w");
                                }

                            } else {

                                liker.setLiked_times(likedCount + count + "");//点赞次数
                            }

                        }

                        break;
                    }

                }

                // Moving the viewer to the front keeps the viewer's own entry first in the grid.
                if (removeLiker != null) {
                    o.remove(removeLiker);
                    o.add(0, removeLiker);
                }


                if (!isShun) {//列表中没有自己，第一次点赞的话
                    if (once_like == 0) {//首次点赞的次数为0的情况,即本次未点赞过的
                        // A new entry for the viewer is added only within the allowance, but the
                        // shown total rises by one either way. An unparsable liker_count leaves
                        // the text unchanged.
                        if (likes - F >= 0) {

                            UserDataEntity userDataEntity = UserSession.getInstance().getUserData();

                            MakeFriendsData.Liker liker = new MakeFriendsData.Liker();
                            liker.setAvatar(userDataEntity.getAvatar());
                            liker.setUser_id(userDataEntity.getUser_id());
                            liker.setUser_name(userDataEntity.getUsername());
                            liker.setLiked_times(String.valueOf(event.getAmount()));//点赞次数

                            o.add(0, liker);
                        }
                        try {
                            int likeCount = Integer.valueOf(l.getLiker_count());
                            likeCount = likeCount + 1;
                            tv_like_num.setText("共" + likeCount + "人");
                        } catch (Exception e) {
                        }

                    } else {//首次点赞大于0，即本次点赞过

                        // Here the entry starts from once_like plus this event's amount (3 and 2
                        // give 5). The shown total stays at liker_count because the viewer is
                        // already counted there.
                        if (likes - F >= 0) {

                            UserDataEntity userDataEntity = UserSession.getInstance().getUserData();

                            MakeFriendsData.Liker liker = new MakeFriendsData.Liker();
                            liker.setAvatar(userDataEntity.getAvatar());
                            liker.setUser_id(userDataEntity.getUser_id());
                            liker.setUser_name(userDataEntity.getUsername());
                            liker.setLiked_times(String.valueOf(once_like + count));//点赞次数

                            o.add(0, liker);
                        }
                        int likeCount = Integer.valueOf(l.getLiker_count());
                        tv_like_num.setText("共" + likeCount + "人");
                    }

                    // Adding the viewer to a grid of four trims the last entry, so four stay
                    // shown.
                    if (o.size() == 5) {
                        o.remove(4);
                    }
                }
            }


            // Over the allowance. With an allowance of 10, a first like of 3 leaves G at 7. A
            // following like of 8 brings F to 11, so the loop skips the update, the remaining 7
            // are added instead and sent on, G becomes -1, H is set and F returns to 0.
            if (likes - F < 0) {//喜欢的次数超过了每次的限制
                if (G > 0) {//补上剩余可用的次数
                    // Assumes a non-empty list; a count shown in ten-thousands ("w") stays as it is.
                    if (!StringUtils.isEmpty(o.get(0).getLiked_times()) && !o.get(0).getLiked_times().contains("w")) {
                        int likedCount = Integer.valueOf(o.get(0).getLiked_times());
                        o.get(0).setLiked_times(String.valueOf(likedCount + G));
                    }
                    // The top-up amount G, not this event's amount, is what goes through M to
                    // requestPaiFriendsFor.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("COUNT", G);
                    msg.setData(bundle);
                    M.sendMessage(msg);
                    G = -1;
                }
                H = true;
                F = 0;
                Toast.makeText(context, "今天已经喜欢TA太多次啦，记得明天再来哦", Toast.LENGTH_LONG).show();
                return;
            } else {//未超过限制


                // Within the allowance: the remainder is kept for a later top-up and this event's
                // amount is passed on through M.
                G = likes - F;


                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("COUNT", event.getAmount());
                msg.setData(bundle);
                M.sendMessage(msg);
                // Clears H; while H is set the allowance is 0, so only an amount of zero or less
                // can reach this branch.
                H = false;
            }

        }



    }

    /**
     * Built with the looper of the thread that creates the fragment. Messages are queued and
     * handled later on that looper through this dispatchMessage override.
     */
    Handler M = new Handler() {//对赞的数据进行处理

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    // The grid is refreshed here rather than in onEvent, so the like handler's
                    // edits to o appear when this message is handled.
                    p.notifyDataSetChanged();
                    int count = data.getInt("COUNT");//本次点赞的个数

                    requestPaiFriendsFor(count);
                    break;

            }


        }

    };

}
