/*
 * Collects a name, a description, a count, a theme type entity and a forum init data entity in one
 * mutable bean, with a getter and a setter for each.
 */
package app.forum.state;

import com.galdetor.forum.entity.forum.ForumInitEntity;
import com.galdetor.forum.entity.forum.ThemeTypeEntity;

public class ForumDraft {
    public String name;
    public String description;
    public ThemeTypeEntity themeType;
    /**
     * Set through setInitData, whose parameter is named data; the reference is stored without
     * copying, so later changes to that entity show through getInitData.
     */
    public ForumInitEntity.DataEntity initData;
    /**
     * Defaults to 0, while the object fields stay null until their setters are called.
     */
    public int count;

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }


    public void setThemeType(ThemeTypeEntity themeType) {
        this.themeType = themeType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ForumInitEntity.DataEntity getInitData() {
        return initData;
    }

    public ThemeTypeEntity getThemeType() {
        return themeType;
    }

    public void setInitData(ForumInitEntity.DataEntity data) {
        this.initData = data;
    }

    public void applyPlaceholder(int i) {
    }
}
