/*
 * Edits a short declaration text. initData fills the EditText from the "DECLARATION" extra, shows
 * its length as "(n/60)", and then starts a watcher that keeps the counter and the declaration
 * field current. Leaving by the back button or rl_finish posts the current text on the application
 * bus as a DeclarationEvent of type 10 and then finishes.
 */
package com.galdetor.forum.activity.My;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.R;
import com.galdetor.forum.base.BaseActivity;

import app.common.log.Logger;
import lib.forum.app.state.event.DeclarationEvent;

public class DeclarationActivity extends BaseActivity {
    public String declaration;
    public EditText et_declaration;
    public LinearLayout rl_finish;
    public String savedDeclaration;
    public TextView tv_count;

    @Override
    public void initViews() {
    }

    public final void watchTextChanges() {
        // Seeding from the field's current text means an exit without edits still posts the
        // initial text; the watcher is added after setText in initData, so that initial text
        // triggers no callback.
        this.declaration = this.et_declaration.getText().toString();
        this.et_declaration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Logger.log(charSequence.toString() + charSequence.toString().length());
                // Counts the characters of the whole sequence rather than using count, so "hello"
                // shows "(5/60)".
                DeclarationActivity.this.tv_count.setText("(" + charSequence.toString().length() + "/60)");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                DeclarationActivity.this.declaration = editable.toString();
            }
        });
    }

    public final void postDeclaration() {
        this.savedDeclaration = this.declaration;
        DeclarationEvent mDeclarationEvent = new DeclarationEvent();
        mDeclarationEvent.setType(10);
        mDeclarationEvent.setContent(this.declaration);
        MyApplication.getBus().post(mDeclarationEvent);
        finish();
    }

    public final void saveAndExit() {
        postDeclaration();
    }

    @Override
    public void onBackPressed() {
        saveAndExit();
    }

    public void onClick(View view) {
        if (view.getId() != R.id.rl_finish) {
            return;
        }
        saveAndExit();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_declaration);
        setSlidrCanBack();
        ButterKnife.bind(this);
        this.savedDeclaration = getIntent().getStringExtra("DECLARATION");
        // A missing extra becomes an empty string, so the counter starts at "(0/60)" instead of
        // failing on null.
        if (this.savedDeclaration == null) {
            this.savedDeclaration = "";
        }
        this.et_declaration.setText(this.savedDeclaration);
        this.tv_count.setText("(" + this.savedDeclaration.length() + "/60)");
        watchTextChanges();
    }
}
