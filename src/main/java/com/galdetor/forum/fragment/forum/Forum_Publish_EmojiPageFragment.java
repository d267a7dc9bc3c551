/*
 * Builds one emoji page for the uid argument as a GridView of seven columns, created in code. The
 * two-argument constructor fills the list immediately and stores both values as arguments. A
 * fragment recreated through the empty constructor starts with a null emojiList, so onCreateView
 * loads it from those arguments. The adapter gets the list together with the screen width.
 */
package com.galdetor.forum.fragment.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galdetor.forum.MainTabActivity;
import com.galdetor.forum.R;
import com.qianfan.DisplayRules;

import app.common.util.ActivityTracker;
import app.forum.core.emoji.adapter.EmojiAdapter;
import app.store.FileEntry;

import java.util.ArrayList;
import java.util.List;

public class Forum_Publish_EmojiPageFragment extends Fragment {
    public List<FileEntry> emojiList;
    public EmojiAdapter emojiAdapter;
    public GridView gridView;

    public Forum_Publish_EmojiPageFragment() {
    }

    @SuppressLint("ValidFragment")
    public Forum_Publish_EmojiPageFragment(int myCurIndex, int uid) {
        loadEmojis(myCurIndex,uid);
        // Kept for the system, which recreates the fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putInt("myCurIndex", myCurIndex);
        args.putInt("uid", uid);
        setArguments(args);
    }

    /**
     * If MainTabActivity.EMOJI_TAB_CONTENT exceeds 1, the full DisplayRules list is used as
     * returned, with no delete entry. Otherwise page myCurIndex gets at most 20 emojis followed by
     * a delete entry. For example, 45 emojis at index 2 yield entries 40 to 44 plus the delete
     * key, and an index beyond the list yields only the delete key.
     */
    public final void loadEmojis(int myCurIndex, int uid) {
        List<FileEntry> temp;
        emojiList = new ArrayList<>();
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            // 显示该类型的全部表情
            temp = DisplayRules.getAllByType(uid);
            emojiList = temp;
        } else {
            // 每页取20个表情
            temp = DisplayRules.getAllByType(uid);
            int count = Math.min((myCurIndex + 1) * 20, temp.size());
            for (int i = myCurIndex * 20; i < count; i++) {
                emojiList.add(temp.get(i));
            }
            // 最后加上删除按钮
            emojiList.add(new FileEntry(R.mipmap.del_on, 1, "delete:"));
        }
    }

    public int getScreenWidth() {
        // Requires an attached activity; reports the default display's width in pixels.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A null list means the fragment was recreated through the empty constructor, so the
        // stored arguments are used.
        if (emojiList == null) {
            loadEmojis(getArguments().getInt("myCurIndex"), getArguments().getInt("uid"));
        }
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        emojiAdapter = new EmojiAdapter(getActivity(), emojiList, getScreenWidth());
        gridView.setAdapter(emojiAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The selector is resolved from the tracked current activity rather than getActivity().
        gridView.setSelector(ContextCompat.getDrawable(ActivityTracker.getCurrentActivity(), R.color.transparent));
        return gridView;
    }


}
