/*
 * Full-screen white drop-down panel listing the home page's columns in two four-wide grids, "mine"
 * and "others". The user can open a column or, in edit mode, move columns between the grids.
 * update must be called before show. It takes the home page's own list for mine, which the panel
 * then changes in place, plus the shared fragment cache, and it rebuilds others from the entity
 * minus anything already in mine. show registers the panel on the app bus, where edit toggles,
 * close and back events arrive, and dismiss unregisters it. Every move is written into the entity
 * and saved through ColumnDbManager. The outcome reaches the home page as a ColumnState.
 */
package lib.app.core.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galdetor.forum.MyApplication;
import com.galdetor.forum.entity.column.HomeColumnsEntity;
import com.galdetor.forum.fragment.adapter.HomeColumnPagerAdapter;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.ArrayList;
import java.util.List;

import app.state.ColumnState;
import app.state.PairState;
import common.storage.PreferenceHelper;
import lib.app.core.db.ColumnDbManager;
import lib.app.core.util.ColumnFragmentFactory;
import lib.app.core.event.NameEvent;
import lib.app.forum.event.NamedEvent;

/**
 * The home page's channel panel, shown under the tab strip: the user's columns and the other
 * columns. Tapping one of the user's columns opens it; while editing (the home page's "编辑"
 * button), tapping moves a column between the two lists (topped columns stay). The result goes
 * back to the home page as a ColumnState ("click_item", "click_close" or "click_back"), and the
 * edited lists are kept by ColumnDbManager.
 */
public class ChannelPopupWindow extends PopupWindow {

    private final Activity activity;
    private final LinearLayout content;
    private HomeColumnsEntity columns;
    /**
     * Shared with the home page and keyed by column id. A column moved into mine gets a fragment
     * here if it has none.
     */
    private SparseArray<Fragment> fragments;
    /**
     * Replaced in update by the caller's list, so adding and removing here changes the home page's
     * list directly.
     */
    private List<ColumnEditEntity> mine = new ArrayList<>();
    /**
     * Owned by the panel and rebuilt on each update.
     */
    private final List<ColumnEditEntity> others = new ArrayList<>();
    /**
     * Index in mine of the column drawn red. It follows that column when a column before it is
     * removed, and is clamped when it runs past the end.
     */
    private int currentPosition;
    /**
     * Set only by PairState events and reset to false on every show.
     */
    private boolean editing;
    /**
     * True once any column has moved since the last update. Only then does closing with the cross
     * report "click_close".
     */
    private boolean edited;

    public ChannelPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The content sits inside a ScrollView so that long column lists scroll within the
        // match-parent panel.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        setContentView(scroll);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * The columns to show: the user's as shown now (mine, the home page's own list, which the
     * panel's edits change) and the others of the entity.
     */
    public void update(HomeColumnsEntity columns, List<ColumnEditEntity> mine, SparseArray<Fragment> fragments) {
        this.columns = columns;
        this.fragments = fragments;
        this.mine = mine;
        this.others.clear();
        // Others come from the entity's others list, skipping any already in mine; List.contains
        // compares with ColumnEditEntity's equals. A null data or others list leaves others empty.
        if (columns.getData() != null && columns.getData().getOthers() != null) {
            for (ColumnEditEntity column : columns.getData().getOthers()) {
                if (!this.mine.contains(column)) {
                    this.others.add(column);
                }
            }
        }
        // A fresh update starts with no pending edits, so closing without changes posts nothing.
        edited = false;
    }

    /** Shows the panel under anchor, with the column at currentPosition marked. */
    public void show(View anchor, int currentPosition, HomeColumnPagerAdapter pagerAdapter) {
        this.currentPosition = currentPosition;
        // Each opening starts outside edit mode, whatever state the last opening ended in.
        editing = false;
        render();
        // Skips registering when the panel is already on the bus, as after a second show without a
        // dismiss in between.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        // Unregistering here stops bus events reaching the panel once it closes, whichever path
        // closed it.
        if (MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().unregister(this);
        }
        super.dismiss();
    }

    /** The home page's edit button: "FINISH" starts editing, anything else ends it. */
    public void onEventMainThread(PairState event) {
        // Any value other than "FINISH", null included, ends editing. The grids are redrawn so
        // that taps follow the new mode.
        editing = "FINISH".equals(event.getSecond());
        render();
    }

    /** The panel was closed with its cross button. */
    public void onEventMainThread(NameEvent event) {
        if (edited) {
            // The index is clamped to the last column of mine. For example, currentPosition 5 with
            // three columns gives 2. An empty mine gives -1, which post raises to 0.
            post("click_close", Math.min(currentPosition, mine.size() - 1));
        }
        dismiss();
    }

    /** Back was pressed while the panel was open. */
    public void onEventMainThread(NamedEvent event) {
        // Back always reports, edited or not, unlike the cross, which reports only after an edit.
        post("click_back", Math.min(currentPosition, mine.size() - 1));
        dismiss();
    }

