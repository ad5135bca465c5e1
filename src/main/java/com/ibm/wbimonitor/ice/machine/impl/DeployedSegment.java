package com.ibm.wbimonitor.ice.machine.impl;

import com.ibm.wbimonitor.ice.machine.DeploymentException;
import com.ibm.wbimonitor.ice.program.ProgramSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An Ice program segment as the machine runs it: parsed, checked, and its
 * XPath expressions compiled.
 */
class DeployedSegment {

    /**
     * The namespace of the Ice language
     */
    static final String ICE_NAMESPACE = "http://www.ibm.com/wbimonitor/ice";

    /**
     * The segment as deployed
     */
    final ProgramSegment segment;

    /**
     * The onEvent elements, in document order
     */
    final List<OnEvent> onEvents = new ArrayList<OnEvent>();

    /**
     * Compiles the segment's expressions
     */
    private final XPath xpath;


    /**
     * An onEvent element: the events it subscribes to and its statements.
     */
    static class OnEvent {
        /** The root element QName of the events */
        QName rootElement;
        /** The filter, or null */
        XPathExpression filter;
        /** The statements, in document order */
        final List<Statement> statements = new ArrayList<Statement>();
    } // end of OnEvent class


    /**
     * A statement: fanOut, assign, emit or terminate.
     */
    static class Statement {
        /** The local name of the statement's element */
        String kind;
        /** The fanOut's targetRootElement, or the assign's target path, with the prefixes of the program */
        String[] names;
        /** The QNames of those names */
        QName[] qNames;
        /** The fanOut's correlationPredicate, the assign's value or the emit's event */
        XPathExpression expression;
    } // end of Statement class


    /**
     * Parses and checks an Ice program segment.
     *
     * @param text the XML text of the segment
     * @param functions gives the resolver of the functions of a segment
     * @param variables resolves <code>$event</code>
     * @throws DeploymentException saying what is wrong and where
     */
    DeployedSegment(final String text,
                    final FunctionLibraries functions,
                    final XPathVariableResolver variables)
        throws DeploymentException
    {
        final Element root;
        try {
            root = IceMachineImpl.parse(text).getDocumentElement();
        } catch (Exception e) {
            throw new DeploymentException("The program segment is not XML: " + e.getMessage(), e);
        }
        if (!isIce(root, "iceProgram"))
            throw new DeploymentException("/" + root.getTagName() + ": the root element must be ice:iceProgram in namespace " + ICE_NAMESPACE + ".");
        segment = new ProgramSegment(new QName(attribute(root, "targetNamespace", "/iceProgram"),
                                               attribute(root, "name", "/iceProgram")),
                                     text);
        xpath = XPathFactory.newInstance().newXPath();
        xpath.setXPathFunctionResolver(functions.resolverFor(segment.getQName()));
        xpath.setXPathVariableResolver(variables);

        int e = 0;
        for (Element onEventElement : children(root)) {
            final String where = "/iceProgram/" + onEventElement.getTagName() + "[" + (++e) + "]";
            if (!isIce(onEventElement, "onEvent"))
                throw unknown(onEventElement, where);
            final OnEvent onEvent = new OnEvent();
            onEvent.rootElement = qName(onEventElement, "rootElement", where);
            if (onEventElement.hasAttribute("filter"))
                onEvent.filter = compile(onEventElement, "filter", where);
            int s = 0;
            for (Element element : children(onEventElement))
                onEvent.statements.add(statement(element, where + "/" + element.getTagName() + "[" + (++s) + "]"));
            onEvents.add(onEvent);
        }
    }


    /**
     * Parses and checks a statement.
     *
     * @param element the statement's element
     * @param where the path of the element
     * @return the statement
     * @throws DeploymentException saying what is wrong and where
     */
    private Statement statement(final Element element, final String where)
        throws DeploymentException
    {
        final Statement statement = new Statement();
        statement.kind = element.getLocalName();
        if (isIce(element, "fanOut") || isIce(element, "assign")) {
            final boolean fanOut = isIce(element, "fanOut");
            final String attribute = fanOut ? "targetRootElement" : "target";
            statement.names = fanOut ? new String[] { attribute(element, attribute, where) }
                                     : attribute(element, attribute, where).split("/");
            statement.qNames = new QName[statement.names.length];
            for (int i = 0; i < statement.names.length; i++)
                statement.qNames[i] = resolve(element, statement.names[i], attribute, where);
            statement.expression = compile(element, fanOut ? "correlationPredicate" : "value", where);
        } else if (isIce(element, "emit")) {
            statement.expression = compile(element, "event", where);
        } else if (!isIce(element, "terminate")) {
            throw unknown(element, where);
        }
        return statement;
    } // end of statement() method


