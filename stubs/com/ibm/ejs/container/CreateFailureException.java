/*
 * Stand-in for WebSphere's EJB container (the host; not rebuilt): the
 * exception the generated home bean throws when a create fails.
 */
package com.ibm.ejs.container;

import javax.ejb.CreateException;

/**
 * A create that failed on an unexpected throwable.
 */
public class CreateFailureException extends CreateException {

    private static final long serialVersionUID = 1L;

    /**
     * @param cause what made the create fail
     */
    public CreateFailureException(final Throwable cause) {
        super(String.valueOf(cause));
        initCause(cause);
    }

} // end of CreateFailureException class
