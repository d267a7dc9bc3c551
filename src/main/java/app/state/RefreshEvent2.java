/*
 * Mutable holder for one int retries count, which starts at 0.
 */
package app.state;

public class RefreshEvent2 {

    public int retries;

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }
}
