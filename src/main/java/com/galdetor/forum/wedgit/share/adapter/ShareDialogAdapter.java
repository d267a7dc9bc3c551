/*
 * Builds the rows of a share dialog from a configured, ordered list of share-target labels,
 * binding each label to its icon, title and click action. refreshData copies a ShareEntity's
 * fields into the ShareHelper, rebuilds the list, filters it by its flags and redraws the rows.
 * Clicks call the matching ShareHelper method, open a browser or chat screen, then send the same
 * empty message 999 to the caller's Handler. The moments target can first ask for login or account
 * binding, depending on the entity's red-packet status.
 */
package com.galdetor.forum.wedgit.share.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.BindPhoneActivity;
import com.galdetor.forum.entity.webview.ShareEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import lib.common.account.session.UserSession;
import app.forum.core.util.StringUtils;
import app.js.upload.LinkOpener;
import app.js.upload.AppUtils;
import app.js.upload.PhoneBindState;
import app.js.upload.ShareHelper;
import app.widget.ConfirmDialog3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareDialogAdapter extends RecyclerView.Adapter<ShareDialogAdapter.ShareDialogViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public ShareHelper shareHelper;
    /**
     * Null until refreshData runs, so refreshData must come before any moments row is bound,
     * because binding reads its red-packet status directly; the click listeners also read it at
     * click time, so they see the latest entity.
     */
    public ShareEntity shareEntity;
    /**
     * Holds one label per row in display order; each label must equal one of the resource strings
     * compared in onBindViewHolder to get an icon and action.
     */
    public List<String> shareOrder;
    /**
     * Receives empty message 999 after every share action, including the browser action even when
     * no activity opens it.
     */
    public Handler handler;

    public ShareDialogAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList, which lets
        // refreshData remove entries.
        List<String> orderList = Arrays.asList(ConfigHelper.getShareOrder(this.context));
        shareOrder = new ArrayList<>(orderList);
        shareHelper = new ShareHelper(context);
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        return shareOrder.size();
    }

    @Override
    public ShareDialogAdapter.ShareDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_share_dialog_detail, parent, false);
        return new ShareDialogAdapter.ShareDialogViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ShareDialogAdapter.ShareDialogViewHolder holder, int position) {
        String item = shareOrder.get(position);
        // Rows are recycled, so visibility is reset on every bind.
        holder.itemLayout.setVisibility(View.VISIBLE);

        // Matching uses equality with localized resource strings, so the configured order must use
        // the same text as these resources.
        if (item.equals(context.getString(R.string.share_qq))) {
            Uri uri = Uri.parse("res:///2131559244");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_qq));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.shareToQQ();
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (item.equals(context.getString(R.string.share_qq_zone))) {
            Uri uri = Uri.parse("res:///2131559245");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_qq_zone));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.shareToQZone();
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (item.equals(context.getString(R.string.share_wechat))) {
            Uri uri = Uri.parse("res:///2131559248");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_wechat));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.shareToWechat();
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (item.equals(context.getString(R.string.share_wechat_monent))) {
            Uri uri = Uri.parse("res:///2131559249");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_wechat_monent));
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only status 1 gates sharing: not logged in shows a login prompt, no binding
                    // of type 5 shows the bind dialog, otherwise sharing proceeds; any other
                    // status shares at once.
                    if (shareEntity.getRedPacketStatus() == 1) {
                        if (!UserSession.getInstance().isLogin()) { //未登录
                            ConfirmDialog3 dialog = new ConfirmDialog3(context);
                            dialog.showInfo("请先登录", "登录后去分享，才能拿到现金红包哦！", "去登录", "继续分享");
                            // The negative button opens login and the positive button continues
                            // sharing, with each path dismissing the dialog.
                            dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LinkOpener.openLogin(context);
                                    dialog.dismiss();
                                }
                            });
                            dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareHelper.shareToWechatMoments();
                                    handler.sendEmptyMessage(999);
                                    dialog.dismiss();
                                }
                            });
                        } else if (!AppUtils.hasBinding(5)) { //未绑定手机/邮箱
                            showBindPhoneDialog(shareHelper);
                        } else {
                            shareHelper.shareToWechatMoments();
                            handler.sendEmptyMessage(999);
                        }

                    } else {
                        shareHelper.shareToWechatMoments();
                        handler.sendEmptyMessage(999);
                    }
                }
            });
            // The badge depends on status: 0 hides it, 2 shows the empty packet icon, and any
            // other value, such as 1 or 3, shows the full packet icon.
            if (shareEntity.getRedPacketStatus() == 0) {
                holder.redPacketView.setVisibility(View.GONE);
            } else {
                holder.redPacketView.setVisibility(View.VISIBLE);
                if (shareEntity.getRedPacketStatus() == 2) {
                    holder.redPacketView.setImageResource(R.mipmap.icon_pai_red_packet_empty);
                } else {
                    holder.redPacketView.setImageResource(R.mipmap.icon_pai_red_packet);
                }
            }

        } else if (item.equals(context.getString(R.string.share_sina_weibo))) {
            Uri uri = Uri.parse("res:///2131559247");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_sina_weibo));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareHelper.shareToWeibo();
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (item.equals(context.getString(R.string.open_in_browser))) {
            Uri uri = Uri.parse("res:///2131559243");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText("浏览器");
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uriStr = "";
                    // Source 3 opens the entity's webview URL, and any other source opens its
                    // share link.
                    if (shareEntity.getFrom() != 3) {
                        uriStr = uriStr + shareEntity.getLink();
                    } else {
                        uriStr = uriStr + shareEntity.getWebviewUrl();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(uriStr));
                    // Starting the activity only when one resolves the intent avoids an exception
                    // on devices without a browser.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    handler.sendEmptyMessage(999);
                }
            });
        } else if (item.equals(context.getString(R.string.share_chat))) {
            Uri uri = Uri.parse("res:///2131559237");
            holder.iconView.setImageURI(uri);
            holder.titleView.setText(context.getString(R.string.share_chat));
            holder.redPacketView.setVisibility(View.GONE);
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole entity is passed, so the chat screen receives the current share
                    // data rather than the ShareHelper copy.
                    LinkOpener.shareToChat(context, shareEntity);
                    handler.sendEmptyMessage(999);
                }
            });
        }
    }

    public class ShareDialogViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView titleView;
        public ImageView redPacketView;
        public LinearLayout itemLayout;

        /**
         * The new-badge view is looked up but not kept in a field.
         */
        public ShareDialogViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_share);
            titleView = itemView.findViewById(R.id.text_title);
            itemLayout = itemView.findViewById(R.id.ll_item);
            redPacketView = itemView.findViewById(R.id.imv_red_packet);
            ImageView textNewView = itemView.findViewById(R.id.imv_new);
        }
    }

    /**
     * Must run before rows are bound, since it sets shareEntity and fills the ShareHelper that the
     * click handlers use. Each call replaces the earlier entity and order.
     */
    public void refreshData(ShareEntity shareEntity, Bitmap shareImagBitmap, boolean hideOpenInBrowser, boolean hideSocail) {
        this.shareEntity = shareEntity;
        shareHelper.setShareWord(shareEntity.getShareWord());
        // Empty values are passed as an empty string so the helper gets a string rather than the
        // raw value.
        if (StringUtils.isEmpty(shareEntity.getTid())) {
            shareHelper.setTid("");
        } else {
            shareHelper.setTid(shareEntity.getTid() + "");
        }
        // Title and content fall back to each other. For example, title "" and content "Hi" gives
        // title "Hi" and content "Hi", while both empty gives "" for each.
        if (StringUtils.isEmpty(shareEntity.getTitle())) {//title为空
            if (StringUtils.isEmpty(shareEntity.getContent())) {//内容为空怎设置title为空
                shareHelper.setTitle("");
            } else {
                shareHelper.setTitle(shareEntity.getContent() + "");//不为空设置title
            }
        } else {
            shareHelper.setTitle(shareEntity.getTitle() + "");
        }
        if (StringUtils.isEmpty(shareEntity.getImageUrl())) {
            shareHelper.setImageUri("");
        } else {
            shareHelper.setImageUri(shareEntity.getImageUrl() + "");
        }
        if (StringUtils.isEmpty(shareEntity.getLink())) {
            shareHelper.setLink("");
        } else {
            shareHelper.setLink(shareEntity.getLink() + "");
        }
        if (StringUtils.isEmpty(shareEntity.getContent())) {
            if (StringUtils.isEmpty(shareEntity.getTitle())) {
                shareHelper.setContent("");//内容为空
            } else {
                shareHelper.setContent(shareEntity.getTitle() + "");//get到了title设置为分享内容
            }

        } else {
            shareHelper.setContent(shareEntity.getContent() + "");//设置分享内容
        }
        shareHelper.setSourceType(shareEntity.getFrom());
        shareHelper.setImageBitmap(shareImagBitmap);
        shareHelper.setShareType(shareEntity.getShareType());
        shareHelper.setWxParams(shareEntity.getWxParams());
        // Type 4 is changed to 0 when there is no share word. For example, type 4 with an empty
        // word shares as type 0.
        if (shareHelper.getShareType() == 4 && TextUtils.isEmpty(shareEntity.getShareWord())) {
            shareHelper.setShareType(0);
        }

        // The order is reloaded from config on every refresh, so entries removed by an earlier
        // call come back before this call's filters run.
        List<String> orderList = Arrays.asList(ConfigHelper.getShareOrder(context));
        shareOrder = new ArrayList<>(orderList);

        // The chat entry is shown only when the entity has a non-empty direct value, whatever the
        // flags say.
        if (TextUtils.isEmpty(shareEntity.getDirect()) &&
                shareOrder.contains(context.getResources().getString(R.string.share_chat))) {
            shareOrder.remove(context.getResources().getString(R.string.share_chat));
        }
        if (hideOpenInBrowser && shareOrder.contains(context.getResources().getString(R.string.open_in_browser))) {
            shareOrder.remove(context.getResources().getString(R.string.open_in_browser));
        }
        // ArrayList.remove(Object) deletes only the first match, so a label listed twice in the
        // config keeps one copy after this step.
        if (hideSocail) {
            if (shareOrder.contains(context.getString(R.string.share_chat))) {
                shareOrder.remove(context.getString(R.string.share_chat));
            }
            if (shareOrder.contains(context.getString(R.string.share_wechat))) {
                shareOrder.remove(context.getString(R.string.share_wechat));
            }
            if (shareOrder.contains(context.getString(R.string.share_wechat_monent))) {
                shareOrder.remove(context.getString(R.string.share_wechat_monent));
            }
            if (shareOrder.contains(context.getString(R.string.share_sina_weibo))) {
                shareOrder.remove(context.getString(R.string.share_sina_weibo));
            }
            if (shareOrder.contains(context.getString(R.string.share_qq))) {
                shareOrder.remove(context.getString(R.string.share_qq));
            }
            if (shareOrder.contains(context.getString(R.string.share_qq_zone))) {
                shareOrder.remove(context.getString(R.string.share_qq_zone));
            }
        }

        // A full refresh is used because both the row count and the labels may change.
        notifyDataSetChanged();
    }

    /**
     * Asks an unbound user to bind before sharing to moments, for the red-packet case. The passed
     * helper is the one used if the user chooses to share anyway.
     */
    public final void showBindPhoneDialog(ShareHelper shareHelper) {
        ConfirmDialog3 dialog = new ConfirmDialog3(context);
        // State 0 asks for a phone number, and any other state asks for the mail binding named by
        // the verify_mail string.
        if (PhoneBindState.getState() == 0) {
            dialog.showInfo("请先绑定手机号", "绑定手机号后去分享，才能拿到现金红包哦！", "继续分享", "去绑定");
        } else {
            dialog.showInfo(String.format("请先绑定%s", context.getString(R.string.verify_mail)),
                    String.format("绑定%s后去分享，才能拿到现金红包哦！", context.getString(R.string.verify_mail)), "继续分享", "去绑定");
        }
        // The positive button opens BindPhoneActivity without sharing, and the negative button
        // shares and notifies the handler.
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, BindPhoneActivity.class));
                dialog.dismiss();
            }
        });
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareHelper.shareToWechatMoments();
                handler.sendEmptyMessage(999);
                dialog.dismiss();
            }
        });
    }
}
