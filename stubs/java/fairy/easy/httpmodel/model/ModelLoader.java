// Stand-in for the fairy.easy HttpModel network diagnosis library (JitPack only, not on Maven Central):
// how the HTTP step fetches the address.
package fairy.easy.httpmodel.model;

import org.json.JSONObject;

/**
 * Fetches an address for the HTTP step and describes the answer.
 */
public interface ModelLoader {

    JSONObject load(String address) throws Exception;
}
