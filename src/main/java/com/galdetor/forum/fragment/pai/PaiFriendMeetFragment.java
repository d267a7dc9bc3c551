/*
 * A lazily shown fragment that inflates the meet activity's layout and declares fields for its
 * card stack, like and dislike buttons, timer, edit, tips and empty-state views. init and
 * onFirstUserVisible do nothing, so what the tab shows comes from the layout alone.
 */
package com.galdetor.forum.fragment.pai;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseLazyFragment;
import com.galdetor.forum.wedgit.DragCardsView;

/**
 * Tab form of the meet screen (cards to like or pass), on the layout of PaiFriendMeetActivity. Its
 * views are bound by PaiFriendMeetFragment_ViewBinding.
 */
public class PaiFriendMeetFragment extends BaseLazyFragment {

    /**
     * Card stack of the shared meet layout.
     */
    public DragCardsView mDragCardsView;
    public ImageView btn_dislike;
    public ImageView btn_like;
    public RelativeLayout rl_time;
    public TextView tv_time;
    public Button btn_again;
    public RelativeLayout rl_edit;
    public Button btn_edit;
    public SimpleDraweeView smv_pai_friend;
    public RelativeLayout rl_tips;
    public TextView tv_tips;
    public RelativeLayout rl_nodata;
    public ImageView iv_magnifying_glass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pai_friend_meet;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onFirstUserVisible() {
    }
}
