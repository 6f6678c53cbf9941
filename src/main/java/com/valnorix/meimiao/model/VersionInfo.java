/*
 * Android upgrade data: an int force flag, upgrade URL, latest version name, release note and
 * version code.
 */
package com.valnorix.meimiao.model;

import com.valnorix.gson.annotations.SerializedName;

public final class VersionInfo {
	@SerializedName("android_force") public int force;
	@SerializedName("android_upgrade_url") public String upgradeUrl;
	@SerializedName("android_latest_version") public String latestVersion;
	@SerializedName("android_release_note") public String releaseNote;

	@SerializedName("android_versioncode") public int versionCode;
}
