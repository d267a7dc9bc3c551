/*
 * Declares a readiness query type with no stored fields.
 */
package app.state;

public class ReadyState {

    public boolean isReady() {
        throw null;
    }

}
