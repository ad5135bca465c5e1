package com.ibm.wbimonitor.ice.machine;

/**
 * An Ice program segment or XPath function library that cannot be deployed.
 */
public class DeploymentException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what is wrong and where
     */
    public DeploymentException(final String message) {
        super(message);
    }

    /**
     * @param message what is wrong and where
     * @param cause the error behind it
     */
    public DeploymentException(final String message, final Throwable cause) {
        super(message, cause);
    }

} // end of DeploymentException class
