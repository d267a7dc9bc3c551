/*
 * Shows the signed-in user's profile for editing. ROWS, TYPES and KEYS are parallel arrays: index
 * i ties a row view to the editor type passed to EditPersonInfoActivity and to the field read from
 * the user centre answer. onResume fetches the user centre again each time, filling values and the
 * row texts, and the row taps pass the stored value to the editor. Tags are loaded once in
 * initData. Each label tap saves every selected id, and savingTags with saveAgain keep saves one
 * at a time, so a tap during a save is sent after it.
 */
package com.galdetor.forum.activity.My;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galdetor.forum.R;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.base.retrofit.QfCallback;
import com.galdetor.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.galdetor.forum.entity.my.TagsData;
import com.galdetor.forum.wedgit.labelLayout.LabelLayout;

import java.util.ArrayList;
import java.util.List;

import app.forum.api.ForumApiRepository;
import app.network.api.UserCenterApi;
import common.net.RetrofitClient;
import lib.common.account.session.UserSession;
import retrofit2.Call;

/**
 * The user's own profile to complete: avatar and name, and one row per editable field (gender,
 * signature, birthday) with its saved value (user/center), opening its editor with it. A tap on
 * the avatar changes it (AvatarUploader). The make-friends tags row lists the tags (meet/tag-list),
 * the picked ones selected; a tap picks or drops one and saves the picks (meet/set-tag).
 */
public class PersonDetailActivity extends BaseActivity {

    /**
     * Order matters: gender must stay first, since onResume turns only index 0 from a code into a
     * word.
     */
    public static final int[] ROWS = {R.id.tv_edit_gender, R.id.tv_edit_sign, R.id.tv_edit_birthday};
    /**
     * TYPES[i] is the field extra the editor gets for ROWS[i].
     */
    public static final int[] TYPES = {EditPersonInfoActivity.TYPE_GENDER, EditPersonInfoActivity.TYPE_SIGN, EditPersonInfoActivity.TYPE_BIRTHDAY};
    /** Each row's field in user/center's user. */
    public static final String[] KEYS = {"gender", "sign", "birthday"};

    public Toolbar toolbar;
    public SimpleDraweeView avatarView;
    public AvatarUploader avatarUploader;
    public LabelLayout tagsView;
    /**
     * saveTags reads each entry's is_selected here, so a pick is saved only if it is recorded on
     * these objects.
     */
    public List<TagsData> tags = new ArrayList<>();
    /** A save of the tags is on its way; picks changed meanwhile are saved after it (saveAgain). */
    public boolean savingTags;
    /**
     * Set by a tap during a save; several such taps collapse into one more save, which sends the
     * picks as they are by then.
     */
    public boolean saveAgain;
    /** Each row's saved value, which its editor opens with. */
    public final String[] values = new String[ROWS.length];

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_detail);
        setSlidrCanBack();
        toolbar = findViewById(R.id.tool_bar);
        setToolbarTitle(toolbar, getString(R.string.screens_person_detail_title));
        avatarView = findViewById(R.id.sdv_avatar);
        // Kept in a field so onActivityResult can hand picker results to it.
        avatarUploader = new AvatarUploader(this, avatarView);
        // Concatenating keeps Uri.parse from being given null when the session has no avatar.
        avatarView.setImageURI(Uri.parse("" + UserSession.getInstance().getAvatar()));
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarUploader.pick();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(UserSession.getInstance().getUsername());
        // Each listener captures its own type and index. values[row] is read at tap time, so it
        // carries what onResume last stored, or null before the first answer.
        for (int i = 0; i < ROWS.length; i++) {
            final int type = TYPES[i];
            final int row = i;
            findViewById(ROWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonDetailActivity.this, EditPersonInfoActivity.class);
                    intent.putExtra("field", type);
                    intent.putExtra("value", values[row]);
                    startActivity(intent);
                }
            });
        }
        tagsView = findViewById(R.id.lbl_tags);
        // Any label tap saves the whole current selection, not only the tapped tag.
        tagsView.onLabelClick = v -> saveTags();
        loadTags();
    }

    public final void loadTags() {
        new ForumApiRepository<>().getTags(new QfCallback<BaseEntity<List<TagsData>>>() {
            @Override
            public void onSuc(BaseEntity<List<TagsData>> response) {
                // A missing list becomes empty, so a later save sends no ids.
                tags = response.getData() == null ? new ArrayList<>() : response.getData();
                for (TagsData tag : tags) {
                    // Every tag gets the same text colour and pick background before the layout
                    // shows them.
                    tag.setTextColor(R.color.screens_text);
                    tag.setBackground(R.drawable.label_pick);
                }
                tagsView.setLabels(tags, true);
            }

            @Override
            public void onOtherRet(BaseEntity<List<TagsData>> response, int code) {
                Toast.makeText(PersonDetailActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<List<TagsData>>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    /** Saves the picked tags, their ids joined by commas, one save at a time so the last picks stay. */
    public final void saveTags() {
        // While a save is on its way the tap is only noted; the running save's onAfter starts one
        // more.
        if (savingTags) {
            saveAgain = true;
            return;
        }
        savingTags = true;
        // Selected tags with ids 3 and 7 give "3,7"; with none selected an empty string is still
        // sent.
        StringBuilder ids = new StringBuilder();
        for (TagsData tag : tags) {
            // Only is_selected equal to 1 counts as picked.
            if (tag.getIs_selected() == 1) {
                ids.append(ids.length() == 0 ? "" : ",").append(tag.getId());
            }
        }
        new ForumApiRepository<>().addTags(ids.toString(), new QfCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> response) {
            }

            @Override
            public void onOtherRet(BaseEntity<String> response, int code) {
                Toast.makeText(PersonDetailActivity.this, response.getText(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable throwable, int code) {
                Toast.makeText(PersonDetailActivity.this, R.string.profile_save_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                // Cleared here so the next tap, or the noted save, can run. saveAgain is reset
                // before calling saveTags so that call does not repeat itself.
                savingTags = false;
                if (saveAgain) {
                    saveAgain = false;
                    saveTags();
                }
            }
        });
    }

    /** The saved values again each time the screen shows, so an edit shows on return. */
    @Override
    public void onResume() {
        super.onResume();
        RetrofitClient.create(UserCenterApi.class).getUserCenter().enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                // The first head module's data holds the user's fields as a fastjson JSONObject,
                // read by the names in KEYS.
                JSONObject user = (JSONObject) entity.getData().getHead().get(0).getData();
                // Labels come in row order from screens_edit_info_fields; each row reads its
                // label, a wide space, then the shown value.
                String[] labels = getResources().getStringArray(R.array.screens_edit_info_fields);
                for (int i = 0; i < ROWS.length; i++) {
                    values[i] = user.getString(KEYS[i]);
                    // Index 0 is gender, stored as a code: "1" shows male, "2" female, anything
                    // else nothing. The other rows show their value as is.
                    String shown = i > 0 ? values[i] : "1".equals(values[i]) ? getString(R.string.person_header_male)
                            : "2".equals(values[i]) ? getString(R.string.person_header_female) : "";
                    ((TextView) findViewById(ROWS[i])).setText(labels[i] + "　" + shown);
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable throwable, int code) {
            }

            @Override
            public void onAfter() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after the base handling so the avatar picker gets its result.
        avatarUploader.onActivityResult(requestCode, resultCode, data);
    }
}
