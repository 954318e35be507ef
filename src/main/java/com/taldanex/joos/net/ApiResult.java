/*
 * Envelope of an API reply whose data stays raw JSON until getResultBean converts it with Gson to
 * the given type, returning null when the JSON does not fit.
 */
package com.taldanex.joos.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Api返回的结果
 */
public class ApiResult<T> {

    public boolean success;
    public int code;
    public String msg;
    public JsonElement data;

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
