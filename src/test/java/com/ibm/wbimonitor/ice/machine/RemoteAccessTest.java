/*
 * Starts the server class in a separate JVM with this test's classpath, giving it a file path into
 * which it writes the home's object reference. A client ORB reads that reference, narrows it to
 * the home, creates a machine and calls it over IIOP, checking a queue call, that two creates are
 * identical, and that a DeploymentException arrives with its message.
 */
package com.ibm.wbimonitor.ice.machine;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.wbimonitor.ice.AugmentedString;
import com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName;

import java.io.File;
import java.nio.file.Files;

import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;

/**
 * Remote access: the start serves the home over IIOP on loopback and a
 * client ORB calls through both Ties.
 */
class RemoteAccessTest {

    @Test
    void overIiop() throws Exception {
        File ior = File.createTempFile("ice", ".ior");
        // Deleting the fresh file means a nonzero length can only come from the server's write.
        ior.delete();
        Process server = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"),
            IceMachineServer.class.getName(), ior.getPath()).inheritIO().start();
        try {
            // Polls for at most 300 × 100 ms, about 30 seconds.
            for (int i = 0; i < 300 && ior.length() == 0; i++)
                Thread.sleep(100);
            System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
            ORB orb = ORB.init(new String[0], null);
            IceMachineHome home = (IceMachineHome) PortableRemoteObject.narrow(
                orb.string_to_object(Files.readString(ior.toPath())), IceMachineHome.class);
            IceMachine machine = home.create();
            machine.addToQueue(QueueName.OUTPUT, new AugmentedString("<done/>", 0));
            assertEquals(1, machine.getQueueSize(QueueName.OUTPUT));
            // Two objects from the same stateless home compare identical.
            assertTrue(machine.isIdentical(home.create()));
            DeploymentException e = assertThrows(DeploymentException.class, () -> machine.addProgramSegment("not xml"));
            assertTrue(e.getMessage().contains("not XML"), e.getMessage());
            orb.destroy();
        } finally {
            // Runs even when an assertion fails, so the server process and the reference file
            // never outlive the test.
            server.destroy();
            ior.delete();
        }
    }
}
