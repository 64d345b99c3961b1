/*
 * Collects selected attribute values from "response" elements during a SAX parse, so a caller can
 * read back the values the XML reply carried. The constructor hands the stream to the parser base
 * class and starts an empty Vector; startElement appends to it while parsing; getResultObject
 * returns that same Vector afterwards.
 */
package com.ibm.notes.internal.pd;

import com.ibm.workplace.notes.ipc.xml.parser.ParserException;
import com.ibm.workplace.notes.ipc.xml.parser.SAXReader;

import java.io.InputStream;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * com.ibm.notes.internal.pd.NotesPdEventReader is a parser implementation for parsing the
 * nximer responses to PD requests.
 */

public class NotesPdEventReader extends SAXReader {
	/**
	 * Holds values in the order they are met: document order across elements, then attribute order
	 * within each element.
	 */
	private Vector _events;
	
	public NotesPdEventReader(InputStream inputStream) throws ParserException {
		super(inputStream);
		_events = new Vector();
	}
	
	public Object getResultObject() {
		return(_events);
	}
	
	public void startElement(java.lang.String namespaceURI, java.lang.String localName, java.lang.String qualifiedName,
			Attributes atts) throws SAXException {
		/* The tag can come in via a variety of strings. */
		String tagName = qualifiedName.length() > 0 ? qualifiedName : localName;
		// Tag and attribute names compare case-insensitively, so "Response" and "PATH" also match.
		if (tagName.equalsIgnoreCase("response")) {
			// The three tests are independent ifs, so one element can add up to three values; a
			// response carrying both path and statusmsg adds two entries.
			for (int count = 0; count < atts.getLength(); count++) {
				String qName = atts.getQName(count);
				if (qName.equalsIgnoreCase("path")) {
					_events.add(atts.getValue(count));
				}
				if (qName.equalsIgnoreCase("unspecified")) {
					_events.add(atts.getValue(count));
				}
				if (qName.equalsIgnoreCase("statusmsg")) {
					_events.add(atts.getValue(count));
				}
			}
		}
	}
	
}
