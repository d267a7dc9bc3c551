/*
 * Keeps the fetched people in a list, with an index pointing at the one shown. loadPeople replaces
 * the list and resets the index; showCard draws the person at the index, or the no-data view;
 * choose sends a choice and advances the index. The advance does not wait for the server, so the
 * next card shows at once and any match screen opens later from the reply. viewAgain asks the
 * server to restore the people passed on, then reloads. A failed load shows a retry view that
 * loads again.
 */
package com.galdetor.forum.activity.Pai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.My.PayForMakeFriendsActivity;
import com.galdetor.forum.activity.My.PersonDetailActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.common.CommonUserEntity;
import com.galdetor.forum.wedgit.DragCardsView;

import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import butterknife.ButterKnife;

/**
 * "Meet": one person's card at a time; like or pass moves on to the next. When none are left a
 * no-data view offers to look again at those passed on (meet/view-again). The bar's buttons open the VIP and the user's own profile.
 */
public class PaiFriendMeetActivity extends BaseActivity {

    public Toolbar tool_bar;
    public RelativeLayout rl_finish;
    public DragCardsView mDragCardsView;
    public ImageView btn_dislike;
    public ImageView btn_like;
    public RelativeLayout rl_time;
    public TextView tv_time;
    public Button btn_open_vip_card;
    public Button btn_again;
    public RelativeLayout rl_edit;
    public Button btn_edit;
    public SimpleDraweeView smv_pai_friend;
    public RelativeLayout rl_tips;
    public TextView tv_tips;
    public RelativeLayout rl_nodata;
    public ImageView iv_magnifying_glass;
    public ImageView sdw_edit_data;
    public ViewStub iv_pai_friend_meet;

    /**
     * People of the current batch. current indexes the one shown and equals the size once all have
     * been seen.
     */
    public final List<CommonUserEntity> people = new ArrayList<>();
    public int current;

    @Override
    public void initViews() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_friend_meet);
        ButterKnife.bind(this);
        setSlidrCanBack();
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 means like and 0 means pass, as sent in the choice field.
                choose(1);
            }
        });
        btn_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(0);
            }
        });
        btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewAgain();
            }
        });
        btn_open_vip_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PaiFriendMeetActivity.this, PayForMakeFriendsActivity.class));
            }
        });
        // One listener shared by the row and its button; both open the profile screen.
        View.OnClickListener editProfile = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PaiFriendMeetActivity.this, PersonDetailActivity.class));
            }
        };
        rl_edit.setOnClickListener(editProfile);
        btn_edit.setOnClickListener(editProfile);
        loadPeople();
    }

    public final void loadPeople() {
        loadingView.showLoading(true);
        JSONObject params = new JSONObject();
        // Always requests the first page with fixed type, sort and cursor, so each load replaces
        // the whole batch.
        params.put("page", 1);
        params.put("type", 1);
        params.put("sort", 0);
        params.put("cursor", 0);
        new ApiRequest<BaseEntity<List<CommonUserEntity>>>() {
        }.post(ApiPaths.meetList, params, new BaseResultCallback<BaseEntity<List<CommonUserEntity>>>() {
            @Override
            public void onSuccess(BaseEntity<List<CommonUserEntity>> response) {
                super.onSuccess(response);
                // A non-zero ret counts as a failure even though the request itself succeeded, and
                // shows the retry view with that code.
                if (response.getRet() != 0) {
                    showFailure(response.getRet());
                    return;
                }
                loadingView.reset();
                people.clear();
                if (response.getData() != null) {
                    people.addAll(response.getData());
                }
                // Starts again at the first person of the new batch; an empty batch leads straight
                // to the no-data view.
                current = 0;
                showCard();
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                // The request id is passed on as the failure code.
                showFailure(id);
            }
        });
    }

    /** Brings back the people passed on (meet/view-again) and lists them again. */
    public final void viewAgain() {
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.meetViewAgain, new JSONObject(), new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                super.onSuccess(response);
                // Only a successful reset reloads. Otherwise the server's text is shown and the
                // no-data view stays.
                if (response.getRet() == 0) {
                    loadPeople();
                } else {
                    Toast.makeText(PaiFriendMeetActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void showFailure(int code) {
        loadingView.showFailedCode(code);
        loadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPeople();
            }
        });
    }

    /** Shows the current person, or the no-data view when all were seen. */
    public final void showCard() {
        // false once current has reached the end: with 3 people and current at 3, nothing is left.
        boolean any = current < people.size();
        rl_nodata.setVisibility(any ? View.GONE : View.VISIBLE);
        mDragCardsView.setVisibility(any ? View.VISIBLE : View.GONE);
        smv_pai_friend.setVisibility(any ? View.VISIBLE : View.GONE);
        // Like and pass are disabled when there is no card, and choose also returns early in that
        // case.
        btn_like.setEnabled(any);
        btn_dislike.setEnabled(any);
        if (any) {
            CommonUserEntity person = people.get(current);
            // Prefixing an empty string turns a null avatar into the text "null" instead of
            // passing null to Uri.parse.
            smv_pai_friend.setImageURI(Uri.parse("" + person.getAvatar()));
            tv_tips.setText(person.getUsername());
        }
    }

    /**
     * Tells the server the choice (1 like, 0 pass) about the current person and moves on; a like
     * that the other has given back (is_pair 1) opens the match screen, a refusal shows its text.
     */
    public final void choose(int choice) {
        // Ignores a tap that arrives after the last card.
        if (current >= people.size()) {
            return;
        }
        // Captured now because current moves on before the reply arrives; the reply uses this
        // person for the match screen.
        final CommonUserEntity person = people.get(current);
        JSONObject params = new JSONObject();
        params.put("user_id", person.getUid());
        params.put("choice", choice);
        new ApiRequest<BaseEntity<JSONObject>>() {
        }.post(ApiPaths.meetChoice, params, new BaseResultCallback<BaseEntity<JSONObject>>() {
            @Override
            public void onSuccess(BaseEntity<JSONObject> response) {
                super.onSuccess(response);
                if (response.getRet() != 0) {
                    Toast.makeText(PaiFriendMeetActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
                } else if (response.getData() != null && response.getData().getIntValue("is_pair") == 1) {
                    // The match screen receives the person's uid, name and avatar under the extras
                    // uid, user_name and user_avater.
                    Intent intent = new Intent(PaiFriendMeetActivity.this, PaiFriendPairActivity.class);
                    intent.putExtra("uid", person.getUid());
                    intent.putExtra("user_name", person.getUsername());
                    intent.putExtra("user_avater", person.getAvatar());
                    startActivity(intent);
                }
            }
        });
        // Advances without waiting for the reply, so a choice the server refuses still moves on to
        // the next card.
        current++;
        showCard();
    }
}
