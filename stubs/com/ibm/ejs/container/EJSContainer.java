/*
 * Stand-in for WebSphere's EJB container (the host; not rebuilt): deploys
 * a stateless session bean with its home and hands each wrapper call to it.
 */
package com.ibm.ejs.container;

import java.rmi.RemoteException;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The container that the generated wrappers call around each bean method.
 */
public class EJSContainer {

    /**
     * The bean that each deployed wrapper calls
     */
    private final Map<EJSWrapper, Object> beans = new IdentityHashMap<EJSWrapper, Object>();


    /**
     * Deploys a stateless session bean: joins its home bean, home wrapper,
     * remote wrapper and bean instance.
     *
     * @param homeBean the generated home bean
     * @param homeWrapper the generated home wrapper
     * @param remoteWrapper the generated remote wrapper
     * @param bean the bean instance, created and initialized
     */
    public synchronized void deploy(final EJSHome homeBean,
                                    final EJSWrapper homeWrapper,
                                    final EJSWrapper remoteWrapper,
                                    final Object bean) {
        homeBean.homeWrapper = homeWrapper;
        homeBean.remoteWrapper = remoteWrapper;
        homeWrapper.container = this;
        homeWrapper.home = homeBean;
        remoteWrapper.container = this;
        remoteWrapper.home = homeBean;
        beans.put(homeWrapper, homeBean);
        beans.put(remoteWrapper, bean);
    } // end of deploy() method


    /**
     * @param wrapper the wrapper being called
     * @return a new record for the call
     */
    public EJSDeployedSupport getEJSDeployedSupport(final EJSWrapper wrapper) {
        return new EJSDeployedSupport();
    } // end of getEJSDeployedSupport() method


    /**
     * No security check here needs the arguments.
     *
     * @param wrapper the wrapper being called
     * @return false
     */
    public boolean doesJaccNeedsEJBArguments(final EJSWrapper wrapper) {
        return false;
    } // end of doesJaccNeedsEJBArguments() method


    /**
     * Returns the bean deployed for a wrapper.
     *
     * @param wrapper the wrapper being called
     * @param methodId the index of the called method in the wrapper
     * @param support the record of the call
     * @param args the arguments, when the container asked for them
     * @return the bean to call
     * @throws RemoteException when nothing is deployed for the wrapper
     */
    public synchronized Object preInvoke(final EJSWrapper wrapper,
                                         final int methodId,
                                         final EJSDeployedSupport support,
                                         final Object[] args)
        throws RemoteException
    {
        final Object bean = beans.get(wrapper);
        if (bean == null)
            throw new RemoteException("Nothing is deployed for " + wrapper.getClass().getName());
        return bean;
    } // end of preInvoke() method


    /**
     * Nothing to finish after a call.
     *
     * @param wrapper the wrapper called
     * @param methodId the index of the called method in the wrapper
     * @param support the record of the call
     */
    public void postInvoke(final EJSWrapper wrapper,
                           final int methodId,
                           final EJSDeployedSupport support) {
        return;
    } // end of postInvoke() method


    /**
     * Nothing to pool: the record is dropped.
     *
     * @param support the record of the finished call
     */
    public void putEJSDeployedSupport(final EJSDeployedSupport support) {
        return;
    } // end of putEJSDeployedSupport() method

} // end of EJSContainer class
