/*
 * Keeps task inputs in a map from string key to Object. get casts to whatever type the caller
 * expects, so a mismatched type only fails where the value is used.
 */
package com.ralrevan.matchmanager.task;

import java.util.HashMap;

public class TaskParams {

    private HashMap<String, Object> params = new HashMap<>();

    public TaskParams() {}

    public TaskParams(String key,Object value) {
        this();
        put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> void put(String key, T value) {
        params.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) params.get(key);
    }

    public boolean has(String key) {
        return params.containsKey(key);
    }

    /**
     * Throws ClassCastException if the stored value is not a String; a missing key gives null.
     */
    public String getString(String key) {
        return get(key);
    }
}
