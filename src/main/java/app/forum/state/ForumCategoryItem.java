/*
 * Holds a category name and a count, which default to null and 0 until they are set through the
 * setters.
 */
package app.forum.state;

public class ForumCategoryItem {
    public int count;
    public String name;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
