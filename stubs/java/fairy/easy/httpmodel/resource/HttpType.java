// Stand-in for the fairy.easy HttpModel network diagnosis library (JitPack only, not on Maven Central):
// the steps of a diagnosis.
package fairy.easy.httpmodel.resource;

/**
 * One step of a network diagnosis.
 */
public enum HttpType {
    DNS("DNS"),
    HTTP("HTTP");

    private final String name;

    HttpType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
