// Stand-in for the fairy.easy HttpModel network diagnosis library (JitPack only, not on Maven Central):
// the listener of a diagnosis.
package fairy.easy.httpmodel.resource;

import org.json.JSONObject;

/**
 * Hears a diagnosis on the main thread: each step's result, the end (with totalTime) or a failure.
 */
public interface HttpListener {

    void onSuccess(HttpType httpType, JSONObject result);

    void onFinish(JSONObject result);

    void onFail(String result);
}
