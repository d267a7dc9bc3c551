/*
 * Shows a list of chat notification items, each a row with a title and an on/off switch, and sends
 * each switch change to the server. addData appends entries and refreshes the whole list.
 * getItemViewType returns 1204 for every position, and that type inflates the item row. bindItem
 * sets the switch from the item's ignore_notice flag and attaches a listener, and postSetting
 * sends the item id with option 0 for on or 1 for off.
 */
package com.galdetor.forum.activity.Setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galdetor.forum.R;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.my.SettingEMChatEntity;
import com.galdetor.forum.wedgit.ToggleButton;

import app.forum.api.ForumApiRepository;

import app.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SettingEMChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;

    /**
     * Log tag, set in the constructor to the full class name.
     */
    public String tag;
    /**
     * Backing list for the rows; getItemCount returns its size and bindItem indexes it by adapter
     * position.
     */
    public List<SettingEMChatEntity.SettingEMChatData> data;

    public SettingEMChatAdapter(Context mcontext) {
        this.context = mcontext;
        data = new ArrayList<>();
        tag = SettingEMChatAdapter.class.getName();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            bindItem((MyViewHolder) holder, position);
        } else if (holder instanceof FooterViewHolder) {
            Logger.log("onBindViewHolder", "FooterViewHolder");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1204 is the type getItemViewType returns and inflates the row layout; 1203 inflates the
        // footer layout, and any other type returns null.
        if (viewType == 1204) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == 1203) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_setting_emchat_footer, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1204;
    }

    /**
     * A null or empty list adds nothing, but notifyDataSetChanged still runs and redraws every
     * row.
     */
    public void addData(List<SettingEMChatEntity.SettingEMChatData> datas) {
        if (datas != null && datas.size() != 0) {
            data.addAll(datas);
        }

        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ToggleButton setting_togglebutton;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public final void bindItem(final MyViewHolder holder, final int position) {

        // getItem_name must not return null, since equals is called on it. An empty name is not
        // written to the title and only logs a line.
        if (!data.get(position).getItem_name().equals("")) {
            holder.title.setText(data.get(position).getItem_name());
        } else {
            Logger.log(tag, "没有获取到名称");
        }


        // ignore_notice false means notifications are on, so the switch is shown on; true shows it
        // off.
        if (!data.get(position).isIgnore_notice()) {

            holder.setting_togglebutton.toggleOn();
        } else {

            holder.setting_togglebutton.toggleOff();
        }

        // Switching on sends option 0, switching off sends option 1
        holder.setting_togglebutton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean on) {
                // position is fixed when the row is bound, and the listener reads data at that
                // index when the switch changes.
                if (on) {
                    holder.setting_togglebutton.toggleOn();
                    postSetting(data.get(position).getItem(), 0);
                } else {
                    holder.setting_togglebutton.toggleOff();
                    postSetting(data.get(position).getItem(), 1);
                }

            }
        });
    }


    /**
     * Creates a new ForumApiRepository for each call. Only a failed request shows a toast. A
     * response whose ret is not 0 is only logged, and onOtherRet and onAfter do nothing.
     */
    public final void postSetting(int item_id, int option) {

        ForumApiRepository<BaseEntity<SettingEMChatEntity>> forumApi = new ForumApiRepository<>();
        forumApi.setEmChatItem(item_id, option, new QfCallback<BaseEntity<SettingEMChatEntity>>() {
            @Override
            public void onSuc(BaseEntity<SettingEMChatEntity> entity) {
                if (entity.getRet() != 0) {
                    Logger.log(tag, "no such ret");
                }
            }

            @Override
            public void onOtherRet(BaseEntity<SettingEMChatEntity> entity, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<SettingEMChatEntity>> call, Throwable t, int code) {
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {

            }
        });
    }

}
