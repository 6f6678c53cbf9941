package com.valnorix.json;

import com.valnorix.gson.Gson;

/** JSON to model and back, keys from @JsonField or @SerializedName; null when the text can't be read. */
public class JsonParser {

    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJsonWithNoException(json, classOfT);
    }

    public <T> T parse(String json, Class<T> classOfT) {
        return gson.fromJsonWithNoException(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
