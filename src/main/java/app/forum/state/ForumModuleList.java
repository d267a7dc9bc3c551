/*
 * Holds a count and a list of module item entities; the list is created empty when the object is
 * built and is exposed directly.
 */
package app.forum.state;

import com.galdetor.forum.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;

public class ForumModuleList {
    public int count;
    /**
     * There is no setter, and getItems returns this same list, so callers fill it in place; count
     * is kept separately and does not follow the list's size.
     */
    public ArrayList<ModuleItemEntity> items = new ArrayList<>();

    public ArrayList<ModuleItemEntity> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
