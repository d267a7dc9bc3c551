/*
 * Keeps list filter values in one bean: a keyword, a title, a sort data entity, a selected index
 * and a page number, each with a getter and a setter that store or return the value directly.
 */
package app.forum.state;

import com.galdetor.forum.entity.forum.ForumListActivityEntity;
import com.galdetor.forum.entity.forum.SortData;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;

import java.util.List;

public class ForumListFilter {
    /**
     * The keyword and title start null, so code that reads them before they are set must handle
     * null.
     */
    public String keyword;
    public SortData.DataEntity sortData;
    public String title;
    /**
     * Starts at -1, which no list position can take, so a fresh filter can be told from one whose
     * first entry was picked: getSelectedIndex returns -1 until setSelectedIndex(0) selects index
     * 0.
     */
    public int selectedIndex = -1;
    /**
     * Defaults to 0, and the setter stores any int, so whether paging counts from 0 or from 1 is
     * decided by the callers.
     */
    public int pageNumber;


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }


    public String getKeyword() {
        return keyword;
    }

    public String getTitle() {
        return title;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SortData.DataEntity getSortData() {
        return sortData;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSortData(SortData.DataEntity sortData) {
        this.sortData = sortData;
    }

    public void applyThemeType(ThemeTypeEntity savedThemeType) {
    }

    public void applySortList(List<ForumListActivityEntity.DataEntity.SortEntity> sortEntities) {
    }

    public void applyPageSize(int i) {
    }
}
