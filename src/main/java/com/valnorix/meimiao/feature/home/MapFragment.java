/*
 * Shows a Baidu map of items as markers, a horizontal strip of category tabs, a search box and a
 * location button, and clears and redraws markers when point data is loaded for the visible map
 * bounds. Lifecycle callbacks wire the map, views and listeners, and start and stop periodic
 * location scans. Static helpers take the fragment as an argument so listener classes can act on
 * its fields. Markers are first added with a placeholder or count icon, then handed to the image
 * loader through a holder that receives the item's picture. All marker bookkeeping lives in three
 * collections that clearMarkers empties together before the map is redrawn.
 */
package com.valnorix.meimiao.feature.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.model.CategoryEntry;
import com.valnorix.meimiao.model.MapPoi;
import com.valnorix.meimiao.model.MapPoiGroup;
import com.valnorix.meimiao.utils.GeoPoint;
import com.valnorix.meimiao.utils.ImageLoader;
import com.valnorix.meimiao.utils.EventDispatcher;
import com.valnorix.meimiao.utils.GeolocationManager;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.PathUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;
import com.valnorix.meimiao.views.BannerAdView;
import com.valnorix.meimiao.views.CenterShowHorizontalScrollView;
import com.valnorix.meimiao.api.MapDataApi;
import com.valnorix.meimiao.api.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/**
 * 首页地图 Fragment
 */
public class MapFragment extends BaseFragment implements View.OnClickListener {

	MapView mapView;// 地图视图控件
	BaiduMap baiduMap;// 地图实体控制

	/**
	 * Shared parser instance, kept for the life of the fragment.
	 */
	JsonParser jsonParser = new JsonParser();
	
	// 标签滑动列表
	CenterShowHorizontalScrollView photoScroller;
	// 标签列表容器
	LinearLayout categoryContainer;

	EditText searchInput;// 搜索控件
	String keyword = "";
	
	TextView titleView;
	/**
	 * Template view reused to render every photo-marker icon, so each render overwrites the
	 * previous contents.
	 */
	View photoMarkerView;// 图片大头针视图
	/**
	 * Template view reused to render every cluster-marker icon, so each render overwrites the
	 * previous contents.
	 */
	View clusterMarkerView;// 集合大头针视图
	String countSuffix;// 数量标题后缀
	/**
	 * Built once from photoMarkerView with the count badge hidden and shared by all new photo
	 * markers, so it must never be recycled per marker.
	 */
	BitmapDescriptor defaultMarkerIcon;// 默认的 Marker Icon

	TextView hintView;

	public BannerAdView bannerAd;// 广告容器
	public ViewGroup adContainer;

	/**
	 * Reference point that isCenterMovedFar measures the current map centre against, in screen
	 * pixels.
	 */
	LatLng defaultCenter = new LatLng(0, 0);

	// 当前的大头针列表
	List<Marker> markers = new LinkedList<Marker>();
	// 大头针与关联的宝贝 id 映射
	HashMap<Marker, List<String>> markerItemIds = new HashMap<Marker, List<String>>();

	/**
	 * Keeps each marker's image-loading holder referenced until the next clearMarkers.
	 */
	List<MarkerOverlayHolder> overlayHolders = new LinkedList<MarkerOverlayHolder>();

	/**
	 * 更新地图定位信息接口
	 */
	private RefreshListener refreshListener;
	/**
	 * 当前地图数据刷新接口
	 */
	private PoiLoadListener poiLoadListener;

	/**
	 * Integer zoom level that isZoomChanged compares the current zoom against.
	 */
	int lastZoom;

	boolean firstLoad = true;

	/**
	 * 生成图片大头针的图标，背景随分类变化
	 */
	static BitmapDescriptor createPhotoMarkerIcon(MapFragment fragment, Bitmap bitmap, int category, boolean marked) {
		((ImageView) fragment.photoMarkerView.findViewById(R.id.marker_image)).setImageBitmap(bitmap);
		// Picks the background drawable by category code; any code not listed falls back to the
		// plain background.
		View background = fragment.photoMarkerView.findViewById(R.id.marker_background);
		int backgroundRes = R.drawable.map_marker_bg;
		switch (category) {
		case 3000:
			backgroundRes = R.drawable.map_marker_bg_3000;
			break;
		case 4000:
			backgroundRes = R.drawable.map_marker_bg_4000;
			break;
		case 5000:
			backgroundRes = R.drawable.map_marker_bg_5000;
			break;
		case 6000:
			backgroundRes = R.drawable.map_marker_bg_6000;
			break;
		case 7000:
			backgroundRes = R.drawable.map_marker_bg_7000;
			break;
		case 8000:
			backgroundRes = R.drawable.map_marker_bg_8000;
			break;
		default:
			break;
		}
		background.setBackgroundResource(backgroundRes);
		fragment.photoMarkerView.findViewById(R.id.marker_count).setVisibility(marked ? View.VISIBLE : View.GONE);
		// Snapshots the template view as a bitmap, so the icon reflects only this call's
		// arguments.
		return BitmapDescriptorFactory.fromBitmap(PathUtils.viewToBitmap(fragment.photoMarkerView));
	}

