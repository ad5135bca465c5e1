package com.ibm.wbimonitor.ice.machine.impl;

import com.ibm.wbimonitor.ice.AugmentedString;
import com.ibm.wbimonitor.ice.IceCube;
import com.ibm.wbimonitor.ice.XPathFunctionLibrary;
import com.ibm.wbimonitor.ice.XPathFunctionSignature;
import com.ibm.wbimonitor.ice.machine.DeploymentException;
import com.ibm.wbimonitor.ice.machine.IIceMachine;
import com.ibm.wbimonitor.ice.program.Execution;
import com.ibm.wbimonitor.ice.program.ProgramSegment;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The Ice machine, all in memory: its queues, deployed program segments
 * and function libraries, and Ice cubes.  The container calls it from
 * several threads, so every method is synchronized.
 */
class IceMachineImpl implements IIceMachine {

    /**
     * The queues, each in arrival order
     */
    private final Map<QueueName, LinkedList<AugmentedString>> queues =
        new EnumMap<QueueName, LinkedList<AugmentedString>>(QueueName.class);


    /**
     * Creates a machine with empty queues.
     */
    IceMachineImpl() {
        for (QueueName queueName : QueueName.values())
            queues.put(queueName, new LinkedList<AugmentedString>());
    }


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getQueueSize(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName)
     */
    public synchronized Integer getQueueSize(final QueueName queueName) {
        return queues.get(queueName).size();
    } // end of getQueueSize() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#addToQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName, com.ibm.wbimonitor.ice.AugmentedString)
     */
    public synchronized void addToQueue(final QueueName queueName,
                                        final AugmentedString item) {
        queues.get(queueName).addLast(item);
    } // end of addToQueue() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getFromQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName, java.lang.Integer)
     */
    public synchronized AugmentedString[] getFromQueue(final QueueName queueName,
                                                       final Integer maxNumber) {
        final List<AugmentedString> queue = queues.get(queueName);
        return queue.subList(0, count(queue.size(), maxNumber)).toArray(new AugmentedString[0]);
    } // end of getFromQueue() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#removeFromQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName, java.lang.Integer)
     */
    public synchronized AugmentedString[] removeFromQueue(final QueueName queueName,
                                                          final Integer maxNumber) {
        final List<AugmentedString> queue = queues.get(queueName);
        final List<AugmentedString> first = queue.subList(0, count(queue.size(), maxNumber));
        final AugmentedString[] result = first.toArray(new AugmentedString[0]);
        first.clear();
        return result;
    } // end of removeFromQueue() method


    /**
     * How many of a number of items a caller asked for.
     *
     * @param size how many items there are
     * @param maxNumber how many at most; null or negative for all
     * @return how many to take
     */
    static int count(final int size, final Integer maxNumber) {
        return (maxNumber == null || maxNumber < 0) ? size : Math.min(size, maxNumber);
    } // end of count() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#addProgramSegment(java.lang.String)
     */
    public synchronized ProgramSegment addProgramSegment(final String segment)
        throws DeploymentException
    {
        throw new UnsupportedOperationException("addProgramSegment");
    } // end of addProgramSegment() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getProgramSegments(javax.xml.namespace.QName[])
     */
    public synchronized ProgramSegment[] getProgramSegments(final QName[] segmentQNames) {
        throw new UnsupportedOperationException("getProgramSegments");
    } // end of getProgramSegments() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#removeProgramSegments(javax.xml.namespace.QName[])
     */
    public synchronized ProgramSegment[] removeProgramSegments(final QName[] segmentQNames) {
        throw new UnsupportedOperationException("removeProgramSegments");
    } // end of removeProgramSegments() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#loadFunctionLibrary(javax.xml.namespace.QName, com.ibm.wbimonitor.ice.XPathFunctionLibrary)
     */
    public synchronized XPathFunctionSignature[][] loadFunctionLibrary(final QName segmentQName,
                                                                       final XPathFunctionLibrary xPathFunctionLibrary)
        throws DeploymentException
    {
        throw new UnsupportedOperationException("loadFunctionLibrary");
    } // end of loadFunctionLibrary() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getNewExecution()
     */
    public synchronized Execution getNewExecution() {
        throw new UnsupportedOperationException("getNewExecution");
    } // end of getNewExecution() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#executeNextStep(com.ibm.wbimonitor.ice.program.Execution)
     */
    public synchronized Execution executeNextStep(final Execution execution) {
        throw new UnsupportedOperationException("executeNextStep");
    } // end of executeNextStep() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#runToCompletion(com.ibm.wbimonitor.ice.program.Execution)
     */
    public synchronized Execution runToCompletion(final Execution execution) {
        throw new UnsupportedOperationException("runToCompletion");
    } // end of runToCompletion() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getIceCubeCount(javax.xml.namespace.QName)
     */
    public synchronized Integer getIceCubeCount(final QName type) {
        throw new UnsupportedOperationException("getIceCubeCount");
    } // end of getIceCubeCount() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getKeysOfIceCubes(javax.xml.namespace.QName, java.lang.Integer)
     */
    public synchronized String[] getKeysOfIceCubes(final QName type,
                                                   final Integer maxNumber) {
        throw new UnsupportedOperationException("getKeysOfIceCubes");
    } // end of getKeysOfIceCubes() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getIceCube(java.lang.String)
     */
    public synchronized IceCube getIceCube(final String key) {
        throw new UnsupportedOperationException("getIceCube");
    } // end of getIceCube() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#deleteIceCube(java.lang.String)
     */
    public synchronized IceCube deleteIceCube(final String key) {
        throw new UnsupportedOperationException("deleteIceCube");
    } // end of deleteIceCube() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#deleteAllIceCubes(javax.xml.namespace.QName)
     */
    public synchronized Integer deleteAllIceCubes(final QName type) {
        throw new UnsupportedOperationException("deleteAllIceCubes");
    } // end of deleteAllIceCubes() method

} // end of IceMachineImpl class
