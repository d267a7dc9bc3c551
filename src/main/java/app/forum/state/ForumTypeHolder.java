/*
 * Wraps one int type id that is fixed by the constructor and read through getTypeId.
 */
package app.forum.state;

public class ForumTypeHolder {
    public int typeId;

    public ForumTypeHolder(int typeId) {
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }
}
