/*
 * Lets a user submit a new halal place: onCreate loads an ad, fills the cuisine spinner, sets up a
 * Google map and, when the tracker can get a location, centres the map on it and stores its
 * latitude and longitude. The spinner listener keeps the chosen cuisine's CA_ID in vCA_ID, and the
 * save button runs add_db, which checks the required fields and sends the form, those coordinates,
 * the stored user id and vCA_ID to halal.addplace. The returned string picks the message of a
 * dialog that leads to Home. Toggle handlers switch the map type, and the onClick handlers move
 * between screens.
 */
package evnoren.me;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class Addpleace extends FragmentActivity implements OnMapReadyCallback,
		LocationListener {
	/**
	 * Taken synchronously from the map fragment in onCreate; it stays null if setup throws before
	 * that point, which is why the toggle handlers check it.
	 */
	private GoogleMap googleMap;
	/**
	 * Set only by onLocationChanged; both stay null until a location arrives and are passed as
	 * they are to halal.addplace.
	 */
	Double mylattue;
	Double mylongtue;
	Spinner vtxt_cusin;
	/**
	 * Rows behind the cuisine spinner, in the same order as the adapter, so a spinner position is
	 * also an index into this list.
	 */
	ArrayList<HashMap<String, String>> data;
	/**
	 * CA_ID of the selected cuisine row, written by the spinner listener; null until a selection
	 * event has fired.
	 */
	String vCA_ID;
	ToggleGroup dgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addpleace);
		AdView mAdView = (AdView) findViewById(R.id.adViewadd);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		ToggleButton tglbtn = (ToggleButton) findViewById(R.id.vtgstand);
		vtxt_cusin = (Spinner) findViewById(R.id.vtxt_cusin);
		// Only the standard-map toggle is checked here; the map's actual type is set separately,
		// by onLocationChanged and the toggle handlers.
		tglbtn.setChecked(true);
		add_cuisine();
		// Any exception in the map and location setup below, such as a null map fragment, stops
		// the setup at that point and shows a short error toast instead.
		try {
			GpsLocationTracker mGpsLocationTracker = new GpsLocationTracker(
					this);

			MapFragment mapFragment = (MapFragment) getFragmentManager()
					.findFragmentById(R.id.addmapd);
			mapFragment.getMapAsync(this);
			// Getting Google Map
			googleMap = mapFragment.getMap();

			// Looks up the child view with id 2 inside the map fragment's view; only if it exists
			// and has RelativeLayout parameters is it pinned to the top-left corner.
			View zoomControls = mapFragment.getView().findViewById(2);

			if (zoomControls != null
					&& zoomControls.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoomControls
						.getLayoutParams();
				// ZoomControl is inside of RelativeLayout
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

				// Align it to parent left
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				// Update margins, set to 10dp
				final int margin = (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 10,
						this.getResources().getDisplayMetrics());
				// The margin is 10dp converted to pixels for this screen's density, e.g. 20 px at
				// density 2.0, applied on all four sides.
				params.setMargins(margin, margin, margin, margin);
			}

			// enabling Zoom buttons
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			googleMap.setMyLocationEnabled(true);
			// Get LocationManager object from System Service
			// LOCATION_SERVICE

			LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			// Create a criteria object to retrieve provider
			Criteria criteria = new Criteria();
			// Get the name of the best provider
			String provider = locationManager.getBestProvider(criteria, true);
			// Get Current Location (no provider is enabled when location is off)
			if (provider != null) {
				locationManager.getLastKnownLocation(provider);
			}

			// Check if GPS is enabled
			if (mGpsLocationTracker.canGetLocation()) {

				// The tracker's location is fed through onLocationChanged, which stores it, drops
				// a marker and zooms there; otherwise the tracker's settings alert is shown and no
				// coordinates are stored.
				onLocationChanged(mGpsLocationTracker.getLocation());
			} else {
				mGpsLocationTracker.showSettingsAlert();
			}

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "error ", 20).show();
		}

	}

	protected void hideKeyboard(View view) {
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.addpleace, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Each handler changes the map type only when its own button becomes checked and there is a
	 * map. Unchecking leaves the current type, and the toggles do not clear each other here.
	 */
	public void onClicktghyp(View v) {
		boolean on = ((ToggleButton) v).isChecked();
		if (on && googleMap != null) {
			googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		}
	}

	public void onClicktgstand(View v) {
		boolean on = ((ToggleButton) v).isChecked();
		if (on && googleMap != null) {
			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		}
	}

	public void onClicktgsate(View v) {
		boolean on = ((ToggleButton) v).isChecked();
		if (on && googleMap != null) {
			googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
		}
	}

	/**
	 * Called directly from onCreate with the tracker's location: it saves the coordinates for
	 * add_db, adds a marker, switches to the hybrid map type and animates the camera to zoom level
	 * 15 on that point. It dereferences googleMap, so it must not run before onCreate has obtained
	 * the map.
	 */
	public void onLocationChanged(Location location) {
		double lat = location.getLatitude();
		double longi = location.getLongitude();
		LatLng latLng = new LatLng(lat, longi);
		mylattue = lat;
		mylongtue = longi;
		googleMap.addMarker(new MarkerOptions().position(latLng));
		googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
		CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(latLng,
				15);
		googleMap.animateCamera(yourLocation);

	}

	private boolean isGooglePlayServicesAvailable() {
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getApplicationContext());
		if (status == ConnectionResult.SUCCESS) {
			return true;
		} else {
			GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
			return false;
		}
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	public void onProviderEnabled(String provider) {

	}

	public void onProviderDisabled(String provider) {

	}

	/**
	 * Left empty; the map is already taken from getMap in onCreate, so nothing here depends on
	 * this callback.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {

	}

	/**
	 * Fills data from halal.get_cuisine and binds it so that CA_Name and CA_ID show in the two
	 * text views of R.layout.content.
	 */
	void add_cuisine() {

		halal h = new halal();
		data = new ArrayList<HashMap<String, String>>();
		data.addAll(h.get_cuisine());
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), data,
				R.layout.content, new String[] { "CA_Name", "CA_ID", },
				new int[] { R.id.tv_content, R.id.tv_contents });
		vtxt_cusin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the spinner's selected position and takes CA_ID from the data row with the
				// same index, e.g. position 2 gives the third row's CA_ID.
				vCA_ID = data.get(parent.getSelectedItemPosition()).get("CA_ID");

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		vtxt_cusin.setAdapter(adapter);
	}

	void add_db() {
		// flag stays 0 only when all four required fields are filled; any empty one sets it to 1
		// and blocks submission.
		int flag = 0;
		EditText vtxt_phone;
		EditText vtxt_wsit;
		EditText vtxt_rest;
		EditText vtxt_fb;
		EditText vtxt_twt;
		EditText vtxt_email;
		EditText vtxt_addre;
		EditText vtxt_hint;
		EditText vtxt_poscode;
		vtxt_twt = (EditText) findViewById(R.id.vtxt_twt);
		vtxt_addre = (EditText) findViewById(R.id.vtxt_addre);
		vtxt_email = (EditText) findViewById(R.id.vtxt_email);
		vtxt_fb = (EditText) findViewById(R.id.vtxt_fb);
		vtxt_phone = (EditText) findViewById(R.id.vtxt_phone);
		vtxt_poscode = (EditText) findViewById(R.id.vtxt_poscode);
		vtxt_rest = (EditText) findViewById(R.id.vtxt_rest);
		vtxt_wsit = (EditText) findViewById(R.id.vtxt_wsit);
		vtxt_hint = (EditText) findViewById(R.id.vtxt_hint);

		// Every required check runs even after a failure, so each empty field gets its own error
		// at once; text is trimmed, so whitespace-only input counts as empty. For example, a blank
		// phone and a blank address mark both fields and nothing is sent.
		if (vtxt_phone.getText().toString().trim().equals("")) {
			vtxt_phone.setError("Phone  is required!");
			flag = 1;
		}
		if (vtxt_rest.getText().toString().trim().equals("")) {
			vtxt_rest.setError("Restaurant name is required!");
			flag = 1;
		}
		if (vtxt_addre.getText().toString().trim().equals("")) {
			flag = 1;
			vtxt_addre.setError("Address  is required!");
		}
		if (vtxt_hint.getText().toString().trim().equals("")) {
			flag = 1;
			vtxt_hint.setError("Short Description  is required!");
		}
		// The remaining fields vtxt_email, vtxt_fb, vtxt_twt, vtxt_wsit and vtxt_poscode are not
		// checked and are sent as typed, empty or not.
		if (flag == 0) {
			SharedPreferences prefs = getSharedPreferences("UserData",
					MODE_PRIVATE);
			// The user id comes from the private UserData preferences; an empty string is sent
			// when none is stored.
			String userid = prefs.getString("userid", "");
			halal h = new halal();
			String v = h.addplace(vtxt_email.getText().toString(), vtxt_fb
					.getText().toString(), mylattue, mylongtue, vtxt_rest
					.getText().toString(), vtxt_phone.getText().toString(),
					vtxt_hint.getText().toString(), vtxt_twt.getText()
							.toString(), vtxt_wsit.getText().toString(), userid,
					vCA_ID, vtxt_poscode.getText().toString(), vtxt_addre
							.getText().toString());
			dialog(v);
		}
	}

	public void onClicksave(View v) {
		add_db();
	}

	void dialog(String value) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Only the exact value "A" counts as success; any other returned string shows the
		// connection error message.
		if (value.equals("A")) {
			alertDialogBuilder
					.setMessage("Thank you  restaurant has been successfully added.");
		} else {
			alertDialogBuilder
					.setMessage("There was an error while processing your request, please check internet connection and try again.");
		}
		alertDialogBuilder.setTitle("Halal Radar");
		// Both pressing Ok and cancelling the dialog start Home; this activity is not finished on
		// either path.
		alertDialogBuilder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						Intent in = new Intent(getApplicationContext(),
								Home.class);
						startActivity(in);
					}
				});
		alertDialogBuilder
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Intent in = new Intent(getApplicationContext(),
								Home.class);
						startActivity(in);

					}

				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Each navigation handler here finishes this activity and then starts the target, so this
	 * screen is not left on the back stack.
	 */
	public void onClicknear(View v) {
		Intent in = new Intent(getApplicationContext(), Nearme.class);
		finish();
		startActivity(in);
	}

	public void onClickabout(View v) {
		Intent in = new Intent(getApplicationContext(), About.class);
		finish();
		startActivity(in);
	}

	/**
	 * Restarts this screen, which clears the form, the stored coordinates and the selected
	 * cuisine.
	 */
	public void onClickaddplace(View v) {
		Intent in = new Intent(getApplicationContext(), Addpleace.class);
		finish();
		startActivity(in);
	}

	public void onClickhotpicks(View v) {
		Intent in = new Intent(getApplicationContext(), Hotpicks.class);
		finish();
		startActivity(in);
	}

	public void onClicksocial(View v) {
		Intent in = new Intent(getApplicationContext(), Social.class);
		finish();
		startActivity(in);
	}

	public void onClickhome(View v) {
		Intent in = new Intent(getApplicationContext(), Home.class);
		finish();
		startActivity(in);
	}

	/**
	 * Hides the soft keyboard for the clicked view's window; HIDE_NOT_ALWAYS keeps it open if it
	 * was shown forced.
	 */
	public void onClickfrme(View v) {
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.hideSoftInputFromWindow(v.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
