/*
 * Inflates item_footer itself from the parent's context, so an adapter can create it with only the
 * parent view. It shows one of four views, chosen by an int state. Callers keep that state and
 * pass it in on each bind, along with an optional handler that receives the retry tap.
 */
package com.galdetor.forum.activity.Chat.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetor.forum.R;

/**
 * The footer row of the chat lists. States: 1103 loading, 1104 load more, 1105 no more,
 * 1106 retry (a tap sends 1103 to the page's handler), 1107 all hidden.
 */
public class FooterHolder extends RecyclerView.ViewHolder {

    /** View type of the footer row. */
    public static final int TYPE_FOOTER = 1203;

    private final ProgressBar progressView;
    private final TextView loadMoreView;
    private final TextView noMoreView;
    private final TextView retryView;

    public FooterHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false));
        progressView = itemView.findViewById(R.id.pro_footer);
        loadMoreView = itemView.findViewById(R.id.tv_footer_loadmore);
        noMoreView = itemView.findViewById(R.id.tv_footer_nomore);
        retryView = itemView.findViewById(R.id.tv_footer_again);
    }

    public void bind(int state, final Handler handler) {
        // Each view is visible for one state only, so any other value, such as 1107, hides all
        // four.
        progressView.setVisibility(state == 1103 ? View.VISIBLE : View.GONE);
        loadMoreView.setVisibility(state == 1104 ? View.VISIBLE : View.GONE);
        noMoreView.setVisibility(state == 1105 ? View.VISIBLE : View.GONE);
        retryView.setVisibility(state == 1106 ? View.VISIBLE : View.GONE);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null handler the retry tap does nothing, as in GroupInformAdapter, which
                // passes null.
                if (handler != null) {
                    handler.sendEmptyMessage(1103);
                }
            }
        });
    }
}
