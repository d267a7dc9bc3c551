package com.galdetor.forum.entity.baiduflow;

/**
 * Envelope of an information-flow answer holding data of type T.
 */
public class BaseResult<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
