package com.ibm.workplace.notes.ipc.xml.parser;

/**
 * Stand-in for the client's parser error.
 */
public class ParserException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ParserException(Exception cause)
    {
        super(cause);
    }
}
