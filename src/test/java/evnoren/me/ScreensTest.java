/*
 * Robolectric tests that every screen carries the same navigation bar and a working options menu,
 * with a WebServiceMain started before each test and stopped after it. bar walks the window's view
 * tree and maps each button's text to the button, so the tests can press a bar button by its
 * label. Every check builds a fresh activity.
 */
package evnoren.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import places.example.WebServiceMain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * PointDetail is built here with no intent extras, and only its bar and menu are used.
	 */
	static final List<Class<? extends Activity>> SCREENS = List.of(Home.class, Nearme.class, Hotpicks.class,
			Addpleace.class, Social.class, About.class, PointDetail.class);
	WebServiceMain service;

	@Before
	public void startService() throws Exception {
		service = WebServiceMain.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** The bar's buttons by their words, in the order they stand. */
	static Map<String, Button> bar(Activity activity) {
		Map<String, Button> buttons = new LinkedHashMap<String, Button>();
		// views grows while it is scanned, so the index loop visits every child once, breadth
		// first. A button whose text matches an earlier one replaces it in the map but keeps the
		// earlier position.
		List<View> views = new ArrayList<View>(List.of(activity.getWindow().getDecorView()));
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) views.get(i);
				for (int k = 0; k < group.getChildCount(); k++) {
					views.add(group.getChildAt(k));
				}
			} else if (views.get(i) instanceof Button) {
				buttons.put(((Button) views.get(i)).getText().toString(), (Button) views.get(i));
			}
		}
		return buttons;
	}

	@Test
	public void homeOpensWithTheBar() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The labels must appear in exactly this order.
		assertEquals(List.of("Home", "Near me", "Hot picks", "Add place", "Sign in", "About"),
				new ArrayList<String>(bar(home).keySet()));
	}

	@Test
	public void everyBarButtonOpensItsScreen() {
		String[] words = { "Home", "Near me", "Hot picks", "Add place", "Sign in", "About" };
		Class<?>[] targets = { Home.class, Nearme.class, Hotpicks.class, Addpleace.class, Social.class, About.class };
		for (Class<? extends Activity> screen : SCREENS) {
			for (int i = 0; i < words.length; i++) {
				// A new activity is built for each button because every click finishes the screen
				// it is on.
				Activity activity = Robolectric.buildActivity(screen).setup().get();
				bar(activity).get(words[i]).performClick();
				assertEquals(screen.getSimpleName() + " " + words[i], targets[i].getName(),
						shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				// Each handler must finish its own screen, even when the target is that same
				// screen.
				assertTrue(activity.isFinishing());
			}
		}
	}

	@Test
	public void aboutShowsItsTextAndAd() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		String text = ((TextView) about.findViewById(R.id.txt_about)).getText().toString();
		assertTrue(text.startsWith("The idea first started"));
		assertTrue(text.endsWith("CEO & Founder\nwww.app-site.example"));
		assertEquals("Ad", ((TextView) about.findViewById(R.id.adViewabout)).getText().toString());
	}

	@Test
	public void everyMenuHoldsSettings() {
		for (Class<? extends Activity> screen : SCREENS) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			RoboMenu menu = new RoboMenu(activity);
			// On every screen, onCreateOptionsMenu must return true and selecting Settings must be
			// consumed with true.
			assertTrue(activity.onCreateOptionsMenu(menu));
			assertEquals(screen.getSimpleName(), "Settings", menu.findItem(R.id.action_settings).getTitle());
			assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		}
	}
}
