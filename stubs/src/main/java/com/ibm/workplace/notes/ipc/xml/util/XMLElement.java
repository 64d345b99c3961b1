package com.ibm.workplace.notes.ipc.xml.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the client's XML element: a tree of named elements with attributes, written out
 * as XML.
 */
public class XMLElement
{
    private final String name;
    private final Map<String, String> attrs = new LinkedHashMap<String, String>();
    private final List<XMLElement> children = new ArrayList<XMLElement>();

    public XMLElement(String name)
    {
        this.name = name;
    }

    /** Adds a child element and returns it. */
    public XMLElement addChild(String childName)
    {
        XMLElement child = new XMLElement(childName);
        children.add(child);
        return child;
    }

    /** Returns the first child of that name, or null. */
    public XMLElement getChild(String childName)
    {
        for (XMLElement child : children)
        {
            if (child.name.equals(childName))
            {
                return child;
            }
        }
        return null;
    }

    public void addAttr(String attrName, String value)
    {
        attrs.put(attrName, value);
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> attr : attrs.entrySet())
        {
            sb.append(' ').append(attr.getKey()).append("=\"").append(escape(attr.getValue())).append('"');
        }
        if (children.isEmpty())
        {
            return sb.append("/>").toString();
        }
        sb.append('>');
        for (XMLElement child : children)
        {
            sb.append(child);
        }
        return sb.append("</").append(name).append('>').toString();
    }

    private static String escape(String value)
    {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }
}
