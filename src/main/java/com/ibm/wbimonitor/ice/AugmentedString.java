package com.ibm.wbimonitor.ice;

import java.io.Serializable;

/**
 * An item of an Ice machine queue: a string (usually an XML event) and the
 * number of times its processing has been retried.
 */
public class AugmentedString implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The string
     */
    private final String string;

    /**
     * How many times the processing of the string has been retried
     */
    private final int retryCount;


    /**
     * @param string the string
     * @param retryCount how many times its processing has been retried
     */
    public AugmentedString(final String string, final int retryCount) {
        this.string = string;
        this.retryCount = retryCount;
    }

    /**
     * @return the string
     */
    public String getString() {
        return string;
    }

    /**
     * @return how many times the processing of the string has been retried
     */
    public int getRetryCount() {
        return retryCount;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "[retry count " + retryCount + "] " + string;
    } // end of toString() method

} // end of AugmentedString class
