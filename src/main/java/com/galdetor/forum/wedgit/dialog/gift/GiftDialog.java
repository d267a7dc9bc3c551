/*
 * Keeps the GiftSourceEntity in a field set by show(manager, source), builds a plain Dialog from
 * the layout and, on creation, asks the server for the gift's name, price and balance to fill the
 * info line. The send button reads the count, disables itself and posts the count with the same
 * type, to_uid and target_id. Success posts an event on the application bus and closes the dialog;
 * failure re-enables the button and shows a toast. Both requests share toast(), which falls back
 * to a generic failure text.
 */
package com.galdetor.forum.wedgit.dialog.gift;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.gift.GiftSourceEntity;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import lib.base.core.event.gift.GiftSentEvent;

/**
 * Gift box: shows the gift on offer with its price and the user's balance (gift/dialog), sends a
 * number of gifts to the user and target named by a GiftSourceEntity, then posts a GiftSentEvent
 * of the source's type.
 */
public class GiftDialog extends DialogFragment {

    /**
     * A plain field that is not saved in the fragment's arguments, so a fragment recreated by the
     * system starts with it null.
     */
    public GiftSourceEntity source;

    public void show(FragmentManager manager, GiftSourceEntity source) {
        this.source = source;
        show(manager, "gift_dialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.AppDialog);
        dialog.setContentView(R.layout.dialog_gift);
        final EditText numInput = dialog.findViewById(R.id.et_gift_num);
        // Without a source there is nothing to ask for, so the dialog closes at once;
        // dismissAllowingStateLoss does not throw if the state is already saved.
        if (source == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        loadGift((TextView) dialog.findViewById(R.id.tv_gift_info));
        dialog.findViewById(R.id.btn_gift_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = numInput.getText().toString().trim();
                // Only a count above zero is sent; an empty field does nothing.
                if (!TextUtils.isEmpty(num) && Integer.parseInt(num) > 0) {
                    // Disabling the button until the reply arrives keeps a second tap from sending
                    // twice.
                    v.setEnabled(false);
                    sendGift(Integer.parseInt(num), v);
                }
            }
        });
        return dialog;
    }

    public final void loadGift(final TextView infoView) {
        JSONObject params = new JSONObject();
        params.put("type", source.getType());
        params.put("to_uid", source.getToUid());
        params.put("target_id", source.getTargetId());
        new ApiRequest<BaseEntity<JSONObject>>() {
        }.post(ApiPaths.giftDialog, params, new BaseResultCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuccess(BaseEntity<JSONObject> response) {
                super.onSuccess(response);
                // isAdded is checked because getString needs the fragment attached, and the reply
                // may arrive after the dialog has gone.
                if (response.getRet() == 0 && response.getData() != null && isAdded()) {
                    JSONObject gift = response.getData();
                    infoView.setText(getString(R.string.gift_dialog_info, gift.getString("name"), gift.getString("price"), gift.getString("balance")));
                } else {
                    toast(response.getText());
                }
            }
        });
    }

    public final void sendGift(int num, final View sendButton) {
        JSONObject params = new JSONObject();
        params.put("type", source.getType());
        params.put("to_uid", source.getToUid());
        params.put("target_id", source.getTargetId());
        params.put("num", num);
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.giftSend, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    // The event carries the source type and 1, whatever count was sent.
                    MyApplication.getBus().post(new GiftSentEvent(source.getType(), 1));
                    dismissAllowingStateLoss();
                } else {
                    sendButton.setEnabled(true);
                    toast(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                sendButton.setEnabled(true);
                // A network error has no server text, so toast falls back to the generic message.
                toast(null);
            }
        });
    }

    public final void toast(String text) {
        if (getContext() != null) {
            // getContext is null once the fragment is detached, and then no toast is shown.
            Toast.makeText(getContext(), TextUtils.isEmpty(text) ? getString(R.string.screens_failed) : text, Toast.LENGTH_SHORT).show();
        }
    }
}
