package com.ibm.wbimonitor.ice.program;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * A deployed Ice program segment: its QName (target namespace and name) and
 * its XML text.
 */
public class ProgramSegment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The QName of the segment
     */
    private final QName qName;

    /**
     * The XML text of the segment
     */
    private final String text;


    /**
     * @param qName the QName of the segment
     * @param text the XML text of the segment
     */
    public ProgramSegment(final QName qName, final String text) {
        this.qName = qName;
        this.text = text;
    }

    /**
     * @return the QName of the segment
     */
    public QName getQName() {
        return qName;
    }

    /**
     * @return the XML text of the segment
     */
    public String getText() {
        return text;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "Program segment " + qName + ":\r\n" + text;
    } // end of toString() method

} // end of ProgramSegment class
