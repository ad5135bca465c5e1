package com.ibm.wbimonitor.ice.machine.impl;

import com.ibm.wbimonitor.ice.machine.IIceMachine;

/**
 * Hands out the one Ice machine of this JVM.
 */
public class IceMachineFactory {

    /**
     * The machine, created on first use
     */
    private static IIceMachine iceMachine;


    /**
     * Returns the Ice machine of this JVM, creating it on first use.
     *
     * @return the machine
     */
    public static synchronized IIceMachine getIceMachine() {
        if (iceMachine == null)
            iceMachine = new IceMachineImpl();
        return iceMachine;
    } // end of getIceMachine() method

} // end of IceMachineFactory class
