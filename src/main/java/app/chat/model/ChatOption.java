/*
 * Carries a named option with either a code or a checked flag, depending on which of the two
 * constructors builds it.
 */
package app.chat.model;

/**
 * 聊天项参数
 */
public class ChatOption {

    public String name;
    public boolean checked;
    public String code;

    /**
     * Leaves checked at its default of false.
     */
    public ChatOption(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Leaves code null, so getCode returns null for options built this way.
     */
    public ChatOption(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }
}
