package com.ibm.notes.internal.pd;

/**
 * PdException class
 */

public class PdException 
    extends Exception
{
    /**
     * Fixed so that serialized instances stay compatible while the class is unchanged.
     */
    private static final long serialVersionUID = 4520153937786111505L;

	/** 
	 * Constructor 
	 */
	public PdException() {
		super();
	}

	/**
	 * Constructor providing additonal message information
	 * @param String m - additional information
	 */
	public PdException(String m) {
		super(m);
	}

	/** 
	 * Constructor providing Exception information
	 * @param Exception e
	 */
	public PdException(Exception e) {
		// The message of the cause becomes the message of this exception.
		super(e);
	}

	/** 
	 * Constructor providing PdException information and an Exception
	 * @param String m - additional information
	 * @param Exception e
	 */
	public PdException(String m, Exception e) {
		// Keeps both the custom message and the cause for stack traces.
		super(m, e);
	}
}
