/*
 * Holds one recall record as seven text values, each setter removing CRLF and LFCR pairs before
 * storing and each getter returning the stored string as is. Nothing is parsed, so
 * Date_Owner_Notified keeps whatever date format it arrives in, and unset fields read as null.
 */
package ts.mob.app;

public class CarRecall {
	private String Component;
	private String Date_Owner_Notified;	
	private String Defect;
	private String Consequence;	
	private String Corrective;
	private String Notes;	
	private String NHTSA_Cmpgn_Num;
	
	public String getComponent() { return Component; }  
	public void setComponent(String val) { 
		// Null is stored as null; otherwise both pair orders are removed, so a wrapped line
		// "Brake\r\nhose" becomes "Brakehose" with no space added.
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Component = val; 
	}		
	
	public String getDate_Owner_Notified() { return Date_Owner_Notified; }  
	public void setDate_Owner_Notified(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Date_Owner_Notified = val; 
	}	

	public String getDefect() { return Defect; }  
	public void setDefect(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Defect = val; 
	}	

	public String getConsequence() { return Consequence; }  
	public void setConsequence(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Consequence = val; 
	}	
	
	public String getCorrective() { return Corrective; }  
	public void setCorrective(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Corrective = val; 
	}	
	
	public String getNotes() { return Notes; }  
	public void setNotes(String val) { 
		// Notes get the same treatment, so multi-line text collapses into one line.
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		Notes = val; 
	}	

	public String getNHTSA_Cmpgn_Num() { return NHTSA_Cmpgn_Num; }  
	public void setNHTSA_Cmpgn_Num(String val) { 
		if (val!=null && val!="") val = val.replace("\r\n", "").replace("\n\r", ""); 
		NHTSA_Cmpgn_Num = val; 
	}		
}
