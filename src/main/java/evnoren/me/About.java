/*
 * Displays a static About screen: onCreate loads a banner ad, builds the about text by string
 * concatenation and puts it in a TextView, then the remaining methods handle the options menu and
 * navigation clicks. Each navigation handler starts the chosen activity and finishes this one, so
 * About does not stay beneath it on the back stack.
 */
package evnoren.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		 // setContentView has to run first, because findViewById only finds views in the layout
		 // already set on this activity.
		 AdView mAdView = (AdView)findViewById(R.id.adViewabout);	  
		 AdRequest adRequest = new AdRequest.Builder().build();
		  mAdView.loadAd(adRequest);
		  String about = "The idea first started when I found myself searching all over the web for restaurants which serve halal food in London/UK, only then I realised how difficult it is for the average halal eater to find a nearby restaurant.";
		  // Single newlines separate the paragraphs; the doubled newline below leaves one blank
		  // line before the three signature lines.
		  about+="\n";
		  about+="Halal Radar is an application designed to make life easy for users who follow the Islamic faith or simply people who prefer the taste of halal dishes, with a push of a button you can locate the nearest halal restaurant or even add you're own personal favourite.";
		  about+="\n";
		  about+="\n";
		  about+="J. Doe";
		  about+="\n";
		  about+="CEO & Founder";
		  about+="\n";
		  about+="www.app-site.example";
		  TextView txt= (TextView)findViewById(R.id.txt_about);
		  txt.setText(about);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.about, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed with no action; any other item goes to the default
		// handling.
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

	/**
	 * Opens a fresh About instance and finishes the current one, which reloads the ad and the
	 * text.
	 */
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
