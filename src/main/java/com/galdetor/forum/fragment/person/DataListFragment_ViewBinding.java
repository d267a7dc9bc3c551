/*
 * Looks up every view of the profile data page once and assigns it to DataListFragment's fields.
 * Four of those views also get a debounced click listener that calls the fragment's onClick. Those
 * four views are kept here as well, so unbind can remove their listeners after it has nulled the
 * fragment's fields. unbind works only once, and a second call throws.
 */
package com.galdetor.forum.fragment.person;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galdetor.forum.R;
import com.galdetor.forum.wedgit.labelLayout.LabelLayout;

/**
 * Binds the profile data page's views to DataListFragment's fields and routes taps on
 * more, photos, voice intro and likers to its onClick; unbind clears both.
 */
public class DataListFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value means the bindings are already gone.
     */
    private DataListFragment target;

    /**
     * These four are kept only so unbind can detach their listeners, because the fragment's fields
     * are nulled before that happens.
     */
    private View viewRlPhoto;

    private View viewTvMore;

    private View viewRlLiker;

    private View viewLlYuyintiao;

    @UiThread
    public DataListFragment_ViewBinding(final DataListFragment target, View source) {
        this.target = target;

        // Reused for each view that is both a field and a click target.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into the message.
        target.rl_constellation = Utils.findRequiredViewAsType(source, R.id.rl_constellation, "field 'rl_constellation'", RelativeLayout.class);
        target.tv_declaration = Utils.findRequiredViewAsType(source, R.id.tv_declaration, "field 'tv_declaration'", TextView.class);
        target.vs_info = Utils.findRequiredViewAsType(source, R.id.vs_info, "field 'vs_info'", ViewStub.class);
        target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.ll_jiaoyou_photo = Utils.findRequiredViewAsType(source, R.id.ll_jiaoyou_photo, "field 'll_jiaoyou_photo'", LinearLayout.class);
        target.tv_photo_num = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tv_photo_num'", TextView.class);
        target.rv_jiaoyou_photo = Utils.findRequiredViewAsType(source, R.id.rv_jiaoyou_photo, "field 'rv_jiaoyou_photo'", RecyclerView.class);
        // A click target is first found as a plain View and then cast, so the same reference can
        // get the listener and be stored in viewRlPhoto.
        view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rl_photo' and method 'onClick'");
        target.rl_photo = Utils.castView(view, R.id.rl_photo, "field 'rl_photo'", RelativeLayout.class);
        viewRlPhoto = view;
        // DebouncingOnClickListener drops a tap that comes while an earlier debounced tap is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, so the fragment's single onClick can tell the four
                // targets apart by id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
        target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        viewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_liker, "field 'rl_liker' and method 'onClick'");
        target.rl_liker = Utils.castView(view, R.id.rl_liker, "field 'rl_liker'", RelativeLayout.class);
        viewRlLiker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
        target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tv_like_num'", TextView.class);
        target.gv_liker = Utils.findRequiredViewAsType(source, R.id.gv_liker, "field 'gv_liker'", GridView.class);
        target.rl_like_content = Utils.findRequiredViewAsType(source, R.id.rl_like_content, "field 'rl_like_content'", RelativeLayout.class);
        // The divider lines are bound as plain Views, because only their visibility or layout is
        // needed.
        target.v_like_line_bold = Utils.findRequiredView(source, R.id.v_like_line_bold, "field 'v_like_line_bold'");
        target.v_like_line = Utils.findRequiredView(source, R.id.v_like_line, "field 'v_like_line'");
        target.tv_like_text = Utils.findRequiredViewAsType(source, R.id.tv_like_text, "field 'tv_like_text'", TextView.class);
        target.ll_age = Utils.findRequiredViewAsType(source, R.id.ll_age, "field 'll_age'", LinearLayout.class);
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_constellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tv_constellation'", TextView.class);
        target.rl_jiaoyou = Utils.findRequiredViewAsType(source, R.id.rl_jiaoyou, "field 'rl_jiaoyou'", RelativeLayout.class);
        target.rl_yuyin = Utils.findRequiredViewAsType(source, R.id.rl_yuyin, "field 'rl_yuyin'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_yuyintiao, "field 'll_yuyintiao' and method 'onClick'");
        target.ll_yuyintiao = Utils.castView(view, R.id.ll_yuyintiao, "field 'll_yuyintiao'", LinearLayout.class);
        viewLlYuyintiao = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.btn_play_anim = Utils.findRequiredViewAsType(source, R.id.btn_play_anim, "field 'btn_play_anim'", Button.class);
        target.tv_yuyin_time = Utils.findRequiredViewAsType(source, R.id.tv_yuyin_time, "field 'tv_yuyin_time'", TextView.class);
        target.lbl_label = Utils.findRequiredViewAsType(source, R.id.lbl_label, "field 'lbl_label'", LabelLayout.class);
        target.div_jiaoyou_age = Utils.findRequiredView(source, R.id.div_jiaoyou_age, "field 'div_jiaoyou_age'");
        target.div_jiaoyou = Utils.findRequiredView(source, R.id.div_jiaoyou, "field 'div_jiaoyou'");
        target.div_jiaoyou_info = Utils.findRequiredView(source, R.id.div_jiaoyou_info, "field 'div_jiaoyou_info'");
        target.div_yuyin = Utils.findRequiredView(source, R.id.div_yuyin, "field 'div_yuyin'");
        target.div_jiaoyou2 = Utils.findRequiredView(source, R.id.div_jiaoyou2, "field 'div_jiaoyou2'");
        target.ll_jiaoyou_info = Utils.findRequiredViewAsType(source, R.id.ll_jiaoyou_info, "field 'll_jiaoyou_info'", LinearLayout.class);
        target.svRoot = Utils.findRequiredViewAsType(source, R.id.svRoot, "field 'svRoot'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking target into a local first lets the field be cleared before the fragment's fields
        // are nulled.
        DataListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding the views after they are unbound.
        target.rl_constellation = null;
        target.tv_declaration = null;
        target.vs_info = null;
        target.iv_loading = null;
        target.ll_jiaoyou_photo = null;
        target.tv_photo_num = null;
        target.rv_jiaoyou_photo = null;
        target.rl_photo = null;
        target.tv_more = null;
        target.rl_liker = null;
        target.iv_empty = null;
        target.tv_text = null;
        target.tv_like_num = null;
        target.gv_liker = null;
        target.rl_like_content = null;
        target.v_like_line_bold = null;
        target.v_like_line = null;
        target.tv_like_text = null;
        target.ll_age = null;
        target.ll_tags = null;
        target.tv_gender = null;
        target.tv_age = null;
        target.tv_constellation = null;
        target.rl_jiaoyou = null;
        target.rl_yuyin = null;
        target.ll_yuyintiao = null;
        target.btn_play_anim = null;
        target.tv_yuyin_time = null;
        target.lbl_label = null;
        target.div_jiaoyou_age = null;
        target.div_jiaoyou = null;
        target.div_jiaoyou_info = null;
        target.div_yuyin = null;
        target.div_jiaoyou2 = null;
        target.ll_jiaoyou_info = null;
        target.svRoot = null;

        // The listeners capture target, so they are removed to break that reference.
        viewRlPhoto.setOnClickListener(null);
        viewRlPhoto = null;
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
        viewRlLiker.setOnClickListener(null);
        viewRlLiker = null;
        viewLlYuyintiao.setOnClickListener(null);
        viewLlYuyintiao = null;
    }
}
