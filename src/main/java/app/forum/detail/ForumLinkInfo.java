/*
 * Holds six string attributes of a link entry, namely id, name, icon, url, key and tag, all fixed
 * by one constructor and read through getters.
 */
package app.forum.detail;

public class ForumLinkInfo {

    public String name;
    public String icon;
    public String url;
    public String key;
    public String id;
    public String tag;

    /**
     * Takes id first even though the fields start with name, so callers must pass arguments in
     * this parameter order rather than in field order.
     */
    public ForumLinkInfo(String id, String name, String icon, String url, String key, String tag) {
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.key = key;
        this.id = id;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
