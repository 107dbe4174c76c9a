// Stand-in for the ksoap2 client (not served): writes the request as a SOAP 1.1 envelope and reads
// the answer. A String is written as text, any other value only through the Marshal registered for
// its class, null as an empty element; no type attributes are written. In the answer an element
// with text is a SoapPrimitive, any other a SoapObject of its elements ("anyType{}" when empty).
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;
	public boolean implicitTypes;
	private final Map<Class<?>, Marshal> marshals = new HashMap<Class<?>, Marshal>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void addMapping(String namespace, String name, Class<?> type, Marshal marshal) {
		marshals.put(type, marshal);
	}

	/** The result element of the answer. */
	public Object getResponse() {
		return ((SoapObject) bodyIn).getProperty(0);
	}

	public void write(XmlSerializer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		String propertyNamespace = dotNet ? request.namespace : "";
		writer.startDocument("UTF-8", null);
		writer.setPrefix("soap", ENV);
		writer.startTag(ENV, "Envelope").startTag(ENV, "Body");
		writer.setPrefix("", request.namespace);
		writer.startTag(request.namespace, request.name);
		for (PropertyInfo property : request.properties) {
			writer.startTag(propertyNamespace, property.name);
			if (property.value instanceof String) {
				writer.text((String) property.value);
			} else if (property.value != null) {
				Marshal marshal = marshals.get(property.value.getClass());
				if (marshal == null) {
					throw new RuntimeException("cannot serialize: " + property.value);
				}
				marshal.writeInstance(writer, property.value);
			}
			writer.endTag(propertyNamespace, property.name);
		}
		writer.endTag(request.namespace, request.name);
		writer.endTag(ENV, "Body").endTag(ENV, "Envelope").endDocument();
	}

	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (!(parser.next() == XmlPullParser.START_TAG && "Body".equals(parser.getName()))) {
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("no Body in the answer");
			}
		}
		parser.nextTag();
		bodyIn = read(parser);
	}

	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = new SoapObject(parser.getNamespace(), "anyType");
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				object.addProperty(name, read(parser));
			} else {
				text.append(parser.getText());
			}
		}
		if (object.getPropertyCount() == 0 && text.length() > 0) {
			return new SoapPrimitive(text.toString());
		}
		return object;
	}
}
