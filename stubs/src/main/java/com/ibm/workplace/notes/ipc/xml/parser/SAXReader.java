package com.ibm.workplace.notes.ipc.xml.parser;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Stand-in for the client's SAX reader: Parse runs the JDK's SAX parser over the stream, with
 * this object as the handler of its events.
 */
public class SAXReader extends DefaultHandler
{
    private final InputStream in;
    private final SAXParser parser;

    public SAXReader(InputStream in) throws ParserException
    {
        this.in = in;
        try
        {
            parser = SAXParserFactory.newInstance().newSAXParser();
        }
        catch (Exception e)
        {
            throw new ParserException(e);
        }
    }

    public void Parse() throws ParserException
    {
        try
        {
            parser.parse(in, this);
        }
        catch (Exception e)
        {
            throw new ParserException(e);
        }
    }
}
