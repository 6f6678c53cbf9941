/*
 * Carries a single id string read from the JSON id key.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class IdData {
    @JsonField(value = "id")
    public String id;
}
