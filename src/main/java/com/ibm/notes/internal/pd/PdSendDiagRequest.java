package com.ibm.notes.internal.pd;

import com.ibm.workplace.notes.ipc.xml.util.XMLElement;
import com.ibm.workplace.notes.ipc.xml.util.XMLText;

/**
 * Pd send UI send to XML Utility class
 */
public class PdSendDiagRequest
{
    // XML element names
    private static final String REQUEST_ELEMENT = "request";
    private static final String PD_ELEMENT = "problemdetermination";
    private static final String SENDDIAG_ELEMENT = "senddiag";
    private static final String NBFPATH_ATTR = "nbfpath";
    private static final String REASON_ATTR = "reason";
    private static final String SEND_TO_IBM_ATTR = "sendToIbm";

    /** The XML text representation of the object. */
    private XMLText xmlRequest = null;

    /** The request within xml request. */
    private XMLElement pdRequest = null;

    /**
     * Generate a "senddiag" request
     * 
     * @param filename
     *            Name of the file to be sent
     * @param reason
     *            Associated reason
     * @param sendToIbm
     *            Whether the data is to be sent to IBM
     */
    public PdSendDiagRequest(String filename, String reason, boolean sendToIbm)
    {
        // Builds one senddiag element under problemdetermination and carries all three values as
        // attributes.
        xmlRequest = new XMLText(REQUEST_ELEMENT);
        pdRequest = xmlRequest.addChild(PD_ELEMENT);
        pdRequest.addChild(SENDDIAG_ELEMENT);
        // Each getChild call looks the senddiag element up again by name, so it must be added
        // before the attributes are set.
        pdRequest.getChild(SENDDIAG_ELEMENT).addAttr(NBFPATH_ATTR, filename);
        pdRequest.getChild(SENDDIAG_ELEMENT).addAttr(REASON_ATTR, reason);
        // The flag is sent as the literal strings TRUE or FALSE, in upper case.
        pdRequest.getChild(SENDDIAG_ELEMENT).addAttr(SEND_TO_IBM_ATTR, (sendToIbm) ? "TRUE" : "FALSE");
    }

    /**
     * Turns the request directly to text.
     * 
     * @return The text request, based on the current values.
     */
    public String getPdSendDiagRequest()
    {
        return (xmlRequest.toString());
    }

    public String toString()
    {
        return (xmlRequest.toString());
    }
}
