/*
 * Base class for a set of overlays on a BaiduMap. A subclass supplies the overlay options and the
 * click handling, addToMap puts the overlays on the map, and zoomToSpan fits the view to the
 * markers. mOverlayList holds the overlays from the last addToMap and is what zoomToSpan reads, so
 * zoomToSpan sees them only after addToMap has run.
 */
package com.fenvovio.wybbzhituanbao.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖物管理：把getOverlayOptions给出的覆盖物加到地图上，并缩放地图使标记都可见
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,
		BaiduMap.OnPolylineClickListener {

	protected BaiduMap mBaiduMap;
	private List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/**
	 * 要管理的覆盖物
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	/**
	 * 移除已加的覆盖物后，把全部覆盖物加到地图上
	 */
	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		// Removing the previous overlays first means that repeated calls replace the markers
		// rather than duplicate them.
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		mOverlayList.clear();
		List<OverlayOptions> options = getOverlayOptions();
		// A null options list leaves the map with no overlays from this manager.
		if (options != null) {
			for (OverlayOptions option : options) {
				mOverlayList.add(mBaiduMap.addOverlay(option));
			}
		}
	}

	/**
	 * 缩放地图，使所有标记都在视野内
	 */
	public void zoomToSpan() {
		if (mBaiduMap == null) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean hasMarker = false;
		for (Overlay overlay : mOverlayList) {
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
				hasMarker = true;
			}
		}
		// With no markers the bounds would be empty, so the map status is left alone. Overlays
		// that are not markers, such as polylines, never widen the bounds.
		if (hasMarker) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
}
