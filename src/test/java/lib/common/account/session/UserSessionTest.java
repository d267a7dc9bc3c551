/*
 * Checks that UserSession keeps a login and a logout across a simulated restart; restart clears
 * its static instance, so the next getInstance starts from what was stored.
 */
package lib.common.account.session;

import com.wangjing.dbhelper.model.UserDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aLoginIsReadBackAfterARestartAndALogoutIsToo() throws Exception {
        UserDataEntity user = new UserDataEntity();
        user.user_id = 42;
        user.username = "reader";
        UserSession.getInstance().login(user, "secret");

        restart();
        assertTrue(UserSession.getInstance().isLogin());
        // Read by the fresh instance from what was stored, not from the instance that logged in.
        assertEquals(42, UserSession.getInstance().getUid());
        assertEquals("reader", UserSession.getInstance().getUsername());

        UserSession.getInstance().logout();
        restart();
        assertFalse(UserSession.getInstance().isLogin());
        // A logged-out session reads back uid 0.
        assertEquals(0, UserSession.getInstance().getUid());
    }

    /** A new process: the session's statics are gone, only what it stored remains. */
    private static void restart() throws Exception {
        // Relies on the private static field being named instance; if it is renamed, this throws
        // NoSuchFieldException.
        Field instance = UserSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
