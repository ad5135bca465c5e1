/*
 * Stand-in for WebSphere's EJB container (the host; not rebuilt): only the
 * members that the generated EJS wrappers and Ties call.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.rmi.PortableRemoteObject;

/**
 * The base of the generated wrappers: a remote object that hands each call
 * to the bean its container has deployed for it.
 */
public class EJSWrapper {

    /**
     * The container that deployed this wrapper
     */
    protected EJSContainer container;

    /**
     * The home bean of this wrapper's deployment
     */
    EJSHome home;


    /**
     * Creates a wrapper; the container joins it to its bean when deploying.
     */
    public EJSWrapper() throws RemoteException {
        super();
    }


    /**
     * Returns the home of this object.
     *
     * @return the home wrapper of this object's deployment
     */
    public EJBHome getEJBHome() throws RemoteException {
        return (EJBHome) home.homeWrapper;
    } // end of getEJBHome() method


    /**
     * Returns a handle that gives this object back.
     *
     * @return a serializable handle of this object
     */
    public Handle getHandle() throws RemoteException {
        return new ObjectHandle((EJBObject) this);
    } // end of getHandle() method


    /**
     * A session object has no primary key.
     *
     * @throws RemoteException always
     */
    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException("A session object has no primary key.");
    } // end of getPrimaryKey() method


    /**
     * Objects of a stateless session home are all identical.
     *
     * @param other the object to compare with, local or a stub
     * @return whether the other object belongs to the same home
     */
    public boolean isIdentical(final EJBObject other) throws RemoteException {
        if (other == null)
            return false;
        final EJBHome otherHome = other.getEJBHome();
        if (otherHome instanceof org.omg.CORBA.Object)
            return ((org.omg.CORBA.Object) otherHome)._is_equivalent(
                (org.omg.CORBA.Object) PortableRemoteObject.toStub(getEJBHome()));
        return otherHome == getEJBHome();
    } // end of isIdentical() method


    /**
     * Nothing to remove for a stateless session object.
     */
    public void remove() throws RemoteException, javax.ejb.RemoveException {
        return;
    } // end of remove() method


    /**
     * A handle of a remote object, sent by value.
     */
    static class ObjectHandle implements Handle {

        private static final long serialVersionUID = 1L;

        private final EJBObject object;

        ObjectHandle(final EJBObject object) {
            this.object = object;
        }

        public EJBObject getEJBObject() { return object; }

    } // end of ObjectHandle class

} // end of EJSWrapper class
