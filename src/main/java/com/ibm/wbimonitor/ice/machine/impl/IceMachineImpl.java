package com.ibm.wbimonitor.ice.machine.impl;

import com.ibm.wbimonitor.ice.AugmentedString;
import com.ibm.wbimonitor.ice.IceCube;
import com.ibm.wbimonitor.ice.XPathFunctionLibrary;
import com.ibm.wbimonitor.ice.XPathFunctionSignature;
import com.ibm.wbimonitor.ice.machine.DeploymentException;
import com.ibm.wbimonitor.ice.machine.IIceMachine;
import com.ibm.wbimonitor.ice.program.Execution;
import com.ibm.wbimonitor.ice.program.ProgramSegment;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The Ice machine, all in memory: its queues, deployed program segments
 * and function libraries, and Ice cubes.  The container calls it from
 * several threads, so every method is synchronized.
 */
class IceMachineImpl implements IIceMachine {

    /**
     * The name of the class
     */
    private static final String CLASSNAME = IceMachineImpl.class.getName();

    /**
     * Logger for this class
     */
    private static Logger logger = Logger.getLogger(CLASSNAME, null);

    /**
     * The variable bound to the event's root element
     */
    private static final QName EVENT = new QName("event");

    /**
     * The queues, each in arrival order
     */
    private final Map<QueueName, LinkedList<AugmentedString>> queues =
        new EnumMap<QueueName, LinkedList<AugmentedString>>(QueueName.class);

    /**
     * The deployed program segments, in deployment order
     */
    private final Map<QName, DeployedSegment> segments = new LinkedHashMap<QName, DeployedSegment>();

    /**
     * The loaded XPath function libraries
     */
    private final FunctionLibraries functions = new FunctionLibraries();

    /**
     * The Ice cubes by key, in creation order
     */
    private final Map<String, Document> cubes = new LinkedHashMap<String, Document>();

    /**
     * The root element of the event being processed
     */
    private Element currentEvent;

    /**
     * Binds <code>$event</code> to the root element of the event being processed
     */
    private final XPathVariableResolver variables = name -> EVENT.equals(name) ? currentEvent : null;


