/*
 * A mutable envelope that is filled only through its setters, with no checks and no derived
 * values. The data slot holds whatever payload type the caller chooses for T.
 */
package com.galdetor.forum.entity.baiduflow;

/**
 * Envelope of an information-flow answer holding data of type T; a refusal has a non-zero code and
 * its message.
 */
public class BaseResult<T> {

    private int code;
    private String msg;
    /**
     * Null until setData is called.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
