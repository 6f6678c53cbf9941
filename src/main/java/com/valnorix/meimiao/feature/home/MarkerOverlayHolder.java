/*
 * Serves as the Picasso target for one marker's picture. When the bitmap arrives it builds either
 * a photo icon from the stored category and followed mark, or a cluster icon with the count of ids
 * stored for the marker, and swaps it onto the marker. Failed or pending loads leave the current
 * icon in place.
 */
package com.valnorix.meimiao.feature.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * A marker whose picture is loading: once it is there the marker gets its icon made with it.
 */
final class MarkerOverlayHolder implements Target {
    final Marker marker;
    final MapFragment fragment;
    final MarkerType type;
    final MarkerIconInfo iconInfo;

    MarkerOverlayHolder(Marker marker, MapFragment fragment, MarkerType type, MarkerIconInfo iconInfo) {
        this.marker = marker;
        this.fragment = fragment;
        this.type = type;
        this.iconInfo = iconInfo;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        List<String> ids = fragment.markerItemIds.get(marker);
        // If the marker is no longer in markerItemIds, or the fragment has no view, the swap is
        // skipped.
        if (fragment.getView() == null || ids == null) {
            return;
        }
        // For a cluster the count is the number of stored ids; three BAs at one place give a count
        // of 3.
        BitmapDescriptor icon = type == MarkerType.PHOTO
                ? MapFragment.createPhotoMarkerIcon(fragment, bitmap, iconInfo.category, iconInfo.marked)
                : MapFragment.createClusterMarkerIcon(fragment, bitmap, ids.size(), iconInfo.marked);
        BitmapDescriptor old = marker.getIcon();
        marker.setIcon(icon);
        // The replaced icon is recycled unless it is the fragment's shared default icon, which
        // other markers may still show.
        if (old != null && old != fragment.defaultMarkerIcon) {
            old.recycle();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
