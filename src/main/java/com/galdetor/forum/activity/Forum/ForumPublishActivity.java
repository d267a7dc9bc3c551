/*
 * Collects a board, an optional sort and thread type, a title, content and pictures, then posts
 * them to ApiPaths.postNewThread. The fields fid, fname, typePosition, theme, sortName and
 * chosenType are the shared state: initData fills them from extras, onEventMainThread and
 * loadPublishSetup overwrite them, and showForum redraws both rows from them after every change.
 * publish validates the input and disables the button, PictureUploader runs when there are
 * pictures, and then post sends the thread. Every outcome either finishes the screen or reaches
 * failed, which re-enables the button and stores the draft.
 */
package com.galdetor.forum.activity.Forum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.activity.LoginActivity;
import com.galdetor.forum.activity.photo.PhotoActivity;
import com.galdetor.forum.base.BaseActivity;
import com.galdetor.forum.base.retrofit.BaseEntity;
import com.galdetor.forum.entity.forum.ForumInitEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;
import com.galdetor.forum.service.DraftDialogRunnable;
import com.galdetor.forum.service.PictureUploader;
import com.wangjing.dbhelper.model.ForumImagePathEntity;
import com.wangjing.dbhelper.model.Forum_PublishEntity;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.ArrayList;
import java.util.List;

import app.base.ApiRequest;
import app.config.BaseResultCallback;
import app.database.core.DatabaseManager;
import app.forum.state.ForumDraft;
import app.net.endpoint.ApiPaths;
import app.net.http.HttpRequest;
import lib.common.account.session.UserSession;

/**
 * Writes a new thread in a board and posts it; the new thread then opens. Extras: fid and fname
 * (the board; without one the board picker opens first), ftheme (the board's thread types, one of
 * which must be chosen), PUBLISH_DATA and type_position (the board's publish setup and the sort
 * type chosen in SelectTypeActivity). Without either, the board's setup is asked for, and a board
 * with sort types sends the user to SelectTypeActivity. Pictures are picked with PhotoActivity and
 * uploaded before the thread is posted; a thread that fails is kept as a draft, which the draft box
 * reopens here (edit_draft_forum, edit_draft_database_id). Logged out, login opens instead. With
 * isGoToMain, leaving goes to the main screen.
 */
public class ForumPublishActivity extends BaseActivity {

    /**
     * Request code for PhotoActivity, matched in onActivityResult.
     */
    public static final int REQUEST_PHOTOS = 1;

    public Toolbar toolbar;
    public TextView forumRow;
    public TextView typeRow;
    public EditText titleInput;
    public EditText contentInput;
    public Button photoButton;
    public Button publishButton;

    public String fid;
    public String fname;
    /**
     * Index into the board's sort types; defaults to 0 and is sent with the post as type_position.
     */
    public int typePosition;
    /**
     * The board's thread types; when this is null or empty, the type row is hidden and no type is
     * required.
     */
    public ThemeTypeEntity theme;
    /**
     * Sent as typeid, or 0 while it is null.
     */
    public TypesBean chosenType;
    /** The sort type picked in SelectTypeActivity, null for a board without them. */
    public String sortName;
    /**
     * Local paths from PhotoActivity or from a draft; always replaced as a whole, never appended
     * to.
     */
    public ArrayList<String> photos = new ArrayList<>();

