package com.ibm.notes.internal.pd;

import com.ibm.workplace.notes.ipc.xml.util.XMLElement;
import com.ibm.workplace.notes.ipc.xml.util.XMLText;

/**
 * Pd XML class to get the add data collection enabled status from notes/client.
 */
public class PdIsAdcEnabledRequest
{
    private static String  REQUEST_ELEMENT   = "request";
    private static String  PD_ELEMENT        = "problemdetermination";
    private static final String ADCENABLED_ELEMENT = "adcenabled";

    /** The XML text representation of the object. */
    private XMLText        xmlRequest        = null;

    /** The request within xml request. */
    private XMLElement     pdRequest         = null;

    /**
     * The constructor.
     */
    public PdIsAdcEnabledRequest()
    {
        // Builds request > problemdetermination > adcenabled. The reply is expected to carry
        // "adcenabled-true" when collection is enabled.
        xmlRequest = new XMLText(REQUEST_ELEMENT);
        pdRequest = xmlRequest.addChild(PD_ELEMENT);
        pdRequest.addChild(ADCENABLED_ELEMENT);
    }

    /**
     * Turns the request to text.
     * 
     * @return The text request, based on the current values.
     */
    public String getPdDataDirRequest()
    {
        // The name says data dir, but this returns the adcenabled request.
        return (xmlRequest.toString());
    }

    public String toString()
    {
        return (xmlRequest.toString());
    }
}
