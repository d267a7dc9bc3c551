/*
 * Event whose fields are public and set once in the constructor.
 */
package app.state;

/**
 * Bus event: the recommend feed of the tab with this tag has newPost posts not yet seen.
 */
public class NewPostEvent {

    /**
     * Tag of the tab whose feed has the new posts.
     */
    public String tag;
    public int newPost;

    public NewPostEvent(String tag, int newPost) {
        this.tag = tag;
        this.newPost = newPost;
    }
}
