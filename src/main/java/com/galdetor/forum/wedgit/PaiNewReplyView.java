/*
 * A dialog fragment with no arguments bundle: the post id, the reply id and the hint label live in
 * plain fields that showReply sets just before showing it. Sending posts side_id, reply_id and
 * content to the side-reply endpoint; on ret 0 with data, the listener gets the reply wrapped in a
 * PaiReplyCallBackEntity and the box closes. Otherwise the send button is enabled again and a
 * toast is shown.
 */
package com.galdetor.forum.wedgit;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.R;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;
import com.galdetor.forum.entity.pai.newpai.PaiReplyCallBackEntity;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;

/**
 * Reply box at the bottom of a post's detail: sends the text as a reply to the post, or to one of
 * its replies, and hands the new reply to its listener.
 */
public class PaiNewReplyView extends DialogFragment {

    /** Told the reply the server created. */
    public interface OnReplyListener {
        void onReply(PaiReplyCallBackEntity entity);
    }

    public int sideId;
    /**
     * 0 when replying to the post itself rather than to one of its replies; sent as reply_id.
     */
    public int replyId;
    public String label;
    public OnReplyListener onReplyListener;

    /** Opens the box to reply to the post. */
    public void show(FragmentManager manager, int sideId) {
        // A reply id of 0 and no label, so the hint keeps the layout's default.
        showReply(manager, sideId, 0, null);
    }

    /** Opens the box to reply to reply replyId of the post, named label in the hint. */
    public void showReply(FragmentManager manager, int sideId, int replyId, String label) {
        this.sideId = sideId;
        this.replyId = replyId;
        this.label = label;
        show(manager, "pai_reply");
    }

    public void setOnReplyListener(OnReplyListener listener) {
        this.onReplyListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A box that the system recreates has lost the post it replies to and whom it tells of
        // the reply, so it closes; the screen's reply button opens it again.
        if (savedInstanceState != null) {
            // Turning the dialog off keeps a restored fragment, whose fields were not kept, from
            // building a dialog before it is dismissed.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.AppDialog);
        dialog.setContentView(R.layout.dialog_pai_reply);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pinned to the bottom at full width so that it sits as a bar above the keyboard.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final EditText input = dialog.findViewById(R.id.et_reply);
        if (!TextUtils.isEmpty(label)) {
            input.setHint(getString(R.string.screens_reply_to, label));
        }
        dialog.findViewById(R.id.btn_reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming is ignored and the button stays enabled.
                String content = input.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // Disabled while the request is in flight so a second tap cannot post the
                    // reply twice; only the failure paths enable it again.
                    v.setEnabled(false);
                    sendReply(content, v);
                }
            }
        });
        return dialog;
    }

    public final void sendReply(String content, final View sendButton) {
        JSONObject params = new JSONObject();
        params.put("side_id", sideId);
        params.put("reply_id", replyId);
        params.put("content", content);
        new ApiRequest<BaseEntity<ModuleItemEntity>>() {
        }.post(ApiPaths.sideReply, params, new BaseResultCallback<BaseEntity<ModuleItemEntity>>() {
            @Override
            public void onSuccess(BaseEntity<ModuleItemEntity> response) {
                super.onSuccess(response);
                // A response that is not ret 0, or that has no data, is handled as a failure, with
                // the server's text shown when it has any.
                if (response.getRet() == 0 && response.getData() != null) {
                    PaiReplyCallBackEntity entity = new PaiReplyCallBackEntity();
                    entity.setReply(response.getData());
                    if (onReplyListener != null) {
                        onReplyListener.onReply(entity);
                    }
                    // Allows state loss because the response can arrive after the host has saved
                    // its state.
                    dismissAllowingStateLoss();
                } else {
                    sendButton.setEnabled(true);
                    // The fragment may already be detached when the response arrives, in which
                    // case there is no context for the toast.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), TextUtils.isEmpty(response.getText()) ? getString(R.string.screens_failed) : response.getText(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                sendButton.setEnabled(true);
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.screens_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
