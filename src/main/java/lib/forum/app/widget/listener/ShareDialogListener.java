package lib.forum.app.widget.listener;

/**
 * Told about the actions taken in the share dialog; each method does nothing unless overridden.
 */
public class ShareDialogListener {

    /** "拉黑" was chosen: the user wants the shared user on the blacklist. */
    public void onBlacklistAdd() {
    }

    /** "取消拉黑" was chosen. */
    public void onBlacklistRemove() {
    }

    /** The shared post was collected (1) or uncollected (0). */
    public void onCollectChanged(int isCollected) {
    }

    /** The author deleted the shared post. */
    public void onDelete() {
    }
}
