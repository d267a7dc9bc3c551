/*
 * Checks that ApiPaths builds its URLs as the R.string.host value followed by v4_0/ and the path.
 * It also checks that ApiBase.saveHost switches every built URL to a new host and stores that host
 * in preferences under local_host.
 */
package app.net.endpoint;

import android.app.Application;

import com.galdetor.forum.R;
import com.galdetor.forum.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import common.storage.PreferenceHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiHostTest {

    @Test
    public void urlsAreBuiltOnTheHostSettingAndFollowASavedHost() throws Exception {
        TestDevice.setUp(false);
        Application app = RuntimeEnvironment.getApplication();
        // The expected URLs are built from the same string resource the app reads, so the test
        // holds for whatever host is configured.
        String host = app.getString(R.string.host);

        assertEquals(host + "v4_0/home/index", ApiPaths.apiUrl(ApiPaths.homeIndex));

        try {
            // With this host, a path such as home/index becomes the host, then v4_0/, then the
            // path.
            ApiBase.saveHost("http://127.0.0.1:8766/");
            assertEquals("http://127.0.0.1:8766/v4_0/home/index", ApiPaths.apiUrl(ApiPaths.homeIndex));
            assertEquals("http://127.0.0.1:8766/v4_0/", ApiPaths.apiBase());
            assertEquals("http://127.0.0.1:8766/", PreferenceHelper.getInstance().getString("local_host", null));
        } finally {
            // ApiBase's host is static: later tests in this JVM talk to the host setting again
            ApiBase.saveHost(host);
        }
    }
}
