/*
 * Wraps calls to one SOAP web service. Each public method builds a request for one named
 * operation, posts it over HTTP on the calling thread and turns the reply into plain Java values.
 * The list-returning methods walk the children of the response object and copy selected fields
 * into one map per child. get_userid and addplace instead return the reply's single value as a
 * string. All methods share the endpoint and namespace fields, and each catches any exception,
 * returning whatever it had built before the failure.
 */
package evnoren.me;

import android.os.StrictMode;

import java.util.ArrayList;
import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each method creates its own request, envelope and transport, so no call depends on another
 * having run first.
 */
public class halal {
	/**
	 * Every method posts to this one endpoint; only the SOAPAction header and the request body
	 * differ per operation.
	 */
	private final String URL = "https://places.example/WebService/WebService_main.asmx";
	private static String NAMESPACE = "http://tempuri.org/";
    /**
     * Holds the same value as NAMESPACE. The methods append the operation name to it, so the
     * action sent for get_Cuisine is this prefix followed directly by get_Cuisine.
     */
    private static String SOAP_ACTION = "http://tempuri.org/";
    public static ArrayList<HashMap<String, Object>> datatimeline = new ArrayList<HashMap<String, Object>>();
    
/**
 * Returns one map per cuisine row with keys CA_ID and CA_Name, both as strings. An empty list
 * means either no rows or a failed call, and the caller cannot tell the two apart.
 */
public ArrayList<HashMap<String, String>> get_cuisine(){
		
		// code for get data from web service
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// Allows network I/O on the current thread, including the main thread, so the blocking
		// call below doesn't throw NetworkOnMainThreadException. The relaxed policy stays in force
		// for that thread after the method returns.
		StrictMode.setThreadPolicy(policy);
		ArrayList<HashMap<String, String>> val = new ArrayList<HashMap<String,String>>();
		String METHOD_NAME = "get_Cuisine";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// Writes parameters and reads replies in the form an ASP.NET .asmx service uses, with
		// elements qualified by the namespace.
		envelope.dotNet = true;
		
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		
		
		try {
			
	        androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
	        // Casts the first value in the reply body. If the service answers with a single
	        // primitive, the cast throws; if it answers with a fault, the call throws. Either way
	        // the catch returns the list as it stands.
	        SoapObject resultsRequestSOAP = (SoapObject) envelope.getResponse();
	        
	        for (int i = 0; i < resultsRequestSOAP.getPropertyCount(); i++) {
				
	        	Object property = resultsRequestSOAP.getProperty(i);
				
				// Children that are plain values rather than nested objects are skipped and
				// produce no row.
				if (property instanceof SoapObject) {
					SoapObject obj = (SoapObject) property;
					
					HashMap<String,String> map1 = new HashMap<String, String>();
					
					// If a field is null, toString throws and the loop stops at that row, but the
					// rows parsed before it are still returned.
					map1.put("CA_ID", obj.getProperty("CA_ID").toString());
					map1.put("CA_Name", obj.getProperty("CA_Name").toString());
					
					
					val.add(map1); 
					
				}
			}
	     
	      }
		  catch (Exception e) {
	        e.printStackTrace();
	     }
	        
	    	return val;
	}

/**
 * Fetches the place with the given id. The result is still a list, holding one map per object
 * child in the reply.
 */
public ArrayList<HashMap<String,Object>> get_pointdetail(String PL_id){
	
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	ArrayList<HashMap<String, Object>> val = new ArrayList<HashMap<String,Object>>();
	String METHOD_NAME = "get_place";
	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	PropertyInfo PPL_id = new PropertyInfo();
	PPL_id.setName("PL_id");
	PPL_id.setValue(PL_id);
	PPL_id.setType(String.class); //important to set property type for implicit typing
	request.addProperty(PPL_id);
	
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.dotNet = true;
	
	envelope.setOutputSoapObject(request);
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	
	
	try {
		
        androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
        SoapObject resultsRequestSOAP = (SoapObject) envelope.getResponse();
        
        for (int i = 0; i < resultsRequestSOAP.getPropertyCount(); i++) {
			
        	Object property = resultsRequestSOAP.getProperty(i);
			
			if (property instanceof SoapObject) {
				SoapObject obj = (SoapObject) property;
				
				HashMap<String,Object> map1 = new HashMap<String, Object>();
				
				// Most fields are stored exactly as getProperty returns them, not as strings. Only
				// the coordinates and CA_Name are converted, which is why the map's values are
				// typed Object and callers must call toString themselves.
				map1.put("PL_Name",obj.getProperty("PL_Name"));
				map1.put("PL_Title", obj.getProperty("PL_Title"));
				map1.put("PL_Latitude", obj.getProperty("PL_Latitude").toString());
				map1.put("PL_Longitude", obj.getProperty("PL_Longitude").toString());
				map1.put("PL_Phone", obj.getProperty("PL_Phone"));
				map1.put("PL_Address", obj.getProperty("PL_Address"));
				map1.put("PL_Email", obj.getProperty("PL_Email"));
				map1.put("PL_Website", obj.getProperty("PL_Website"));
				map1.put("PL_Facebook", obj.getProperty("PL_Facebook"));
				map1.put("PL_Twitter", obj.getProperty("PL_Twitter"));
				map1.put("PL_postcode", obj.getProperty("PL_postcode"));
				map1.put("CA_Name", obj.getProperty("CA_Name").toString());
				
				
				val.add(map1); 
				
			}
		}
     
      }
	  catch (Exception e) {
        e.printStackTrace();
     }
        
    	return val;
	
}

/**
 * Sends the two coordinates to the nearest-place search and returns one map per place with its
 * PL_ID, title, name and coordinates, all as strings.
 */
public ArrayList<HashMap<String, Object>> get_near(Double latitude,Double longitude){
	// code for get data from web service
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	ArrayList<HashMap<String, Object>> val = new ArrayList<HashMap<String,Object>>();
	String METHOD_NAME = "Seacrh_Nearest_Place";
	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	PropertyInfo Platitude = new PropertyInfo();
	PropertyInfo Plongitude = new PropertyInfo();
	Platitude.setName("latitude");
	Platitude.setValue(latitude);
	Platitude.setType(Double.class);
	
	Plongitude.setName("longitude");
	Plongitude.setValue(longitude);
	Plongitude.setType(Double.class); //important to set property type for implicit typing
	request.addProperty(Platitude);
	request.addProperty(Plongitude);
	
	
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	// Omits xsi:type attributes on the parameters and sets the XSD encoding style. The calls that
	// carry Double parameters use this setup, while the string-only calls keep the envelope
	// defaults.
	envelope.implicitTypes = true;
	envelope.dotNet = true;
	envelope.encodingStyle = SoapSerializationEnvelope.XSD;
	envelope.setOutputSoapObject(request);
	// lets the envelope serialize Double properties
	MarshalDouble md = new MarshalDouble();
	// Registration has to happen before the call, because the Double parameters are serialized
	// while the request is being written.
	md.register(envelope);
	
	envelope.setOutputSoapObject(request);
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	
	
	try {
		
        androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
        SoapObject resultsRequestSOAP = (SoapObject) envelope.getResponse();
        
        for (int i = 0; i < resultsRequestSOAP.getPropertyCount(); i++) {
			
        	Object property = resultsRequestSOAP.getProperty(i);
			
			if (property instanceof SoapObject) {
				SoapObject obj = (SoapObject) property;
				
				HashMap<String,Object> map1 = new HashMap<String, Object>();
				//add data from server that had set one by one
				
				map1.put("PL_Latitude", obj.getProperty("PL_Latitude").toString());
				map1.put("PL_Longitude", obj.getProperty("PL_Longitude").toString());
				map1.put("PL_ID", obj.getProperty("PL_ID").toString());
				map1.put("PL_Title",obj.getProperty("PL_Title").toString());
				map1.put("PL_Name", obj.getProperty("PL_Name").toString());
				
				
				
				val.add(map1); 
				
			}
		}
     
      }
	  
        
	  catch (Exception e) {
	  // Prints the message with a marker suffix to standard output before the stack trace. The
	  // list returned is whatever was built before the error.
	  System.out.println(e.getMessage() + "myerror");
        e.printStackTrace();
     }
        
    	return val;
}

/**
 * Looks up a user by email and creation type. Returns the service's single reply value as a
 * string, or an empty string if the call or the cast fails.
 */
public String get_userid(String US_Email,String US_Createtype){
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	String METHOD_NAME = "login_fb_email";
	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	PropertyInfo PUS_Email = new PropertyInfo();
	PropertyInfo PUS_Createtype = new PropertyInfo();
	PUS_Email.setName("US_Email");
	PUS_Email.setValue(US_Email);
	PUS_Email.setType(String.class); //important to set property type for implicit typing
	PUS_Createtype.setName("US_Createtype");
	PUS_Createtype.setValue(US_Createtype);
	PUS_Createtype.setType(String.class);
	request.addProperty(PUS_Email);
	request.addProperty(PUS_Createtype);
	
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.dotNet = true;
	
	envelope.setOutputSoapObject(request);
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	String val = "";
	
	try {
		
        androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
        // Expects a primitive reply, not an object. An object reply makes this cast throw and
        // leaves val empty.
        SoapPrimitive resultsRequestSOAP =  (SoapPrimitive) envelope.getResponse();
        
        val = resultsRequestSOAP.toString();
     
      }
	  
        
	  catch (Exception e) {
	  System.out.println(e.getMessage() + "myerror");
        e.printStackTrace();
     }
    return val;
}

/**
 * Takes no parameters and returns PL_ID, PL_Title and PL_Name for each listed place, parsed the
 * same way as in get_cuisine.
 */
public ArrayList<HashMap<String, String>> get_hotpicks(){
	
	// code for get data from web service
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	ArrayList<HashMap<String, String>> val = new ArrayList<HashMap<String,String>>();
	String METHOD_NAME = "get_hotpicks";
	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	envelope.dotNet = true;
	
	envelope.setOutputSoapObject(request);
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	
	
	try {
		
        androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
        SoapObject resultsRequestSOAP = (SoapObject) envelope.getResponse();
        
        for (int i = 0; i < resultsRequestSOAP.getPropertyCount(); i++) {
			
        	Object property = resultsRequestSOAP.getProperty(i);
			
			if (property instanceof SoapObject) {
				SoapObject obj = (SoapObject) property;
				
				HashMap<String,String> map1 = new HashMap<String, String>();
				//add data from server that had set one by one
				
				map1.put("PL_ID", obj.getProperty("PL_ID").toString());
				map1.put("PL_Title", obj.getProperty("PL_Title").toString());
				map1.put("PL_Name", obj.getProperty("PL_Name").toString());
				
				
				
				val.add(map1); 
				
			}
		}
     
      }
	  
        
	  catch (Exception e) {
	 
        e.printStackTrace();
     }
        
    	return val;
}

/**
 * Sends a new place together with its owner's US_ID and category CA_ID, and returns the service's
 * reply as a string. An empty string means the call or the cast of the reply failed.
 */
public String addplace(String PL_Email, 
		String PL_Facebook, 
		Double PL_Latitude, 
		Double PL_Longitude, 
		String PL_Name, 
		String PL_Phone, 
		String PL_Title, 
		String PL_Twitter, 
		String PL_Website, 
		String US_ID, 
		String CA_ID,
		String PL_postcode,
		String PL_Address
		) 

{
	
	// code for get data from web service
			
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	StrictMode.setThreadPolicy(policy);
	String METHOD_NAME = "Add_place_user";
	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	PropertyInfo PPL_Email = new PropertyInfo();
	PropertyInfo PPL_Facebook = new PropertyInfo();
	PropertyInfo PPL_Latitude = new PropertyInfo();
	PropertyInfo PPL_Longitude = new PropertyInfo();
	PropertyInfo PPL_Name = new PropertyInfo();
	PropertyInfo PPL_Phone = new PropertyInfo();
	PropertyInfo PPL_Title = new PropertyInfo();
	PropertyInfo PPL_Twitter = new PropertyInfo();
	PropertyInfo PPL_Website = new PropertyInfo();
	PropertyInfo PUS_ID = new PropertyInfo();
	PropertyInfo PCA_ID = new PropertyInfo();
	PropertyInfo PPL_postcode = new PropertyInfo();
	PropertyInfo PPL_Address = new PropertyInfo();
	
	// The name set on each parameter is the element name the service receives, so it must match
	// the operation's parameter name exactly, including case as in PL_postcode.
	PPL_Address.setName("PL_Address");
	PPL_Address.setValue(PL_Address);
	PPL_Address.setType(String.class);
	
	PPL_postcode.setName("PL_postcode");
	PPL_postcode.setValue(PL_postcode);
	PPL_postcode.setType(String.class);
	
	PCA_ID.setName("CA_ID");
	PCA_ID.setValue(CA_ID);
	PCA_ID.setType(String.class);
	
	PUS_ID.setName("US_ID");
	PUS_ID.setValue(US_ID);
	PUS_ID.setType(String.class);
	
	PPL_Website.setName("PL_Website");
	PPL_Website.setValue(PL_Website);
	PPL_Website.setType(String.class);
	
	PPL_Twitter.setName("PL_Twitter");
	PPL_Twitter.setValue(PL_Twitter);
	PPL_Twitter.setType(String.class);
	
	PPL_Title.setName("PL_Title");
	PPL_Title.setValue(PL_Title);
	PPL_Title.setType(String.class);
	
	PPL_Phone.setName("PL_Phone");
	PPL_Phone.setValue(PL_Phone);
	PPL_Phone.setType(String.class);
	
	PPL_Name.setName("PL_Name");
	PPL_Name.setValue(PL_Name);
	PPL_Name.setType(String.class);
	
	PPL_Longitude.setName("PL_Longitude");
	PPL_Longitude.setValue(PL_Longitude);
	// The coordinates are the only Double parameters, which is why this method, like get_near,
	// sets implicit types and registers the Double marshal below.
	PPL_Longitude.setType(Double.class);
	
	PPL_Latitude.setName("PL_Latitude");
	PPL_Latitude.setValue(PL_Latitude);
	PPL_Latitude.setType(Double.class);
	
	PPL_Email.setName("PL_Email");
	PPL_Email.setValue(PL_Email);
	PPL_Email.setType(String.class);
	
	PPL_Facebook.setName("PL_Facebook");
	PPL_Facebook.setValue(PL_Facebook);
	PPL_Facebook.setType(String.class);
	
	
	// Elements are written in the order of these addProperty calls, not the order in which the
	// properties were set up above.
	request.addProperty(PPL_Email);
	request.addProperty(PPL_Facebook);	
	request.addProperty(PPL_Latitude);
	request.addProperty(PPL_Longitude);
	request.addProperty(PPL_Name);
	request.addProperty(PPL_Phone);
	request.addProperty(PPL_postcode);
	request.addProperty(PPL_Title);
	request.addProperty(PPL_Twitter);
	request.addProperty(PPL_Website);
	request.addProperty(PCA_ID);
	request.addProperty(PUS_ID);
	request.addProperty(PPL_Address);
	
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	
	envelope.implicitTypes = true;
	envelope.dotNet = true;
	envelope.encodingStyle = SoapSerializationEnvelope.XSD;
	
	envelope.setOutputSoapObject(request);
	// lets the envelope serialize Double properties
	MarshalDouble md = new MarshalDouble();
	md.register(envelope);
	
	envelope.setOutputSoapObject(request);
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
	String val = "";
	try {
        androidHttpTransport.call(SOAP_ACTION+METHOD_NAME, envelope);
        // toString on the primitive gives its text content, which is returned unchanged to the
        // caller.
        SoapPrimitive  response = (SoapPrimitive)envelope.getResponse();
        val = response.toString();
        
      }
	  
        
      
	  catch (Exception e) {
	  System.out.println(e.getMessage() + "myerror");
        e.printStackTrace();
     }
    
    	return val;
}
}
