/*
 * Declares a class with only a no-argument constructor and no fields.
 */
package app.forum.state;

import java.util.ArrayList;

public class ForumModuleCache {
    public ForumModuleCache() {
        new ArrayList<>();
    }
}
