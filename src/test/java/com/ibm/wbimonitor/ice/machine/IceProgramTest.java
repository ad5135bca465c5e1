/*
 * Drives a deployed Ice machine end to end: each test starts from an emptied machine, deploys
 * program segments as XML text, feeds events through the input queue and checks the Ice cubes,
 * output events and execution errors that result. The helpers order, run and total build an order
 * event, push it and run one execution to its end, and read a tracker's total back by searching
 * cube contents for the id. State built by earlier calls within a test carries into later ones, so
 * totals accumulate across runs for the same id.
 */
package com.ibm.wbimonitor.ice.machine;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.wbimonitor.ice.AugmentedString;
import com.ibm.wbimonitor.ice.IceCube;
import com.ibm.wbimonitor.ice.XPathFunctionLibrary;
import com.ibm.wbimonitor.ice.XPathFunctionSignature;
import com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName;
import com.ibm.wbimonitor.ice.program.Execution;
import com.ibm.wbimonitor.ice.program.ProgramSegment;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Program segments, function libraries, executions and Ice cubes, through
 * the deployed bean as the start joins it.
 */
class IceProgramTest {

    /**
     * Ends inside the open name attribute, so callers append the program name and the rest of the
     * segment; prefix f is bound to urn:f, the namespace the function libraries are loaded under.
     */
    static final String HEAD = "<ice:iceProgram xmlns:ice='http://www.ibm.com/wbimonitor/ice' "
        + "xmlns:o='urn:orders' xmlns:f='urn:f' targetNamespace='urn:orders' name='";
    /**
     * Positive-amount orders reach the tracker cube with the same id, set its id, add the amount
     * to its total and emit it; closed events reach the same tracker and terminate it. Orders for
     * id 7 with amounts 5 and 2 leave a total of 7.
     */
    static final String EXAMPLE = HEAD + "OrderTracking'>"
        + "<ice:onEvent rootElement='o:order' filter='o:amount &gt; 0'>"
        + "<ice:fanOut targetRootElement='o:tracker' correlationPredicate='o:id = $event/o:id'/>"
        + "<ice:assign target='o:id' value='$event/o:id'/>"
        + "<ice:assign target='o:total' value='sum(o:total) + $event/o:amount'/>"
        + "<ice:emit event='.'/></ice:onEvent>"
        + "<ice:onEvent rootElement='o:closed'>"
        + "<ice:fanOut targetRootElement='o:tracker' correlationPredicate='o:id = $event/o:id'/>"
        + "<ice:terminate/></ice:onEvent></ice:iceProgram>";
    static final QName TRACKER = new QName("urn:orders", "tracker");
    static final QName ORDER_TRACKING = new QName("urn:orders", "OrderTracking");

    private IceMachine machine;

    /** Functions for the library tests. */
    public static class Functions {
        public static double twice(final double x) { return 2 * x; }
        public static boolean big(final int x) { return x > 100; }
        public static Object notAFunction() { return null; }
    }

    @BeforeEach
    void deploy() throws Exception {
        // The four removals take null to mean everything, as removeProgramSegments(null) returning
        // all remaining segments shows, so each test starts with no segments, cubes or queued
        // events.
        machine = IceMachineServer.deploy().create();
        machine.removeProgramSegments(null);
        machine.deleteAllIceCubes(null);
        machine.removeFromQueue(QueueName.INPUT, null);
        machine.removeFromQueue(QueueName.OUTPUT, null);
    }

    /**
     * order("order", 7, 5) gives an o:order element with id 7 and amount 5; passing "closed" as
     * root builds the event that terminates a tracker.
     */
    static String order(final String root, final int id, final int amount) {
        return "<o:" + root + " xmlns:o='urn:orders'><o:id>" + id + "</o:id><o:amount>" + amount
            + "</o:amount></o:" + root + ">";
    }

    /**
     * Only completion is asserted; the execution may still carry an error, which callers check
     * through getError.
     */
    Execution run(final String event) throws Exception {
        machine.addToQueue(QueueName.INPUT, new AugmentedString(event, 0));
        Execution execution = machine.runToCompletion(machine.getNewExecution());
        assertTrue(execution.isFinished());
        return execution;
    }

