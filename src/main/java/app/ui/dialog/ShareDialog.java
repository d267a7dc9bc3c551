/*
 * Builds its whole layout in code in the constructor. show(...) stores the caller's
 * LocalShareEntity, feeds the share data to the adapter and rebuilds the action row. That row is
 * drawn from the Builder's flags plus the entity's current state, and is drawn again whenever
 * follow or collect state changes. Actions call ForumApiRepository or PageLoader, update the
 * stored entity on success, and tell the optional ShareDialogListener. A main-looper Handler given
 * to the adapter closes the sheet when the adapter reports a started share.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.activity.redpacket.SendRedPacketActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.packet.SendPacketEntity;
import com.galdetor.forum.entity.webview.LocalShareEntity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.galdetor.forum.wedgit.share.adapter.ShareDialogAdapter;

import app.config.BaseResultCallback;
import app.config.BelongParamsHelper;
import app.forum.api.ForumApiRepository;
import app.forum.api.PageLoader;
import app.forum.core.event.user.RemarkNameEvent;
import app.js.upload.LinkOpener;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import lib.forum.app.widget.listener.ShareDialogListener;
import retrofit2.Call;

/**
 * Bottom share sheet: the share targets (ShareDialogAdapter) and, as the {@link Builder} set them
 * up, actions on what is shared: follow its user, blacklist them, collect, report, manage, delete
 * the post and send it a red packet. A share or an action closes the sheet.
 */
public class ShareDialog extends Dialog {

    /** Message that ShareDialogAdapter sends once a share has started. */
    private static final int MSG_SHARED = 999;

    /**
     * The Builder itself is kept, and its flags are read on every rebuild, so the flags are looked
     * up live rather than copied.
     */
    private final Builder options;
    private final ShareDialogAdapter adapter;
    private final LinearLayout actions;
    /**
     * May stay null; every use checks it first.
     */
    private ShareDialogListener listener;
    /**
     * Null until show(...) gives it. Most actions are only added when it is set, and their
     * handlers then dereference it.
     */
    private LocalShareEntity local;
    /**
     * Starts from the Builder's unfollow flag and afterwards changes only through setFollowState.
     */
    private boolean followed;