    @Override
    public void initViews() {
        setIsShowLoadingView(false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum_publish);
        setSlidrCanBack();
        // A logged-out user leaves before the bus registration below, which is why onDestroy
        // checks registration first.
        if (!UserSession.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        MyApplication.getBus().register(this);
        toolbar = findViewById(R.id.tool_bar);
        forumRow = findViewById(R.id.tv_forum);
        typeRow = findViewById(R.id.tv_type);
        titleInput = findViewById(R.id.et_title);
        contentInput = findViewById(R.id.et_content);
        photoButton = findViewById(R.id.btn_add_photo);
        publishButton = findViewById(R.id.btn_publish);
        setToolbarTitleAndBack(toolbar, getString(R.string.screens_forum_publish_title), getIntent().getBooleanExtra("isGoToMain", false));
        fid = getIntent().getStringExtra("fid");
        fname = getIntent().getStringExtra("fname");
        typePosition = getIntent().getIntExtra("type_position", 0);
        // An explicit ftheme extra takes priority; the publish setup's types are only a fallback.
        theme = (ThemeTypeEntity) getIntent().getSerializableExtra("ftheme");
        ForumInitEntity.DataEntity publishData = (ForumInitEntity.DataEntity) getIntent().getSerializableExtra("PUBLISH_DATA");
        if (theme == null && publishData != null) {
            theme = publishData.getType();
        }
        // Computed from the extras' setup; without PUBLISH_DATA it is null, and the board row
        // shows fname alone.
        sortName = sortName(publishData, typePosition);
        if (getIntent().getBooleanExtra("edit_draft_forum", false)) {
            // Runs before showForum so the draft's text and pictures are in place; the board
            // itself still comes from the fid and fname extras.
            showDraft();
        }
        showForum();
        forumRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectForum();
            }
        });
        typeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType();
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ForumPublishActivity.this, PhotoActivity.class), REQUEST_PHOTOS);
            }
        });
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // With no board yet, the picker opens immediately; a board with neither ftheme nor
        // PUBLISH_DATA asks the server for its setup.
        if (TextUtils.isEmpty(fid)) {
            selectForum();
        } else if (theme == null && publishData == null) {
            loadPublishSetup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the logged-out path finishes without registering.
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
    }

    /** The board picker: it answers with a ForumDraft (through SelectTypeActivity for a board with sort types). */
    public final void selectForum() {
        Intent intent = new Intent(this, ForumPublishSelectActivity.class);
        intent.putExtra("fid", fid);
        intent.putExtra("has_classify", 0);
        startActivity(intent);
    }

    /** The board (and sort type) chosen in the board picker or in SelectTypeActivity. */
    public void onEventMainThread(ForumDraft forum) {
        // The event's name, description and count carry the fid, fname and sort position.
        fid = forum.getName();
        fname = forum.getDescription();
        typePosition = forum.getCount();
        theme = forum.getThemeType();
        if (theme == null && forum.getInitData() != null) {
            theme = forum.getInitData().getType();
        }
        sortName = sortName(forum.getInitData(), typePosition);
        // The previous board's thread type no longer applies, so it is cleared and must be chosen
        // again if the new board has types.
        chosenType = null;
        showForum();
    }

    /** forum/get-forum: a board with sort types asks for one in SelectTypeActivity, else its thread types are offered. */
    public final void loadPublishSetup() {
        new HttpRequest<ForumInitEntity>().get(fid, new BaseResultCallback<ForumInitEntity>() {
            @Override
            public void onSuccess(ForumInitEntity response) {
                super.onSuccess(response);
                // A non-zero ret or missing data leaves theme as it was and changes nothing on
                // screen.
                if (response.getRet() != 0 || response.getData() == null) {
                    return;
                }
                ForumInitEntity.DataEntity data = response.getData();
                // A board with sort types is handed to SelectTypeActivity with the board and draft
                // extras passed on, and this screen finishes instead of continuing.
                if (data.getSort() != null && data.getSort().getTypes() != null && !data.getSort().getTypes().isEmpty()) {
                    Intent intent = new Intent(ForumPublishActivity.this, SelectTypeActivity.class);
                    intent.putExtra("fid", fid);
                    intent.putExtra("fname", fname);
                    intent.putExtra("edit_draft_forum", getIntent().getBooleanExtra("edit_draft_forum", false));
                    intent.putExtra("edit_draft_database_id", getIntent().getLongExtra("edit_draft_database_id", -1));
                    startActivity(intent);
                    finish();
                    return;
                }
                theme = data.getType();
                showForum();
            }
        });
    }

    /** The name of the board's sort type at position, or null when the board has none. */
    public static String sortName(ForumInitEntity.DataEntity setup, int position) {
        // Example: with three sort types, position 1 gives the second name, while position 3 or -1
        // gives null.
        if (setup == null || setup.getSort() == null || setup.getSort().getTypes() == null
                || position < 0 || position >= setup.getSort().getTypes().size()) {
            return null;
        }
        return setup.getSort().getTypes().get(position).getName();
    }

    public final void showForum() {
        // Three cases: no fid shows the choose-board prompt, a null sortName shows fname alone,
        // and otherwise fname and sortName are formatted together.
        forumRow.setText(TextUtils.isEmpty(fid) ? getString(R.string.forum_publish_choose_forum)
                : sortName == null ? fname : getString(R.string.screens_forum_publish_board_sort, fname, sortName));
        typeRow.setVisibility(hasTypes() ? View.VISIBLE : View.GONE);
        typeRow.setText(chosenType == null ? getString(R.string.forum_publish_choose_type) : chosenType.getTypename());
    }

    public final boolean hasTypes() {
        return theme != null && theme.getTypes() != null && !theme.getTypes().isEmpty();
    }

    /** The board's thread types to choose from. */
    public final void selectType() {
        // Reachable only from the type row, which showForum shows only when hasTypes is true, so
        // theme and its types are non-null here.
        final List<TypesBean> types = theme.getTypes();
        String[] names = new String[types.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = types.get(i).getTypename();
        }
        new AlertDialog.Builder(this).setTitle(R.string.forum_publish_choose_type).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is an index into names, built in the same order as types.
                chosenType = types.get(which);
                showForum();
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK with a photo_list leaves the current pictures unchanged.
        if (requestCode == REQUEST_PHOTOS && resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("photo_list") != null) {
            showPhotos(data.getStringArrayListExtra("photo_list"));
        }
    }

    public final void showPhotos(List<String> picked) {
        // Replaces the selection: picking 2 pictures after 3 leaves 2, and the button shows that
        // count.
        photos.clear();
        photos.addAll(picked);
        photoButton.setText(getString(R.string.forum_publish_photos, photos.size()));
    }

    public final void publish() {
        // Trimmed, so a title or content made only of spaces counts as empty.
        String title = titleInput.getText().toString().trim();
        String content = contentInput.getText().toString().trim();
        // Checks run in order: board, then text, then type. The first one that fails shows its
        // toast, and nothing is sent.
        if (TextUtils.isEmpty(fid)) {
            Toast.makeText(this, R.string.forum_publish_choose_forum, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.screens_forum_publish_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (hasTypes() && chosenType == null) {
            Toast.makeText(this, R.string.forum_publish_choose_type, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until post succeeds or failed runs, so a second tap cannot send the
        // thread twice.
        publishButton.setEnabled(false);
        if (photos.isEmpty()) {
            // With no pictures the upload is skipped and an empty images array is sent.
            post(title, content, new JSONArray());
            return;
        }
        PictureUploader.upload(this, photos, new PictureUploader.Callback() {
            @Override
            public void done(List<String> urls) {
                post(title, content, PictureUploader.images(urls));
            }

            @Override
            public void failed(String text) {
                // Qualified because the callback has its own failed method; an unqualified call
                // would call that method again instead of the activity's.
                ForumPublishActivity.this.failed(text);
            }
        });
    }

    public final void post(String title, String content, JSONArray images) {
        JSONObject params = new JSONObject();
        params.put("fid", fid);
        params.put("type_position", typePosition);
        params.put("typeid", chosenType == null ? 0 : chosenType.getTypeid());
        params.put("title", title);
        params.put("content", content);
        params.put("images", images);
        new ApiRequest<BaseEntity<String>>() {
        }.post(ApiPaths.postNewThread, params, new BaseResultCallback<BaseEntity<String>>() {
            @Override
            public void onSuccess(BaseEntity<String> response) {
                super.onSuccess(response);
                // ret 0 means success: the draft is deleted, the new thread opens if a tid came
                // back, and the screen closes either way.
                if (response.getRet() == 0) {
                    dropDraft();
                    publishButton.setEnabled(true);
                    if (!TextUtils.isEmpty(response.getData())) {
                        Intent intent = new Intent(ForumPublishActivity.this, PostActivity.class);
                        intent.putExtra("tid", response.getData());
                        startActivity(intent);
                    }
                    finish();
                } else {
                    // Passes the server's text; the error path below passes null, so the toast in
                    // failed falls back to R.string.screens_failed.
                    failed(response.getText());
                }
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                super.onError(request, e, id);
                failed(null);
            }
        });
    }

    /** The title, content and pictures of the draft being edited (extra edit_draft_database_id). */
    public final void showDraft() {
        Forum_PublishEntity draft = DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao()
                .load(getIntent().getLongExtra("edit_draft_database_id", -1));
        // If no draft is found, this returns early and leaves the fields as they are.
        if (draft == null) {
            return;
        }
        titleInput.setText(draft.getForumTitle());
        contentInput.setText(draft.getForumContent());
        List<String> paths = new ArrayList<>();
        // A draft with no picture list is read as empty, which clears any pictures already shown.
        for (ForumImagePathEntity path : draft.getImagePathList() == null ? new ArrayList<ForumImagePathEntity>() : draft.getImagePathList()) {
            paths.add(path.getLocalImagePath());
        }
        showPhotos(paths);
    }

    /** The draft opened from the draft box, or last kept here, leaves it once published or kept anew. */
    public final void dropDraft() {
        long draftId = getIntent().getLongExtra("edit_draft_database_id", -1);
        // -1 means no draft belongs to this screen, so nothing is deleted.
        if (draftId >= 0) {
            DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao().deleteByKey(draftId);
        }
    }

    /** A thread that could not be published is kept in the draft box, which the dialog offers. */
    public final void failed(String text) {
        publishButton.setEnabled(true);
        // Deleting first and then storing the new id keeps a single draft per screen: a second
        // failure replaces the first draft instead of adding another, and a later success deletes
        // it.
        dropDraft();
        List<ForumImagePathEntity> paths = new ArrayList<>();
        for (String photo : photos) {
            ForumImagePathEntity path = new ForumImagePathEntity();
            path.setLocalImagePath(photo);
            paths.add(path);
        }
        Forum_PublishEntity draft = new Forum_PublishEntity(null, String.valueOf(UserSession.getInstance().getUid()),
                titleInput.getText().toString().trim(), contentInput.getText().toString().trim(), paths);
        draft.setFid(fid);
        draft.setFname(fname);
        long draftId = DatabaseManager.getInstance().getDaoSession().getForum_PublishEntityDao().insert(draft);
        // Saved so that the next dropDraft, after a success or another failure, removes exactly
        // this row.
        getIntent().putExtra("edit_draft_database_id", draftId);
        // The dialog text says that sending failed and that the content can be found in the draft
        // box.
        new DraftDialogRunnable(null, this, "内容发送失败，您可前往草稿箱查看").run();
        // Shows the server's text, or the generic failure string when there is none.
        Toast.makeText(this, TextUtils.isEmpty(text) ? getString(R.string.screens_failed) : text, Toast.LENGTH_SHORT).show();
    }
}
