/*
 * Stand-in for WebSphere's logging levels (the host; not rebuilt): only the
 * level the bean reads.
 */
package com.ibm.websphere.logging;

import java.util.logging.Level;

/**
 * WebSphere's logging levels.
 */
public class WsLevel extends Level {

    private static final long serialVersionUID = 1L;

    /**
     * The most detailed tracing
     */
    public static final Level FINEST = Level.FINEST;

    /**
     * @param name the level's name
     * @param value the level's value
     */
    protected WsLevel(final String name, final int value) {
        super(name, value);
    }

} // end of WsLevel class
