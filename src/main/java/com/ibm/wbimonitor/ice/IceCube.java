package com.ibm.wbimonitor.ice;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * An Ice cube: a piece of state that Ice program executions keep, an XML
 * document under a unique key, typed by the QName of its root element.
 */
public class IceCube implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The unique key of the cube
     */
    private final String key;

    /**
     * The QName of the cube's root element
     */
    private final QName type;

    /**
     * The XML content of the cube
     */
    private final String content;


    /**
     * @param key the unique key of the cube
     * @param type the QName of the cube's root element
     * @param content the XML content of the cube
     */
    public IceCube(final String key, final QName type, final String content) {
        this.key = key;
        this.type = type;
        this.content = content;
    }

    /**
     * @return the unique key of the cube
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the QName of the cube's root element
     */
    public QName getType() {
        return type;
    }

    /**
     * @return the XML content of the cube
     */
    public String getContent() {
        return content;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "Ice cube '" + key + "' of type " + type + ":\r\n" + content;
    } // end of toString() method

} // end of IceCube class
