/*
 * Exposes the machine operations as a session bean, where each business method forwards its
 * arguments unchanged to the machine returned by IceMachineFactory.getIceMachine() and returns
 * that machine's result. Every method logs its intent at FINEST before the call, and most also log
 * the result after it. Besides the container's session context, the bean holds no instance state,
 * so segments, queues, executions and cubes are kept wherever the factory's machine keeps them. An
 * Execution obtained from getNewExecution can be handed back through executeNextStep or
 * runToCompletion, each of which returns a new Execution. The container lifecycle callbacks do no
 * work.
 */
package com.ibm.wbimonitor.ice.machine;

import com.ibm.wbimonitor.ice.AugmentedString;
import com.ibm.wbimonitor.ice.IceCube;
import com.ibm.wbimonitor.ice.XPathFunctionLibrary;
import com.ibm.wbimonitor.ice.XPathFunctionSignature;
import com.ibm.wbimonitor.ice.machine.impl.IceMachineFactory;
import com.ibm.wbimonitor.ice.program.Execution;
import com.ibm.wbimonitor.ice.program.ProgramSegment;
import com.ibm.websphere.logging.WsLevel;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.xml.namespace.QName;

/**
 * The bean implementation class for the Ice machine session enterprise
 * Java beans.  This bean provides a method per method in the {@link
 * IIceMachine} interface, delegating each call to the machine returned
 * by {@link IceMachineFactory#getIceMachine()}.
 */
