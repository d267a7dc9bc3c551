package com.galdetor.forum.activity.Pai.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.LayerIconsAvatar;
import com.galdetor.forum.wedgit.UserLevelLayout;

public class PaiParticipateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public PaiParticipateAdapter.ItemViewHolder target;

    @UiThread
    public PaiParticipateAdapter$ItemViewHolder_ViewBinding(PaiParticipateAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // The id names do not match the field names, for example sex_nearby feeds userLevelLayout,
        // so renaming ids must keep these pairs aligned.
        target.customAvatar = Utils.findRequiredViewAsType(source, R.id.ca_avatar, "field 'customAvatar'", LayerIconsAvatar.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name_nearby, "field 'name'", TextView.class);
        target.userLevelLayout = Utils.findRequiredViewAsType(source, R.id.sex_nearby, "field 'userLevelLayout'", UserLevelLayout.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.sign_message, "field 'number'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PaiParticipateAdapter.ItemViewHolder target = this.target;
        // Calling unbind() twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.customAvatar = null;
        target.name = null;
        target.userLevelLayout = null;
        target.number = null;
    }
}