	/**
	 * 用逗号拼接 id 列表
	 */
	static String joinIds(List<String> ids) {
		// Joins with no trailing comma: ["a","b","c"] gives "a,b,c", and an empty list gives "".
		StringBuilder builder = new StringBuilder();
		int size = ids.size();
		for (int i = 0; i < size; i++) {
			builder.append(ids.get(i));
			if (i < size - 1) {
				builder.append(',');
			}
		}
		return builder.toString();
	}

	static void trackQuickEntranceClick(Context context, String categoryId) {
		Properties properties = new Properties();
		properties.put("category_id", categoryId);
		StatisticsManager.getInstance().logValueEvent(context, "quick_entrance_banner_click", -1.0F, properties);
	}

	static void logMapBounds(MapFragment fragment) {
		// Reads bounds and computes the diagonal distance only in debug builds.
		if (Logger.isDebug) {
			LatLngBounds bounds = fragment.baiduMap.getMapStatus().bound;
			LatLng northeast = bounds.northeast;
			LatLng southwest = bounds.southwest;
			Logger.debug("map_screen northeast: lat:" + northeast.latitude + "lng:"
					+ northeast.longitude);
			Logger.debug("map_screen southwest: lat:" + southwest.latitude + "lng:"
					+ southwest.longitude);
			Logger.debug("map_screen:" + DistanceUtil.getDistance(northeast, southwest));
		}
	}

