/*
 * Holds one text string, given to the constructor and returned by getText.
 */
package app.chat.model;

public class ChatTextItem {

    public String text;

    public ChatTextItem(int length, String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
