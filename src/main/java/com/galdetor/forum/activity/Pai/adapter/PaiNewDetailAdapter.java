/*
 * Builds the detail page of a pai post as a list of modules for a virtual layout. Each feed item
 * is offered to the base adapter first. An item it adds nothing for becomes the post itself if no
 * post module exists yet, and a reply otherwise, so the order of the items decides which one is
 * the post. The replies list mirrors the reply modules in the module list, so the first reply's
 * position can be found and a deleted reply removed. clearModules resets both, so a reload again
 * takes the first unhandled item as the post. The post and reply modules open the topic page, the
 * list of likers, the reply box and the action dialogs through intents and bus events.
 */
package com.galdetor.forum.activity.Pai.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.Pai.PaiLikeListActivity;
import com.galdetor.forum.activity.Pai.PaiTagActivity;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.SimpleReplyEntity;
import com.galdetor.forum.entity.common.CommonAttachEntity;
import com.galdetor.forum.entity.common.CommonUserEntity;
import com.galdetor.forum.entity.infoflowmodule.InfoFlowPaiEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.pai.TopicEntity;
import com.galdetor.forum.entity.pai.newpai.PaiNewDetailEntity;

import app.config.BaseResultCallback;
import app.config.BelongParamsHelper;
import app.forum.api.PageLoader;
import app.js.upload.LinkOpener;
import app.state.EventPoster;
import app.state.event.SizeLabelEvent;
import app.ui.dialog.PaiItemDialog;
import app.ui.dialog.PaiReplyDialog;
import lib.common.account.session.UserSession;
import lib.forum.app.event.PaiDataSync;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a pai post: the modules the base adapter knows (ads and the like), the post itself
 * (the first feed item of another kind) and its replies (every later one), then the footer. A long
 * press on the post opens its action sheet (PaiItemDialog), its topics open their topic page and its
 * likers the list of likers (PaiLikeListActivity); a tap on a reply opens the reply box for it and a
 * long press its sheet (PaiReplyDialog: copy, and delete for its author or report for others).
 */
public class PaiNewDetailAdapter extends BaseQfDelegateAdapter {

    /**
     * Null until the first item the base leaves alone parses as the post; while it is null, such
     * items are tried as the post rather than as replies.
     */
    public DetailModule detailModule;
    /**
     * Holds the same objects that are in the module list, so contains and remove here compare
     * against those entries.
     */
    public final List<QfModuleAdapter> replies = new ArrayList<>();

