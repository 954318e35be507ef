package com.taldanex.joos.net;

import e.h.d.Gson;
import e.h.d.JsonSyntaxException;
import e.h.d.l_2;

import java.lang.reflect.Type;

/**
 * Api返回的结果
 */
public class ApiResult<T> {

    public boolean success;
    public int code;
    public String msg;
    public l_2 data;

    /**
     * Returns null on JsonSyntaxException; other exceptions from fromJson reach the caller.
     */
    public T getResultBean(Type type) {
        Gson gson = new Gson();

        try {
            return gson.fromJson(data, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

}
