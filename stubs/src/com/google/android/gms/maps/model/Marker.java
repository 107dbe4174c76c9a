// Stand-in for a marker of Google's maps (a map renderer, not served): the options it was added with.
package com.google.android.gms.maps.model;

public class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public LatLng getPosition() {
		return options.position;
	}

	/** The drawable resource of the marker's icon, 0 for the default marker. */
	public int getIconResource() {
		return options.icon == null ? 0 : options.icon.resourceId;
	}
}