    public PaiNewDetailAdapter(Context context, FragmentManager fragmentManager, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context, recycledViewPool, layoutManager);
    }

    @Override
    public void appendModule(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
        // The post and its replies are added in buildModules, once the base has had its turn.
    }

    @Override
    public void buildModules(List<QfModuleAdapter> adapters, ModuleItemEntity moduleItemEntity) {
        // Compares the module count before and after the base runs to tell whether the base took
        // the item.
        int before = adapters.size();
        super.buildModules(adapters, moduleItemEntity);
        // A null item, or one the base turned into at least one module, stops here. With items
        // [ad, post, r1, r2], the ad is handled by the base, the post becomes detailModule, and r1
        // and r2 become replies.
        if (moduleItemEntity == null || adapters.size() != before) {
            return;
        }
        if (detailModule == null) {
            // If the data does not parse, nothing is added and detailModule stays null, so the
            // next unhandled item is tried as the post instead.
            PaiNewDetailEntity detail = parseEntity(moduleItemEntity.getData(), PaiNewDetailEntity.class);
            if (detail != null) {
                detailModule = new DetailModule(context, detail);
                // The post module takes the item's line setting before it is added.
                adapters.add(detailModule.setLine(moduleItemEntity.getLine()));
            }
        } else {
            // Every unhandled item after the post becomes a reply, including items of an unknown
            // kind.
            ReplyModule reply = new ReplyModule(context, moduleItemEntity);
            replies.add(reply);
            adapters.add(reply.setLine(moduleItemEntity.getLine()));
        }
    }

    @Override
    public void clearModules() {
        // Clears the base modules, then forgets the post and replies, so the next load starts
        // again from the post.
        super.clearModules();
        detailModule = null;
        replies.clear();
    }

    /** Adds a reply just sent, after the others. */
    public void addReply(ModuleItemEntity reply) {
        addItem(reply);
        update();
    }

    /** Takes away a deleted reply's module. */
    public void removeReply(DelegateAdapter.Adapter adapter, int count) {
        // Removed from both lists, so getCommentPosition no longer stops at it and getReplies no
        // longer returns it.
        getModuleList().remove(adapter);
        replies.remove(adapter);
        update();
    }

    public List<QfModuleAdapter> getReplies() {
        return replies;
    }

    /** The post's text, for sharing. */
    public String getShareContent() {
        // Returns an empty string while no post has been built.
        return detailModule == null ? "" : detailModule.detail.getContent();
    }

    /** Adapter position of the first reply, or of the footer when there is none. */
    public int getCommentPosition() {
        // Adds up the item counts of the modules before the first reply. With an ad module of 2
        // items and the post of 1, the result is 3. With no replies every module is counted.
        int position = 0;
        for (QfModuleAdapter module : getModuleList()) {
            if (replies.contains(module)) {
                break;
            }
            position += module.getItemCount();
        }
        return position;
    }

    /** Shows the post again with its new state (likes, replies). */
    public void updateDetail(PaiNewDetailEntity detail) {
        // Does nothing before the post module exists; otherwise it swaps in the new entity and
        // rebinds the single post row.
        if (detailModule != null) {
            detailModule.detail = detail;
            detailModule.notifyDataSetChanged();
        }
    }

    /** The post: author, text, pictures, topics and likers. */
    public static class DetailModule extends QfModuleAdapter<PaiNewDetailEntity, RecyclerView.ViewHolder> {

        /**
         * Used to inflate the row, build the picture and topic views, start activities and open
         * the action dialog.
         */
        public Context context;
        /**
         * Replaced by updateDetail, and read again on every bind, so a rebind always shows the
         * latest state.
         */
        public PaiNewDetailEntity detail;

        public DetailModule(Context context, PaiNewDetailEntity detail) {
            this.context = context;
            this.detail = detail;
        }

        @Override
        public PaiNewDetailEntity getModuleData() {
            return detail;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public int getItemCount() {
            // The whole post is one row, so its position in the list is the sum of the modules
            // before it.
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_pai_detail_content;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used to wrap
            // the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_detail_content, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_author)).setText(detail.getAuthor() == null ? "" : detail.getAuthor().getUsername());
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(detail.getContent());
            bindImages((LinearLayout) holder.itemView.findViewById(R.id.ll_images));
            TextView address = holder.itemView.findViewById(R.id.tv_address);
            address.setVisibility(TextUtils.isEmpty(detail.getAddress()) ? View.GONE : View.VISIBLE);
            address.setText(detail.getAddress());
            bindTopics((LinearLayout) holder.itemView.findViewById(R.id.ll_topics));
            View likers = holder.itemView.findViewById(R.id.ll_likers);
            List<CommonUserEntity> users = detail.getLiked_users();
            // Visibility follows like_num, while the names come from liked_users, which may hold
            // fewer users or be null; the loop below then adds only what is there.
            likers.setVisibility(detail.getLike_num() > 0 ? View.VISIBLE : View.GONE);
            ((TextView) holder.itemView.findViewById(R.id.tv_like)).setText(context.getString(R.string.screens_like_num, detail.getLike_num()));
            StringBuilder names = new StringBuilder();
            for (int i = 0; users != null && i < users.size(); i++) {
                // Separator before every name except the first: users A and B give "A、B".
                names.append(i == 0 ? "" : "、").append(users.get(i).getUsername());
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_likers)).setText(names);
            likers.setOnClickListener(v -> {
                Intent intent = new Intent(context, PaiLikeListActivity.class);
                intent.putExtra(PaiLikeListActivity.TARGET_ID, String.valueOf(detail.getId()));
                context.startActivity(intent);
            });
            // Returns true so the long press is consumed and no click follows it.
            holder.itemView.setOnLongClickListener(v -> {
                showActions();
                return true;
            });
        }

        /** The pictures (not the video, which its page plays). */
        public void bindImages(LinearLayout images) {
            // Removed first because a recycled row still holds the pictures of its last bind;
            // without this they would pile up on every rebind.
            images.removeAllViews();
            if (detail.getAttaches() == null) {
                return;
            }
            for (CommonAttachEntity attach : detail.getAttaches()) {
                // Attachments of type 2 get no image view here.
                if (attach.getType() == 2) {
                    continue;
                }
                SimpleDraweeView image = new SimpleDraweeView(context);
                // The cast to float keeps the fraction: 1080 by 720 gives 1.5, whereas integer
                // division would give 1. A missing or zero size gives a square.
                image.setAspectRatio(attach.getWidth() > 0 && attach.getHeight() > 0 ? attach.getWidth() / (float) attach.getHeight() : 1f);
                image.setImageURI(attach.getUrl());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Layout params are in pixels, so this gap is 10 px regardless of screen density.
                params.topMargin = 10;
                images.addView(image, params);
            }
        }

        /** The topics as #name#, each opening its topic page. */
        public void bindTopics(LinearLayout topics) {
            // Cleared for the same reason as the pictures, so a rebind does not repeat the topics.
            topics.removeAllViews();
            if (detail.getTopics() == null) {
                return;
            }
            for (TopicEntity.DataEntity topic : detail.getTopics()) {
                TextView name = new TextView(context);
                name.setText("#" + topic.getName() + "#");
                // 20 px of right padding separates one topic from the next.
                name.setPadding(0, 0, 20, 0);
                name.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PaiTagActivity.class);
                    intent.putExtra(PaiTagActivity.TAG_NAME, topic.getName());
                    context.startActivity(intent);
                });
                topics.addView(name);
            }
        }

        /** The post's action sheet; a deleted post closes its page. */
        public void showActions() {
            // The dialog takes an InfoFlowPaiEntity, so the post's id, author and text are copied
            // into one; with no author the uid is 0 and the name empty.
            InfoFlowPaiEntity entity = new InfoFlowPaiEntity();
            entity.setId(detail.getId());
            entity.setUser_id(detail.getAuthor() == null ? 0 : detail.getAuthor().getUid());
            entity.setNickname(detail.getAuthor() == null ? "" : detail.getAuthor().getUsername());
            entity.setContent(detail.getContent());
            new PaiItemDialog(context, entity, new PaiItemDialog.ActionListener() {
                @Override
                public void onBlacklist(int uid) {
                    // BlacklistStore keeps the user, whose posts the lists then leave out.
                }

                @Override
                public void onDelete(int id) {
                    // Other screens are told about the deletion first; the page is closed only
                    // when the context is an Activity.
                    PaiDataSync.notifyDelete(id);
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }).show();
        }
    }

    /** One reply: its author and text. */
    public static class ReplyModule extends QfModuleAdapter<ModuleItemEntity, RecyclerView.ViewHolder> {

        public Context context;
        /**
         * Kept as the raw feed item; its fields are read through JSON on each bind.
         */
        public ModuleItemEntity reply;

        public ReplyModule(Context context, ModuleItemEntity reply) {
            this.context = context;
            this.reply = reply;
        }

        @Override
        public ModuleItemEntity getModuleData() {
            return reply;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_pai_detail_reply;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_detail_reply, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Converts the item's data to JSON. If the result is not an object, an empty one is
            // used, so text fields read as null and numbers as 0.
            Object json = JSON.toJSON(reply.getData());
            JSONObject data = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
            ((TextView) holder.itemView.findViewById(R.id.tv_author)).setText(data.getString("nickname"));
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(data.getString("content"));
            holder.itemView.setOnClickListener(v -> {
                // The post's page opens the reply box for this reply (its post id in height).
                SizeLabelEvent event = new SizeLabelEvent();
                // Height carries side_id, width the reply's id and label the nickname; the
                // receiver must read them from those slots.
                event.setHeight(data.getIntValue("side_id"));
                event.setWidth(data.getIntValue("id"));
                event.setLabel(data.getString("nickname"));
                MyApplication.getBus().post(event);
            });
            holder.itemView.setOnLongClickListener(v -> {
                showActions(data);
                return true;
            });
        }

        /** Copy, and delete for the reply's author or report for others. */
        public void showActions(final JSONObject data) {
            // Missing ids read as 0 from the JSON object.
            final int replyId = data.getIntValue("id");
            final int authorId = data.getIntValue("user_id");
            final PaiReplyDialog dialog = new PaiReplyDialog(context, replyId);
            dialog.setCopyListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("reply", data.getString("content")));
                Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });
            // Only a logged-in user whose uid equals the reply's user_id gets delete; everyone
            // else, including guests, gets report.
            if (UserSession.getInstance().isLogin() && authorId == UserSession.getInstance().getUid()) {
                dialog.getReportView().setText("删除");
                dialog.setReportListener(v -> new PageLoader<SimpleReplyEntity>().requestDeleteReply(replyId, new BaseResultCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity response) {
                        super.onSuccess(response);
                        // The dialog closes on any answer from the server, whether or not the
                        // delete succeeded.
                        dialog.dismiss();
                        if (response.getRet() == 0) {
                            // The post's page takes the row away and counts one reply less.
                            EventPoster.postAdapterEvent(0, 1, ReplyModule.this);
                        } else {
                            // A refused delete keeps the row and shows the server's text.
                            Toast.makeText(context, response.getText(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
            } else {
                dialog.getReportView().setText("举报");
                dialog.setReportListener(v -> {
                    dialog.dismiss();
                    // Reporting needs a login, so a guest is sent to the login screen instead of
                    // submitting.
                    if (UserSession.getInstance().isLogin()) {
                        // Submits the reply's side_id, its author and its own id, with type two.
                        BelongParamsHelper.submitBelongTypeTwoWithExtend(context, data.getIntValue("side_id"), authorId, replyId);
                    } else {
                        LinkOpener.openLogin(context);
                    }
                });
            }
            // Shown only after the copy and report actions are set, so the dialog opens with the
            // right label and listener.
            dialog.show();
        }
    }
}