    /**
     * Returns the o:total text of the first tracker whose content holds the id between tags, or
     * null when no tracker does.
     */
    String total(final int id) throws Exception {
        for (String key : machine.getKeysOfIceCubes(TRACKER, null)) {
            String content = machine.getIceCube(key).getContent();
            if (content.contains(">" + id + "<"))
                return content.replaceAll(".*<o:total>(.*)</o:total>.*", "$1");
        }
        return null;
    }

    @Test
    void programSegments() throws Exception {
        ProgramSegment segment = machine.addProgramSegment(EXAMPLE);
        assertEquals(ORDER_TRACKING, segment.getQName());
        assertEquals(EXAMPLE, segment.getText());
        machine.addProgramSegment(HEAD + "Other'/>");
        QName other = new QName("urn:orders", "Other");
        // Adding a segment whose name is already deployed replaces it, so the count stays 2 rather
        // than 3.
        machine.addProgramSegment(EXAMPLE);
        assertEquals(2, machine.getProgramSegments(null).length);
        assertEquals(ORDER_TRACKING, machine.getProgramSegments(null)[0].getQName());
        // Names with no deployed segment are skipped rather than failing, so one segment comes
        // back.
        ProgramSegment[] named = machine.getProgramSegments(new QName[] { other, new QName("urn:x", "none") });
        assertEquals(1, named.length);
        assertEquals(other, named[0].getQName());
        // Removal returns the segments it removed, which lets the last step count that exactly one
        // was left.
        assertEquals(other, machine.removeProgramSegments(new QName[] { other })[0].getQName());
        assertEquals(1, machine.removeProgramSegments(null).length);
        assertEquals(0, machine.getProgramSegments(null).length);
    }

    @Test
    void deploymentErrors() {
        assertDeploymentError("not xml", "not XML");
        assertDeploymentError("<iceProgram/>", "root element");
        // Renaming the attribute leaves the program without a name attribute.
        assertDeploymentError(HEAD.replace("name='", "x='") + "a'/>", "missing attribute 'name'");
        assertDeploymentError(HEAD + "P'><ice:onEvent rootElement='o:order'><ice:loop/></ice:onEvent></ice:iceProgram>",
                              "/iceProgram/ice:onEvent[1]/ice:loop[1]: unknown element");
        assertDeploymentError(HEAD + "P'><ice:onEvent rootElement='x:order'/></ice:iceProgram>",
                              "unknown prefix 'x'");
        assertDeploymentError(HEAD + "P'><ice:onEvent rootElement='o:a'/><ice:onEvent rootElement='o:order'>"
                              + "<ice:emit event='o:id = ='/></ice:onEvent></ice:iceProgram>",
                              "/iceProgram/ice:onEvent[2]/ice:emit[1]: the XPath 'o:id = =' of attribute 'event' does not compile");
    }

    void assertDeploymentError(final String segment, final String message) {
        // The message fragment is checked by containment, and the full message is printed when the
        // check fails.
        DeploymentException e = assertThrows(DeploymentException.class, () -> machine.addProgramSegment(segment));
        assertTrue(e.getMessage().contains(message), e.getMessage());
    }

