/*
 * Turns a feed of entry elements read by SAX into a list of CarTwit records. An entry start tag
 * creates a record, and link start tags fill its text and image links from their attributes. End
 * tags copy cleaned text into its title, comment and author fields, and the entry end tag adds it
 * to the list. A flag set between the author tags makes name and uri count only there.
 * startDocument must run first to create the shared text buffer.
 */
package ts.mob.app.handler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ts.mob.app.CarTwit;

public class TwitHandler extends DefaultHandler {

	/**
	 * Created when the first entry closes, so getCarTwit returns null when the feed has no
	 * entries.
	 */
	private ArrayList<CarTwit> arrCarTwit = null;
	private  CarTwit oneCarTwit = null;
	private StringBuilder builder;
	/**
	 * True from an author start tag to its end tag. An author element that closes before the first
	 * entry leaves it set, because end tags are ignored until an entry exists.
	 */
	private boolean flagAuthor;

	public ArrayList<CarTwit> getCarTwit() {
		return arrCarTwit;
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
			if (localName.equalsIgnoreCase("entry")) 
			{ 
				oneCarTwit = new CarTwit();
			}
			else if(localName.equalsIgnoreCase("author"))
			{
				flagAuthor = true;
			}
			else if(localName.equalsIgnoreCase("link"))
			{
				// getValue returns null for a link with no type, and equalsIgnoreCase then throws;
				// the catch below skips that link. A link before the first entry throws the same
				// way because oneCarTwit is null. Links of any other type are ignored.
				if (attributes.getValue("type").equalsIgnoreCase("text/html"))
				{
					oneCarTwit.setTextLink(attributes.getValue("href"));
				}
				else if(attributes.getValue("type").equalsIgnoreCase("image/png"))
				{
					oneCarTwit.setImgLink(attributes.getValue("href"));
				}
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
			if (oneCarTwit  != null)
			{ 
				if (localName.equalsIgnoreCase("title"))
				{ 
					// Newlines are removed first and then the ends are trimmed. For example, "\n
					// Nice car \n" becomes "  Nice car " and then "Nice car", while an inner
					// "a\nb" becomes "ab" with no space.
					oneCarTwit.setTitle(builder.toString()==""? builder.toString() :builder.toString().replace("\n", "").trim()); 
				} 
				else if(localName.equalsIgnoreCase("content"))
				{ 
					oneCarTwit.setComment(builder.toString()==""? builder.toString() :builder.toString().replace("\n", "").trim()); 
				}
				else if(localName.equalsIgnoreCase("name") && flagAuthor)
				{ 
					oneCarTwit.setAuthor(builder.toString()==""? builder.toString() :builder.toString().replace("\n", "").trim()); 
				}
				else if(localName.equalsIgnoreCase("uri") && flagAuthor)
				{ 
					oneCarTwit.setAuthorHome(builder.toString()==""? builder.toString() :builder.toString().replace("\n", "").trim()); 
				}
				else if(localName.equalsIgnoreCase("author"))
				{ 
					flagAuthor = false;
				}
				else if (localName.equalsIgnoreCase("entry")) 
				{
					if(oneCarTwit !=null)
					{
						if(arrCarTwit == null)
						{ 
							arrCarTwit = new  ArrayList<CarTwit>();
						}
						arrCarTwit.add(oneCarTwit); 
					}
				}

				// The buffer is cleared here only once an entry has started; the reset at each
				// start tag keeps feed-level text out of the first entry's fields.
				builder.setLength(0); 
			}
		}
		catch (Exception e)
		{
			// Exceptions are printed and swallowed, so one malformed element does not stop the
			// parse.
			e.printStackTrace();
		}
	}
}
