/*
 * Bundles one home column with its index, title, selection flag and list of column edit entities.
 * The single constructor sets all five, and the getters read them back.
 */
package app.state;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import com.galdetor.forum.entity.column.HomeColumnsEntity;
import com.wangjing.dbhelper.model.ColumnEditEntity;

import java.util.ArrayList;
import java.util.List;

public class ColumnState {

    public HomeColumnsEntity column = null;

    public int index;

    public String title;

    public boolean selected = false;

    public List<ColumnEditEntity> columns = new ArrayList<>();

    /**
     * Every default is overwritten here, the empty ArrayList included, so getColumns returns
     * exactly the list passed in, null included; subPager is accepted but not kept on the object.
     */
    public ColumnState(HomeColumnsEntity column, SparseArray<Fragment> subPager, List<ColumnEditEntity> columns, int index, String title, boolean selected) {
        this.column = column;
        this.index = index;
        this.title = title;
        this.columns = columns;
        this.selected = selected;
    }

    public List<ColumnEditEntity> getColumns() {
        return columns;
    }

    public int getIndex() {
        return index;
    }

    public HomeColumnsEntity getColumn() {
        return column;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
