package com.ibm.wbimonitor.ice.machine;

import com.ibm.wbimonitor.ice.AugmentedString;
import com.ibm.wbimonitor.ice.IceCube;
import com.ibm.wbimonitor.ice.XPathFunctionLibrary;
import com.ibm.wbimonitor.ice.XPathFunctionSignature;
import com.ibm.wbimonitor.ice.program.Execution;
import com.ibm.wbimonitor.ice.program.ProgramSegment;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

/**
 * The business methods of the Ice machine: deploying Ice program segments
 * and XPath function libraries, feeding and draining its queues, running
 * executions of the deployed program and inspecting its Ice cubes.
 */
public interface IIceMachine {

    /**
     * The queues of the machine
     */
    public enum QueueName {
        /** The events waiting to be processed */
        INPUT,
        /** The events emitted by executions */
        OUTPUT
    } // end of QueueName enum


    /**
     * Parses, checks and deploys an Ice program segment, replacing one of
     * the same name.
     *
     * @param segment the XML text of the segment
     * @return the deployed segment
     * @throws DeploymentException when the segment is not a valid Ice program
     */
    public ProgramSegment addProgramSegment(String segment)
        throws DeploymentException, RemoteException;

    /**
     * @param segmentQNames the names of the segments, or null for all
     * @return the deployed segments of those names
     */
    public ProgramSegment[] getProgramSegments(QName[] segmentQNames)
        throws RemoteException;

    /**
     * Removes segments and the function libraries loaded for them.
     *
     * @param segmentQNames the names of the segments, or null for all
     * @return the removed segments
     */
    public ProgramSegment[] removeProgramSegments(QName[] segmentQNames)
        throws RemoteException;

    /**
     * Makes the public static methods of the library's classes callable as
     * XPath functions in a segment.
     *
     * @param segmentQName the segment, or null for all segments
     * @param xPathFunctionLibrary the library to load
     * @return the signatures of the functions, one array per class
     * @throws DeploymentException when the segment or a class is unknown
     */
    public XPathFunctionSignature[][] loadFunctionLibrary(QName segmentQName,
                                                          XPathFunctionLibrary xPathFunctionLibrary)
        throws DeploymentException, RemoteException;

    /**
     * @param queueName the queue
     * @return the number of items in the queue
     */
    public Integer getQueueSize(QueueName queueName)
        throws RemoteException;

    /**
     * Appends an item to a queue.
     *
     * @param queueName the queue
     * @param item the item with its retry count
     */
    public void addToQueue(QueueName queueName, AugmentedString item)
        throws RemoteException;

    /**
     * @param queueName the queue
     * @param maxNumber how many items at most; null or negative for all
     * @return the first items of the queue, which stay in it
     */
    public AugmentedString[] getFromQueue(QueueName queueName, Integer maxNumber)
        throws RemoteException;

    /**
     * @param queueName the queue
     * @param maxNumber how many items at most; null or negative for all
     * @return the first items of the queue, removed from it
     */
    public AugmentedString[] removeFromQueue(QueueName queueName, Integer maxNumber)
        throws RemoteException;

    /**
     * Takes the first item of the input queue and starts an execution of
     * the deployed program for it.
     *
     * @return the new execution, or null when the input queue is empty
     */
    public Execution getNewExecution()
        throws RemoteException;

    /**
     * @param execution an execution
     * @return the execution after one more statement
     */
    public Execution executeNextStep(Execution execution)
        throws RemoteException;

    /**
     * @param execution an execution
     * @return the execution, finished
     */
    public Execution runToCompletion(Execution execution)
        throws RemoteException;

    /**
     * @param type the type of the cubes, or null for all types
     * @return the number of Ice cubes of that type
     */
    public Integer getIceCubeCount(QName type)
        throws RemoteException;

    /**
     * @param type the type of the cubes, or null for all types
     * @param maxNumber how many keys at most; null or negative for all
     * @return the keys of those cubes, in creation order
     */
    public String[] getKeysOfIceCubes(QName type, Integer maxNumber)
        throws RemoteException;

    /**
     * @param key the key of the cube
     * @return the cube, or null when there is none with that key
     */
    public IceCube getIceCube(String key)
        throws RemoteException;

    /**
     * @param key the key of the cube
     * @return the removed cube, or null when there is none with that key
     */
    public IceCube deleteIceCube(String key)
        throws RemoteException;

    /**
     * @param type the type of the cubes, or null for all types
     * @return the number of cubes deleted
     */
    public Integer deleteAllIceCubes(QName type)
        throws RemoteException;

} // end of IIceMachine interface
