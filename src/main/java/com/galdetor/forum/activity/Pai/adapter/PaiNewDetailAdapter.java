package com.galdetor.forum.activity.Pai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.module.BaseQfDelegateAdapter;
import com.galdetor.forum.base.module.QfModuleAdapter;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.pai.newpai.PaiNewDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of a pai post: the modules the base adapter knows (ads and the like), the post itself
 * (the first feed item of another kind) and its replies (every later one), then the footer.
 */
public class PaiNewDetailAdapter extends BaseQfDelegateAdapter {

    public DetailModule detailModule;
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
        int before = adapters.size();
        super.buildModules(adapters, moduleItemEntity);
        if (moduleItemEntity == null || adapters.size() != before) {
            return;
        }
        if (detailModule == null) {
            PaiNewDetailEntity detail = parseEntity(moduleItemEntity.getData(), PaiNewDetailEntity.class);
            if (detail != null) {
                detailModule = new DetailModule(context, detail);
                adapters.add(detailModule.setLine(moduleItemEntity.getLine()));
            }
        } else {
            ReplyModule reply = new ReplyModule(context, moduleItemEntity);
            replies.add(reply);
            adapters.add(reply.setLine(moduleItemEntity.getLine()));
        }
    }

    @Override
    public void clearModules() {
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
        getModuleList().remove(adapter);
        replies.remove(adapter);
        update();
    }

    public List<QfModuleAdapter> getReplies() {
        return replies;
    }

    /** The post's text, for sharing. */
    public String getShareContent() {
        return detailModule == null ? "" : detailModule.detail.getContent();
    }

    /** Adapter position of the first reply, or of the footer when there is none. */
    public int getCommentPosition() {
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
        if (detailModule != null) {
            detailModule.detail = detail;
            detailModule.notifyDataSetChanged();
        }
    }

    /** The post: author, text and like count. */
    public static class DetailModule extends QfModuleAdapter<PaiNewDetailEntity, RecyclerView.ViewHolder> {

        public Context context;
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
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.item_pai_detail_content;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pai_detail_content, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_author)).setText(detail.getAuthor() == null ? "" : detail.getAuthor().getUsername());
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(detail.getContent());
            ((TextView) holder.itemView.findViewById(R.id.tv_like)).setText(context.getString(R.string.screens_like_num, detail.getLike_num()));
        }
    }

    /** One reply: its author and text. */
    public static class ReplyModule extends QfModuleAdapter<ModuleItemEntity, RecyclerView.ViewHolder> {

        public Context context;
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
            Object json = JSON.toJSON(reply.getData());
            JSONObject data = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
            ((TextView) holder.itemView.findViewById(R.id.tv_author)).setText(data.getString("nickname"));
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(data.getString("content"));
        }
    }
}
