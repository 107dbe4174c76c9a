// Stand-in for the map's UI settings (a map renderer, not served): the stand-in map draws no controls.
package com.google.android.gms.maps;

public class UiSettings {
	public void setZoomControlsEnabled(boolean enabled) {
	}
}
