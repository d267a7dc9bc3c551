/*
 * A full-width popup that lists filter entries as text rows built in code. setData rebuilds the
 * rows, and each row's click handler posts a ForumListFilter on the app bus, then closes the
 * popup. The tab position is read when the row is clicked, so calling setPosition after setData
 * still applies.
 */
package shared.forum.app.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.forum.ForumPlateFilterEntity;

import java.util.ArrayList;
import java.util.List;

import app.forum.state.ForumListFilter;

/**
 * The sort/filter popup of a forum page, shown under the toolbar. Choosing an entry posts a
 * ForumListFilter ("fliter_confirm") for the list tab at the current position, carrying the
 * entry's sort id and sort info, and closes the popup.
 */
public class ForumFilterPopup extends PopupWindow {

    private final Activity activity;
    private final LinearLayout content;
    /**
     * This holds a copy of the last list passed to setData; it is replaced as a whole on every
     * call.
     */
    private final List<ForumPlateFilterEntity> filters = new ArrayList<>();
    /**
     * The tab index sent as the selected index; it stays 0 until setPosition is called.
     */
    private int position;

    public ForumFilterPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable makes a tap outside
        // the popup or a back press close it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /** The list tab the chosen filter applies to. */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The list must not be null. Old rows are removed first, so calling this again replaces the
     * rows instead of adding more.
     */
    public void setData(List<ForumPlateFilterEntity> data) {
        filters.clear();
        filters.addAll(data);
        content.removeAllViews();
        // 12 dp is converted to pixels for the current screen; at a density of 3 this is 36 px on
        // every side of a row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        for (final ForumPlateFilterEntity filter : filters) {
            TextView item = new TextView(activity);
            item.setText(filter.getName());
            item.setTextColor(Color.parseColor("#666666"));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumListFilter event = new ForumListFilter();
                    // Receivers recognise this event by the keyword "fliter_confirm", spelled
                    // exactly as written.
                    event.setKeyword("fliter_confirm");
                    event.setSelectedIndex(position);
                    // The entry's sortid travels in the page number field and its sortinfo in the
                    // title field, so receivers must read them from there.
                    event.setPageNumber(filter.getSortid());
                    event.setTitle(filter.getSortinfo());
                    MyApplication.getBus().post(event);
                    dismissPopup();
                }
            });
            content.addView(item);
        }
    }

    public void showPopup(View anchor) {
        // The popup opens below the anchor and is as wide as the screen.
        showAsDropDown(anchor);
    }

    public void dismissPopup() {
        // Checking isShowing first makes this safe to call when the popup is already closed.
        if (isShowing()) {
            dismiss();
        }
    }
}
