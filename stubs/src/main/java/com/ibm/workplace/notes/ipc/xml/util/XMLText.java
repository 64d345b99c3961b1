package com.ibm.workplace.notes.ipc.xml.util;

/**
 * Stand-in for the client's XML document: the root element, written out as the whole document.
 */
public class XMLText extends XMLElement
{
    public XMLText(String rootName)
    {
        super(rootName);
    }
}
