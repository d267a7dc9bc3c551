/*
 * Describes a like state change, addressed by list position rather than by post id.
 */
package lib.forum.app.event;

/**
 * Posted on the bus when a pai post was liked or unliked: its list position, whether it is liked
 * now (1 or 0) and whether the detail was opened from the hot list.
 */
public class PaiLikeEvent {

    public int position;
    /**
     * This is an int rather than a boolean: 1 means liked and 0 means not.
     */
    public int isLiked;
    /**
     * It stays false unless setFromHotFragment is called before posting.
     */
    public boolean fromHotFragment;

    public PaiLikeEvent(int position, int isLiked) {
        this.position = position;
        this.isLiked = isLiked;
    }

    public void setFromHotFragment(boolean fromHotFragment) {
        this.fromHotFragment = fromHotFragment;
    }
}
