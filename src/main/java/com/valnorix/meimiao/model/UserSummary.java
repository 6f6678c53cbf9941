/*
 * Compact user record from JSON: a uid, an avatar string, a nickname, and int type and level
 * values.
 */
package com.valnorix.meimiao.model;

import com.valnorix.json.annotation.JsonField;

final public class UserSummary {
    @JsonField(value = "uid")
    public String uid;

    @JsonField(value = "avatar")
    public String avatar;

    @JsonField(value = "nickname")
    public String nickname;

    @JsonField(value = "type")
    public int type;

    @JsonField(value = "level")
    public int level;
}
