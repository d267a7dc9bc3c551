/*
 * Declares an empty chat model class with no fields, constructors or methods of its own.
 */
package app.chat.model;

public class ChatBaseModel {
}
