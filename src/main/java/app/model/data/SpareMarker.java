/*
 * Declares a class with no members, so its instances hold nothing.
 */
package app.model.data;

public class SpareMarker {
}