    /**
     * Creates a machine with empty queues.
     */
    IceMachineImpl() {
        // Every queue exists from the start, so queues.get never returns null.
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
        // subList is a view of the queue. toArray copies it, so the items stay queued.
        return queue.subList(0, count(queue.size(), maxNumber)).toArray(new AugmentedString[0]);
    } // end of getFromQueue() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#removeFromQueue(com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName, java.lang.Integer)
     */
    public synchronized AugmentedString[] removeFromQueue(final QueueName queueName,
                                                          final Integer maxNumber) {
        final List<AugmentedString> queue = queues.get(queueName);
        // Clearing this view removes exactly the returned items from the queue itself.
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
        // With 5 items: max 3 takes 3, max 10 takes 5, max 0 takes 0, and null or -1 takes all 5.
        return (maxNumber == null || maxNumber < 0) ? size : Math.min(size, maxNumber);
    } // end of count() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#addProgramSegment(java.lang.String)
     */
    public synchronized ProgramSegment addProgramSegment(final String segment)
        throws DeploymentException
    {
        // The segment is parsed and checked before the map changes. A segment that fails leaves
        // the one already deployed under that name in place.
        final DeployedSegment deployed = new DeployedSegment(segment, functions, variables);
        // Replacing a name keeps its place in deployment order, so subscriber order stays the
        // same. Functions loaded for that name stay loaded.
        segments.put(deployed.segment.getQName(), deployed);
        return deployed.segment;
    } // end of addProgramSegment() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getProgramSegments(javax.xml.namespace.QName[])
     */
    public synchronized ProgramSegment[] getProgramSegments(final QName[] segmentQNames) {
        final List<ProgramSegment> result = new ArrayList<ProgramSegment>();
        // Names that are not deployed are skipped. A name given twice is returned twice.
        for (QName name : (segmentQNames != null) ? List.of(segmentQNames) : segments.keySet())
            if (segments.containsKey(name))
                result.add(segments.get(name).segment);
        return result.toArray(new ProgramSegment[0]);
    } // end of getProgramSegments() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#removeProgramSegments(javax.xml.namespace.QName[])
     */
    public synchronized ProgramSegment[] removeProgramSegments(final QName[] segmentQNames) {
        // Collected first, so the map is not changed while its keys are being read.
        final ProgramSegment[] result = getProgramSegments(segmentQNames);
        for (ProgramSegment segment : result) {
            segments.remove(segment.getQName());
            functions.drop(segment.getQName());
        }
        return result;
    } // end of removeProgramSegments() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#loadFunctionLibrary(javax.xml.namespace.QName, com.ibm.wbimonitor.ice.XPathFunctionLibrary)
     */
    public synchronized XPathFunctionSignature[][] loadFunctionLibrary(final QName segmentQName,
                                                                       final XPathFunctionLibrary xPathFunctionLibrary)
        throws DeploymentException
    {
        // A null segment means all segments and needs no deployed segment.
        if (segmentQName != null && !segments.containsKey(segmentQName))
            throw new DeploymentException("No program segment '" + segmentQName + "' is deployed.");
        return functions.load(segmentQName, xPathFunctionLibrary);
    } // end of loadFunctionLibrary() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getNewExecution()
     */
    public synchronized Execution getNewExecution() {
        // The event leaves the queue before it is parsed. On failure, fail() puts it back at the
        // end.
        final AugmentedString event = queues.get(QueueName.INPUT).pollFirst();
        if (event == null)
            return null;
        try {
            // Set before the filters run, because they may read $event through the variable
            // resolver.
            currentEvent = parse(event.getString()).getDocumentElement();
            final QName type = typeOf(currentEvent);
            final List<QName> subscriberSegments = new ArrayList<QName>();
            final List<Integer> subscriberOnEvents = new ArrayList<Integer>();
            // Subscribers follow deployment order, then onEvent order. One segment may subscribe
            // several times.
            for (DeployedSegment segment : segments.values()) {
                for (int i = 0; i < segment.onEvents.size(); i++) {
                    final DeployedSegment.OnEvent onEvent = segment.onEvents.get(i);
                    // An onEvent matches on the root element's namespace and local name. Its
                    // filter runs with the event root as context.
                    if (onEvent.rootElement.equals(type) &&
                        (onEvent.filter == null ||
                         (Boolean) onEvent.filter.evaluate(currentEvent, XPathConstants.BOOLEAN))) {
                        subscriberSegments.add(segment.segment.getQName());
                        subscriberOnEvents.add(i);
                    }
                }
            }
            return new Execution(event,
                                 subscriberSegments.toArray(new QName[0]),
                                 subscriberOnEvents.stream().mapToInt(Integer::intValue).toArray());
        } catch (Exception e) {
            // An execution that failed to start has no subscribers and is finished with the error.
            final Execution execution = new Execution(event, new QName[0], new int[0]);
            fail(execution, e);
            return execution;
        }
    } // end of getNewExecution() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#executeNextStep(com.ibm.wbimonitor.ice.program.Execution)
     */
    public synchronized Execution executeNextStep(final Execution execution) {
        try {
            // A new execution may have no subscribers, or start at an onEvent with no statements.
            skipDone(execution);
            if (execution.isFinished())
                return execution;
            // The event is parsed again for each step. Each step therefore sees a fresh copy of
            // its own event, whatever other executions ran in between.
            currentEvent = parse(execution.getEvent().getString()).getDocumentElement();
            run(onEvent(execution, execution.getSubscriber()).statements.get(execution.getStatement()), execution);
            // The position moves on only after the statement succeeded. A failed step stays where
            // it was and is finished by fail().
            execution.setPosition(execution.getSubscriber(), execution.getStatement() + 1);
            // Run again so that an execution whose last statement just ran reports finished now,
            // not one call later.
            skipDone(execution);
        } catch (Exception e) {
            fail(execution, e);
        }
        return execution;
    } // end of executeNextStep() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#runToCompletion(com.ibm.wbimonitor.ice.program.Execution)
     */
    public synchronized Execution runToCompletion(final Execution execution) {
        // Ends because every step either moves on by one statement or finishes the execution.
        while (!execution.isFinished())
            executeNextStep(execution);
        return execution;
    } // end of runToCompletion() method


