package com.valnorix.json;

import com.google.gson.JsonArray;

/** A JSON array of JsonObjectNodes; toString() is its JSON text. */
public class JsonArrayNode {

    private final JsonArray array = new JsonArray();

    public void add(JsonObjectNode node) {
        array.add(node.object);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
