/*
 * A mutable event holder whose meaning depends on type. Only the fields relevant to that type are
 * filled; the others keep their defaults.
 */
package common.forum.core.event.person;

/**
 * Posted on the bus about a user's data page: type 2 is a like (the likes allowed in total and
 * given this time), type 3 carries the distance to the user.
 */
public class PersonEvent {

    /**
     * Decides which of the other fields are meaningful; all of them are public and can also be
     * read directly.
     */
    public int type;
    public String distance;
    /**
     * total and amount have no setters, so a sender fills them by writing the public fields.
     */
    public int total;
    public int amount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getTotal() {
        return total;
    }

    public int getAmount() {
        return amount;
    }
}
