/*
 * Holds a single theme type entity reference, null until set, with a getter and a setter that
 * store and return it unchanged.
 */
package app.forum.state;

import com.galdetor.forum.entity.forum.ThemeTypeEntity;

public class ForumThemeHolder {
    public ThemeTypeEntity themeType;

    public ThemeTypeEntity getThemeType() {
        return themeType;
    }

    public void setThemeType(ThemeTypeEntity themeType) {
        this.themeType = themeType;
    }
}
