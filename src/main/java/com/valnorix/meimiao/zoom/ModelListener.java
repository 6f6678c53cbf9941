/*
 * Callback interface that hands one VersionResponse to its implementer.
 */
package com.valnorix.meimiao.zoom;

import com.valnorix.meimiao.model.VersionResponse;

public interface ModelListener {
	void onModel(VersionResponse mVersion);
}
