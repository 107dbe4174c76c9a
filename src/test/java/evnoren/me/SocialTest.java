/*
 * Robolectric tests of signing in on the Social screen, with a WebServiceMain started before each
 * test and stopped after it. signIn builds a new Social, types an email and presses sign in, and
 * userid reads the id stored in the preferences. The tests check that each email gets its own id
 * and that a padded repeat gets the first id back. They also check that blank input or a stopped
 * service stores nothing, and that a saved place carries the stored id.
 */
package evnoren.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import places.example.WebServiceMain;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	WebServiceMain service;

	@Before
	public void startService() throws Exception {
		service = WebServiceMain.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	static Social signIn(String email) {
		Social social = Robolectric.buildActivity(Social.class).setup().get();
		((EditText) social.findViewById(R.id.vtxt_email)).setText(email);
		social.onClicksignin(null);
		return social;
	}

	static String userid(Context context) {
		return context.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("userid", null);
	}

	@Test
	public void signingInKeepsTheServicesUserId() {
		Social social = signIn("amina@mail.example");
		String first = userid(social);
		assertEquals("Signed in as amina@mail.example", ShadowToast.getTextOfLatestToast());
		signIn("omar@mail.example");
		// The service gives ids to emails in the order it first sees them, so a second address
		// gets a different id.
		assertNotEquals(first, userid(social));
		signIn(" amina@mail.example ");
		assertEquals(first, userid(social));
	}

	@Test
	public void aBlankEmailOrNoServiceStoresNothing() {
		Social social = signIn("   ");
		assertEquals("Email is required!", ((EditText) social.findViewById(R.id.vtxt_email)).getError().toString());
		assertNull(ShadowToast.getLatestToast());
		service.stop();
		signIn("amina@mail.example");
		assertEquals("There was an error while processing your request, please check internet connection and try again.",
				ShadowToast.getTextOfLatestToast());
		// Preferences start empty in each test and nothing was stored earlier in this one, so null
		// shows that neither failed sign-in wrote an id.
		assertNull(userid(social));
	}

	@Test
	public void anAddedPlaceCarriesTheSignedInUser() {
		Social social = signIn("amina@mail.example");
		MapScreensTest.fix();
		// addPlace uses none of the other test's fields, so a new MapScreensTest instance can
		// build the form here.
		new MapScreensTest().addPlace().onClicksave(null);
		assertEquals(userid(social), service.places.get(service.places.size() - 1).get("US_ID"));
	}
}
