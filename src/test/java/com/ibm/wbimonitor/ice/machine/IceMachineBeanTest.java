/*
 * Checks the machine as a client sees it through the home that the server deploys: first the
 * session metadata and handles, then queue reads and removals. Each test gets a new home and
 * drains both queues first, so counts start from zero.
 */
package com.ibm.wbimonitor.ice.machine;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.wbimonitor.ice.AugmentedString;
import com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName;

import javax.ejb.EJBMetaData;
import javax.ejb.RemoveException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The session and queue jobs, through the home wrapper, home bean, remote
 * wrapper and bean as the start deploys them.
 */
class IceMachineBeanTest {

    private IceMachineHome home;
    private IceMachine machine;

    @BeforeEach
    void deploy() throws Exception {
        home = IceMachineServer.deploy();
        machine = home.create();
        // A null maxNumber takes every item, so both queues start empty whatever earlier tests
        // left in them.
        machine.removeFromQueue(QueueName.INPUT, null);
        machine.removeFromQueue(QueueName.OUTPUT, null);
    }

    @Test
    void session() throws Exception {
        assertNotNull(machine);
        EJBMetaData metaData = home.getEJBMetaData();
        assertSame(home, metaData.getEJBHome());
        assertEquals(IceMachineHome.class, metaData.getHomeInterfaceClass());
        assertEquals(IceMachine.class, metaData.getRemoteInterfaceClass());
        assertTrue(metaData.isStatelessSession());
        assertSame(home, home.getHomeHandle().getEJBHome());
        assertSame(home, machine.getEJBHome());
        // Removal by primary key applies to entity beans, so a session home must throw
        // RemoveException.
        assertThrows(RemoveException.class, () -> home.remove("key"));
    }

    @Test
    void queues() throws Exception {
        machine.addToQueue(QueueName.INPUT, new AugmentedString("<a/>", 0));
        machine.addToQueue(QueueName.INPUT, new AugmentedString("<b/>", 2));
        assertEquals(2, machine.getQueueSize(QueueName.INPUT));
        assertEquals(0, machine.getQueueSize(QueueName.OUTPUT));

        // getFromQueue only reads: after three reads the size check below still sees 2, and null
        // and -1 both mean all.
        AugmentedString[] first = machine.getFromQueue(QueueName.INPUT, 1);
        assertEquals(1, first.length);
        assertEquals("<a/>", first[0].getString());
        assertEquals(2, machine.getFromQueue(QueueName.INPUT, null).length);
        assertEquals(2, machine.getFromQueue(QueueName.INPUT, -1).length);
        assertEquals(2, machine.getQueueSize(QueueName.INPUT));

        // Removing one item takes <a/> from the head. <c/> then joins behind <b/>, and removing
        // with -1 returns both in arrival order, with <b/>'s retry count of 2 kept.
        assertEquals("<a/>", machine.removeFromQueue(QueueName.INPUT, 1)[0].getString());
        machine.addToQueue(QueueName.INPUT, new AugmentedString("<c/>", 0));
        AugmentedString[] rest = machine.removeFromQueue(QueueName.INPUT, -1);
        assertEquals("<b/>", rest[0].getString());
        assertEquals(2, rest[0].getRetryCount());
        assertEquals("<c/>", rest[1].getString());
        assertEquals(0, machine.removeFromQueue(QueueName.INPUT, null).length);
    }
}
