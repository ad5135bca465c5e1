/*
 * Builds the remote IceMachine object for the home wrapper's create call through
 * EJSHome.createWrapper. On any failure it calls createFailure before the exception leaves.
 */
package com.ibm.wbimonitor.ice.machine;

import com.ibm.ejs.container.BeanO;
import com.ibm.ejs.container.CreateFailureException;
import com.ibm.ejs.container.EJSHome;

public class EJSStatelessIceMachineHomeBean_48d5ed12
	extends EJSHome
{
	/**
	 * Fixed Java serialization identifier; changing it breaks deserialization of instances
	 * serialized earlier.
	 */
	static final long serialVersionUID = 61;

	// Constructor

	public EJSStatelessIceMachineHomeBean_48d5ed12()
		throws java.rmi.RemoteException
	{
		super();
	}

	// Home methods

	public com.ibm.wbimonitor.ice.machine.IceMachine create()
		throws java.rmi.RemoteException, javax.ejb.CreateException
	{
		BeanO beanO = null;
		boolean createFailure = false;
		// This needs no initial value: every catch rethrows, so result is always assigned before
		// the return.
		com.ibm.wbimonitor.ice.machine.IceMachine result;
		try
		{
			result = (com.ibm.wbimonitor.ice.machine.IceMachine) super.createWrapper(beanO);
		}
		catch (javax.ejb.CreateException ce)
		{
			createFailure = true;
			throw ce;
		}
		catch (java.rmi.RemoteException re)
		{
			createFailure = true;
			throw re;
		}
		catch (Throwable ex)
		{
			createFailure = true;
			// Undeclared throwables are wrapped in CreateFailureException after the failure flag
			// is set.
			throw new CreateFailureException(ex);
		}
		finally
		{
			// createFailure runs only on the failure path; a successful create skips it.
			if (createFailure)
			{
				super.createFailure(beanO);
			}
		}
		return result;
	}
}
