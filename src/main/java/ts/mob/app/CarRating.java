package ts.mob.app;

/**
 * Holds one vehicle's star ratings and equipment details as plain strings. Unlike the other record
 * classes here, its setters store values exactly as given, line breaks and null included, and
 * several accessors go by names that differ from the fields they read.
 */
public class CarRating {
	/**
	 * drStar_Num and paStar_Num back the driver and passenger seat accessors, while drSstar_Num
	 * and paSstar_Num back the side-crash front and rear seat accessors.
	 */
	private String drStar_Num;
	private String drSstar_Num;
	private String paStar_Num;
	private String paSstar_Num;
	
	private String rolloverStar;
	private String rolloverStar4;
	private String rolloverRisk;
	
	private String tireSize;
	private String tractionControl;
	private String abs4w;
	private String sh_Desc;
	
	public String getDriverSeatStar() { return drStar_Num; }  
	public void setDriverSeatStar(String val) { drStar_Num = val; }

	public String getPassSeatStar() { return paStar_Num; }  
	public void setPassSeatStar(String val) { paStar_Num = val; }
	
	// Front side crash
	public String getSideCrashFrontSeatStar() { return drSstar_Num; }  
	public void setSideCrashFrontSeatStar(String val) { drSstar_Num = val; }
	
	// Rear side crash
	public String getSideCrashRearSeatStar() { return paSstar_Num; }  
	public void setSideCrashRearSeatStar(String val) { paSstar_Num = val; }
	
	public String getRolloverStar() { return rolloverStar; }  
	public void setRolloverStar(String val) { rolloverStar = val; }
	
	public String getRolloverStar4() { return rolloverStar4; }  
	public void setRolloverStar4(String val) { rolloverStar4 = val; }
	
	public String getRolloverRisk() { return rolloverRisk; }  
	public void setRolloverRisk(String val) { rolloverRisk = val; }
	
	public String getTireSize() { return tireSize; }  
	public void setTireSize(String val) { tireSize = val; }	

	public String getTractionControl() { return tractionControl; }  
	public void setTractionControl(String val) { tractionControl = val; }		
	
	/**
	 * getABS and setABS use the abs4w field, and getDescription and setDescription below use
	 * sh_Desc.
	 */
	public String getABS() { return abs4w; }  
	public void setABS(String val) { abs4w = val; }

	public String getDescription() { return sh_Desc; }
	public void setDescription(String val) { sh_Desc = val; }	
}
