/*
 * Share data: a link, a title, wording and an image, read from the share_ keys.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class ShareInfo {
    @SerializedName("share_link")
    public String   shareLink;
    @SerializedName("share_title")
    public String   shareTitle;
    @SerializedName("share_word")
    public String   shareWord;
    @SerializedName("share_image")
    public ImageInfo    shareImage;
}
