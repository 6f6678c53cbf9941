package com.valnorix.gson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.json.annotation.JsonField;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/** JSON to model and back, on Google Gson, with keys from @SerializedName or @JsonField. */
public class Gson {

    private static final com.google.gson.Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(Gson::keyOf)
            .create();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** Returns null instead of throwing when the text is empty, bad, or not a JSON object. */
    public <T> T fromJsonWithNoException(String json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement tree = com.google.gson.JsonParser.parseString(json);
            return tree.isJsonObject() ? gson.fromJson(tree, classOfT) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Reads the next value of a JSON stream as typeOfT (a generic type, such as a list of models). */
    public <T> T fromJson(JsonReader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    /** The key of a field: @SerializedName, else @JsonField name or value, else the field's own name. */
    private static String keyOf(Field field) {
        SerializedName serializedName = field.getAnnotation(SerializedName.class);
        if (serializedName != null && !serializedName.value().isEmpty()) {
            return serializedName.value();
        }
        JsonField jsonField = field.getAnnotation(JsonField.class);
        if (jsonField != null && !jsonField.name().isEmpty()) {
            return jsonField.name();
        }
        if (jsonField != null && !jsonField.value().isEmpty()) {
            return jsonField.value();
        }
        return field.getName();
    }
}
