/*
 * Subclasses StringHolder and adds a public getDescription method declared to return a String.
 */
package app.forum.detail;

import app.base.StringHolder;

public class ForumHeaderItem extends StringHolder {
    public String getDescription() {
        throw null;
    }
}
