package evnoren.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * The launcher screen: the bar that opens every other screen. The onClick handlers are wired from
 * the layout, and each one replaces this screen with another.
 */
public class Home extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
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

	public void onClicknear(View v) {
		Intent in = new Intent(getApplicationContext(), Nearme.class);
		startActivity(in);
		finish();
	}

	public void onClickabout(View v) {
		Intent in = new Intent(getApplicationContext(), About.class);
		startActivity(in);
		finish();
	}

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
}