    /**
     * @param element an element
     * @param localName a local name of the Ice language
     * @return whether the element is that element of the Ice language
     */
    private static boolean isIce(final Element element, final String localName) {
        return ICE_NAMESPACE.equals(element.getNamespaceURI()) && localName.equals(element.getLocalName());
    } // end of isIce() method


    /**
     * @param element an element
     * @return its child elements
     */
    private static List<Element> children(final Element element) {
        final List<Element> children = new ArrayList<Element>();
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
            if (child instanceof Element)
                children.add((Element) child);
        return children;
    } // end of children() method


    /**
     * @param element an element that is not allowed where it is
     * @param where the path of the element
     * @return the exception saying so
     */
    private static DeploymentException unknown(final Element element, final String where) {
        return new DeploymentException(where + ": unknown element {" + element.getNamespaceURI() + "}" +
                                       element.getLocalName() + ".");
    } // end of unknown() method


    /**
     * @param element an element
     * @param name the name of a required attribute
     * @param where the path of the element
     * @return the attribute's value
     * @throws DeploymentException when the attribute is missing
     */
    private static String attribute(final Element element, final String name, final String where)
        throws DeploymentException
    {
        if (!element.hasAttribute(name))
            throw new DeploymentException(where + ": missing attribute '" + name + "'.");
        return element.getAttribute(name);
    } // end of attribute() method


    /**
     * @param element an element
     * @param name the name of a required attribute holding a prefixed name
     * @param where the path of the element
     * @return the QName of the attribute's value
     * @throws DeploymentException when the attribute is missing or its prefix is unknown
     */
    private static QName qName(final Element element, final String name, final String where)
        throws DeploymentException
    {
        return resolve(element, attribute(element, name, where), name, where);
    } // end of qName() method


    /**
     * @param element the element in whose scope the name stands
     * @param prefixedName a name with or without a prefix
     * @param name the name of the attribute holding it
     * @param where the path of the element
     * @return the QName of the name
     * @throws DeploymentException when its prefix is unknown
     */
    private static QName resolve(final Element element, final String prefixedName,
                                 final String name, final String where)
        throws DeploymentException
    {
        final int colon = prefixedName.indexOf(':');
        final String prefix = (colon < 0) ? null : prefixedName.substring(0, colon);
        final String namespaceURI = element.lookupNamespaceURI(prefix);
        if (prefix != null && namespaceURI == null)
            throw new DeploymentException(where + ": unknown prefix '" + prefix + "' in attribute '" + name +
                                          "' = '" + prefixedName + "'.");
        return new QName(namespaceURI, prefixedName.substring(colon + 1));
    } // end of resolve() method


    /**
     * Compiles an XPath attribute with the prefixes in scope at its element.
     *
     * @param element the element
     * @param name the name of the required attribute
     * @param where the path of the element
     * @return the compiled expression
     * @throws DeploymentException when the attribute is missing or does not compile
     */
    private XPathExpression compile(final Element element, final String name, final String where)
        throws DeploymentException
    {
        final String expression = attribute(element, name, where);
        xpath.setNamespaceContext(new NamespaceContext() {
            public String getNamespaceURI(final String prefix) {
                return element.lookupNamespaceURI(prefix.isEmpty() ? null : prefix);
            }
            public String getPrefix(final String namespaceURI) {
                return element.lookupPrefix(namespaceURI);
            }
            public Iterator<String> getPrefixes(final String namespaceURI) {
                return null;
            }
        });
        try {
            return xpath.compile(expression);
        } catch (XPathExpressionException e) {
            throw new DeploymentException(where + ": the XPath '" + expression + "' of attribute '" + name +
                                          "' does not compile: " + e.getMessage(), e);
        }
    } // end of compile() method

} // end of DeployedSegment class
