// Stand-in for the ksoap2 client (not served): a small SOAP 1.1 client with just the members the
// app calls. SoapEnvelope holds the version and the schema names.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	public String encodingStyle;
	public String xsd = XSD;
	public Object bodyIn;
	public Object bodyOut;

	public SoapEnvelope(int version) {
	}
}
