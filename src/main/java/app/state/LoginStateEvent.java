/*
 * Has no fields or methods; instances carry only their type.
 */
package app.state;

public class LoginStateEvent {
}
