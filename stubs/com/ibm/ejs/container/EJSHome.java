/*
 * Stand-in for WebSphere's EJB container (the host; not rebuilt): only the
 * members that the generated home bean and home wrapper call.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

/**
 * The base of a generated home bean of a stateless session bean: every
 * create hands out the one remote wrapper deployed with it.
 */
public class EJSHome {

    /**
     * The home wrapper deployed with this home bean
     */
    EJSWrapper homeWrapper;

    /**
     * The remote wrapper deployed with this home bean
     */
    EJSWrapper remoteWrapper;


    /**
     * Creates a home bean; the container joins it to its wrappers.
     */
    public EJSHome() throws RemoteException {
        super();
    }


    /**
     * Returns the remote wrapper of this home.
     *
     * @param beanO the bean instance (unused by a stateless home)
     * @return the remote wrapper
     */
    public Object createWrapper(final BeanO beanO)
        throws RemoteException, CreateException
    {
        return remoteWrapper;
    } // end of createWrapper() method


    /**
     * Nothing to undo for a stateless session bean.
     *
     * @param beanO the bean instance whose creation failed
     */
    public void createFailure(final BeanO beanO) {
        return;
    } // end of createFailure() method


    /**
     * Returns the metadata of this stateless session home.
     *
     * @return the home and its interface classes
     */
    public EJBMetaData getEJBMetaData() throws RemoteException {
        return new MetaData((EJBHome) homeWrapper,
                            homeWrapper.getClass().getInterfaces()[0],
                            remoteWrapper.getClass().getInterfaces()[0]);
    } // end of getEJBMetaData() method


    /**
     * Returns a handle that gives this home back.
     *
     * @return a serializable home handle
     */
    public HomeHandle getHomeHandle() throws RemoteException {
        return (MetaData) getEJBMetaData();
    } // end of getHomeHandle() method


    /**
     * A session home has no primary keys to remove by.
     *
     * @throws RemoveException always
     */
    public void remove(final Object primaryKey) throws RemoteException, RemoveException {
        throw new RemoveException("A session bean has no primary key.");
    } // end of remove(Object) method


    /**
     * Nothing to remove for a stateless session object.
     *
     * @param handle the handle of the object
     */
    public void remove(final Handle handle) throws RemoteException, RemoveException {
        return;
    } // end of remove(Handle) method


    /**
     * The metadata of a stateless session home, and its handle, sent by value.
     */
    static class MetaData implements EJBMetaData, HomeHandle {

        private static final long serialVersionUID = 1L;

        private final EJBHome home;
        private final Class<?> homeInterface;
        private final Class<?> remoteInterface;

        MetaData(final EJBHome home, final Class<?> homeInterface, final Class<?> remoteInterface) {
            this.home = home;
            this.homeInterface = homeInterface;
            this.remoteInterface = remoteInterface;
        }

        public EJBHome getEJBHome() { return home; }
        public Class getHomeInterfaceClass() { return homeInterface; }
        public Class getRemoteInterfaceClass() { return remoteInterface; }
        public Class getPrimaryKeyClass() { throw new IllegalStateException("A session bean has no primary key."); }
        public boolean isSession() { return true; }
        public boolean isStatelessSession() { return true; }

    } // end of MetaData class

} // end of EJSHome class
