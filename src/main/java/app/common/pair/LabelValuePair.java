/*
 * Holds a label string and a value string, built by one constructor and read through getters.
 */
package app.common.pair;

public class LabelValuePair {
    public String label; //标签
    public String value; //值

    public LabelValuePair(String label, int i, String value) {
        this.label = label;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

}
