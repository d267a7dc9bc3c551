/*
 * Subclasses StringHolder and adds a public getSubtitle method declared to return a String.
 */
package app.forum.detail;

import app.base.StringHolder;

public class ForumFooterItem extends StringHolder {
    public String getSubtitle() {
        throw null;
    }
}
