package org.brivovio.jwaf.properties;

/**
 * Encapsula excepciones de entrada salida
 */
public class PropertiesIOException
	extends Exception {

	/**
	 * Causa
	 */
	private Exception cause;
	  
	/**
	 * Constructor
	 * @param pMessage Mensaje
	 * @param pCause Causa
	 */
	public PropertiesIOException(String pMessage, Exception pCause) {
		super(pMessage);
		// The cause is kept in this field rather than in Throwable's own cause, so getCause below
		// returns it.
		cause = pCause;
	}

    /**
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace() {
        // Prints only the wrapped cause's trace, not this exception's own message.
        this.getCause().printStackTrace();
    }

    /**
     * @return Causa de la excepcion subyacente
     */
    public Exception getCause() {
        return cause;
    }

    /**
     * @param exception Causa de la excepcion
     */
    public void setCause(Exception exception) {
        cause = exception;
    }

}
