/*
 * Holds one vehicle's record as nine text values, each written through a setter that strips
 * line-break pairs and read back unchanged through the matching getter. No field is parsed or
 * checked, so values such as No_of_Gears or the _FE fields stay strings, and any field never set
 * reads as null.
 */
package ts.mob.app;

public class CarFuel {
	private String Carline;
	private String Transmission;	
	private String Cylinders;
	private String Drive_Desc;	
	private String Fuel_Type;
	private String City_FE;	
	private String Hwy_FE;
	private String Combined_FE;
	private String No_of_Gears;
	
	public String getCarline() { return Carline; }  
	public void setCarline(String val) { 
		// Null passes through untouched; any other value has every CRLF pair and then every LFCR
		// pair removed, joining the text on either side, so "4\r\nspd" becomes "4spd", while a
		// lone \r or \n is kept.
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Carline = val; 
	}
	
	public String getTransmission() { return Transmission; }  
	public void setTransmission(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Transmission = val; 
	}	
	
	public String getCylinders() { return Cylinders; }  
	public void setCylinders(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Cylinders = val; 
	}	
	
	public String getDrive_Desc() { return Drive_Desc; }  
	public void setDrive_Desc(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Drive_Desc = val; 
	}		
	
	public String getFuel_Type() { return Fuel_Type; }  
	public void setFuel_Type(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Fuel_Type = val; 
	}		
	
	public String getCity_FE() { return City_FE; }  
	public void setCity_FE(String val) { 
		// Same stripping as setCarline, so "25\n\r" is stored as "25".
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		City_FE = val; 
	}		

	public String getHwy_FE() { return Hwy_FE; }  
	public void setHwy_FE(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Hwy_FE = val; 
	}	

	public String getCombined_FE() { return Combined_FE; }  
	public void setCombined_FE(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Combined_FE = val; 
	}		
	
	public String getNo_of_Gears() { return No_of_Gears; }  
	public void setNo_of_Gears(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		No_of_Gears = val; 
	}		
}
