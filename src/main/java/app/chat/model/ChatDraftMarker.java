/*
 * Declares an empty class in the chat model package that carries no state.
 */
package app.chat.model;

public class ChatDraftMarker {
}