    private ShareDialog(Builder builder) {
        super(builder.context);
        this.options = builder;
        this.followed = builder.showUnfollowButton;
        Context context = builder.context;
        // Bound to the main looper, so dismiss runs on the UI thread whichever thread sends the
        // message. Returning true consumes every message, including other what values.
        Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_SHARED) {
                    dismiss();
                }
                return true;
            }
        });
        adapter = new ShareDialogAdapter(context, handler);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView redPacketHint = text(context, "分享给好友，好友可领取红包");
        redPacketHint.setTextColor(Color.RED);
        // GONE rather than hidden, so the hint takes no space when there is no red packet.
        redPacketHint.setVisibility(builder.hasRedPacket ? View.VISIBLE : View.GONE);
        root.addView(redPacketHint);
        RecyclerView targets = new RecyclerView(context);
        targets.setLayoutManager(new GridLayoutManager(context, 4));
        targets.setAdapter(adapter);
        root.addView(targets);
        actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(actions);
        TextView cancel = text(context, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);

        // Must come before setContentView, or Android refuses the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        // Gravity and a full-width layout make the window a bottom sheet across the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the sheet for the content; the bitmap, if any, is the picture to share. */
    public void show(ShareEntity share, LocalShareEntity local, Bitmap bitmap) {
        // Stored before buildActions, because most actions are only added when local is set.
        this.local = local;
        adapter.refreshData(share, bitmap, false, false);
        adapter.notifyDataSetChanged();
        buildActions();
        // Calls Dialog's own no-argument show.
        show();
    }

    public void setShareDialogListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    /** Whether the shared user is followed now, which the follow action shows and toggles. */
    public void setFollowState(boolean followed) {
        this.followed = followed;
        // When the sheet is not showing, the next show(...) picks the new state up through
        // buildActions.
        if (isShowing()) {
            buildActions();
        }
    }

    private void buildActions() {
        // Clearing first keeps repeated rebuilds from adding duplicate buttons.
        actions.removeAllViews();
        if (options.showFollowButton) {
            addAction(followed ? "取消关注" : "关注", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads followed at click time, so it always sends the opposite of what the
                    // label shows.
                    follow(!followed);
                }
            });
        }
        if (options.showBlockButton) {
            // Captured when the row is built. The sheet closes on click, so the stale value is
            // only used once.
            final boolean black = local != null && local.isBlack();
            addAction(black ? "取消拉黑" : "拉黑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes before notifying, so the listener acts with the sheet already gone.
                    dismiss();
                    if (listener != null) {
                        if (black) {
                            listener.onBlacklistRemove();
                        } else {
                            listener.onBlacklistAdd();
                        }
                    }
                }
            });
        }
        // The remark action needs the block flag too and appears only for an entity with from 2.
        if (options.showBlockButton && local != null && local.getFrom() == 2) {
            addAction("备注", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editRemark();
                }
            });
        }
        if (options.collectVisible && local != null) {
            addAction(local.getIsCollect() == 1 ? "取消收藏" : "收藏", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the state at click time; for example, 1 sends 0, which uncollects.
                    collect(local.getIsCollect() == 1 ? 0 : 1);
                }
            });
        }
        if (options.reportVisible && local != null) {
            addAction("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    report();
                }
            });
        }
        if (options.adminVisible && local != null) {
            addAction("管理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Appends the tid as the id query; for example, tid "123" ends the URL in
                    // "?id=123". The admin path therefore must carry no query of its own.
                    LinkOpener.openUrl(getContext(), ApiPaths.apiUrl(ApiPaths.adminSide) + "?id=" + local.getTid(), null);
                }
            });
        }
        if (options.isAuthor && local != null) {
            addAction("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });
        }
        if (options.sendRedPacketVisible && local != null) {
            addAction("发红包", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    Intent intent = new Intent(getContext(), SendRedPacketActivity.class);
                    intent.putExtra("red_packet_entity", new SendPacketEntity(
                            SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_PAI, Integer.parseInt(local.getTid())));
                    getContext().startActivity(intent);
                }
            });
        }
        // Hides the row when no flag added an action.
        actions.setVisibility(actions.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /** Reports what the caller's entity names by its source: a home page's user, a thread, else a side post. */
    private void report() {
        // Picks the report call by the entity's from value; any value other than 2 or 3 falls to
        // the last branch.
        if (local.getFrom() == 2) {
            BelongParamsHelper.submitBelongTypeThree(getContext(), local.getReportUid());
        } else if (local.getFrom() == 3) {
            BelongParamsHelper.submitBelongTypeOne(getContext(), local.getReportBelongId(), local.getReportUid());
        } else {
            BelongParamsHelper.submitStringBelongType(getContext(), local.getReportBelongId(), local.getReportUid());
        }
    }

    private void follow(final boolean follow) {
        // With no entity, the request goes out with a null uid.
        String uid = local == null ? null : local.getUid();
        new ForumApiRepository<>().followUser(uid, follow ? 1 : 0, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> object) {
                // Success only updates the state and redraws the row; the sheet stays open.
                setFollowState(follow);
            }

            @Override
            public void onOtherRet(BaseEntity<String> object, int code) {
                // A non-success code from the server shows the server's own text.
                toast(object.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
                toast("操作失败");
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Asks for the remark name of the shared user and saves it; the pages showing it hear a RemarkNameEvent. */
    private void editRemark() {
        final EditText input = new EditText(getContext());
        // Starts the input from the current remark.
        input.setText(local.getRemarkName());
        new AlertDialog.Builder(getContext()).setTitle("设置备注").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so an all-blank entry is sent as an empty name.
                        saveRemark(input.getText().toString().trim());
                    }
                }).show();
    }

    private void saveRemark(final String name) {
        // The uid string must be numeric, or parseInt throws before any request is made.
        new ForumApiRepository<>().setFollowerAlias(Integer.parseInt(local.getUid()), name, new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> object) {
                // Stores the name locally before closing, so the entity matches what the event
                // announces.
                local.setRemarkName(name);
                dismiss();
                MyApplication.getBus().post(new RemarkNameEvent(name));
            }

            @Override
            public void onOtherRet(BaseEntity<String> object, int code) {
                toast(object.getText());
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
                toast("操作失败");
            }

            @Override
            public void onAfter() {
            }
        });
    }

    private void collect(final int collect) {
        new PageLoader<SimpleReplyEntity>().requestCollect(local.getTid(), collect, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                // Only ret 0 counts as success; anything else shows the server's text and leaves
                // the state alone.
                if (response.getRet() == 0) {
                    local.setIsCollect(collect);
                    // Redraws the row so the label flips between collect and uncollect while the
                    // sheet stays open.
                    buildActions();
                    if (listener != null) {
                        listener.onCollectChanged(collect);
                    }
                } else {
                    toast(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                toast("操作失败");
            }
        });
    }

    private void delete() {
        // The sheet stays open during the request and closes only when the delete succeeds.
        new PageLoader<SimpleReplyEntity>().requestDeletePost(Integer.parseInt(local.getTid()), new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                if (response.getRet() == 0) {
                    dismiss();
                    if (listener != null) {
                        listener.onDelete();
                    }
                } else {
                    toast(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                toast("删除失败");
            }
        });
    }

    private void addAction(String title, View.OnClickListener click) {
        TextView action = text(getContext(), title);
        action.setOnClickListener(click);
        // Width 0 with weight 1 gives each action an equal share of the row; for example, four
        // actions get a quarter each.
        actions.addView(action, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private void toast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        // 12 dp of padding on every side, converted to pixels by the screen density.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    /**
     * Sets up a share sheet for a kind of content (1 pai post, 2 user page, 4 topic, 5 special
     * topic, 6 forum) and the actions it offers.
     */
    public static class Builder {
        private final Context context;
        /**
         * Every flag starts false, so an action appears only when its setter turned it on.
         */
        private boolean showFollowButton;
        private boolean showUnfollowButton;
        private boolean showBlockButton;
        private boolean collectVisible;
        private boolean reportVisible;
        private boolean adminVisible;
        private boolean isAuthor;
        private boolean sendRedPacketVisible;
        private boolean hasRedPacket;

        public Builder(Context context, int type) {
            this.context = context;
        }

        public Builder setShowFollowButton(boolean show) {
            showFollowButton = show;
            return this;
        }

        /** The user is followed already, so the follow action offers to unfollow. */
        public Builder setShowUnfollowButton(boolean show) {
            showUnfollowButton = show;
            return this;
        }

        public Builder setShowBlockButton(boolean show) {
            showBlockButton = show;
            return this;
        }

        public Builder setCollectVisible(boolean visible) {
            collectVisible = visible;
            return this;
        }

        public Builder setReportVisible(boolean visible) {
            reportVisible = visible;
            return this;
        }

        public Builder setAdminVisible(boolean visible) {
            adminVisible = visible;
            return this;
        }

        public Builder setIsAuthor(boolean author) {
            isAuthor = author;
            return this;
        }

        public Builder setSendRedPacketVisible(boolean visible) {
            sendRedPacketVisible = visible;
            return this;
        }

        public Builder setHasRedPacket(boolean has) {
            hasRedPacket = has;
            return this;
        }

        /**
         * Each call makes a separate dialog sharing this Builder's flags.
         */
        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }
}
