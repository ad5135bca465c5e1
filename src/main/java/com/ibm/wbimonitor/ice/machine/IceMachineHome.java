package com.ibm.wbimonitor.ice.machine;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface of the Ice machine session bean.
 */
public interface IceMachineHome extends EJBHome {

    /**
     * @return a remote Ice machine
     */
    public IceMachine create() throws CreateException, RemoteException;

} // end of IceMachineHome interface
