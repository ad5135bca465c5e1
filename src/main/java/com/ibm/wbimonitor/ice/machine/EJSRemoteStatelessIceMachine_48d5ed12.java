/*
 * Exposes the IceMachine business interface by forwarding each call to an IceMachineBean instance
 * supplied by the container. Each method calls preInvoke with its own fixed index from 0 to 15,
 * calls the bean with the same arguments, and then calls postInvoke with that index before handing
 * the EJSDeployedSupport back. The wrapper keeps nothing between calls; the inherited container
 * field is all the methods share. A declared DeploymentException is recorded as checked and
 * rethrown unchanged, and any other Throwable is recorded as unchecked and rethrown inside a
 * RemoteException.
 */
package com.ibm.wbimonitor.ice.machine;

import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

/**
 * There is one wrapper method per IceMachine business method, and every bean call happens between
 * that method's preInvoke and postInvoke.
 */
public class EJSRemoteStatelessIceMachine_48d5ed12
	extends EJSWrapper
	implements IceMachine
{

	// Constructor

	public EJSRemoteStatelessIceMachine_48d5ed12()
		throws java.rmi.RemoteException
	{
		super();
	}

	// Business methods

	public com.ibm.wbimonitor.ice.AugmentedString[] getFromQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName arg0, Integer arg1)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.AugmentedString[] result = null;
		// The support object carries the call from preInvoke, through any recorded exception, to
		// postInvoke. It is returned in the innermost finally so a failing postInvoke does not
		// keep it.
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			// The arguments go into the array in parameter order, with the QueueName at 0 and the
			// Integer at 1, but only when the JACC check asks for them. Otherwise preInvoke
			// receives null.
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[2];
			((Object[]) args)[0] = arg0;
			((Object[]) args)[1] = arg1;
			}
			// Index 0 names getFromQueue to the container and must equal the index passed to
			// postInvoke in this method.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 0, s, args);
			result = bean.getFromQueue(arg0, arg1);
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (Throwable ex)
		{
			s.setUncheckedException(ex);
			// This catch receives a RuntimeException or Error from the bean, or a
			// ClassCastException from the cast above, and keeps the original as the cause.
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

	public com.ibm.wbimonitor.ice.AugmentedString[] removeFromQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName arg0, Integer arg1)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.AugmentedString[] result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[2];
			((Object[]) args)[0] = arg0;
			((Object[]) args)[1] = arg1;
			}
			// Index 1. The same two arguments are forwarded unchanged to removeFromQueue.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 1, s, args);
			result = bean.removeFromQueue(arg0, arg1);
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

	public com.ibm.wbimonitor.ice.IceCube deleteIceCube(String arg0)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.IceCube result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			// deleteIceCube takes one String, so the authorization array has length 1.
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 2 pairs this preInvoke with the postInvoke in the finally below.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 2, s, args);
			result = bean.deleteIceCube(arg0);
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

	public com.ibm.wbimonitor.ice.IceCube getIceCube(String arg0)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.IceCube result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 3; the IceCube the bean returns becomes the result.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 3, s, args);
			result = bean.getIceCube(arg0);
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
				container.postInvoke(this, 3, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public com.ibm.wbimonitor.ice.XPathFunctionSignature[][] loadFunctionLibrary(javax.xml.namespace.QName arg0, com.ibm.wbimonitor.ice.XPathFunctionLibrary arg1)
		throws java.rmi.RemoteException, DeploymentException
	{
		com.ibm.wbimonitor.ice.XPathFunctionSignature[][] result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			// The QName sits at position 0 and the function library at position 1 of the
			// authorization array.
			args = new Object[2];
			((Object[]) args)[0] = arg0;
			((Object[]) args)[1] = arg1;
			}
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 4, s, args);
			result = bean.loadFunctionLibrary(arg0, arg1);
		}
		catch (java.rmi.RemoteException ex)
		{
			s.setUncheckedException(ex);
		}
		catch (DeploymentException ex)
		{
			// Besides RemoteException, DeploymentException is the only exception this method
			// declares. It is recorded as checked, unlike a bean failure, and then rethrown
			// unchanged.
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
				container.postInvoke(this, 4, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public com.ibm.wbimonitor.ice.program.Execution executeNextStep(com.ibm.wbimonitor.ice.program.Execution arg0)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.program.Execution result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 5; the Execution returned by the bean is what the caller gets back.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 5, s, args);
			result = bean.executeNextStep(arg0);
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
				container.postInvoke(this, 5, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public com.ibm.wbimonitor.ice.program.Execution getNewExecution()
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.program.Execution result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			// getNewExecution has no parameters, so an empty array rather than null is built when
			// the JACC check needs arguments.
			args = new Object[0];
			}
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 6, s, args);
			result = bean.getNewExecution();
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
				container.postInvoke(this, 6, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public com.ibm.wbimonitor.ice.program.Execution runToCompletion(com.ibm.wbimonitor.ice.program.Execution arg0)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.program.Execution result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 7; runToCompletion receives the caller's Execution and returns the bean's
			// result.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 7, s, args);
			result = bean.runToCompletion(arg0);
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
				container.postInvoke(this, 7, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public com.ibm.wbimonitor.ice.program.ProgramSegment addProgramSegment(String arg0)
		throws DeploymentException, java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.program.ProgramSegment result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 8, s, args);
			result = bean.addProgramSegment(arg0);
		}
		catch (DeploymentException ex)
		{
			s.setCheckedException(ex);
			throw ex;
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
				container.postInvoke(this, 8, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public com.ibm.wbimonitor.ice.program.ProgramSegment[] getProgramSegments(javax.xml.namespace.QName[] arg0)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.program.ProgramSegment[] result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			// The QName array is stored as one element of the authorization array, not spread out,
			// so args has length 1 whatever the array's size.
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 9, s, args);
			result = bean.getProgramSegments(arg0);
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
				container.postInvoke(this, 9, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public com.ibm.wbimonitor.ice.program.ProgramSegment[] removeProgramSegments(javax.xml.namespace.QName[] arg0)
		throws java.rmi.RemoteException
	{
		com.ibm.wbimonitor.ice.program.ProgramSegment[] result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 10; same argument handling as getProgramSegments at index 9.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 10, s, args);
			result = bean.removeProgramSegments(arg0);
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
				container.postInvoke(this, 10, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public Integer deleteAllIceCubes(javax.xml.namespace.QName arg0)
		throws java.rmi.RemoteException
	{
		Integer result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 11; the bean's Integer result is returned as given.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 11, s, args);
			result = bean.deleteAllIceCubes(arg0);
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
				container.postInvoke(this, 11, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public Integer getIceCubeCount(javax.xml.namespace.QName arg0)
		throws java.rmi.RemoteException
	{
		Integer result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 12; takes a single QName like deleteAllIceCubes but uses a different index.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 12, s, args);
			result = bean.getIceCubeCount(arg0);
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
				container.postInvoke(this, 12, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public Integer getQueueSize(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName arg0)
		throws java.rmi.RemoteException
	{
		Integer result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[1];
			((Object[]) args)[0] = arg0;
			}
			// Index 13; the single QueueName argument fills the length-1 authorization array.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 13, s, args);
			result = bean.getQueueSize(arg0);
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
				container.postInvoke(this, 13, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public String[] getKeysOfIceCubes(javax.xml.namespace.QName arg0, Integer arg1)
		throws java.rmi.RemoteException
	{
		String[] result = null;
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[2];
			((Object[]) args)[0] = arg0;
			((Object[]) args)[1] = arg1;
			}
			// Index 14; the QName and Integer fill positions 0 and 1 of the array.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 14, s, args);
			result = bean.getKeysOfIceCubes(arg0, arg1);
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
				container.postInvoke(this, 14, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
		return result;
	}

	public void addToQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName arg0, com.ibm.wbimonitor.ice.AugmentedString arg1)
		throws java.rmi.RemoteException
	{
		EJSDeployedSupport s = container.getEJSDeployedSupport(this);
		Object[] args = null;
		try
		{
			if (container.doesJaccNeedsEJBArguments(this))
			{
			args = new Object[2];
			((Object[]) args)[0] = arg0;
			((Object[]) args)[1] = arg1;
			}
			// Index 15 is the highest here; each of the sixteen methods uses a different index
			// from 0 to 15.
			IceMachineBean bean = (IceMachineBean) container.preInvoke(this, 15, s, args);
			// addToQueue returns nothing, so there is no result variable; the caller sees either
			// normal completion or an exception.
			bean.addToQueue(arg0, arg1);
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
				// postInvoke runs whether or not an exception was recorded on s, so the container
				// always closes the call it opened.
				container.postInvoke(this, 15, s);
			}
			finally
			{
				container.putEJSDeployedSupport(s);
			}
		}
	}
}
