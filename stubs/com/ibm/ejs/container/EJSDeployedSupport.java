/*
 * Stand-in for WebSphere's EJB container (the host; not rebuilt): the
 * per-call record that the generated wrappers fill in.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

/**
 * What one call through a wrapper raised.
 */
public class EJSDeployedSupport {

    /**
     * The checked exception the bean method threw, if any
     */
    private Exception checkedException;


    /**
     * Records a checked exception; the wrapper rethrows it itself.
     *
     * @param ex the exception the bean method threw
     */
    public void setCheckedException(final Exception ex) {
        checkedException = ex;
    } // end of setCheckedException() method


    /**
     * Throws an unchecked exception of the bean method to the caller.
     *
     * @param ex what the bean method raised
     * @throws RemoteException always: the exception itself, or one wrapping it
     */
    public void setUncheckedException(final Throwable ex) throws RemoteException {
        if (ex instanceof RemoteException)
            throw (RemoteException) ex;
        throw new RemoteException("bean method raised unchecked exception", ex);
    } // end of setUncheckedException() method

} // end of EJSDeployedSupport class
