/*
 * Runs Hotpicks under Robolectric, with a fresh WebServiceMain started before each test and
 * stopped after it. One test reads the rows the list adapter builds, name then hint, and taps the
 * third to check that the detail screen is asked for place id 4. The other test stops the service
 * first and expects an empty list.
 */
package evnoren.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import places.example.WebServiceMain;

@RunWith(RobolectricTestRunner.class)
public class HotpicksTest {
	WebServiceMain service;

	@Before
	public void startService() throws Exception {
		service = WebServiceMain.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	@Test
	public void listsTheHotPicksAndOpensTheTappedOne() {
		Hotpicks hotpicks = Robolectric.buildActivity(Hotpicks.class).setup().get();
		ListView list = (ListView) hotpicks.findViewById(R.id.listhot);
		// The service returns only places whose hot column is "hot", in seed order, and this test
		// expects three of them.
		assertEquals(3, list.getAdapter().getCount());
		String[] rows = new String[3];
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows[i] = ((TextView) row.findViewById(R.id.lstxt_Name)).getText() + " / "
					+ ((TextView) row.findViewById(R.id.Lstxt_hint)).getText();
		}
		assertEquals("Anatolia Grill / Charcoal grill and mezze", rows[0]);
		assertEquals("Lahore Kitchen / Karahi and fresh naan", rows[1]);
		assertEquals("Rasa Malaysia / Street food from Penang", rows[2]);

		// The third row, Rasa Malaysia, must open PL_ID 4 and not its position 2, so the list
		// keeps each row's place id.
		shadowOf(list).performItemClick(2);
		Intent started = shadowOf(hotpicks).getNextStartedActivity();
		assertEquals(PointDetail.class.getName(), started.getComponent().getClassName());
		assertEquals("4", started.getStringExtra("EXTRA_PL_ID"));
	}

	@Test
	public void withNoServiceTheListIsEmpty() {
		// Stopping the service before the activity is built makes the list request fail, and the
		// screen must then show zero rows.
		service.stop();
		Hotpicks hotpicks = Robolectric.buildActivity(Hotpicks.class).setup().get();
		assertEquals(0, ((ListView) hotpicks.findViewById(R.id.listhot)).getAdapter().getCount());
	}
}