    private void render() {
        // Both grids are rebuilt from scratch on every change, with the highlight taken from
        // currentPosition at that moment.
        content.removeAllViews();
        addSection("我的栏目", mine, true);
        addSection("更多栏目", others, false);
    }

    private void addSection(String title, List<ColumnEditEntity> list, final boolean isMine) {
        int padding = dp(12);
        TextView header = new TextView(activity);
        header.setText(title);
        header.setPadding(padding, padding, padding, 0);
        content.addView(header);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        grid.setPadding(padding, 0, padding, padding);
        for (int i = 0; i < list.size(); i++) {
            final ColumnEditEntity column = list.get(i);
            // Captured for the click handler as this column's position in its list at render time.
            // Every change re-renders, so the index stays current.
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(column.getCol_name());
            item.setGravity(Gravity.CENTER);
            item.setPadding(dp(4), dp(8), dp(4), dp(8));
            // Only the user's column at currentPosition is red; columns in the other grid are
            // never marked.
            item.setTextColor(isMine && i == currentPosition ? Color.RED : Color.DKGRAY);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColumnClick(column, index, isMine);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Each cell is a quarter of the screen width minus the grid's side padding. For
            // example, 1080 px at density 3 has 12 dp = 36 px padding, so (1080 - 72) / 4 = 252
            // px.
            params.width = (activity.getResources().getDisplayMetrics().widthPixels - 2 * padding) / 4;
            grid.addView(item, params);
        }
        content.addView(grid);
    }

    private void onColumnClick(ColumnEditEntity column, int index, boolean isMine) {
        // Outside edit mode only the user's own columns react. They report "click_item" with their
        // index and close the panel, while taps on the other grid do nothing.
        if (!editing) {
            if (isMine) {
                post("click_item", index);
                dismiss();
            }
            return;
        }
        List<ColumnEditEntity> topped = toppedColumns();
        if (isMine) {
            // Topped columns cannot leave mine. The tap is ignored and nothing is saved or
            // redrawn.
            if (topped.contains(column)) {
                return;
            }
            // A removed column is flagged is_recommend 0 and is_delete true, then appended to the
            // end of others.
            mine.remove(column);
            column.setIs_recommend(0);
            column.setIs_delete(true);
            others.add(column);
            // Keeps the mark on the same column. Removing index 1 while currentPosition is 3
            // shifts it to 2.
            if (index < currentPosition) {
                currentPosition--;
            }
            // Removing the marked last column moves the mark to the new last one. An empty mine
            // leaves -1, which post raises to 0.
            if (currentPosition >= mine.size()) {
                currentPosition = mine.size() - 1;
            }
        } else {
            others.remove(column);
            column.setIs_recommend(1);
            column.setIs_delete(false);
            // An added column goes to the end of mine, flagged is_recommend 1 and not deleted.
            mine.add(column);
            // A fragment is created only when the shared cache has none for this id, so an
            // existing page is reused.
            if (fragments.get(column.getCol_id()) == null) {
                fragments.put(column.getCol_id(), ColumnFragmentFactory.create(column.getCol_type(),
                        column.getCol_id(), column.getCol_name(), column.getCol_extra()));
            }
        }
        // Every completed move is saved at once and the grids redrawn, so closing needs no extra
        // save.
        edited = true;
        keepEdits(topped);
        render();
    }

    /** The edited lists go into the entity and are kept, and the home page merges them from now on. */
    private void keepEdits(List<ColumnEditEntity> topped) {
        // Recommend is mine minus the topped columns; topped ones stay only in the entity's topped
        // list.
        List<ColumnEditEntity> recommend = new ArrayList<>(mine);
        recommend.removeAll(topped);
        columns.getData().setRecommend(recommend);
        columns.getData().setOthers(new ArrayList<>(others));
        // The stored columns are cleared before the edited entity is saved in their place.
        ColumnDbManager.clear();
        ColumnDbManager.save(columns);
        PreferenceHelper.getInstance().putBoolean("is_column_edit", true);
    }

    private List<ColumnEditEntity> toppedColumns() {
        // Gives a new empty list when there is no data or no topped list, so callers can use
        // contains without null checks. Otherwise it returns the entity's own list.
        if (columns.getData() == null || columns.getData().getTopped() == null) {
            return new ArrayList<>();
        }
        return columns.getData().getTopped();
    }

    private void post(String reason, int index) {
        // mine is copied, so later edits in the panel leave the list carried by the event
        // unchanged. An index below 0 becomes 0.
        MyApplication.getBus().post(new ColumnState(columns, fragments, new ArrayList<>(mine), Math.max(index, 0), reason, edited));
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 4 dp at density
        // 2.625 is 10.5, plus 0.5 gives 11.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
