/*
 * Shows a scrolling, full-width white list of thread types as a drop-down under an anchor view.
 * setData rebuilds one text row per TypesBean, blue when the bean is marked selected and grey
 * otherwise. Tapping a row posts a ForumCategoryItem carrying the type's name and id on the
 * application bus, then rebuilds the rows from the same list. A tap does not close the popup:
 * callers call dismissPopup, and touches outside it close it.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.galdetor.forum.MyApplication;
import com.wangjing.dbhelper.model.TypesBean;

import java.util.List;

import app.forum.state.ForumCategoryItem;

/**
 * The thread-type popup of a forum page, shown under the forum name. Choosing a type posts a
 * ForumCategoryItem whose count is the type id (0 for all); the selected type is highlighted.
 */
public class ForumPopup extends PopupWindow {

    private final Activity activity;
    private final LinearLayout content;

    /**
     * The rows sit in a vertical LinearLayout wrapped in a ScrollView, so a long type list scrolls
     * inside the popup instead of running past the screen.
     */
    public ForumPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside the popup and the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setData(List<TypesBean> types) {
        // Clearing first makes each call replace the rows instead of appending to them; an empty
        // list leaves an empty popup.
        content.removeAllViews();
        // 12dp converted to pixels for the current screen density, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        for (final TypesBean type : types) {
            TextView item = new TextView(activity);
            item.setText(type.getTypename());
            item.setTextColor(type.isSelect() ? Color.parseColor("#0072ff") : Color.parseColor("#666666"));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ForumCategoryItem event = new ForumCategoryItem();
                    event.setName(type.getTypename());
                    event.setCount(type.getTypeid());
                    MyApplication.getBus().post(event);
                    // Rebuilding reads each bean's select flag again, so the highlight shows
                    // whatever the beans hold at this point.
                    setData(types);
                }
            });
            content.addView(item);
        }
    }

    public void showPopup(View anchor) {
        showAsDropDown(anchor);
    }

    public void dismissPopup() {
        // The isShowing check makes a second call, or one made before showPopup, do nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
