/*
 * Shows a list of hot-pick places: onCreate loads a banner ad and calls filllist, which fetches
 * rows from halal.get_hotpicks, shows each row's PL_Name and PL_Title, and opens PointDetail with
 * the tapped row's PL_ID. The navigation handlers add FLAG_ACTIVITY_CLEAR_TOP, finish this
 * activity and start the chosen one.
 */
package evnoren.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class Hotpicks extends FragmentActivity {
	ListView listhot;
	/**
	 * Rows behind the list in adapter order; the click listener relies on that order to turn a
	 * position into a row.
	 */
	ArrayList<HashMap<String, String>> data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotpicks);
		AdView mAdView = (AdView) findViewById(R.id.adViewhot);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		listhot = (ListView) findViewById(R.id.listhot);
		filllist();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hotpicks, menu);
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
	void filllist() {
		halal h = new halal();
		// Rebuilds data as a new list on each call, filled from halal.get_hotpicks.
		data = new ArrayList<HashMap<String, String>>();
		data.addAll(h.get_hotpicks());
		SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), data,
				R.layout.listcontent, new String[] {"PL_Name", "PL_Title" },
				new int[] {R.id.lstxt_Name, R.id.Lstxt_hint});

		listhot.setClickable(true);
		listhot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// The position indexes data directly, e.g. tapping the first row reads
				// data.get(0); its PL_ID is passed as a string extra under EXTRA_PL_ID, and if the
				// row has no PL_ID, String.valueOf turns null into the text "null".
				String PL_ID = data.get(position).get("PL_ID");
				Intent in = new Intent(getApplicationContext(),
						PointDetail.class);
				in.putExtra("EXTRA_PL_ID", (String.valueOf(PL_ID)));
				startActivity(in);
			}
		});
		listhot.setAdapter(adapter);

	}
	public void onClicknear(View v) {
		Intent in = new Intent(getApplicationContext(), Nearme.class);
		// With CLEAR_TOP, if the target activity is already in the task, the activities above it
		// are removed rather than another copy being stacked on top.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(in);

	}

	public void onClickabout(View v) {
		Intent in = new Intent(getApplicationContext(), About.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(in);

	}

	public void onClickaddplace(View v) {
		Intent in = new Intent(getApplicationContext(), Addpleace.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(in);

	}

	/**
	 * Finishes and restarts this screen, which fetches the hot picks again.
	 */
	public void onClickhotpicks(View v) {
		Intent in = new Intent(getApplicationContext(), Hotpicks.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(in);

	}

	public void onClicksocial(View v) {
		Intent in = new Intent(getApplicationContext(), Social.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(in);

	}

	public void onClickhome(View v) {
		Intent in = new Intent(getApplicationContext(), Home.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		startActivity(in);

	}
}
