/*
 * Takes one location reading when it is built and keeps it. The constructor asks the location
 * service for the last known fix of GPS, and then of the network provider if GPS gave none. The
 * getters only report that stored value. showSettingsAlert builds a dialog on the stored context,
 * and its positive button opens the system location settings.
 */
package evnoren.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Gives the last known fix of an enabled provider, GPS first, then network. Without one, the
 * screens show the settings alert instead.
 */
public class GpsLocationTracker {
	private final Context mContext;
	private Location mLocation;

	public GpsLocationTracker(Context context) {
		mContext = context;
		LocationManager lman = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			// mLocation == null skips the network lookup once GPS has given a fix. GPS can be
			// enabled yet have no stored fix, in which case getLastKnownLocation gives null and
			// the network provider is tried next.
			if (mLocation == null && lman.isProviderEnabled(provider)) {
				mLocation = lman.getLastKnownLocation(provider);
			}
		}
	}

	public boolean canGetLocation() {
		// This is false when no provider was enabled or none had a fix at construction, and the
		// value is never refreshed after that.
		return mLocation != null;
	}

	public Location getLocation() {
		return mLocation;
	}

	public void showSettingsAlert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setTitle("Location is off");
		alertDialogBuilder.setMessage("No location is available. Turn location on in the settings?");
		alertDialogBuilder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialogBuilder.show();
	}
}
