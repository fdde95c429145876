/*
 * Parses an error response body into the given Gson-mapped class. string() consumes the body, and
 * a read failure is printed and yields null. Malformed JSON propagates as a Gson exception.
 */
package com.quadelia.waterlogged.models.authentication;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

public class RetrofitErrorUtil {
    public static <T> T errorToJson(ResponseBody response, Class<T> mappedClass) {
        Gson gson = new Gson();
        T json = null;

        try {
            json = gson.fromJson(response.string(), mappedClass);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return json;
    }
}
