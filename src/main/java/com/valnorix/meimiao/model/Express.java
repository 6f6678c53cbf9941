/*
 * Maps the express_type JSON key to a single string field.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class Express {
    @JsonField(value = "express_type")
    public String expressType;
}