    /**
     * Moves an unfinished execution past the subscribers whose statements
     * have all run, each next one starting with no target, and finishes it
     * when none is left.
     *
     * @param execution the execution
     */
    private void skipDone(final Execution execution) {
        if (execution.isFinished())
            return;
        final int subscribers = execution.getSubscriberSegments().length;
        int subscriber = execution.getSubscriber();
        int statement = execution.getStatement();
        // If a subscriber's segment was removed after the execution began, this lookup throws and
        // the step fails.
        while (subscriber < subscribers && statement >= onEvent(execution, subscriber).statements.size()) {
            subscriber++;
            statement = 0;
            // The target cube belongs to one subscriber and is not carried over to the next.
            execution.setTargetKey(null);
        }
        execution.setPosition(subscriber, statement);
        // A null error means the execution finished normally.
        if (subscriber == subscribers)
            execution.finish(null);
    } // end of skipDone() method


    /**
     * @param execution an execution
     * @param subscriber the index of one of its subscribers
     * @return the subscriber's onEvent
     */
    private DeployedSegment.OnEvent onEvent(final Execution execution, final int subscriber) {
        return segments.get(execution.getSubscriberSegments()[subscriber])
            .onEvents.get(execution.getSubscriberOnEvents()[subscriber]);
    } // end of onEvent() method


    /**
     * Runs one statement of an execution on the current event.
     *
     * @param statement the statement
     * @param execution the execution
     * @throws Exception when the statement fails
     */
    private void run(final DeployedSegment.Statement statement, final Execution execution)
        throws Exception
    {
        // A key whose cube has since been deleted gives no target, so the context falls back to
        // the event.
        final Document target = (execution.getTargetKey() != null) ? cubes.get(execution.getTargetKey()) : null;
        final Element context = (target != null) ? target.getDocumentElement() : currentEvent;
        switch (statement.kind) {
        // fanOut tests each cube of the named type and picks at most one. No match creates a new
        // cube with just a root element, under a random key.
        case "fanOut":
            final List<String> matches = new ArrayList<String>();
            for (String key : keys(statement.qNames[0]))
                if ((Boolean) statement.expression.evaluate(cubes.get(key).getDocumentElement(), XPathConstants.BOOLEAN))
                    matches.add(key);
            if (matches.size() > 1)
                throw new IllegalStateException("fanOut matched " + matches.size() + " Ice cubes of type " +
                                                statement.qNames[0] + ": " + matches);
            if (matches.isEmpty()) {
                final Document cube = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                cube.appendChild(cube.createElementNS(statement.qNames[0].getNamespaceURI(), statement.names[0]));
                matches.add(UUID.randomUUID().toString());
                cubes.put(matches.get(0), cube);
            }
            execution.setTargetKey(matches.get(0));
            break;
        case "emit":
            // The node is copied out as text with retry count 0. Later changes to the cube do not
            // reach the output queue.
            final Node node = (Node) statement.expression.evaluate(context, XPathConstants.NODE);
            queues.get(QueueName.OUTPUT).addLast(new AugmentedString(serialize(node), 0));
            break;
        default:
            // Assignments and terminate need a target chosen by an earlier fanOut of the same
            // subscriber.
            if (target == null)
                throw new IllegalStateException(statement.kind + " has no target Ice cube.");
            if ("terminate".equals(statement.kind)) {
                // Later statements of this subscriber that need a target will fail.
                cubes.remove(execution.getTargetKey());
                execution.setTargetKey(null);
                break;
            }
            // Walks the path of child elements from the root, creating missing ones. Names a, b
            // set the text of a/b, replacing whatever that element held.
            final String value = statement.expression.evaluate(context);
            Element element = context;
            for (int i = 0; i < statement.names.length; i++)
                element = child(element, statement.qNames[i], statement.names[i]);
            element.setTextContent(value);
        }
    } // end of run() method


    /**
     * @param parent an element
     * @param name the QName of a child element
     * @param prefixedName its name with the program's prefix
     * @return the first child of that name, created when missing
     */
    private static Element child(final Element parent, final QName name, final String prefixedName) {
        // Matches on namespace and local name, ignoring the prefix. The first match wins.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element && typeOf((Element) child).equals(name))
                return (Element) child;
        return (Element) parent.appendChild(
            parent.getOwnerDocument().createElementNS(name.getNamespaceURI(), prefixedName));
    } // end of child() method


