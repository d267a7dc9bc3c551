/*
 * Holds a title, a URL and an image URL for one link. The URL and title getters turn null into an
 * empty string, while the image URL is returned as stored.
 */
package app.state;

public class LinkInfo {

    public String url;

    public String title;

    public String imageUrl;

    /**
     * Argument order is title, url, imageUrl, which differs from the field order, so callers must
     * match positions, not the field layout.
     */
    public LinkInfo(String title, String url, String imageUrl) {
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Unlike getUrl and getTitle, this getter applies no null-to-empty mapping, so it can return
     * null.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
