/*
 * Holds two strings. The constructor's first argument becomes first and its second becomes second,
 * even though they are assigned in reverse order.
 */
package app.state;

public class PairState {

    public String first;

    public String second;

    public PairState(String value1, String value2) {
        second = value2;
        first = value1;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

}
