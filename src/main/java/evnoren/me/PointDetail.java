/*
 * Shows one place's details and position on a map, and can hand a route from the user to that
 * place to a maps app. onCreate loads an ad and presets the map-type toggles, then sets up the map
 * and asks GpsLocationTracker for the user's position. onLocationChanged marks the user and then
 * calls add_De. add_De loads the place chosen through the EXTRA_PL_ID extra, marks it and fills
 * the text fields. The user and place coordinates and the place name are kept as strings in
 * fields, which the directions toggle later puts into a route URI. The other toggles switch the
 * map type, and the onClick* handlers close this screen and open another.
 */
package evnoren.me;

import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class PointDetail extends FragmentActivity implements
OnMapReadyCallback,LocationListener{

	
	/**
	 * Set once in onCreate from the fragment's getMap; the map-type toggles check it for null
	 * before use.
	 */
	private GoogleMap googleMap;
	/**
	 * Cast from the deal_detail_toolbar view in onCreate; a failed cast lands in the first catch.
	 */
	ToggleGroup dgr ;
/**
 * The place's latitude and longitude as text, set at the end of add_De and read by onClicktgdir.
 */
String plattue,plongtue;
	
	/**
	 * The user's latitude and longitude as text, set by onLocationChanged and used as the route's
	 * start.
	 */
	String mylattue,mylongtue;
	/**
	 * Place name, set in add_De and encoded into the route URI.
	 */
	String pname;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_point_detail);
	     
	        
	        // This block is kept apart from the map setup, so a failure with the ad or the toolbar
	        // does not stop the map from loading.
	        try {
	        	
	        	
	            AdView mAdView = (AdView) findViewById(R.id.adViewdtp);
	           
	            AdRequest adRequest = new AdRequest.Builder()
	 		        .build();
	            mAdView.loadAd(adRequest);
	            
	        	
            	
        	 dgr  = (ToggleGroup) findViewById(R.id.deal_detail_toolbar);
                ToggleButton stand=(ToggleButton)findViewById(R.id.tgstand);
                // Pre-checks the standard toggle to match the map's default normal type.
                stand.setChecked(true);
        }catch (Exception ex) {
	    	  Toast.makeText(getApplicationContext(),
	    			      "error : "+ex.getMessage(),
	    			     20).show();
	    }
	        // An exception anywhere here, including from add_De reached through onLocationChanged,
	        // is shown as a toast with its message.
	        try {
	        	
	        	
	    	GpsLocationTracker mGpsLocationTracker =new GpsLocationTracker(this);
	    	
	    	
	    	MapFragment mapFragment = (MapFragment) getFragmentManager()
					.findFragmentById(R.id.mapd);
			
			// getMapAsync registers onMapReady, which is empty, so the map reference used
			// afterwards comes from getMap right away.
			mapFragment.getMapAsync(this);
			googleMap = mapFragment.getMap();
			
			View zoomControls = mapFragment.getView().findViewById(2);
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
			        // density 2.0.
			        params.setMargins(margin, margin, margin, margin);
			 }
			googleMap.getUiSettings().setZoomControlsEnabled(true);
			
			googleMap.setMyLocationEnabled(true); 
			
			LocationManager lman = (LocationManager) getSystemService(LOCATION_SERVICE);
			
			
			Criteria criteria = new Criteria();
			String bestProvider = lman.getBestProvider(criteria, true);
			Location location = bestProvider == null ? null : lman.getLastKnownLocation(bestProvider);
			// Without a location, add_De is never reached, so the place marker and its details
			// stay empty.
			if(mGpsLocationTracker.canGetLocation()){
				
				onLocationChanged(mGpsLocationTracker.getLocation());
				 
			}else{
				mGpsLocationTracker.showSettingsAlert();
			}
	        	  
	        }catch (Exception ex) {
	        	  Toast.makeText(getApplicationContext(),
		    			      "error : "+ex.getMessage(),
		    			      20).show();
			}
	 }


	

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        getMenuInflater().inflate(R.menu.point_detail, menu);
	        return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle action bar item clicks here.
	        int id = item.getItemId();

	        //noinspection SimplifiableIfStatement
	        if (id == R.id.action_settings) {
	            return true;
	        }

	        return super.onOptionsItemSelected(item);
	    }



	
		/**
		 * Records the user's position for the route, marks it, zooms the camera to level 10 around
		 * it, and then loads the place.
		 */
		@Override
		public void onLocationChanged(Location location) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			LatLng latLng = new LatLng(latitude, longitude);
			// Stored as text because onClicktgdir builds the route URI by string concatenation.
			mylattue=String.valueOf(latitude);
		
			  mylongtue=String.valueOf(longitude);
					googleMap.addMarker(new MarkerOptions().position(latLng));
			
			CameraUpdate myLocation = CameraUpdateFactory.newLatLngZoom(latLng,
					10);
			googleMap.animateCamera(myLocation);
			// The only place add_De is called from, so the place details appear only once a
			// location has been received.
			add_De();
}
		/**
		 * Returns true only for ConnectionResult.SUCCESS; any other status shows Play Services'
		 * error dialog, with request code 0, and returns false.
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
		 * The provider callbacks below are required by LocationListener and do nothing.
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
		 * The parameter shadows the field, and the body is empty, so the field stays as onCreate
		 * set it.
		 */
		@Override
		public void onMapReady(GoogleMap googleMap) {
			
		}
		
		/**
		 * Switches to hybrid only when the toggle becomes checked; unchecking it leaves the
		 * current map type unchanged.
		 */
		public void onClicktghyp(View V){

			
			boolean on = ((ToggleButton) V).isChecked();

	                if (on && googleMap != null) {
	                	googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
	                }
	           
			
		}
		
		/**
		 * Same pattern as above for the normal map type.
		 */
		public void onClicktgstand(View V){

			boolean on = ((ToggleButton) V).isChecked();

	                if (on && googleMap != null) {
	                	googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	                }
			
		}
		
		/**
		 * Same pattern as above for the satellite map type.
		 */
		public void onClicktgsate(View V){

			boolean on = ((ToggleButton) V).isChecked();

	                if (on && googleMap != null) {
	                	googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
	        		}
	           
		
		}
		
		/**
		 * Builds a route request from the stored user and place coordinates, with the place name
		 * URI-encoded as the destination label.
		 */
		public void onClicktgdir(View V){

			boolean on = ((ToggleButton) V).isChecked();

	                if (on) {
	      
	                	// If add_De has not run, plattue, plongtue and pname are still null, and
	                	// Java string concatenation puts the text null into the URI.
	                	Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr="+mylattue+","+mylongtue+" ( Here I'm )&daddr="+plattue+","+plongtue+"( "+Uri.encode(pname)+" )");  
	                	Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
	                	// Limits the intent to the Google Maps app package, so no other app
	                	// handles it.
	                	mapIntent.setPackage("com.google.android.apps.maps");
	                	// When that app is not installed, resolveActivity returns null and the tap
	                	// does nothing.
	                	if (mapIntent.resolveActivity(getPackageManager()) != null) {
	                	    startActivity(mapIntent);
	                	}
	                	  		
	                }
		
		}
		
		/**
		 * Fetches the place whose ID came in the EXTRA_PL_ID extra, which Nearme's dialog sets,
		 * and uses only the first returned entry.
		 */
		void add_De(){
			
			halal h = new halal();
			ArrayList<HashMap<String,Object>> data =new ArrayList<HashMap<String,Object>>();
			
			
			
			// An empty result makes get(0) throw; the exception reaches onCreate's second catch
			// through onLocationChanged.
			data.addAll(h.get_pointdetail(getIntent().getStringExtra("EXTRA_PL_ID")));
			
			// The latitude and longitude must be String values holding numbers, or the cast or
			// Double.valueOf throws before any field is filled.
			googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.valueOf((String) data.get(0).get("PL_Latitude")),Double.valueOf((String) data.get(0).get("PL_Longitude")))).
                    title(String.valueOf(data.get(0).get("PL_Name"))).
                    snippet(String.valueOf(data.get(0).get("PL_Title"))).
                    draggable(true).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.mlogo_with)));
			
			TextView txt_cusin=(TextView)findViewById(R.id.txt_cusin);
			TextView txt_email=(TextView)findViewById(R.id.txt_email);
			TextView txt_phone=(TextView)findViewById(R.id.txt_phone);
			TextView txt_rest=(TextView)findViewById(R.id.txt_rest);
			TextView txt_twt=(TextView)findViewById(R.id.txt_twt);
			TextView txt_wsit=(TextView)findViewById(R.id.txt_wsit);
			TextView txt_fb=(TextView)findViewById(R.id.txt_fb);
			TextView txt_addre=(TextView)findViewById(R.id.txt_addre);
		
			// empty values from the service arrive as "anyType{}" and are shown blank
			txt_cusin.setText(data.get(0).get("CA_Name").toString().equals("anyType{}")?"":data.get(0).get("CA_Name").toString());
			txt_email.setText(data.get(0).get("PL_Email").toString().equals("anyType{}")?"":data.get(0).get("PL_Email").toString());
			txt_phone.setText(data.get(0).get("PL_Phone").toString().equals("anyType{}")?"":data.get(0).get("PL_Phone").toString());
			txt_wsit.setText(data.get(0).get("PL_Website").toString().equals("anyType{}")? "":data.get(0).get("PL_Website").toString());
			// PL_Name is shown as it arrives, without the empty-value check applied to the other
			// fields.
			txt_rest.setText(data.get(0).get("PL_Name").toString());
			txt_addre.setText(data.get(0).get("PL_Address").toString().equals("anyType{}")?"":data.get(0).get("PL_Address").toString());
			txt_fb.setText(data.get(0).get("PL_Facebook").toString().equals("anyType{}")?"":data.get(0).get("PL_Facebook").toString());
			txt_twt.setText(data.get(0).get("PL_Twitter").toString().equals("anyType{}")?"":data.get(0).get("PL_Twitter").toString());
			// The route fields are set only after every text view is filled, so an earlier failure
			// leaves them null.
			pname=data.get(0).get("PL_Name").toString();
			 plattue=data.get(0).get("PL_Latitude").toString();
			 plongtue=data.get(0).get("PL_Longitude").toString();
		
		}
		
		
		/**
		 * Each navigation handler finishes this screen and starts the target screen with
		 * CLEAR_TOP.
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
		public void onClickhome(View v)  {
			 
	 	     Intent in=new Intent (getApplicationContext(),Home.class);
	 	    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 	     finish();
	 	     startActivity(in);
	 	}
}
