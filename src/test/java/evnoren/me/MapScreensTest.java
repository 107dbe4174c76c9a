/*
 * Robolectric tests of Nearme, PointDetail and Addpleace, with a WebServiceMain started before
 * each test and stopped after it. The helpers set a GPS fix through the shadow LocationManager and
 * read a map fragment's view as text plus marker buttons. They also run the main looper so that
 * work posted by clicks has happened before the checks. The tests cover nearby markers and their
 * dialogs, the settings alert without a fix, place details, map-type toggles, the directions
 * intent, and saving the add-place form, including validation and a stopped service.
 */
package evnoren.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.maps.MapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import places.example.WebServiceMain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
	WebServiceMain service;

	@Before
	public void startService() throws Exception {
		service = WebServiceMain.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Sets a GPS fix near Old Street, London, as the device would. */
	static void fix() {
		// GpsLocationTracker reads the last known fix only when it is constructed, so this must
		// run before the activity is built.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(51.5246);
		location.setLongitude(-0.0877);
		location.setTime(System.currentTimeMillis());
		LocationManager lman = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lman).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lman).simulateLocation(location);
	}

	/** The map's view of the activity's map fragment: its text, then one button per marker. */
	static LinearLayout map(Activity activity, int id) {
		return (LinearLayout) ((MapFragment) activity.getFragmentManager().findFragmentById(id)).getView();
	}

	static List<String> markers(LinearLayout map) {
		List<String> titles = new ArrayList<String>();
		// Counting starts at 1 because child 0 is the map's text, and the titles come back in the
		// order the markers were added.
		for (int i = 1; i < map.getChildCount(); i++) {
			titles.add(((Button) map.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	static void idle() {
		// Runs the tasks queued on the main looper, such as those posted by dialog button clicks,
		// so their effects are visible to the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void nearMeShowsTheNearPlacesAndOpensOne() {
		fix();
		Nearme nearme = Robolectric.buildActivity(Nearme.class).setup().get();
		LinearLayout map = map(nearme, R.id.map);
		// The first marker is the device's own position written as (lat,lng). The rest follow the
		// service's nearest-first order, each within 20 km of the fix.
		assertEquals(List.of("(51.5246,-0.0877)", "Lahore Kitchen", "Anatolia Grill", "Rasa Malaysia", "Cedar House",
				"Tandoor Corner"), markers(map));
		// The map text ends with the camera target and zoom, which shows that the camera is
		// centred on the fix at zoom 12.
		assertTrue(((TextView) map.getChildAt(0)).getText().toString().endsWith("(51.5246,-0.0877) zoom 12.0"));

		map.getChildAt(1).performClick();
		// The own marker must open nothing, so no dialog has been shown at this point in the test.
		assertNull("the own marker opens nothing", ShadowAlertDialog.getLatestAlertDialog());
		// Child 3 is Anatolia Grill, the second place marker, and its dialog shows the name and
		// hint on two lines.
		map.getChildAt(3).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Anatolia Grill\nCharcoal grill and mezze", shadowOf(dialog).getMessage().toString());
		// The negative button is the one that opens the detail screen, and Anatolia Grill is place
		// 1.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		Intent started = shadowOf(nearme).getNextStartedActivity();
		assertEquals(PointDetail.class.getName(), started.getComponent().getClassName());
		assertEquals("1", started.getStringExtra("EXTRA_PL_ID"));
	}

	@Test
	public void withoutAFixTheScreensShowTheSettingsAlert() {
		for (Class<? extends Activity> screen : List.of(Nearme.class, PointDetail.class, Addpleace.class)) {
			// The intent carries a place id so that PointDetail can be built too. fix() is not
			// called, so every screen must fall back to the alert.
			Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("EXTRA_PL_ID", "1")).setup().get();
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Location is off", shadowOf(alert).getTitle().toString());
			// The positive button must start the location source settings from this activity.
			alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		}
		// Without a fix Nearme adds no markers at all, not even the device's own.
		assertEquals(List.of(), markers(map(Robolectric.buildActivity(Nearme.class).setup().get(), R.id.map)));
	}

	@Test
	public void placeDetailShowsThePlace() {
		fix();
		// Place 5 has no email, website or social links, so those four fields must be empty.
		PointDetail detail = Robolectric.buildActivity(PointDetail.class,
				new Intent().putExtra("EXTRA_PL_ID", "5")).setup().get();
		assertEquals("Tandoor Corner", ((TextView) detail.findViewById(R.id.txt_rest)).getText().toString());
		assertEquals("Pakistani", ((TextView) detail.findViewById(R.id.txt_cusin)).getText().toString());
		assertEquals("020 7946 0105", ((TextView) detail.findViewById(R.id.txt_phone)).getText().toString());
		assertEquals("150 Brixton Road, London", ((TextView) detail.findViewById(R.id.txt_addre)).getText().toString());
		for (int id : new int[] { R.id.txt_email, R.id.txt_wsit, R.id.txt_fb, R.id.txt_twt }) {
			assertEquals("", ((TextView) detail.findViewById(id)).getText().toString());
		}
		// The detail map shows only the device's position and this one place.
		assertEquals(List.of("(51.5246,-0.0877)", "Tandoor Corner"), markers(map(detail, R.id.mapd)));
	}

	@Test
	public void placeDetailTogglesSetTheMapType() {
		fix();
		PointDetail detail = Robolectric.buildActivity(PointDetail.class,
				new Intent().putExtra("EXTRA_PL_ID", "1")).setup().get();
		ToggleButton hybrid = (ToggleButton) detail.findViewById(R.id.tghyp);
		ToggleButton standard = (ToggleButton) detail.findViewById(R.id.tgstand);
		ToggleButton satellite = (ToggleButton) detail.findViewById(R.id.tgsate);
		TextView mapText = (TextView) map(detail, R.id.mapd).getChildAt(0);
		// Standard starts checked. Each click then checks one toggle, sets the matching map type
		// and unchecks the toggle checked before it.
		assertTrue(standard.isChecked());
		satellite.performClick();
		assertTrue(mapText.getText().toString().startsWith("Map: satellite"));
		assertFalse(standard.isChecked());
		hybrid.performClick();
		assertTrue(mapText.getText().toString().startsWith("Map: hybrid"));
		assertFalse(satellite.isChecked());
		standard.performClick();
		assertTrue(mapText.getText().toString().startsWith("Map: normal"));
		assertFalse(hybrid.isChecked());
	}

	@Test
	public void directionsOpenTheMapsAppOnlyWhenInstalled() {
		fix();
		PointDetail detail = Robolectric.buildActivity(PointDetail.class,
				new Intent().putExtra("EXTRA_PL_ID", "1")).setup().get();
		ToggleButton directions = (ToggleButton) detail.findViewById(R.id.tgdir);
		// No activity handles the maps link yet, so the click must start nothing.
		directions.performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());

		ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.apps.maps.Maps");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		// Registers an activity for http VIEW intents in the default category, so the directions
		// link can now be resolved.
		shadowOf(detail.getPackageManager()).addActivityIfNotPresent(maps);
		shadowOf(detail.getPackageManager()).addIntentFilterForActivity(maps, filter);
		// The first click left the toggle checked, so these two clicks uncheck it and check it
		// again, after which a maps intent must be queued.
		directions.performClick();
		directions.performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// saddr is the fix and daddr the place's stored coordinates, with the space in the name
		// encoded as %20. The labels in parentheses are part of the expected text exactly as
		// written.
		assertEquals("http://maps.google.com/maps?saddr=51.5246,-0.0877 ( Here I'm )&daddr=51.5416,-0.0755( Anatolia%20Grill )",
				started.getData().toString());
	}

	Addpleace addPlace() {
		// Fills every text field with fixed values and selects cuisine position 2, the same data
		// in each test. idle runs the selection callback the spinner posts.
		Addpleace add = Robolectric.buildActivity(Addpleace.class).setup().get();
		String[] fields = { "Zaytoon", "Olive oil and grills", "020 7946 0199", "1 City Road, London", "EC1Y 1AA",
				"z@zaytoon.example", "http://zaytoon.example", "zaytoon", "@zaytoon" };
		int[] ids = { R.id.vtxt_rest, R.id.vtxt_hint, R.id.vtxt_phone, R.id.vtxt_addre, R.id.vtxt_poscode,
				R.id.vtxt_email, R.id.vtxt_wsit, R.id.vtxt_fb, R.id.vtxt_twt };
		for (int i = 0; i < ids.length; i++) {
			((EditText) add.findViewById(ids[i])).setText(fields[i]);
		}
		((Spinner) add.findViewById(R.id.vtxt_cusin)).setSelection(2);
		idle();
		return add;
	}

	@Test
	public void addPlaceStoresTheFilledForm() {
		fix();
		Addpleace add = addPlace();
		Spinner cuisines = (Spinner) add.findViewById(R.id.vtxt_cusin);
		// The spinner holds the four cuisines from get_Cuisine as maps. Position 2 is Lebanese,
		// which is stored below as CA_ID 3.
		assertEquals(4, cuisines.getCount());
		assertEquals("Lebanese", ((Map<?, ?>) cuisines.getItemAtPosition(2)).get("CA_Name"));
		// The add screen's map starts in hybrid mode.
		assertTrue(((TextView) map(add, R.id.addmapd).getChildAt(0)).getText().toString().startsWith("Map: hybrid"));
		add.onClicksave(null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Thank you  restaurant has been successfully added.", shadowOf(dialog).getMessage().toString());
		// The newest place in the service's list is the one just sent. Joining the fields with |
		// lets one comparison check them all: latitude and longitude come from the fix, and US_ID
		// is empty because nobody signed in.
		Map<String, String> stored = service.places.get(service.places.size() - 1);
		assertEquals("Zaytoon|Olive oil and grills|020 7946 0199|1 City Road, London|EC1Y 1AA|z@zaytoon.example"
				+ "|http://zaytoon.example|zaytoon|@zaytoon|51.5246|-0.0877|3|",
				String.join("|", stored.get("PL_Name"), stored.get("PL_Title"), stored.get("PL_Phone"),
						stored.get("PL_Address"), stored.get("PL_postcode"), stored.get("PL_Email"),
						stored.get("PL_Website"), stored.get("PL_Facebook"), stored.get("PL_Twitter"),
						stored.get("PL_Latitude"), stored.get("PL_Longitude"), stored.get("CA_ID"), stored.get("US_ID")));
		// The positive button of the thank-you dialog returns to Home.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Home.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addPlaceNeedsEachRequiredField() {
		fix();
		int[] required = { R.id.vtxt_phone, R.id.vtxt_rest, R.id.vtxt_addre, R.id.vtxt_hint };
		// Each message belongs to the field at the same index, and the double spaces are part of
		// the expected text.
		String[] errors = { "Phone  is required!", "Restaurant name is required!", "Address  is required!",
				"Short Description  is required!" };
		int before = service.places.size();
		for (int i = 0; i < required.length; i++) {
			// A fresh, fully filled form for each case, with only field i set to spaces, checks
			// that a value blank after trimming is caught and that no other field gets an error.
			Addpleace add = addPlace();
			((EditText) add.findViewById(required[i])).setText("  ");
			add.onClicksave(null);
			for (int k = 0; k < required.length; k++) {
				CharSequence error = ((EditText) add.findViewById(required[k])).getError();
				assertEquals(k == i ? errors[i] : null, error == null ? null : error.toString());
			}
		}
		// No rejected save may reach the service, so the place count must be unchanged.
		assertEquals(before, service.places.size());
	}

	@Test
	public void addPlaceWithNoServiceShowsTheFailure() {
		fix();
		Addpleace add = addPlace();
		// The service stops after the form is built, so the cuisines have loaded but the save
		// request fails.
		service.stop();
		add.onClicksave(null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("There was an error while processing your request"));
	}
}
