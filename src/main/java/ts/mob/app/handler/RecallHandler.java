/*
 * Builds a list of recall records from a SAX parse. Each Recall start tag creates a CarRecall, and
 * the end tags inside it copy the gathered text into its fields. The Recall end tag appends the
 * record to the list, which getCarRecall returns after parsing. startDocument must run first,
 * since it creates the text buffer that the other callbacks share.
 */
package ts.mob.app.handler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ts.mob.app.CarRecall;

public class RecallHandler extends DefaultHandler {

	/**
	 * Created lazily when the first Recall finishes, so getCarRecall returns null rather than an
	 * empty list when the document has none.
	 */
	private ArrayList<CarRecall> arrCarRecall = null;
	/**
	 * Still points at the last added record after its end tag. Field tags that appear outside any
	 * Recall would therefore write into that record.
	 */
	private  CarRecall oneCarRecall = null;
	private StringBuilder builder;

	public ArrayList<CarRecall> getCarRecall() {
		return arrCarRecall;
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
			// Text may arrive in several chunks for one element, so it is appended here and
			// cleared at each start tag and in endElement.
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
			if (localName.equalsIgnoreCase("Recall")) 
			{ 
				oneCarRecall = new CarRecall();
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
			// End tags seen before the first Recall are skipped; the reset at each start tag keeps
			// their text out of the fields. Values are kept untrimmed.
			if (oneCarRecall != null) 
			{ 
				// Tag names are compared ignoring case. Unmatched tags only clear the buffer.
				if (localName.equalsIgnoreCase("Component")) 
				{ 
					oneCarRecall.setComponent(builder.toString()); 
				} 
				else if (localName.equalsIgnoreCase("Date_Owner_Notified")) 
				{ 
					oneCarRecall.setDate_Owner_Notified(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Defect")) 
				{ 
					oneCarRecall.setDefect(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Consequence")) 
				{ 
					oneCarRecall.setConsequence(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Corrective")) 
				{ 
					oneCarRecall.setCorrective(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Notes")) 
				{ 
					oneCarRecall.setNotes(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("NHTSA_Cmpgn_Num")) 
				{ 
					oneCarRecall.setNHTSA_Cmpgn_Num(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Recall")) 
				{
					if(oneCarRecall != null)
					{
						if(arrCarRecall == null)
						{ 
							arrCarRecall = new  ArrayList<CarRecall>();
						}
						// A Recall that lacks some child tags is still added, with those fields
						// left unset.
						arrCarRecall.add(oneCarRecall); 
					}
				}
				
				builder.setLength(0); 
			}
		}
		catch (Exception e)
		{
			// Exceptions are printed and swallowed, so a failure in one tag does not stop the
			// parse.
			e.printStackTrace();
		}
	}
}
