package com.ibm.wbimonitor.ice;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A library of user-defined XPath functions: classes whose public static
 * methods become functions in one namespace.
 */
public class XPathFunctionLibrary implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The namespace URI of the functions
     */
    private final String namespaceURI;

    /**
     * The URL of the jar or folder holding the classes, or null for the
     * machine's own class path
     */
    private final String location;

    /**
     * The names of the classes
     */
    private final String[] classNames;


    /**
     * @param namespaceURI the namespace URI of the functions
     * @param location the URL of a jar or folder, or null for the machine's class path
     * @param classNames the names of the classes
     */
    public XPathFunctionLibrary(final String namespaceURI,
                                final String location,
                                final String[] classNames) {
        this.namespaceURI = namespaceURI;
        this.location = location;
        this.classNames = classNames;
    }

    /**
     * @return the namespace URI of the functions
     */
    public String getNamespaceURI() {
        return namespaceURI;
    }

    /**
     * @return the URL of the jar or folder, or null for the machine's class path
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return the names of the classes
     */
    public String[] getClassNames() {
        return classNames;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "namespace '" + namespaceURI + "', location " +
            ((location != null) ? ("'" + location + "'") : "<class path>") +
            ", classes " + Arrays.asList(classNames);
    } // end of toString() method

} // end of XPathFunctionLibrary class
