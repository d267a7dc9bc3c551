/*
 * Declares a level query type with no stored fields.
 */
package app.state;

public class LevelState {

    public int getLevel() {
        throw null;
    }

}
