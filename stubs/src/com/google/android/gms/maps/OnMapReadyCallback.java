// Stand-in for the map-ready callback of Google's maps (a map renderer, not served).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
