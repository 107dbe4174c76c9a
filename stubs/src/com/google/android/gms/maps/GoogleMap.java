// Stand-in for Google's map (a map renderer, not served). Nothing is drawn: its view shows as text
// the map type and the camera's target and zoom, and one button per marker with the marker's title
// (its position where it has none); tapping that button calls the marker click listener.
package com.google.android.gms.maps;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_HYBRID = 4;
	private static final String[] TYPE_NAMES = {"none", "normal", "satellite", "terrain", "hybrid"};

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private int mapType = MAP_TYPE_NORMAL;
	private CameraUpdate camera;
	private OnMarkerClickListener markerClickListener;
	private LinearLayout view;

	void attach(LinearLayout view) {
		this.view = view;
		view.addView(new TextView(view.getContext()));
		show();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		show();
		return marker;
	}

	public void animateCamera(CameraUpdate update) {
		camera = update;
		show();
	}

	public void setMapType(int type) {
		mapType = type;
		show();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	private void show() {
		if (view == null) {
			return;
		}
		((TextView) view.getChildAt(0)).setText("Map: " + TYPE_NAMES[mapType]
				+ (camera == null ? "" : ", camera at " + camera.target + " zoom " + camera.zoom));
		view.removeViews(1, view.getChildCount() - 1);
		for (final Marker marker : markers) {
			Button button = new Button(view.getContext());
			button.setText(marker.getTitle() != null ? marker.getTitle() : marker.getPosition().toString());
			button.setCompoundDrawablesWithIntrinsicBounds(marker.getIconResource(), 0, 0, 0);
			button.setOnClickListener(v -> {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			});
			view.addView(button);
		}
	}
}
