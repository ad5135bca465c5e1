package com.ibm.wbimonitor.ice;

import java.io.Serializable;
import java.util.Arrays;

import javax.xml.namespace.QName;

/**
 * The signature of a user-defined XPath function: its QName and the Java
 * types of its parameters and result.
 */
public class XPathFunctionSignature implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The QName of the function
     */
    private final QName functionQName;

    /**
     * The names of the parameter types
     */
    private final String[] parameterTypes;

    /**
     * The name of the return type
     */
    private final String returnType;


    /**
     * @param functionQName the QName of the function
     * @param parameterTypes the names of the parameter types
     * @param returnType the name of the return type
     */
    public XPathFunctionSignature(final QName functionQName,
                                  final String[] parameterTypes,
                                  final String returnType) {
        this.functionQName = functionQName;
        this.parameterTypes = parameterTypes;
        this.returnType = returnType;
    }

    /**
     * @return the QName of the function
     */
    public QName getFunctionQName() {
        return functionQName;
    }

    /**
     * @return the names of the parameter types
     */
    public String[] getParameterTypes() {
        return parameterTypes;
    }

    /**
     * @return the name of the return type
     */
    public String getReturnType() {
        return returnType;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return returnType + " " + functionQName + Arrays.asList(parameterTypes);
    } // end of toString() method

} // end of XPathFunctionSignature class
