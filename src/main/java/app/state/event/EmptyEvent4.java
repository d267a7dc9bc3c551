/*
 * A member-less class whose instances convey only their type.
 */
package app.state.event;

public class EmptyEvent4 {
}