	/**
	 * 高亮选中的标签，其余标签恢复默认样式
	 */
	static void selectCategoryView(MapFragment fragment, View selected) {
		int childCount = fragment.categoryContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = fragment.categoryContainer.getChildAt(i);
			TextView nameView = (TextView) child.findViewById(R.id.category_name);
			int sizeRes = R.dimen.map_category_text_size;
			int colorRes = R.color.map_category_text;
			if (selected == child) {
				sizeRes = R.dimen.map_category_text_size_selected;
				colorRes = R.color.map_category_text_selected;
			}
			// Converts the dimension from pixels by dividing by density and rounding, e.g. 42 px
			// at density 3.0 gives 14.5, which truncates to 14. setTextSize then applies it in its
			// default scaled-pixel unit.
			nameView.setTextSize((int) (fragment.getResources().getDimension(sizeRes)
					/ MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5F));
			nameView.setTextColor(fragment.getResources().getColor(colorRes));
		}
	}

	static void addClusterMarker(MapFragment fragment, MapPoiGroup poiGroup) {
		((TextView) fragment.clusterMarkerView.findViewById(R.id.marker_text)).setText(poiGroup.pois.size() + fragment.countSuffix);
		BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(PathUtils.viewToBitmap(fragment.clusterMarkerView));
		LatLng position = new LatLng(poiGroup.latitude, poiGroup.longitude);
		MarkerOptions options = new MarkerOptions().position(position).icon(icon);
		Marker marker = (Marker) fragment.baiduMap.addOverlay(options);
		fragment.markers.add(marker);
		// Records which item ids this marker stands for; the ids come from collectItemIds.
		fragment.markerItemIds.put(marker, collectItemIds(poiGroup));
		MarkerIconInfo iconInfo = new MarkerIconInfo();
		iconInfo.marked = containsFlaggedItem(poiGroup.pois);
		MarkerOverlayHolder holder = new MarkerOverlayHolder(marker, fragment, MarkerType.CLUSTER, iconInfo);
		// The holder is the load target for the first POI's image, so the icon can be replaced
		// once the picture arrives.
		ImageLoader.getInstance(fragment.getActivity()).loadIntoTarget(poiGroup.pois.get(0).image.originalUrl, holder);
		fragment.overlayHolders.add(holder);
	}

	static void addCategoryView(MapFragment fragment, CategoryEntry entry, int index) {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_map_category, null);
		if (view != null) {
			TypefaceUtils.applyTypeface(view);
			TextView nameView = (TextView) view.findViewById(R.id.category_name);
			ImageView iconView = (ImageView) view.findViewById(R.id.category_icon);
			if (!TextUtils.isEmpty(entry.name)) {
				nameView.setText(entry.name);
			}
			if (entry.icon != null && !TextUtils.isEmpty(entry.icon.thumbUrl)) {
				ImageLoader.getInstance(fragment.getActivity()).display(entry.icon.thumbUrl, iconView);
			}
			// The category id rides on the view's tag so the shared click listener can tell which
			// tab was hit.
			view.setTag(entry.categoryId);
			view.setOnClickListener(new CategoryClickListener(fragment));
			fragment.photoScroller.addTab(view, index);
			// Height is set only after addTab, because a view inflated with a null parent has no
			// layout params until it is added.
			view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
	}

	static void moveMapTo(MapFragment fragment, GeoPoint geoPoint) {
		fragment.moveToCenter(geoPoint);
	}

	/**
	 * 生成集合大头针的图标
	 */
	static BitmapDescriptor createClusterMarkerIcon(MapFragment fragment, Bitmap bitmap, int count, boolean marked) {
		((ImageView) fragment.clusterMarkerView.findViewById(R.id.marker_image)).setImageBitmap(bitmap);
		fragment.clusterMarkerView.findViewById(R.id.marker_count).setVisibility(marked ? View.VISIBLE : View.GONE);
		((TextView) fragment.clusterMarkerView.findViewById(R.id.marker_text)).setText(count + fragment.countSuffix);
		return BitmapDescriptorFactory.fromBitmap(PathUtils.viewToBitmap(fragment.clusterMarkerView));
	}

	static void addPhotoMarker(MapFragment fragment, MapPoiGroup poiGroup) {
		LatLng position = new LatLng(poiGroup.latitude, poiGroup.longitude);
		// Starts with the shared default icon. Only the category of the first POI is kept for the
		// background colour.
		MarkerOptions options = new MarkerOptions().position(position).icon(fragment.defaultMarkerIcon);
		Marker marker = (Marker) fragment.baiduMap.addOverlay(options);
		fragment.markers.add(marker);
		fragment.markerItemIds.put(marker, collectItemIds(poiGroup));
		MarkerIconInfo iconInfo = new MarkerIconInfo();
		iconInfo.category = poiGroup.pois.get(0).category;
		iconInfo.marked = containsFlaggedItem(poiGroup.pois);
		MarkerOverlayHolder holder = new MarkerOverlayHolder(marker, fragment, MarkerType.PHOTO, iconInfo);
		ImageLoader.getInstance(fragment.getActivity()).loadIntoTarget(poiGroup.pois.get(0).image.originalUrl, holder);
		fragment.overlayHolders.add(holder);
	}

	/**
	 * 按当前地图可视范围请求点数据
	 */
	static void loadPois(MapFragment fragment, String categoryId) {
		Logger.debug("MapFragment categoryId:" + categoryId);
		LatLngBounds bounds = fragment.baiduMap.getMapStatus().bound;
		// Skips the request when the map has no bounds yet.
		if (bounds != null) {
			MapDataApi.requestPois(bounds.northeast, bounds.southwest, categoryId, new PoiRequestListener(fragment));
		}
	}

	/**
	 * 清除所有大头针并释放图标，然后重新添加蒙层
	 */
	static void clearMarkers(MapFragment fragment) {
		if (fragment.markers != null && fragment.markers.size() > 0) {
			for (Marker marker : fragment.markers) {
				// Recycles each marker's own icon but not the shared default icon, which
				// onDestroyView recycles once.
				if (marker.getIcon() != null && marker.getIcon() != fragment.defaultMarkerIcon) {
					marker.getIcon().recycle();
				}
			}
			fragment.markers.clear();
		}
		fragment.markerItemIds.clear();
		fragment.overlayHolders.clear();
		// baiduMap.clear removes every overlay, including the world polygon, so that polygon is
		// added back right after.
		fragment.baiduMap.clear();
		fragment.addWorldPolygon();
	}

	static boolean clearFirstLoad(MapFragment fragment) {
		fragment.firstLoad = false;
		// Always returns false after clearing the flag.
		return false;
	}

	static boolean isZoomChanged(MapFragment fragment) {
		// Truncates the zoom before comparing, so 15.7 against a last zoom of 15 does not count as
		// a change.
		int zoom = (int) fragment.baiduMap.getMapStatus().zoom;
		Logger.log("map status zoom :" + zoom + "lastzoom:" + fragment.lastZoom);
		return zoom != fragment.lastZoom;
	}

	/**
	 * 地图中心在屏幕上的移动距离是否超过屏幕尺寸的四分之一
	 */
	static boolean isCenterMovedFar(MapFragment fragment) {
		LatLng target = fragment.baiduMap.getMapStatus().target;
		Point targetPoint = fragment.baiduMap.getProjection().toScreenLocation(target);
		Point lastPoint = fragment.baiduMap.getProjection().toScreenLocation(fragment.defaultCenter);
		double distance = com.google.zxing.common.detector.MathUtils.distance(targetPoint.x, targetPoint.y, lastPoint.x, lastPoint.y);
		Logger.log("map status distance :" + distance + "threshold:"
				+ (double) (ScreenInfo.getInstance().getWidth() * 0.25F));
		// The threshold is a quarter of the screen width, not the height: on a 1080-pixel-wide
		// screen the centre must move more than 270 pixels.
		return distance > ScreenInfo.getInstance().getWidth() * 0.25F;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Logger.log("MapFragment:onCreateView");
		return inflater.inflate(R.layout.fragment_home_map, container, false);
	}

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		TypefaceUtils.applyTypeface(getView());

		Logger.log("MapFragment:initView");

		// 地图控制
		mapView = (MapView) getView().findViewById(R.id.mapview);
		// mapView and baiduMap must be set before any helper touches markers, bounds or overlays.
		baiduMap = mapView.getMap();

		photoMarkerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_map_photo_marker, null, false);
		// The count badge is hidden before defaultMarkerIcon is snapshotted from this view, so the
		// default icon shows no badge.
		photoMarkerView.findViewById(R.id.marker_count).setVisibility(View.GONE);
		clusterMarkerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_map_overlay, null, false);
		clusterMarkerView.findViewById(R.id.marker_count).setVisibility(View.GONE);
		countSuffix = MyApplication.getInstance().getString(R.string.map_detail_count_suffix);

		// Must come after photoMarkerView is inflated and its badge hidden.
		defaultMarkerIcon = BitmapDescriptorFactory.fromBitmap(PathUtils.viewToBitmap(photoMarkerView));

		// 图片滑动列表
		photoScroller = (CenterShowHorizontalScrollView) getView().findViewById(R.id.photo_scroller);

		hintView = (TextView) getView().findViewById(R.id.hint_view);
		hintView.setVisibility(View.GONE);

		adContainer = (ViewGroup) getView().findViewById(R.id.ad_container);
		bannerAd = (BannerAdView) getView().findViewById(R.id.banner_ad);

		searchInput = (EditText) getView().findViewById(R.id.search_input);
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setInputType(EditorInfo.TYPE_CLASS_TEXT);

		titleView = (TextView) getView().findViewById(R.id.title_action_bar);

		// 获取图片滑动列表容器
		categoryContainer = photoScroller.getContainer();

		// 注册定位刷新
		GeolocationManager.getInstance().addListener(refreshListener);

		// 返回用户当前位置
		getView().findViewById(R.id.location_btn).setOnClickListener(this);
		// 列表模式进入
		getView().findViewById(R.id.right_btn).setOnClickListener(this);

		// 搜索框的确定按钮点击回调
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		// 搜索框的内容变化监听回调
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		// Uses refreshListener, which onCreate has already created because onCreate runs before
		// onViewCreated.
		baiduMap.setMyLocationEnabled(true);

		// 隐藏比例尺
		mapView.showScaleControl(false);
		// 隐藏放大缩小的按钮控件
		mapView.showZoomControls(false);

		// 关闭罗盘
		baiduMap.getUiSettings().setCompassEnabled(false);
		// 关闭旋转手势
		baiduMap.getUiSettings().setRotateGesturesEnabled(false);
		// 关闭 3D 旋转手势
		baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));

		baiduMap.setOnMapDoubleClickListener(new MapDoubleClickListener(this));

		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));

        baiduMap.setOnMapLoadedCallback(new MapLoadedCallback(this));

        // 蒙层
        addWorldPolygon();

        // Registers the data listeners and starts the initial load only after the map and views
        // exist, because the callbacks draw on them.
        EventDispatcher.getInstance(getActivity()).dispatch(new MarkerRefreshListener(this));
        RequestQueue.enqueue(new PoiLoadListenerWrapper(poiLoadListener));
        MapDataApi.loadInitialData(new MapDataRefreshListener(this));
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("MapFragment:onCreate");
		refreshListener = new RefreshListener(this);
		poiLoadListener = new PoiLoadListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.log("MapFragment:onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.log("MapFragment:onResume");

		// 30 秒定位一次
		GeolocationManager.getInstance().setScanInterval(30 * 1000);
		// 刷新定位状态
		GeolocationManager.getInstance().refresh();
	}

	@Override
    public void onPause() {
		super.onPause();
		Logger.log("MapFragment:onPause");
		// An interval of 0 stops periodic scans while the fragment is not visible; onResume sets
		// it back to 30 seconds.
		GeolocationManager.getInstance().setScanInterval(0);
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.log("MapFragment:onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("MapFragment:onDestroyView");
		mapView.onDestroy();
		GeolocationManager.getInstance().removeListener(refreshListener);
		// The shared default icon is released here, once, after the map view is destroyed.
		defaultMarkerIcon.recycle();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log("MapFragment:onDestroy");
	}


	/**
	 * 添加一个多边形蒙层
	 */
	final void addWorldPolygon() {
		// The four corners span every latitude and longitude, so the polygon covers the whole map.
		LatLng leftTop = new LatLng(90, -180);
		LatLng rightTop = new LatLng(90, 180);
		LatLng rightBottom = new LatLng(-90, 180);
		LatLng leftBottom = new LatLng(-90, -180);
		List<LatLng> pts = new ArrayList<LatLng>();
		pts.add(leftTop);
		pts.add(rightTop);
		pts.add(rightBottom);
		pts.add(leftBottom);
		// Added first after each clear, so markers added later are drawn above this layer.
		PolygonOptions polygonOptions = new PolygonOptions().points(pts).fillColor(0x66FFFFFF);
		baiduMap.addOverlay(polygonOptions);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location_btn:
			moveToCenter(GeolocationManager.getInstance().getPoint());
			break;
		case R.id.right_btn:
			// Passes the current map centre to the list screen when a map exists; otherwise the
			// coordinate extras are omitted.
			LatLng center = null;
			if (baiduMap != null) {
				center = baiduMap.getMapStatus().target;
			}

			Intent intent = new Intent();
			intent.setClass(getActivity(), MapDataListActivity.class);
			intent.putExtra("from_where", 10);
			if (center != null) {
				intent.putExtra("longitude", center.longitude);
				intent.putExtra("latitude", center.latitude);
			}
			startActivity(intent);

			// 点击切换列表模式的统计
			StatisticsManager.getInstance().logEvent(getActivity(), "map_list_btn_click");
			break;
		}
	}



	/**
	 * 地图移动到指定位置
	 * @param geoPoint 位置
	 */
	private void moveToCenter(GeoPoint geoPoint) {
		// 把地图的屏幕中心点移至地图上指定位置处
		if (null != geoPoint) {
			// A null point, which getPoint may return, leaves the map where it is.
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(geoPoint.latitude, geoPoint.longitude));
			Logger.log("setNewMapCenter : u:" + u + "mBaiduMap" + baiduMap);
			baiduMap.animateMapStatus(u);
		}
	}



	/**
	 * 收集点集合中所有宝贝的 id
	 */
	private static List<String> collectItemIds(MapPoiGroup poiGroup) {
		List<String> ids = new LinkedList<String>();
		// A null group or null POI list yields an empty list rather than null.
		if (poiGroup != null && poiGroup.pois != null) {
			for (MapPoi p : poiGroup.pois) {
				ids.add(p.id);
			}
		}
		return ids;
	}

	/**
	 * 判断当前的 ITEM 集合中是否有被标记的点
	 * @param pois 坐标集合列表
	 * @return 是否存在被标记的点
	 */
	static boolean containsFlaggedItem(List<MapPoi> pois) {
		if (pois != null) {
			for (MapPoi p : pois) {
				// Only the value 1 counts as flagged; a null list gives false.
				if (p.marked == 1) {
					return true;
				}
			}
		}
		return false;
	}

}