    /**
     * Finishes an execution with its error and puts its event back at the
     * end of the input queue with its retry count plus one.
     *
     * @param execution the execution
     * @param error what failed
     */
    private void fail(final Execution execution, final Exception error) {
        if (logger.isLoggable(Level.FINE))
            logger.logp(Level.FINE, CLASSNAME, "fail", "Execution failed: " + execution, error);
        // toString gives the exception's class and message.
        execution.finish(error.toString());
        // Requeued at the end with the original text, so queued events run before the retry.
        queues.get(QueueName.INPUT).addLast(
            new AugmentedString(execution.getEvent().getString(), execution.getEvent().getRetryCount() + 1));
    } // end of fail() method


    /**
     * @param xml an XML text
     * @return its document, read with no external DTD or entity and with
     *         entity expansion limited
     * @throws Exception when the text is not XML or refers to an external DTD or entity
     */
    static Document parse(final String xml) throws Exception {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Needed so that typeOf() gets real namespace URIs and local names from parsed elements.
        factory.setNamespaceAware(true);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    } // end of parse() method


    /**
     * @param node a node
     * @return the node as XML text, without an XML declaration
     * @throws Exception when it cannot be written
     */
    private static String serialize(final Node node) throws Exception {
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        final StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(writer));
        return writer.toString();
    } // end of serialize() method


    /**
     * @param element an element
     * @return its QName
     */
    private static QName typeOf(final Element element) {
        // QName treats a null namespace as no namespace, so an element without one equals a QName
        // built from its local part alone.
        return new QName(element.getNamespaceURI(), element.getLocalName());
    } // end of typeOf() method


    /**
     * @param key the key of a cube
     * @return the cube as a value
     */
    private IceCube cube(final String key) {
        final Document cube = cubes.get(key);
        try {
            return (cube != null) ? new IceCube(key, typeOf(cube.getDocumentElement()), serialize(cube)) : null;
        } catch (Exception e) {
            // Wrapped so the query methods throw no checked exception.
            throw new IllegalStateException(e);
        }
    } // end of cube() method


    /**
     * @param type a cube type, or null for all types
     * @return the keys of the cubes of that type, in creation order
     */
    private List<String> keys(final QName type) {
        final List<String> keys = new ArrayList<String>();
        // Every call walks all cubes, so fanOut takes longer as the number of cubes grows.
        for (Map.Entry<String, Document> cube : cubes.entrySet())
            if (type == null || type.equals(typeOf(cube.getValue().getDocumentElement())))
                keys.add(cube.getKey());
        return keys;
    } // end of keys() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getIceCubeCount(javax.xml.namespace.QName)
     */
    public synchronized Integer getIceCubeCount(final QName type) {
        return keys(type).size();
    } // end of getIceCubeCount() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getKeysOfIceCubes(javax.xml.namespace.QName, java.lang.Integer)
     */
    public synchronized String[] getKeysOfIceCubes(final QName type,
                                                   final Integer maxNumber) {
        final List<String> keys = keys(type);
        return keys.subList(0, count(keys.size(), maxNumber)).toArray(new String[0]);
    } // end of getKeysOfIceCubes() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#getIceCube(java.lang.String)
     */
    public synchronized IceCube getIceCube(final String key) {
        return cube(key);
    } // end of getIceCube() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#deleteIceCube(java.lang.String)
     */
    public synchronized IceCube deleteIceCube(final String key) {
        // Read before removal so the result still holds the content. An unknown key gives null and
        // removes nothing.
        final IceCube result = cube(key);
        cubes.remove(key);
        return result;
    } // end of deleteIceCube() method


    /*
     * @see com.ibm.wbimonitor.ice.machine.IIceMachine#deleteAllIceCubes(javax.xml.namespace.QName)
     */
    public synchronized Integer deleteAllIceCubes(final QName type) {
        final List<String> keys = keys(type);
        // The keys are collected first, so the map is not changed while it is being read.
        cubes.keySet().removeAll(keys);
        return keys.size();
    } // end of deleteAllIceCubes() method

} // end of IceMachineImpl class
