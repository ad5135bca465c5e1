/*
 * Passes every remote home call through the EJB container to
 * EJSStatelessIceMachineHomeBean_48d5ed12, the home bean defined alongside. Each method uses the
 * same bracket: borrow an EJSDeployedSupport, call preInvoke with the method's own index to get
 * the bean, delegate to it, then call postInvoke with that same index and hand the support object
 * back. The container field is inherited from EJSWrapper and is the only state the methods share.
 * Declared EJB exceptions are recorded as checked and rethrown unchanged. Any other Throwable is
 * recorded as unchecked and rethrown wrapped in a RemoteException.
 */
package com.ibm.wbimonitor.ice.machine;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

/**
 * Implements IceMachineHome only by delegation and adds no fields of its own.
 */
public class EJSRemoteStatelessIceMachineHome_48d5ed12
	extends EJSWrapper
	implements IceMachineHome
{

	// Constructor

	public EJSRemoteStatelessIceMachineHome_48d5ed12()
		throws java.rmi.RemoteException
	{
		super();
	}

	// Home methods

	public com.ibm.wbimonitor.ice.machine.IceMachine create()
		throws java.rmi.RemoteException, javax.ejb.CreateException
	{
		com.ibm.wbimonitor.ice.machine.IceMachine result = null;
		// One support object per call. The nested finally below returns it even when postInvoke
		// throws, so no path that borrows it fails to give it back.
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			// The argument array is built only when the container's JACC authorization needs the
			// EJB arguments, and preInvoke gets null otherwise. create has no parameters, so a
			// length-0 array is built.
			if (container.doesJaccNeedsEJBArguments(this))
			{
			  args = new Object[0];
			}
			// Index 0 identifies create to the container and must equal the index given to
			// postInvoke below. If preInvoke returned some other object, the resulting
			// ClassCastException would reach the Throwable catch and leave as a RemoteException.
			EJSStatelessIceMachineHomeBean_48d5ed12 bean = (EJSStatelessIceMachineHomeBean_48d5ed12) container.preInvoke(this, 0, s, args);
			result = bean.create();
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (javax.ejb.CreateException ex)
		{
			// CreateException is declared by create, so it is marked as checked on s and passed to
			// the caller unchanged.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			s.setUncheckedException(ex);
			// Covers anything undeclared, such as a RuntimeException or Error from the bean, and
			// keeps the original as the cause.
			throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		}
		finally
		{
			try
			{
				container.postInvoke(this, 0, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public javax.ejb.EJBMetaData getEJBMetaData()
		throws java.rmi.RemoteException
	{
		javax.ejb.EJBMetaData result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			  args = new Object[0];
			}
			// Index 1 pairs this call's preInvoke with its postInvoke.
			EJSStatelessIceMachineHomeBean_48d5ed12 bean = (EJSStatelessIceMachineHomeBean_48d5ed12) container.preInvoke(this, 1, s, args);
			result = bean.getEJBMetaData();
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		}
		finally
		{
			try
			{
				container.postInvoke(this, 1, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public javax.ejb.HomeHandle getHomeHandle()
		throws java.rmi.RemoteException
	{
		javax.ejb.HomeHandle result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			  args = new Object[0];
			}
			// Index 2; as in the other methods, the bean's return value becomes the result.
			EJSStatelessIceMachineHomeBean_48d5ed12 bean = (EJSStatelessIceMachineHomeBean_48d5ed12) container.preInvoke(this, 2, s, args);
			result = bean.getHomeHandle();
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		}
		finally
		{
			try
			{
				container.postInvoke(this, 2, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public void remove(Object arg0)
		throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			// The single parameter goes into the array in declaration order, so the authorization
			// check sees the same value the bean receives.
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 3 separates remove(Object) from remove(Handle), which uses 4.
			EJSStatelessIceMachineHomeBean_48d5ed12 bean = (EJSStatelessIceMachineHomeBean_48d5ed12) container.preInvoke(this, 3, s, args);
			bean.remove(arg0);
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (javax.ejb.RemoveException ex)
		{
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		}
		finally
		{
			try
			{
				container.postInvoke(this, 3, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
	}

	public void remove(javax.ejb.Handle h)
		throws java.rmi.RemoteException, javax.ejb.RemoveException
	{
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = h;
			}
			EJSStatelessIceMachineHomeBean_48d5ed12 bean = (EJSStatelessIceMachineHomeBean_48d5ed12) container.preInvoke(this, 4, s, args);
			bean.remove(h);
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (javax.ejb.RemoveException ex)
		{
			// RemoveException is declared here, so it takes the checked path and is rethrown as
			// is.
			s.setCheckedException(ex);
			throw ex;
		}
		catch (Throwable ex)
		{
			s.setUncheckedException(ex);
			throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
		}
		finally
		{
			try
			{
				// Uses index 4, the highest in this wrapper; each of the five methods uses a
				// different index from 0 to 4.
				container.postInvoke(this, 4, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
	}
}
