package com.ibm.wbimonitor.ice.machine;

import javax.ejb.EJBObject;

/**
 * The remote interface of the Ice machine session bean.
 */
public interface IceMachine extends EJBObject, IIceMachine {
} // end of IceMachine interface
