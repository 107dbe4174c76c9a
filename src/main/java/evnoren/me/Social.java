/*
 * Handles the sign-in form and the bar of navigation buttons. onClicksignin reads the trimmed
 * email, refuses a blank one with a field error and asks halal for a user id. When an id comes
 * back it stores it and toasts the address; an empty id counts as a failed request and nothing is
 * stored. Each other onClick handler finishes this screen and starts the one its name points to.
 */
package evnoren.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Signs the user in by email through halal.get_userid and keeps the id as "userid" in the
 * "UserData" preferences, where Addpleace.add_db reads it.
 */
public class Social extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.social, menu);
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

	public void onClicksignin(View v) {
		EditText vtxt_email = (EditText) findViewById(R.id.vtxt_email);
		String email = vtxt_email.getText().toString().trim();
		if (email.equals("")) {
			vtxt_email.setError("Email is required!");
			return;
		}
		halal h = new halal();
		String userid = h.get_userid(email, "email");
		// An empty answer from get_userid is taken as a failed request: the user is asked to
		// retry, and any id stored earlier is left as it was.
		if (userid.equals("")) {
			Toast.makeText(getApplicationContext(),
					"There was an error while processing your request, please check internet connection and try again.",
					Toast.LENGTH_LONG).show();
			return;
		}
		SharedPreferences.Editor editor = getSharedPreferences("UserData", MODE_PRIVATE).edit();
		editor.putString("userid", userid);
		// commit writes synchronously, so the id can be read from the preferences as soon as this
		// method returns.
		editor.commit();
		Toast.makeText(getApplicationContext(), "Signed in as " + email, Toast.LENGTH_LONG).show();
	}

	public void onClicknear(View v) {
		Intent in = new Intent(getApplicationContext(), Nearme.class);
		// finish comes before startActivity here, yet the new screen still starts, and this one is
		// removed from the back stack.
		finish();
		startActivity(in);
	}

	public void onClickabout(View v) {
		Intent in = new Intent(getApplicationContext(), About.class);
		finish();
		startActivity(in);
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
