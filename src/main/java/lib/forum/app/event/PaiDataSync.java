/*
 * Posts one of three event types on MyApplication's bus. Each event carries the post id, so
 * listeners can match it to the item they show. The event constructors are package-private, so
 * code outside this package creates these events only through the notify methods.
 */
package lib.forum.app.event;

import com.galdetor.forum.MyApplication;

/**
 * Tells the other screens (through the app's bus) what changed on a pai post in its detail
 * screen, by the post's id: a new reply, a like or unlike, or its deletion.
 */
public class PaiDataSync {

    /** A reply was added to the post. */
    public static class Reply {
        public final int id;
        /**
         * The reply is typed Object, so receivers must cast it to whatever the poster passed.
         */
        public final Object reply;

        Reply(int id, Object reply) {
            this.id = id;
            this.reply = reply;
        }
    }

    /** The post was liked (liked true) or unliked. */
    public static class Like {
        public final int id;
        public final boolean liked;

        Like(int id, boolean liked) {
            this.id = id;
            this.liked = liked;
        }
    }

    /** The post was deleted. */
    public static class Delete {
        public final int id;

        Delete(int id) {
            this.id = id;
        }
    }

    /**
     * The event is posted on the app bus, and every registered receiver of Reply gets it.
     */
    public static void notifyReply(int id, Object reply) {
        MyApplication.getBus().post(new Reply(id, reply));
    }

    public static void notifyLike(int id, boolean liked) {
        MyApplication.getBus().post(new Like(id, liked));
    }

    /**
     * Only the id is sent, so receivers must find and drop the item themselves.
     */
    public static void notifyDelete(int id) {
        MyApplication.getBus().post(new Delete(id));
    }
}
