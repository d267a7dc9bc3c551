// Stand-in for the fairy.easy HttpModel network diagnosis library (JitPack only, not on Maven Central):
// the choice of steps to run.
package fairy.easy.httpmodel.resource;

import fairy.easy.httpmodel.HttpModelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps a diagnosis runs, in order.
 */
public class HttpFactory {

    private final List<HttpType> types = new ArrayList<>();

    public HttpFactory addAll() {
        types.clear();
        for (HttpType type : HttpType.values()) {
            types.add(type);
        }
        return this;
    }

    public HttpModelHelper build() {
        return HttpModelHelper.getInstance();
    }

    public List<HttpType> getTypes() {
        return types;
    }
}