public class IceMachineBean implements SessionBean,
                                       IIceMachine {
    
    public final static String COPYRIGHT = "Copyright Example Vendor 2008.";



    // Default serial UID
    public static final long serialVersionUID = 0;


    /**
     * The name of the class
     */
    private static final String CLASSNAME = IceMachineBean.class.getName();

    
    /**
     * Logger for this class
     */
    private static Logger logger = Logger.getLogger(CLASSNAME, null);
    
    
    // Reference to our EJB session context
    private SessionContext mySessionCtx;


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#addProgramSegment(java.lang.String)
     */
    public ProgramSegment addProgramSegment(final String segment) 
        throws DeploymentException 
    {
        // The isLoggable guard keeps the segment text from being concatenated into a message when
        // FINEST is off. Every log call in this class uses the same guard.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "addProgramSegment(final String segment)",
                        "About to add program segment:\r\n" + segment);

        // Starts as null so that the method still has a value to return if the delegated call ends
        // in the catch block below.
        ProgramSegment result = null;
        
        try {
            // The machine is fetched from the factory on every call rather than held in a field. A
            // DeploymentException thrown by the machine passes through to the caller unchanged.
            result = IceMachineFactory.getIceMachine().addProgramSegment(segment);
        } catch (RemoteException e) {
            // With assertions enabled this throws AssertionError. With assertions disabled,
            // control falls through and the method returns null.
            assert false;
        }

        return result;

    } // end of addProgramSegment() method

    
    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getProgramSegments(javax.xml.namespace.QName[])
     */
    public ProgramSegment[] getProgramSegments(final QName[] segmentQNames) {
        // A null name array is logged as <all existing> instead of a list. Arrays.asList makes a
        // non-null array print its elements, e.g. [{ns}a, {ns}b], rather than an identity string.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getProgramSegments(final QName[] segmentQNames)",
                        "About to get program segments with names: " + ((segmentQNames!=null)?(Arrays.asList(segmentQNames)):"<all existing>"));
        
        ProgramSegment[] result = null;
        try {
            // The array is forwarded as is, null included. This bean does no filtering or checking
            // of the names.
            result = IceMachineFactory.getIceMachine().getProgramSegments(segmentQNames);
        } catch (RemoteException e) {
            assert false;
        }
        return result;
    } // end of getProgramSegments() method

    
    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#removeProgramSegments(javax.xml.namespace.QName[])
     */
    public ProgramSegment[] removeProgramSegments(final QName[] segmentQNames) {
        // Uses the same null handling for the log text as getProgramSegments, where null reads
        // <all existing>.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "removeProgramSegments(final QName[] segmentQNames)",
                        "About to remove program segments with names: " + ((segmentQNames!=null)?(Arrays.asList(segmentQNames)):"<all existing>"));
        
        ProgramSegment[] result = null;
        try {
            // Unlike the queue and cube removals, nothing is logged after this call, so the
            // removed segments appear only in the returned array.
            result = IceMachineFactory.getIceMachine().removeProgramSegments(segmentQNames);
        } catch (RemoteException e) {
            assert false;
        }
        return result;
    } // end of removeProgramSegments() method

    
    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#loadFunctionLibrary(javax.xml.namespace.QName,
     *      XPathFunctionLibrary)
     */
    public XPathFunctionSignature[][] loadFunctionLibrary(
    				final QName segmentQName, 
					final XPathFunctionLibrary xPathFunctionLibrary) 
			throws DeploymentException {
        // A null segment name is logged as 'any program segment'. A non-null name is logged
        // through QName.toString, e.g. program segment '{ns}local'.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "loadFunctionLibrary(final QName segmentQName, final XPathFunctionLibrary xPathFunctionLibrary)",
                        "About to load user-defined XPath functions for use in " +
							((segmentQName != null)
							 ?("program segment '" + segmentQName + "'")
							 :("any program segment")) +
							" from the following library and classes:\r\n" + 
							xPathFunctionLibrary);
        
        XPathFunctionSignature[][] result = null;
        
        try {
            // The two-dimensional signature array is returned exactly as the machine builds it.
            // Its shape is not inspected here.
            result = 
				(IceMachineFactory
				 .getIceMachine()
				 .loadFunctionLibrary(segmentQName, xPathFunctionLibrary));
        } catch (RemoteException e) {
            assert false;
        }

        return result;

    } // end of loadFunctionLibrary() method

    
    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getQueueSize(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName)
     */
    public Integer getQueueSize(final QueueName queueName) {
        // The queue name is concatenated via its toString. This log line and the one after the
        // call bracket the delegated call in a FINEST trace.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getQueueSize(final IIceMachine.QueueName queueName)",
                        "About to get the size of queue '" + queueName + "'");
        
        Integer result = null;
        
        try {
            // The Integer result is passed back unboxed-free, so a null from the machine reaches
            // the caller as null.
            result = IceMachineFactory.getIceMachine().getQueueSize(queueName);
        } catch (RemoteException e) {
            assert false;
        }

        // Logs the size alongside the queue name, e.g. The size of queue 'X' is 7.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getQueueSize(final IIceMachine.QueueName queueName)",
                        "The size of queue '" + queueName + "' is " + result);
        
        return result;

    } // end of getQueueSize() method

    
    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#addToQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName queueName, 
     *                                                            com.ibm.wbimonitor.ice.AugmentedString)
     */
    public void addToQueue(final QueueName queueName, 
                           final AugmentedString item) {
        // Only the item is written into this message. The queue name is not logged here, although
        // it is forwarded below.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "addToQueue(final IIceMachine.QueueName queueName, final AugmentedString item)",
                        "About to enqueue:\r\n" + item);

        try {
            // This is a void call. The success message below is reached whenever this try block
            // completes.
            IceMachineFactory.getIceMachine().addToQueue(queueName, item);
        } catch (RemoteException e) {
            assert false;
        }

        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "addToQueue(final IIceMachine.QueueName queueName, final AugmentedString item)",
                        "Successfully enqueued:\r\n" + item);
        
        return;
    } // end of addToQueue() method

    
    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getFromQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName,
     *                                                             Integer)
     */
    public AugmentedString[] getFromQueue(final QueueName queueName, 
                                          final Integer maxNumber) {
        // maxNumber is tested for null before the comparison, because unboxing a null Integer in
        // maxNumber >= 0 would throw NullPointerException. For example, 5 logs 'the first 5', 0
        // logs 'the first 0', and null or -1 logs 'all'.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getFromQueue(final IIceMachine.QueueName queueName, final Integer maxNumber)",
                        "About to get " + 
                        ((maxNumber != null && maxNumber >= 0)
                            ?("the first " + maxNumber)
                            :("all")) + 
                        " items (with their retry counts) from queue '" + 
                        queueName + "'.");
    
        AugmentedString[] result = null;
        
        try {
            // maxNumber goes to the machine unchanged, null and negative values included. The
            // wording above only reflects how the log describes them.
            result = IceMachineFactory.getIceMachine().getFromQueue(queueName, maxNumber);
        } catch (RemoteException e) {
            assert false;
        }

        // The count comes from result.length, and Arrays.asList prints each item in turn.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getFromQueue(final IIceMachine.QueueName queueName, final Integer maxNumber)",
                        "Retrieved the following " + result.length + " items from queue '" + queueName + "':\r\n" +
                        Arrays.asList(result));
        
        return result;

    } // end of getFromQueue() method

    
    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#removeFromQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName,
     *                                                                 Integer)
     */
    public AugmentedString[] removeFromQueue(final QueueName queueName, 
                                             final Integer maxNumber) {
        
        // Builds its wording with the same null-then-nonnegative test as getFromQueue, e.g. -3
        // logs 'all' and 2 logs 'the first 2'.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "removeFromQueue(final IIceMachine.QueueName queueName, final Integer maxNumber)",
                        "About to remove " + 
                        ((maxNumber != null && maxNumber >= 0)
                            ?("the first " + maxNumber)
                            :("all")) + 
                        " items from queue '" + 
                        queueName + "'.");
    
        AugmentedString[] result = null;
        
        try {
            // maxNumber is forwarded exactly as received. Any limiting of how many items leave the
            // queue happens in the machine.
            result = IceMachineFactory.getIceMachine().removeFromQueue(queueName, maxNumber);
        } catch (RemoteException e) {
            assert false;
        }

        // Lists the removed items with their count, in the same format as the getFromQueue trace.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "removeFromQueue(final IIceMachine.QueueName queueName, final Integer maxNumber)",
                        "Removed the following " + result.length + " items from queue '" + queueName + "':\r\n" +
                        Arrays.asList(result));
        
        return result;

    } // end of removeFromQueue() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getNewExecution()
     */ 
    public Execution getNewExecution() {
        // Takes no arguments. The message describes the machine's behaviour, since this bean
        // passes it nothing to work from.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getNewExecution()",
                        "About to load next item (if any) from the input queue and instantiate a new Ice program execution.");
        
        Execution result = null;
        
        try {
            // Returns whatever Execution the machine builds, which the log below prints through
            // its toString.
            result = IceMachineFactory.getIceMachine().getNewExecution();
        } catch (RemoteException e) {
            assert false;
        }
        
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getNewExecution()",
                        "Instantiated new Ice program execution:\r\n" + result);
        
        return result;
    } // end of getNewExecution() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#executeNextStep(com.ibm.wbimonitor.ice.program.Execution)
     */
    public Execution executeNextStep(final Execution execution) {
        // The incoming execution is logged before the step and the returned one after it, so a
        // FINEST trace shows the state on both sides of each step.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "executeNextStep(final Execution execution)",
                        "About to execute next step of execution\r\n" + execution);

        Execution result = null;
        
        try {
            // The method returns the machine's result, not the argument object, which the log
            // below calls the new execution state.
            result = IceMachineFactory.getIceMachine().executeNextStep(execution);
        } catch (RemoteException e) {
            assert false;
        }

        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "executeNextStep(final Execution execution)",
                        "Successfully executed next step of Ice program; new execution state:\r\n" + result);

        return result;
    } // end of executeNextStep() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#runToCompletion(com.ibm.wbimonitor.ice.program.Execution)
     */
    public Execution runToCompletion(final Execution execution) {
        // Logs the starting state, and the final state is logged after the call, matching the
        // executeNextStep pattern.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "runToCompletion(final Execution execution)",
                        "About to complete execution\r\n" + execution);

        Execution result = null;
        
        try {
            // One delegated call runs the whole execution. This bean does not loop over
            // executeNextStep itself.
            result = IceMachineFactory.getIceMachine().runToCompletion(execution);
        } catch (RemoteException e) {
            assert false;
        }

        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "runToCompletion(final Execution execution)",
                        "Successfully completed Ice program execution; final state:\r\n" + result);

        return result;
    } // end of runToCompletion() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getIceCubeCount(javax.xml.namespace.QName)
     */
    public Integer getIceCubeCount(final QName type) {
        // The type is logged through QName.toString, and a null type is printed as 'null'.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getIceCubeCount(final QName type)",
                        "About to get the number of Ice cubes having type '" + type + "'.");
        
        Integer result = null;
        
        try {
            // The count is returned as an Integer exactly as the machine supplies it.
            result = IceMachineFactory.getIceMachine().getIceCubeCount(type);
        } catch (RemoteException e) {
            assert false;
        }

        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getIceCubeCount(final QName type)",
                        "The number of Ice cubes having type '" + type + "' is " + result);
        
        return result;
    } // end of getIceCubeCount() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getKeysOfIceCubes(javax.xml.namespace.QName, java.lang.Integer)
     */
    public String[] getKeysOfIceCubes(final QName type, 
                                      final Integer maxNumber) {
        // Only the type is logged. maxNumber is forwarded below but does not appear in this
        // message.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getKeysOfIceCubes(final QName type, final Integer maxNumber)",
                        "About to retrieve the keys of Ice cubes having type '" + type + "'.");
        
        String[] result = null;
        
        try {
            result = IceMachineFactory.getIceMachine().getKeysOfIceCubes(type, maxNumber);
        } catch (RemoteException e) {
            assert false;
        }

        // Arrays.asList prints each key in turn, e.g. [k1, k2].
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getKeysOfIceCubes(final QName type, final Integer maxNumber)",
                        "The keys of Ice cubes having type '" + type + "' are\r\n" + Arrays.asList(result));
        
        return result;

    } // end of getKeysOfIceCubes() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getIceCube(java.lang.String)
     */
    public IceCube getIceCube(final String key) {
        // Logs the key that is about to be looked up, quoted so that surrounding spaces stay
        // visible.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getIceCube(final String key)",
                        "About to retrieve Ice cube with key '" + key + "'.");
        
        IceCube result = null;
        
        try {
            result = IceMachineFactory.getIceMachine().getIceCube(key);
        } catch (RemoteException e) {
            assert false;
        }

        // A null result is logged as 'was not found.', so in the trace null marks a missing key.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "getIceCube(final String key)",
                        "The Ice cube with key '" + key + "' " + 
                        ((result != null)
                         ?("is\r\n" + result)
                         :("was not found.")));
        
        return result;
    } // end of getIceCube() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#deleteIceCube(java.lang.String)
     */
    public IceCube deleteIceCube(final String key) {
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "deleteIceCube(final String key)",
                        "About to delete Ice cube with key '" + key + "'.");
        
        IceCube result = null;
        
        try {
            // Returns the deleted cube from the machine, or null, which the log below reports as
            // not found.
            result = IceMachineFactory.getIceMachine().deleteIceCube(key);
        } catch (RemoteException e) {
            assert false;
        }

        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "deleteIceCube(final String key)",
                        "The Ice cube with key '" + key + "' " + 
                        ((result != null)
                         ?("has been deleted:\r\n" + result)
                         :("was not found.")));
        
        return result;
    } // end of deleteIceCube() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#deleteAllIceCubes(javax.xml.namespace.QName)
     */
    public Integer deleteAllIceCubes(final QName type) {
        // Logs the type whose cubes are about to be deleted.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "deleteAllIceCubes(final QName type)",
                        "About to delete all Ice cubes of type '" + type + "'.");
        
        Integer result = null;
        
        try {
            result = IceMachineFactory.getIceMachine().deleteAllIceCubes(type);
        } catch (RemoteException e) {
            assert false;
        }

        // The returned count is concatenated directly, e.g. a result of 3 logs 'Deleted 3 Ice
        // cubes.'.
        if (logger.isLoggable(WsLevel.FINEST)) 
            logger.logp(WsLevel.FINEST, CLASSNAME,
                        "deleteAllIceCubes(final QName type)",
                        "Deleted " + result + " Ice cubes.");
        
        return result;
    } // end of deleteAllIceCubes() method


    /** 
     * Returns the session context. 
     *
     * @return the session context 
     */
    public SessionContext getSessionContext() {
        // Returns the context stored by setSessionContext. It is null until the container has made
        // that call.
        return mySessionCtx;
    }

    /** 
     * Sets the session context. 
     *
     * @param ctx The session context passed in by the container.
     */
    public void setSessionContext(SessionContext ctx) {
        // The EJB container calls this before ejbCreate. The context is kept only so that
        // getSessionContext can return it.
        this.mySessionCtx = ctx;
    }
    
    
    /**
     * Nothing special to do for EJB creation.
     */
    public void ejbCreate() throws CreateException {
        // No setup is needed, because the machine is fetched from the factory on each business
        // call.
        return;
    }

    /**
     * Nothing special to do for EJB activation.
     */
    public void ejbActivate() {
        // The only instance field is the session context, so there is nothing to restore after
        // activation.
        return;
    } 
    
    /**
     * Nothing special to do for EJB passivation.
     */
    public void ejbPassivate() {
        // No per-instance resources besides the session context are held, so there is nothing to
        // release before passivation.
        return;
    }
    

    /**
     * Nothing special to do for EJB removal.
     */
    public void ejbRemove() {
        // Nothing is acquired at creation, so nothing needs to be freed at removal.
        return;
    }

} // end of IceMachineBean class
