package com.valnorix.json;

import com.google.gson.JsonObject;

/** A JSON object built key by key; toString() is its JSON text. */
public class JsonObjectNode {

    final JsonObject object = new JsonObject();

    public void putString(String key, String value) {
        object.addProperty(key, value);
    }

    public void putNumber(String key, Integer value) {
        object.addProperty(key, value);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
