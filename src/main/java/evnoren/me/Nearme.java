/*
 * Shows a map of places near the user and links each one to a detail screen. onCreate loads an ad
 * banner, takes the map from the map fragment and moves its zoom control, then asks
 * GpsLocationTracker for a position. That position goes through onLocationChanged, which marks the
 * user, calls addpoin to fetch and mark nearby places, and moves the camera. addpoin records each
 * place marker's PL_ID in mHashMap. A marker tap looks up that ID and opens a dialog whose "More"
 * button starts PointDetail with the ID. The onClick* handlers close this screen and open another
 * one.
 */
package evnoren.me;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.internal.view.ContextThemeWrapper;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class Nearme extends FragmentActivity  implements
OnMapReadyCallback, GoogleMap.OnMarkerClickListener,LocationListener {

	/**
	 * Set once in onCreate from the fragment's getMap; every later map call here uses it, and
	 * onMapReady never changes it.
	 */
	private GoogleMap googleMap;
	
	/**
	 * Links each place marker added by addpoin to its place ID so onMarkerClick can find which
	 * place was tapped; the user's own position marker is never stored here.
	 */
	private HashMap<Marker, Integer> mHashMap = new HashMap<Marker, Integer>();
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_nearme);
	        
	       

            // The ad is requested before the try block, so a failure while loading it is not
            // turned into the error toast below.
            AdView mAdView = (AdView) findViewById(R.id.adViewnear);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
	        
	        try{
	        	
	        	
	    	// Built with this activity before the map is set up, and used below only to test for
	    	// and read a current location.
	    	GpsLocationTracker mGpsLocationTracker =new GpsLocationTracker(this);
	    	
	    	
	    	MapFragment mapFragment = (MapFragment) getFragmentManager()
					.findFragmentById(R.id.map);
			
			// getMapAsync registers onMapReady, which is empty, so all map work below relies on
			// the reference that getMap returns right away.
			mapFragment.getMapAsync(this);
			googleMap = mapFragment.getMap();
			
			 final View zoomControls = mapFragment.getView().findViewById(2);
			 if (zoomControls != null &&
			            zoomControls.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			        // ZoomControl is inside of RelativeLayout
			        RelativeLayout.LayoutParams params =
			                (RelativeLayout.LayoutParams)zoomControls.getLayoutParams();

			        // Align it to - parent top|left
			        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			        // Update margins, set to 10dp
			        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			                10,getResources().getDisplayMetrics());
			        // applyDimension scales by screen density; for example, 10dp becomes 20 px at
			        // density 2.0 and 30 px at density 3.0.
			        params.setMargins(margin, margin, margin, margin);
			 }
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			
			// Turns on the map's own my-location layer, which is separate from the plain marker
			// that onLocationChanged adds.
			googleMap.setMyLocationEnabled(true); 
			
			LocationManager lman = (LocationManager) getSystemService(LOCATION_SERVICE);
			
			
			Criteria criteria = new Criteria();
			String bestProvider = lman.getBestProvider(criteria, true);
			 
			
			// Without a location, nearby places are never loaded, because addpoin is reached only
			// through onLocationChanged.
			if(mGpsLocationTracker.canGetLocation()){
				
				onLocationChanged(mGpsLocationTracker.getLocation());
				 
			}else{
				mGpsLocationTracker.showSettingsAlert();
			}
	        	  
	        }catch (Exception ex) {
	        	// Any exception in the block above lands here and skips the remaining setup steps;
	        	// the message does not include the cause.
	        	Toast.makeText(getApplicationContext(),
	  			      "error ",
	  			      20).show();
			}
	    }



	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.nearme, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle action bar item clicks here.
	        int id = item.getItemId();

	        //noinspection SimplifiableIfStatement
	        if (id == R.id.action_settings) {
	            // The settings item is consumed here and does nothing else.
	            return true;
	        }

	        return super.onOptionsItemSelected(item);
	    }



		/**
		 * Called directly from onCreate with the tracker's location. Each call adds another user
		 * marker and fetches and adds the nearby places again.
		 */
		@Override
		public void onLocationChanged(Location location) {
			
			double latitude = location.getLatitude();

			double longitude = location.getLongitude();
			
			LatLng latLng = new LatLng(latitude, longitude);

			// Plain default marker for the user; it is not put in mHashMap, so tapping it opens no
			// dialog.
			googleMap.addMarker(new MarkerOptions().position(latLng));
			addpoin(latitude,longitude);
			// Zoom level 12, applied after the markers are added so the camera ends on the user
			// with places already drawn.
			CameraUpdate myLocation = CameraUpdateFactory.newLatLngZoom(latLng,
					12);
			googleMap.animateCamera(myLocation);
		}
		
		/**
		 * Returns true only for ConnectionResult.SUCCESS; any other status shows Play Services'
		 * own error dialog, with request code 0, before returning false.
		 */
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

		/**
		 * The location provider callbacks below are required by LocationListener and do nothing.
		 */
		@Override
		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			
		}

		@Override
		public void onProviderDisabled(String provider) {
			
		}

		/**
		 * Empty, so the map is not configured a second time when it becomes ready.
		 */
		@Override
		public void onMapReady(GoogleMap arg0) {
			
		}
		/**
		 * Fetches places near the given coordinates through halal.get_near and adds one draggable,
		 * custom-icon marker per entry, titled with PL_Name and with PL_Title as the snippet.
		 */
		public void addpoin(double lattu,double longt){
			
			
			halal h = new halal();
			ArrayList<HashMap<String,Object>> data =new ArrayList<HashMap<String,Object>>();
			
			
			
			data.addAll(h.get_near(lattu,longt));
			
			for(int k=0;k<data.size();k++){
				
				// PL_Latitude and PL_Longitude must be String values holding numbers. A different
				// type throws ClassCastException and text that is not a number throws
				// NumberFormatException, and either one ends the loop.
				Marker marker =    googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf((String) data.get(k).get("PL_Latitude")),Double.valueOf((String) data.get(k).get("PL_Longitude")))).
		                   title(String.valueOf(data.get(k).get("PL_Name"))).
		                   snippet(String.valueOf(data.get(k).get("PL_Title"))).
		                   draggable(true).
		                   icon(BitmapDescriptorFactory.fromResource(R.drawable.mlogo_with)));
				// PL_ID is read through toString, so any value type whose text is an integer
				// works; for example, the text "42" is stored as 42.
				mHashMap.put(marker, Integer.valueOf(data.get(k).get("PL_ID").toString()) );
			}
			// Registered after the markers exist; repeated calls simply set the same listener
			// again.
			googleMap.setOnMarkerClickListener(this);
		}

		/**
		 * Opens the place dialog for a tapped place marker.
		 */
		@Override
		public boolean onMarkerClick(Marker marker) {

			try{
			
			// For a marker that is not in mHashMap, get returns null and unboxing it to int
			// throws; the empty catch swallows that, so no dialog appears.
			int PL_ID=mHashMap.get(marker);
			
			
			dialogBox(marker.getTitle(),marker.getSnippet(),PL_ID);
			
			
			}catch (Exception e) {
			}

			// Returning false lets the map also run its default tap handling, showing the info
			// window and centring on the marker.
			return false;
		}
		/**
		 * Shows the name and title on two lines. "More" opens PointDetail for PL_ID, which is
		 * final so the anonymous listener can capture it.
		 */
		public void dialogBox(String name,String title ,final int PL_ID){
						

		      	AlertDialog.Builder	 alertDialogBuilder = null;  
		      	// Holo light dialog theme from Honeycomb on, and a plain light theme without a
		      	// title bar on older versions.
		      	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		      	    alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                            android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
		      	}else{
		      		
		      		alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                            android.R.style.Theme_Light_NoTitleBar));
		      		
		      		
		      	}
		      		alertDialogBuilder
				.setMessage(name+"\n"+title);

				alertDialogBuilder.setTitle("Halal Radar");
				// The handler is empty; AlertDialog closes itself when a button is pressed.
				alertDialogBuilder.setPositiveButton("cancel",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						

					}
				});
				
				alertDialogBuilder.setNegativeButton("More",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					


						Intent in=new Intent(getApplicationContext(), PointDetail.class);
						// Passed as a String because PointDetail reads it back with
						// getStringExtra.
						in.putExtra("EXTRA_PL_ID", String.valueOf(PL_ID));
						startActivity(in);
					}
				});
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
				
				
			 
		}

		/**
		 * Restarts this same screen: finishes it and starts a new Nearme with CLEAR_TOP, so a
		 * fresh location lookup runs.
		 */
		public void onClicknear(View v)  {
			 
	 	     Intent in=new Intent (getApplicationContext(),Nearme.class);
	 	     in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	    
	 	     finish();
	 	     startActivity(in);
	 	    
	 	
	 	
	 	 }
		public void onClickabout(View v)  {
			 
	 	     Intent in=new Intent (getApplicationContext(),About.class);
	 	     in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	     finish();
	 	     startActivity(in);
	 	    
	 	
	 	
	 	 }
		
		public void onClickaddplace(View v)  {
			 
	 	     Intent in=new Intent (getApplicationContext(),Addpleace.class);
	 	    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	     finish();
	 	     startActivity(in);
	 	    
	 	
	 	
	 	 }
		public void onClickhotpicks(View v)  {
			 
	 	     Intent in=new Intent (getApplicationContext(),Hotpicks.class);
	 	     in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	     finish();
	 	     startActivity(in);
	 	    
	 	
	 	
	 	 }
		public void onClicksocial(View v)  {
			 
	 	     Intent in=new Intent (getApplicationContext(),Social.class);
	 	     in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	     finish();
	 	     startActivity(in);
	 	    
	 	}
		/**
		 * Unlike the other handlers, this starts Home before calling finish; both calls run in
		 * either order.
		 */
		public void onClickhome(View v)  {
			 
	 	     Intent in=new Intent (getApplicationContext(),Home.class);
	 	     in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	     startActivity(in);
	 	     finish();	     
	 	    
	 	
	 	
	 	 }
}
