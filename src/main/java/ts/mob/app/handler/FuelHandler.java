package ts.mob.app.handler;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ts.mob.app.CarFuel;

/**
 * Collects one CarFuel per Fuel_Efficiency element. getCarFuel() returns null, not an empty list,
 * when none was read.
 */
public class FuelHandler extends DefaultHandler {

	private ArrayList<CarFuel> arrCarFuel = null;
	private  CarFuel oneCarFuel = null;
	private StringBuilder builder;

	public ArrayList<CarFuel> getCarFuel() {
		return arrCarFuel;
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
			// The parser may split one text node across several calls, so text is appended and
			// cleared at each start tag and after an end tag is handled.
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
			if (localName.equalsIgnoreCase("Fuel_Efficiency")) { 
				oneCarFuel = new CarFuel();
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
			// The buffer is reset here only once a record has started; the reset at each start
			// tag keeps earlier text out of the first field. Values are not trimmed.
			if (oneCarFuel != null) { 
				if (localName.equalsIgnoreCase("Carline")) { 
					oneCarFuel.setCarline(builder.toString()); 
				} 
				else if (localName.equalsIgnoreCase("Transmission")) { 
					oneCarFuel.setTransmission(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Cylinders")) { 
					oneCarFuel.setCylinders(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Drive_Desc")) { 
					oneCarFuel.setDrive_Desc(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Fuel_Type")) { 
					oneCarFuel.setFuel_Type(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("City_FE")) { 
					oneCarFuel.setCity_FE(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Hwy_FE")) { 
					oneCarFuel.setHwy_FE(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Combined_FE")) { 
					oneCarFuel.setCombined_FE(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("No_of_Gears")) { 
					oneCarFuel.setNo_of_Gears(builder.toString()); 
				}
				else if (localName.equalsIgnoreCase("Fuel_Efficiency")) { 
					if(oneCarFuel != null){
						if(arrCarFuel == null){ 
							arrCarFuel = new  ArrayList<CarFuel>();
						}
						arrCarFuel.add(oneCarFuel); 
					}
				} 
				builder.setLength(0); 
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

}
