package com.ibm.wbimonitor.ice.program;

import com.ibm.wbimonitor.ice.AugmentedString;

import java.io.Serializable;
import java.util.Arrays;

import javax.xml.namespace.QName;

/**
 * An execution of the Ice program for one event: the event, the
 * <code>onEvent</code> elements that subscribe to it, how far they have
 * run, the current target cube, and whether (and how) it has finished.
 */
public class Execution implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The event being processed
     */
    private final AugmentedString event;

    /**
     * The segment of each subscribing onEvent, in execution order
     */
    private final QName[] subscriberSegments;

    /**
     * The index of each subscribing onEvent within its segment
     */
    private final int[] subscriberOnEvents;

    /**
     * The index of the current subscriber
     */
    private int subscriber;

    /**
     * The index of the next statement of the current subscriber
     */
    private int statement;

    /**
     * The key of the current target cube, or null
     */
    private String targetKey;

    /**
     * Whether the execution has finished
     */
    private boolean finished;

    /**
     * The error that finished the execution, or null
     */
    private String error;


    /**
     * @param event the event being processed
     * @param subscriberSegments the segment of each subscribing onEvent
     * @param subscriberOnEvents the index of each subscribing onEvent within its segment
     */
    public Execution(final AugmentedString event,
                     final QName[] subscriberSegments,
                     final int[] subscriberOnEvents) {
        this.event = event;
        this.subscriberSegments = subscriberSegments;
        this.subscriberOnEvents = subscriberOnEvents;
    }

    /**
     * @return the event being processed
     */
    public AugmentedString getEvent() {
        return event;
    }

    /**
     * @return the segment of each subscribing onEvent, in execution order
     */
    public QName[] getSubscriberSegments() {
        return subscriberSegments;
    }

    /**
     * @return the index of each subscribing onEvent within its segment
     */
    public int[] getSubscriberOnEvents() {
        return subscriberOnEvents;
    }

    /**
     * @return the index of the current subscriber
     */
    public int getSubscriber() {
        return subscriber;
    }

    /**
     * @return the index of the next statement of the current subscriber
     */
    public int getStatement() {
        return statement;
    }

    /**
     * @param subscriber the index of the current subscriber
     * @param statement the index of its next statement
     */
    public void setPosition(final int subscriber, final int statement) {
        this.subscriber = subscriber;
        this.statement = statement;
    }

    /**
     * @return the key of the current target cube, or null
     */
    public String getTargetKey() {
        return targetKey;
    }

    /**
     * @param targetKey the key of the current target cube, or null
     */
    public void setTargetKey(final String targetKey) {
        this.targetKey = targetKey;
    }

    /**
     * @return whether the execution has finished
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * @return the error that finished the execution, or null
     */
    public String getError() {
        return error;
    }

    /**
     * Finishes the execution.
     *
     * @param error the error that finished it, or null when it ran through
     */
    public void finish(final String error) {
        this.finished = true;
        this.error = error;
    } // end of finish() method

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return "Execution for event " + event +
            "\r\nsubscribers " + Arrays.asList(subscriberSegments) + " " + Arrays.toString(subscriberOnEvents) +
            ", at subscriber " + subscriber + " statement " + statement +
            ", target " + targetKey +
            (finished ? ((error != null) ? (", failed: " + error) : ", finished") : ", running");
    } // end of toString() method

} // end of Execution class
