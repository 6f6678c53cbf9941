package com.valnorix.json;

/** Builds a JsonParser: setup() takes the default settings, create() makes the parser. */
public class JsonParserBuilder {

    public JsonParserBuilder setup() {
        return this;
    }

    public JsonParser create() {
        return new JsonParser();
    }
}
