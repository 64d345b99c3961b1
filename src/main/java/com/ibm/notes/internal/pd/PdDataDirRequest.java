package com.ibm.notes.internal.pd;

import com.ibm.workplace.notes.ipc.xml.util.XMLElement;
import com.ibm.workplace.notes.ipc.xml.util.XMLText;

/**
 * Pd XML class to class-ify the dialog with nximers.
 */
public class PdDataDirRequest {
	/**
	 * These names are not final, so they can be reassigned.
	 */
	private static String REQUEST_ELEMENT = "request";
	private static String PD_ELEMENT = "problemdetermination";
	private static String DATADIR_ELEMENT = "datadir";
	
	/** The XML text representation of the object. */
	private XMLText xmlRequest = null;
	
	/** The request within xml request. */
	private XMLElement pdRequest = null;
	
	/**
	 * The constructor.
	 */
	public PdDataDirRequest() {
		// Builds request > problemdetermination > datadir, with no attributes.
		xmlRequest = new XMLText(REQUEST_ELEMENT);
		pdRequest = xmlRequest.addChild(PD_ELEMENT);
		pdRequest.addChild(DATADIR_ELEMENT);
	}
	
	/**
	 * Turns the request directly to text.
	 * 
	 * @return The text request, based on the current values.
	 */
	public String getPdDataDirRequest() {
		return(xmlRequest.toString());
	}
	
	public String toString()
	{
		// Gives the same text as getPdDataDirRequest, so an instance can be passed wherever a
		// string is built from it.
		return(xmlRequest.toString());
	}
}