    @Test
    void functionLibraries() throws Exception {
        // The filter calls f:big before any library is loaded, so the first run is expected to end
        // in an error.
        QName name = machine.addProgramSegment(HEAD + "F'><ice:onEvent rootElement='o:order' filter='not(f:big(o:amount))'>"
            + "<ice:fanOut targetRootElement='o:tracker' correlationPredicate='o:id = $event/o:id'/>"
            + "<ice:assign target='o:id' value='$event/o:id'/>"
            + "<ice:assign target='o:total' value='f:twice($event/o:amount)'/></ice:onEvent></ice:iceProgram>").getQName();
        assertNotNull(run(order("order", 1, 4)).getError());

        // A null location loads the class from the test's own classpath; the result has one array
        // per class, and the test expects two signatures for Functions, twice and big.
        XPathFunctionLibrary library = new XPathFunctionLibrary("urn:f", null, new String[] { Functions.class.getName() });
        XPathFunctionSignature[][] signatures = machine.loadFunctionLibrary(name, library);
        assertEquals(1, signatures.length);
        assertEquals(2, signatures[0].length);
        // Amount 4: big(4) is false, so not(...) passes the filter and total becomes twice(4) = 8.
        assertNull(run(order("order", 1, 4)).getError());
        assertEquals("8", total(1));
        // Amount 400: big is true, the filter rejects the event, and no second tracker appears.
        run(order("order", 2, 400));
        assertEquals(1, machine.getIceCubeCount(TRACKER));

        assertThrows(DeploymentException.class, () -> machine.loadFunctionLibrary(
            name, new XPathFunctionLibrary("urn:f", null, new String[] { "no.Such" })));
        assertThrows(DeploymentException.class, () -> machine.loadFunctionLibrary(new QName("urn:x", "none"), library));

        // Re-adding the same text leaves the segment without its library, so f:big fails again.
        String text = machine.removeProgramSegments(null)[0].getText();
        machine.addProgramSegment(text);
        assertNotNull(run(order("order", 1, 4)).getError());
    }

    @Test
    void functionLibraryFromLocation(@TempDir final Path folder) throws Exception {
        Files.writeString(folder.resolve("Lib.java"), "public class Lib { public static String tag(String s) { return s + '!'; } }");
        // A result of 0 means the compile succeeded, leaving Lib.class next to the source in the
        // folder given as the library location.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, folder.resolve("Lib.java").toString()));
        // String.replace changes every occurrence, so both correlation predicates and the id
        // assignment go through f:tag; id 3 becomes "3!".
        QName name = machine.addProgramSegment(EXAMPLE.replace("$event/o:id'/>", "f:tag($event/o:id)'/>")).getQName();
        XPathFunctionSignature[][] signatures = machine.loadFunctionLibrary(
            name, new XPathFunctionLibrary("urn:f", folder.toUri().toString(), new String[] { "Lib" }));
        assertEquals(new QName("urn:f", "tag"), signatures[0][0].getFunctionQName());
        run(order("order", 3, 1));
        assertTrue(machine.getFromQueue(QueueName.OUTPUT, 1)[0].getString().contains(">3!<"));
    }

    @Test
    void executions() throws Exception {
        // With an empty input queue there is nothing to start an execution from.
        assertNull(machine.getNewExecution());
        machine.addProgramSegment(EXAMPLE);
        machine.addToQueue(QueueName.INPUT, new AugmentedString(order("order", 7, 5), 0));
        // Starting an execution takes its event off the input queue.
        Execution execution = machine.getNewExecution();
        assertEquals(0, machine.getQueueSize(QueueName.INPUT));
        // The first step is the fanOut, which creates the tracker and records its key.
        execution = machine.executeNextStep(execution);
        assertNotNull(execution.getTargetKey());
        assertEquals(1, machine.getIceCubeCount(TRACKER));
        // Steps two and three are the assigns; nothing has been emitted yet.
        execution = machine.executeNextStep(machine.executeNextStep(execution));
        assertFalse(execution.isFinished());
        assertEquals(0, machine.getQueueSize(QueueName.OUTPUT));
        // The fourth step is the emit, which finishes the execution.
        execution = machine.executeNextStep(execution);
        assertTrue(execution.isFinished());
        assertNull(execution.getError());
        // Stepping a finished execution returns it unchanged.
        assertSame(execution, machine.executeNextStep(execution));

        run(order("order", 7, 2));
        run(order("order", 8, 1));
        // Amount 0 fails the filter, so only ids 7 and 8 have trackers, and id 7 totals 5 + 2 = 7.
        run(order("order", 9, 0));
        assertEquals(2, machine.getIceCubeCount(TRACKER));
        assertEquals("7", total(7));
        AugmentedString[] output = machine.getFromQueue(QueueName.OUTPUT, null);
        // One emit each for the two id-7 orders and for id 8; output[1] is the second id-7 emit,
        // carrying total 7.
        assertEquals(3, output.length);
        assertTrue(output[1].getString().matches("<o:tracker .*<o:id>7</o:id><o:total>7</o:total></o:tracker>"),
                   output[1].getString());

        // The closed event terminates the id-7 tracker, leaving only id 8.
        assertNull(run(order("closed", 7, 0)).getError());
        assertEquals(1, machine.getIceCubeCount(TRACKER));
        assertNull(total(7));
        assertEquals(0, machine.getQueueSize(QueueName.INPUT));
    }

