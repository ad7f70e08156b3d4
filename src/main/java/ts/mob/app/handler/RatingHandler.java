/*
 * Collects one set of crash and rollover ratings from a SAX parse into a CarRating. A start tag
 * named return creates a fresh object. Later end tags copy the gathered text into the matching
 * fields, and getCarRating returns whatever object is current once parsing ends. startDocument
 * must run before the other callbacks, since it creates the text buffer they share.
 */
package ts.mob.app.handler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ts.mob.app.CarRating;

public class RatingHandler extends DefaultHandler  {

	/**
	 * Null until a return element starts. If the document holds several, each one replaces the
	 * last, so only the final element's values survive.
	 */
	private CarRating oneCarRating = null;
	private StringBuilder builder;

	public CarRating getCarRating() {
		return oneCarRating;
	} 

	@Override
	public void startDocument() throws SAXException {
		builder = new StringBuilder();
	}

	@Override
	public void endDocument() throws SAXException {

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		try{			
			
			super.characters(ch, start, length);
			builder.append(ch, start, length);

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		try
		{
			super.startElement(uri, localName, qName, attributes);
			builder.setLength(0);
			if (localName.equalsIgnoreCase("return")) { 
				oneCarRating = new CarRating();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		try{
			super.endElement(uri, localName, name);
			// End tags seen before the first return element are skipped. Names are matched
			// ignoring case and on the whole name, so RolloverStar and RolloverStar4 set different
			// fields, and DRSSTAR_NUM would also set the side-crash front seat value.
			if (oneCarRating  != null) { 
				if (localName.equalsIgnoreCase("drStar_Num")) { 
					oneCarRating.setDriverSeatStar(builder.toString()); 
				} 
				else if (localName.equalsIgnoreCase("paStar_Num")) { 
					oneCarRating.setPassSeatStar(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("paSStar_Num")) { 
					oneCarRating.setSideCrashRearSeatStar(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("drSstar_Num")) { 
					oneCarRating.setSideCrashFrontSeatStar(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("RRisk")) { 
					oneCarRating.setRolloverRisk(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("RolloverStar")) { 
					oneCarRating.setRolloverStar(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("RolloverStar4")) { 
					oneCarRating.setRolloverStar4(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("tireSize4")) { 
					oneCarRating.setTireSize(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("sh_Desc")) { 
					oneCarRating.setDescription(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("tractionControl")) { 
					// Only the first character is tested. For example, "Standard" gives 'S', but "
					// S" with a leading space stays "n/a". Empty text throws in charAt(0) and is
					// caught below. The value then stays "n/a".
					oneCarRating.setTractionControl("n/a");
					if (builder.toString().charAt(0) == 'S') { 
						oneCarRating.setTractionControl("Standard"); 
					}
					// Both checks always run, but at most one can match because they test the same
					// character.
					if (builder.toString().charAt(0) == 'O'){ 
						oneCarRating.setTractionControl("Optional"); 
					}
				}
				else if (localName.equalsIgnoreCase("abs4w")) { 
					// This uses the same mapping as traction control. When charAt throws on empty
					// text, the buffer reset below is skipped, and the next start tag clears the
					// buffer instead.
					oneCarRating.setABS("n/a");
					if (builder.toString().charAt(0) == 'S'){ 
						oneCarRating.setABS("Standard");
					}
					if (builder.toString().charAt(0) == 'O'){ 
						oneCarRating.setABS("Optional"); 
					}
				} 
				// Clearing at every start tag and after every end tag keeps each field limited to its
				// own element's text.
				builder.setLength(0); 
			}
		}
		catch (Exception e){
			// Exceptions are printed and swallowed, so one bad field does not stop the rest of the
			// parse.
			e.printStackTrace();
		}
	}
}
