/*
 * Inflates its layout into itself and routes its controls to one optional SearchListener. The back
 * button finishes the activity given by setActivity. The search button and the keyboard's search
 * action both go through search, which passes the current text. Taps on the input and every text
 * change are forwarded too. If the listener or activity is unset, the related events are dropped.
 */
package com.galdetor.forum.wedgit;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdetor.forum.R;

/**
 * Search bar with a back button, an input box and a search button. The listener hears taps on
 * the input, searches (button or keyboard action) and every text change.
 */
public class SearchForumBar extends LinearLayout {

    private final EditText searchEditText;
    private SearchListener searchListener;
    private Activity activity;

    public SearchForumBar(Context context) {
        this(context, null);
    }

    public SearchForumBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes this bar the parent of the inflated views, which is why the
        // findViewById calls below work on the bar itself.
        LayoutInflater.from(context).inflate(R.layout.layout_search_forum_bar, this, true);
        searchEditText = findViewById(R.id.et_search);
        findViewById(R.id.rl_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setActivity is called, back does nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.onInputClick();
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action; other keyboard actions, such as done or
                // next, keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for setText from code, clearing included, so the listener hears every
                // content change.
                if (searchListener != null) {
                    searchListener.onTextChanged(s.toString());
                }
            }
        });
    }

    private void search() {
        if (searchListener != null) {
            // Passed as typed, not trimmed and possibly empty; any check is up to the listener.
            searchListener.onSearchClick(searchEditText.getText().toString());
        }
    }

    /** The activity the back button closes. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Gives callers direct access to set text, hint or focus; setting text this way also notifies
     * onTextChanged.
     */
    public EditText getSearchEditText() {
        return searchEditText;
    }

    public void setOnSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface SearchListener {
        void onInputClick();

        void onSearchClick(String key);

        void onTextChanged(String content);
    }
}
