/*
 * Declares an empty class with no fields or methods.
 */
package app.model.data;

public class EmptyBean {
}
