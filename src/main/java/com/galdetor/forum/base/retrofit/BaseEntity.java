/*
 * A plain bean whose getters and setters expose the envelope fields. The callers shown check
 * getRet() against 0 before reading getData(), and publish() reads only ret and text.
 */
package com.galdetor.forum.base.retrofit;

/**
 * The server's reply envelope {ret, text, data}: ret 0 is success, text the server's message and
 * data the payload of type T. QfCallback dispatches on ret.
 */
public class BaseEntity<T> {

    private int ret;
    private String text;
    private T data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
