// Stand-in for a marker icon of Google's maps (a map renderer, not served): a drawable resource.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