    /** Deploys the example and a segment of one onEvent, then tracks orders 1 and 2. */
    void trackOrdersWith(final String onEvent) throws Exception {
        // The onEvent text is passed without its closing tag, which this helper appends; both
        // orders also reach the second segment's onEvent.
        machine.addProgramSegment(EXAMPLE);
        machine.addProgramSegment(HEAD + "Second'>" + onEvent + "</ice:onEvent></ice:iceProgram>");
        run(order("order", 1, 1));
        run(order("order", 2, 1));
    }

    @Test
    void errorPath(@TempDir final Path folder) throws Exception {
        // true() matches both trackers, so the fanOut of a dup event finds 2 targets and fails.
        trackOrdersWith("<ice:onEvent rootElement='o:dup'><ice:fanOut targetRootElement='o:tracker' correlationPredicate='true()'/>");
        machine.addToQueue(QueueName.INPUT, new AugmentedString("<o:dup xmlns:o='urn:orders'/>", 1));
        machine.addToQueue(QueueName.INPUT, new AugmentedString("not xml", 0));

        Execution execution = machine.runToCompletion(machine.getNewExecution());
        assertTrue(execution.getError().contains("fanOut matched 2"), execution.getError());
        // The unparsable event yields an execution that is already finished with an error.
        execution = machine.getNewExecution();
        assertTrue(execution.isFinished());
        assertNotNull(execution.getError());

        // Both failed events are expected back on the input queue in order, each with its retry
        // count one higher: 1 becomes 2 and 0 becomes 1.
        AugmentedString[] input = machine.getFromQueue(QueueName.INPUT, null);
        assertEquals(2, input.length);
        assertEquals(2, input[0].getRetryCount());
        assertEquals("not xml", input[1].getString());
        assertEquals(1, input[1].getRetryCount());

        machine.removeFromQueue(QueueName.INPUT, null);
        Path id = Files.writeString(folder.resolve("id.txt"), "3");
        // The id is declared as an external entity pointing at a file holding 3; the event is
        // expected to fail instead of taking that value, so no tracker for id 3 exists.
        assertNotNull(run("<!DOCTYPE o:order [<!ENTITY id SYSTEM '" + id.toUri() + "'>]>"
                          + order("order", 0, 1).replace(">0<", ">&id;<")).getError());
        assertNull(total(3));
    }

    @Test
    void iceCubes() throws Exception {
        // false() matches no cube, and the test expects each order to yield a new o:other cube,
        // giving two trackers and two others.
        trackOrdersWith("<ice:onEvent rootElement='o:order'><ice:fanOut targetRootElement='o:other' correlationPredicate='false()'/>");
        assertEquals(2, machine.getIceCubeCount(TRACKER));
        assertEquals(4, machine.getIceCubeCount(null));
        // The limit of 3 caps the keys returned out of the 4 cubes.
        String[] keys = machine.getKeysOfIceCubes(null, 3);
        assertEquals(3, keys.length);
        assertEquals(TRACKER, machine.getIceCube(keys[0]).getType());
        assertEquals(new QName("urn:orders", "other"), machine.getIceCube(keys[1]).getType());

        IceCube deleted = machine.deleteIceCube(keys[0]);
        assertEquals(keys[0], deleted.getKey());
        assertNull(machine.getIceCube(keys[0]));
        // Deleting a key that is gone returns null instead of failing.
        assertNull(machine.deleteIceCube(keys[0]));
        // Only one tracker is left after the single delete, so the count is 1 and the two other
        // cubes remain.
        assertEquals(1, machine.deleteAllIceCubes(TRACKER));
        assertEquals(2, machine.getIceCubeCount(null));
    }
}
