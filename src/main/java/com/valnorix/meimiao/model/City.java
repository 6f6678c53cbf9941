/*
 * Maps one city from JSON as an id and a display name.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

public class City {

    @JsonField(value = "city_id")
    public String cityId;

    @JsonField(value = "city_name")
    public String cityName;
}
