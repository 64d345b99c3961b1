package com.ibm.notes.internal.pd;

import com.ibm.workplace.notes.ipc.xml.util.XMLElement;
import com.ibm.workplace.notes.ipc.xml.util.XMLText;

/**
 * Pd XML class to get the "sendtoibm" state from notes/client.
 */
public class PdQuerySendToIbm
{
    private static String  REQUEST_ELEMENT    = "request";
    private static String  PD_ELEMENT         = "problemdetermination";
    private static final String SEND_TO_IBM_ELEMENT = "sendToIbm";

    /** The XML text representation of the object. */
    private XMLText        xmlRequest         = null;

    /** The request within xml request. */
    private XMLElement     pdRequest          = null;

    /**
     * The constructor.
     */
    public PdQuerySendToIbm()
    {
        // Builds request > problemdetermination > sendToIbm. The reply is compared with
        // "sendtoibm-true", ignoring case.
        xmlRequest = new XMLText(REQUEST_ELEMENT);
        pdRequest = xmlRequest.addChild(PD_ELEMENT);
        pdRequest.addChild(SEND_TO_IBM_ELEMENT);
    }

    /**
     * Turns the request directly to text.
     * 
     * @return The text request, based on the current values.
     */
    public String getPdQuerySendToIbm()
    {
        return (xmlRequest.toString());
    }

    public String toString()
    {
        // NotesPdService sends the text from this method.
        return (xmlRequest.toString());
    }

}
