/*
 * Serves remote calls for a stateless ice machine bean over CORBA. The ORB passes an operation
 * name and an argument stream to `_invoke`, which picks a private handler by that name. Each
 * handler reads its arguments in order, calls the same-named method on `target`, and writes either
 * the result or a declared exception into a reply obtained from the `ResponseHandler`. `setTarget`
 * must run before any call is served. The `orb` field follows the delegate through
 * `_set_delegate`, `orb(ORB)` connects the tie and `deactivate` disconnects it. The Class objects
 * that marshalling needs are loaded by name on first use and kept in static fields.
 */
package com.ibm.wbimonitor.ice.machine;

import java.io.Serializable;

import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

/**
 * Extends `ObjectImpl` so that the tie itself is the CORBA object the ORB dispatches to, and
 * implements `Tie` so that RMI-IIOP can bind it to a `Remote` target.
 */
public class _EJSRemoteStatelessIceMachine_48d5ed12_Tie extends ObjectImpl implements Tie {

    /**
     * Every handler calls through this field, and the EJB-level operations first cast it to
     * `EJSWrapper`. It stays null until `setTarget`, so a call before then fails with a
     * NullPointerException, which `_invoke` returns as an UnknownException.
     */
    private EJSRemoteStatelessIceMachine_48d5ed12 target = null;
    /**
     * Non-null only while a delegate is set. `deactivate` uses it as its "connected" test.
     */
    private org.omg.CORBA.ORB orb = null;

    /**
     * Repository ids returned by `_ids`, which the ORB uses to answer type checks on this object.
     * If the set of remote interfaces changes, this list has to change with it.
     */
    private static final String _type_ids[] = { 
        "RMI:com.ibm.wbimonitor.ice.machine.IceMachine:0000000000000000", 
        "RMI:com.ibm.wbimonitor.ice.machine.IIceMachine:0000000000000000", 
        "RMI:javax.ejb.EJBObject:0000000000000000", 
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
    };

    /**
     * Each of these static Class caches stays null until its first marshalling use and is then
     * filled by `class$` from the class name. The `array$` fields hold array classes, which are
     * loaded by descriptor names such as "[Ljava.lang.String;".
     */
    static java.lang.Class class$java$lang$String;
    static java.lang.Class class$com$ibm$wbimonitor$ice$machine$DeploymentException;
    static java.lang.Class class$com$ibm$wbimonitor$ice$program$ProgramSegment;
    static java.lang.Class array$Ljavax$xml$namespace$QName;
    static java.lang.Class array$Lcom$ibm$wbimonitor$ice$program$ProgramSegment;
    static java.lang.Class class$javax$xml$namespace$QName;
    static java.lang.Class class$com$ibm$wbimonitor$ice$XPathFunctionLibrary;
    static java.lang.Class array$$Lcom$ibm$wbimonitor$ice$XPathFunctionSignature;
    static java.lang.Class class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName;
    static java.lang.Class class$java$lang$Integer;
    static java.lang.Class class$com$ibm$wbimonitor$ice$AugmentedString;
    static java.lang.Class array$Lcom$ibm$wbimonitor$ice$AugmentedString;
    static java.lang.Class class$com$ibm$wbimonitor$ice$program$Execution;
    static java.lang.Class array$Ljava$lang$String;
    static java.lang.Class class$com$ibm$wbimonitor$ice$IceCube;
    static java.lang.Class class$javax$ejb$RemoveException;
    static java.lang.Class class$javax$ejb$EJBObject;


    /**
     * Takes no arguments. It writes the home with `writeRemoteObject`, so the client receives an
     * object reference rather than a copy of the home.
     */
    private OutputStream _get_EJBHome(InputStream is, ResponseHandler rh) throws Throwable {

        javax.ejb.EJBHome result = ((com.ibm.ejs.container.EJSWrapper) target).getEJBHome();
        OutputStream _out = rh.createReply();

        Util.writeRemoteObject(_out,result);

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * `writeAbstractObject` sends the handle either as a reference or as a value, depending on its
     * runtime type.
     */
    private OutputStream _get_handle(InputStream is, ResponseHandler rh) throws Throwable {

        javax.ejb.Handle result = ((com.ibm.ejs.container.EJSWrapper) target).getHandle();
        OutputStream _out = rh.createReply();

        Util.writeAbstractObject(_out,result);

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Carries the `_get_` prefix because `getNewExecution` takes no arguments and so is exposed as
     * an attribute. The Execution is sent by value, so the client works on its own copy.
     */
    private OutputStream _get_newExecution(InputStream is, ResponseHandler rh) throws Throwable {

        com.ibm.wbimonitor.ice.program.Execution result = target.getNewExecution();
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$com$ibm$wbimonitor$ice$program$Execution != null ? class$com$ibm$wbimonitor$ice$program$Execution : (class$com$ibm$wbimonitor$ice$program$Execution = class$("com.ibm.wbimonitor.ice.program.Execution"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * The key is typed Object, so `writeAny` wraps it in a CORBA any together with its type.
     */
    private OutputStream _get_primaryKey(InputStream is, ResponseHandler rh) throws Throwable {

        java.lang.Object result = ((com.ibm.ejs.container.EJSWrapper) target).getPrimaryKey();
        OutputStream _out = rh.createReply();

        Util.writeAny(_out, result);

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Returns the shared static array itself, not a copy, so callers must not change its elements.
     */
    public String[] _ids() {
        return _type_ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(java.lang.String method, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.ResponseHandler reply) throws org.omg.CORBA.SystemException {
        try {
            // The cast to the CORBA_2_3 stream is needed because `read_value(Class)`, which every
            // handler uses, is only defined there.
            InputStream in = (InputStream) _in;

            // Operations are grouped by the fourth character of their name
            switch (method.charAt(3)) {
                // Example: "getIceCubeCount".charAt(3) is 'I', so the call lands here. `equals`
                // then compares the whole name, which keeps "getIceCube" apart from it. A name
                // shorter than four characters makes `charAt` throw
                // StringIndexOutOfBoundsException, and the catch below returns that as an
                // UnknownException.
                case 'I':
                    if ( method.equals("getIceCubeCount")) {
                        return getIceCubeCount(in, reply);
                    } 
                    if ( method.equals("getIceCube")) {
                        return getIceCube(in, reply);
                    } 
                    break;
                // Both names have 'P' at index 3: "get" plus P, and "add" plus P.
                case 'P':
                    if ( method.equals("getProgramSegments")) {
                        return getProgramSegments(in, reply);
                    } 
                    if ( method.equals("addProgramSegment")) {
                        return addProgramSegment(in, reply);
                    } 
                    break;
                // "exec" gives 'c'.
                case 'c':
                    if ( method.equals("executeNextStep")) {
                        return executeNextStep(in, reply);
                    } 
                    break;
                // "load" and "isId" both end in 'd', so these two unrelated operations share a
                // case.
                case 'd':
                    if ( method.equals("loadFunctionLibrary")) {
                        return loadFunctionLibrary(in, reply);
                    } 
                    if ( method.equals("isIdentical")) {
                        return isIdentical(in, reply);
                    }
                    break;
                // Both delete operations start with "dele".
                case 'e':
                    if ( method.equals("deleteIceCube")) {
                        return deleteIceCube(in, reply);
                    } 
                    if ( method.equals("deleteAllIceCubes")) {
                        return deleteAllIceCubes(in, reply);
                    } 
                    break;
                case 'F':
                    if ( method.equals("getFromQueue")) {
                        return getFromQueue(in, reply);
                    }
                    break;
                case 'K':
                    if ( method.equals("getKeysOfIceCubes")) {
                        return getKeysOfIceCubes(in, reply);
                    }
                    break;
                case 'Q':
                    if ( method.equals("getQueueSize")) {
                        return getQueueSize(in, reply);
                    }
                    break;
                // "addT" and "runT" both give 'T'.
                case 'T':
                    if ( method.equals("addToQueue")) {
                        return addToQueue(in, reply);
                    } 
                    if ( method.equals("runToCompletion")) {
                        return runToCompletion(in, reply);
                    }         
                    break;
                // The three remove operations share "remo". Since `equals` compares whole names,
                // "remove" never matches the longer names, and the order of these tests does not
                // matter.
                case 'o':
                    if ( method.equals("removeProgramSegments")) {
                        return removeProgramSegments(in, reply);
                    }
                    if ( method.equals("removeFromQueue")) {
                        return removeFromQueue(in, reply);
                    }
                    if ( method.equals("remove")) {
                        return remove(in, reply);
                    }         
                    break;
                // Every attribute getter begins with "_get", so index 3 is 't'. A new operation
                // must be added under its own fourth character, or it will fall through to
                // BAD_OPERATION.
                case 't':
                    if ( method.equals("_get_newExecution")) {
                        return _get_newExecution(in, reply);
                    }
                    if ( method.equals("_get_EJBHome")) {
                        return _get_EJBHome(in, reply);
                    }
                    if ( method.equals("_get_primaryKey")) {
                        return _get_primaryKey(in, reply);
                    }
                    if ( method.equals("_get_handle")) {
                        return _get_handle(in, reply);
                    }         
                    break;
            }

        }
        catch (org.omg.CORBA.SystemException ex) {
            // A SystemException is rethrown unchanged, so the client sees the original CORBA
            // completion status and minor code.
            throw ex;
        }
        catch (java.lang.Throwable ex) {
            // Any other Throwable is wrapped as an UnknownException. That covers runtime
            // exceptions from `target`, the NoClassDefFoundError from `class$`, and checked
            // exceptions that have no exception reply.
            throw new org.omg.CORBA.portable.UnknownException(ex);
        }
        // Reached only when no case or no name matched and the switch was left through `break`.
        throw new org.omg.CORBA.BAD_OPERATION();
    }

    /**
     * Keeps the cached `orb` in step with the delegate: it is set from `_orb()` when a delegate
     * arrives and cleared when null is passed. `deactivate` relies on this.
     */
    public void _set_delegate(org.omg.CORBA.portable.Delegate delegate) {
        super._set_delegate(delegate);
        if( delegate != null) 
            orb = this._orb();
        else 
            orb = null;
    }

    /**
     * Reads one String value and passes it to `addProgramSegment`. A DeploymentException is caught
     * here and turned into an exception reply, so the client gets it as a declared exception
     * instead of an UnknownException.
     */
    private OutputStream addProgramSegment(InputStream is, ResponseHandler rh) throws Throwable {

        String   arg0 = (String)is.read_value((class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

        com.ibm.wbimonitor.ice.program.ProgramSegment result;

        try {

            result = target.addProgramSegment(arg0);
        } catch(com.ibm.wbimonitor.ice.machine.DeploymentException ex) {
            // The repository id is written before the exception value, so that the client side can
            // tell which declared exception to rebuild. It has to match the id the client expects.
            String id =  "IDL:com/ibm/wbimonitor/ice/machine/DeploymentEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out = 
                (org.omg.CORBA_2_3.portable.OutputStream) rh.createExceptionReply();
            _out.write_string(id);
            _out.write_value((java.io.Serializable)ex, 
                             (class$com$ibm$wbimonitor$ice$machine$DeploymentException != null ? class$com$ibm$wbimonitor$ice$machine$DeploymentException : (class$com$ibm$wbimonitor$ice$machine$DeploymentException = class$("com.ibm.wbimonitor.ice.machine.DeploymentException"))));
            return (org.omg.CORBA.portable.OutputStream) _out;
        }

        // The normal reply is created only after the call has returned, so each request creates
        // exactly one reply, either normal or exception.
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$com$ibm$wbimonitor$ice$program$ProgramSegment != null ? class$com$ibm$wbimonitor$ice$program$ProgramSegment : (class$com$ibm$wbimonitor$ice$program$ProgramSegment = class$("com.ibm.wbimonitor.ice.program.ProgramSegment"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Arguments must be read in the order the client wrote them: queue name first, then the
     * string. The method returns void, so the reply has an empty body.
     */
    private OutputStream addToQueue(InputStream is, ResponseHandler rh) throws Throwable {

        com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName  arg0 = 
            (com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName )is.read_value((class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName != null ? class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName : (class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName = class$("com.ibm.wbimonitor.ice.machine.IIceMachine$QueueName"))));

        com.ibm.wbimonitor.ice.AugmentedString   arg1 = 
            (com.ibm.wbimonitor.ice.AugmentedString )is.read_value((class$com$ibm$wbimonitor$ice$AugmentedString != null ? class$com$ibm$wbimonitor$ice$AugmentedString : (class$com$ibm$wbimonitor$ice$AugmentedString = class$("com.ibm.wbimonitor.ice.AugmentedString"))));

        target.addToQueue(arg0, arg1);
        OutputStream _out = rh.createReply();

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Every Java array is Serializable, so this cast succeeds for any array result and for null.
     * It lets array results go through `write_value`.
     */
    private Serializable cast_array(Object obj) {
        return (java.io.Serializable)obj;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an Error, so callers need no checked
     * clause. Inside `_invoke` this error surfaces as an UnknownException.
     */
    static java.lang.Class class$(java.lang.String s) {
        try {
            return java.lang.Class.forName(s);
        } catch(java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Acts only when connected. `disconnect` must run before `_set_delegate(null)`, because that
     * call sets `orb` to null. Afterwards `orb` is null, so a second call does nothing.
     */
    public void deactivate() {
        if( orb != null ) {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    /**
     * Reads one QName and sends back the Integer result as a boxed value, so a null from `target`
     * reaches the client as null.
     */
    private OutputStream deleteAllIceCubes(InputStream is, ResponseHandler rh) throws Throwable {

        javax.xml.namespace.QName   arg0 = 
            (javax.xml.namespace.QName )is.read_value((class$javax$xml$namespace$QName != null ? class$javax$xml$namespace$QName : (class$javax$xml$namespace$QName = class$("javax.xml.namespace.QName"))));

        java.lang.Integer    result = target.deleteAllIceCubes(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = class$("java.lang.Integer"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * The IceCube is sent by value, so changes the client makes to it do not reach the server.
     */
    private OutputStream deleteIceCube(InputStream is, ResponseHandler rh) throws Throwable {

        String   arg0 = (String)is.read_value((class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

        com.ibm.wbimonitor.ice.IceCube    result = target.deleteIceCube(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$com$ibm$wbimonitor$ice$IceCube != null ? class$com$ibm$wbimonitor$ice$IceCube : (class$com$ibm$wbimonitor$ice$IceCube = class$("com.ibm.wbimonitor.ice.IceCube"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Execution goes both ways by value. Changes the server makes to its copy reach the client
     * only through the returned object.
     */
    private OutputStream executeNextStep(InputStream is, ResponseHandler rh) throws Throwable {

        com.ibm.wbimonitor.ice.program.Execution   arg0 = 
            (com.ibm.wbimonitor.ice.program.Execution )is.read_value((class$com$ibm$wbimonitor$ice$program$Execution != null ? class$com$ibm$wbimonitor$ice$program$Execution : (class$com$ibm$wbimonitor$ice$program$Execution = class$("com.ibm.wbimonitor.ice.program.Execution"))));

        com.ibm.wbimonitor.ice.program.Execution    result = target.executeNextStep(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$com$ibm$wbimonitor$ice$program$Execution != null ? class$com$ibm$wbimonitor$ice$program$Execution : (class$com$ibm$wbimonitor$ice$program$Execution = class$("com.ibm.wbimonitor.ice.program.Execution"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Reads the queue name and then an Integer, which must match the order the client wrote them
     * in.
     */
    private OutputStream getFromQueue(InputStream is, ResponseHandler rh) throws Throwable {

        com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName  arg0 = 
            (com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName )is.read_value((class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName != null ? class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName : (class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName = class$("com.ibm.wbimonitor.ice.machine.IIceMachine$QueueName"))));

        java.lang.Integer    arg1 = 
            (java.lang.Integer )is.read_value((class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = class$("java.lang.Integer"))));

        com.ibm.wbimonitor.ice.AugmentedString[]    result = target.getFromQueue(arg0, arg1);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        // The array class tells the stream the element type, so the client rebuilds an
        // AugmentedString array rather than a plain Object array.
        _out.write_value(cast_array(result), (array$Lcom$ibm$wbimonitor$ice$AugmentedString != null ? array$Lcom$ibm$wbimonitor$ice$AugmentedString : (array$Lcom$ibm$wbimonitor$ice$AugmentedString = class$("[Lcom.ibm.wbimonitor.ice.AugmentedString;"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Marshals the same way as `deleteIceCube`; only the target method differs.
     */
    private OutputStream getIceCube(InputStream is, ResponseHandler rh) throws Throwable {

        String   arg0 = (String)is.read_value((class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))));

        com.ibm.wbimonitor.ice.IceCube    result = target.getIceCube(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$com$ibm$wbimonitor$ice$IceCube != null ? class$com$ibm$wbimonitor$ice$IceCube : (class$com$ibm$wbimonitor$ice$IceCube = class$("com.ibm.wbimonitor.ice.IceCube"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Same shape as `deleteAllIceCubes`: a QName in and an Integer value out.
     */
    private OutputStream getIceCubeCount(InputStream is, ResponseHandler rh) throws Throwable {

        javax.xml.namespace.QName   arg0 = 
            (javax.xml.namespace.QName )is.read_value((class$javax$xml$namespace$QName != null ? class$javax$xml$namespace$QName : (class$javax$xml$namespace$QName = class$("javax.xml.namespace.QName"))));

        java.lang.Integer    result = target.getIceCubeCount(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = class$("java.lang.Integer"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Reads a QName and then an Integer, and returns a String array through `cast_array`.
     */
    private OutputStream getKeysOfIceCubes(InputStream is, ResponseHandler rh) throws Throwable {

        javax.xml.namespace.QName   arg0 = 
            (javax.xml.namespace.QName )is.read_value((class$javax$xml$namespace$QName != null ? class$javax$xml$namespace$QName : (class$javax$xml$namespace$QName = class$("javax.xml.namespace.QName"))));

        java.lang.Integer    arg1 = 
            (java.lang.Integer )is.read_value((class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = class$("java.lang.Integer"))));

        java.lang.String[]    result = target.getKeysOfIceCubes(arg0, arg1);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value(cast_array(result), (array$Ljava$lang$String != null ? array$Ljava$lang$String : (array$Ljava$lang$String = class$("[Ljava.lang.String;"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * The whole QName array arrives as one value, read with the array class.
     */
    private OutputStream getProgramSegments(InputStream is, ResponseHandler rh) throws Throwable {

        javax.xml.namespace.QName[]   arg0 = 
            (javax.xml.namespace.QName[] )is.read_value((array$Ljavax$xml$namespace$QName != null ? array$Ljavax$xml$namespace$QName : (array$Ljavax$xml$namespace$QName = class$("[Ljavax.xml.namespace.QName;"))));

        com.ibm.wbimonitor.ice.program.ProgramSegment[]    result = target.getProgramSegments(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value(cast_array(result), (array$Lcom$ibm$wbimonitor$ice$program$ProgramSegment != null ? array$Lcom$ibm$wbimonitor$ice$program$ProgramSegment : (array$Lcom$ibm$wbimonitor$ice$program$ProgramSegment = class$("[Lcom.ibm.wbimonitor.ice.program.ProgramSegment;"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Reads one queue name and replies with an Integer value.
     */
    private OutputStream getQueueSize(InputStream is, ResponseHandler rh) throws Throwable {

        com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName  arg0 = 
            (com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName )is.read_value((class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName != null ? class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName : (class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName = class$("com.ibm.wbimonitor.ice.machine.IIceMachine$QueueName"))));

        java.lang.Integer    result = target.getQueueSize(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = class$("java.lang.Integer"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Returns the object stored by `setTarget`, or null before the first call to it.
     */
    public java.rmi.Remote getTarget() {
        return (java.rmi.Remote)target;
    }

    /**
     * The argument is read with `read_Object` because an EJBObject arrives as a remote reference.
     * The boolean result is written as a primitive, with no value header.
     */
    private OutputStream isIdentical(InputStream is, ResponseHandler rh) throws Throwable {

        javax.ejb.EJBObject   arg0 = 
            (javax.ejb.EJBObject )is.read_Object((class$javax$ejb$EJBObject != null ? class$javax$ejb$EJBObject : (class$javax$ejb$EJBObject = class$("javax.ejb.EJBObject"))));

        boolean    result = ((com.ibm.ejs.container.EJSWrapper) target).isIdentical(arg0);
        OutputStream _out = rh.createReply();

        _out.write_boolean(result);

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Reads a QName, then a library value. A DeploymentException is handled the same way as in
     * `addProgramSegment`.
     */
    private OutputStream loadFunctionLibrary(InputStream is, ResponseHandler rh) throws Throwable {

        javax.xml.namespace.QName   arg0 = 
            (javax.xml.namespace.QName )is.read_value((class$javax$xml$namespace$QName != null ? class$javax$xml$namespace$QName : (class$javax$xml$namespace$QName = class$("javax.xml.namespace.QName"))));

        com.ibm.wbimonitor.ice.XPathFunctionLibrary   arg1 = 
            (com.ibm.wbimonitor.ice.XPathFunctionLibrary )is.read_value((class$com$ibm$wbimonitor$ice$XPathFunctionLibrary != null ? class$com$ibm$wbimonitor$ice$XPathFunctionLibrary : (class$com$ibm$wbimonitor$ice$XPathFunctionLibrary = class$("com.ibm.wbimonitor.ice.XPathFunctionLibrary"))));

        com.ibm.wbimonitor.ice.XPathFunctionSignature[][]   result;

        try {

            result = target.loadFunctionLibrary(arg0, arg1);
        } catch(com.ibm.wbimonitor.ice.machine.DeploymentException ex) {
            String id =  "IDL:com/ibm/wbimonitor/ice/machine/DeploymentEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out = 
                (org.omg.CORBA_2_3.portable.OutputStream) rh.createExceptionReply();
            _out.write_string(id);
            _out.write_value((java.io.Serializable)ex, 
                             (class$com$ibm$wbimonitor$ice$machine$DeploymentException != null ? class$com$ibm$wbimonitor$ice$machine$DeploymentException : (class$com$ibm$wbimonitor$ice$machine$DeploymentException = class$("com.ibm.wbimonitor.ice.machine.DeploymentException"))));
            return (org.omg.CORBA.portable.OutputStream) _out;
        }

        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        // The "[[L" descriptor matches the two-dimensional XPathFunctionSignature result.
        _out.write_value(cast_array(result), (array$$Lcom$ibm$wbimonitor$ice$XPathFunctionSignature != null ? array$$Lcom$ibm$wbimonitor$ice$XPathFunctionSignature : (array$$Lcom$ibm$wbimonitor$ice$XPathFunctionSignature = class$("[[Lcom.ibm.wbimonitor.ice.XPathFunctionSignature;"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Asks the delegate through `_orb()` rather than using the cached field. Without a delegate,
     * ObjectImpl throws BAD_OPERATION here.
     */
    public org.omg.CORBA.ORB orb() {
        return this._orb();
    }

    /**
     * The parameter shadows the field. This method only registers the tie with the given ORB; the
     * field changes only through `_set_delegate`.
     */
    public void orb(org.omg.CORBA.ORB orb) {
        orb.connect(this);
    }

    /**
     * Reads no arguments. A RemoveException is sent as an exception reply under its own repository
     * id.
     */
    private OutputStream remove(InputStream is, ResponseHandler rh) throws Throwable {

        try {

            ((com.ibm.ejs.container.EJSWrapper) target).remove();
        } catch(javax.ejb.RemoveException ex) {
            String id =  "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream _out = 
                (org.omg.CORBA_2_3.portable.OutputStream) rh.createExceptionReply();
            _out.write_string(id);
            _out.write_value((java.io.Serializable)ex, 
                             (class$javax$ejb$RemoveException != null ? class$javax$ejb$RemoveException : (class$javax$ejb$RemoveException = class$("javax.ejb.RemoveException"))));
            return (org.omg.CORBA.portable.OutputStream) _out;
        }

        OutputStream _out = rh.createReply();

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Same wire shape as `getFromQueue`: queue name, then Integer, and an AugmentedString array
     * back.
     */
    private OutputStream removeFromQueue(InputStream is, ResponseHandler rh) throws Throwable {

        com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName  arg0 = 
            (com.ibm.wbimonitor.ice.machine.IIceMachine.QueueName )is.read_value((class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName != null ? class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName : (class$com$ibm$wbimonitor$ice$machine$IIceMachine$QueueName = class$("com.ibm.wbimonitor.ice.machine.IIceMachine$QueueName"))));

        java.lang.Integer    arg1 = 
            (java.lang.Integer )is.read_value((class$java$lang$Integer != null ? class$java$lang$Integer : (class$java$lang$Integer = class$("java.lang.Integer"))));

        com.ibm.wbimonitor.ice.AugmentedString[]    result = target.removeFromQueue(arg0, arg1);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value(cast_array(result), (array$Lcom$ibm$wbimonitor$ice$AugmentedString != null ? array$Lcom$ibm$wbimonitor$ice$AugmentedString : (array$Lcom$ibm$wbimonitor$ice$AugmentedString = class$("[Lcom.ibm.wbimonitor.ice.AugmentedString;"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Same wire shape as `getProgramSegments`.
     */
    private OutputStream removeProgramSegments(InputStream is, ResponseHandler rh) throws Throwable {

        javax.xml.namespace.QName[]   arg0 = 
            (javax.xml.namespace.QName[] )is.read_value((array$Ljavax$xml$namespace$QName != null ? array$Ljavax$xml$namespace$QName : (array$Ljavax$xml$namespace$QName = class$("[Ljavax.xml.namespace.QName;"))));

        com.ibm.wbimonitor.ice.program.ProgramSegment[]    result = target.removeProgramSegments(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value(cast_array(result), (array$Lcom$ibm$wbimonitor$ice$program$ProgramSegment != null ? array$Lcom$ibm$wbimonitor$ice$program$ProgramSegment : (array$Lcom$ibm$wbimonitor$ice$program$ProgramSegment = class$("[Lcom.ibm.wbimonitor.ice.program.ProgramSegment;"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Same wire shape as `executeNextStep`: an Execution value in and out.
     */
    private OutputStream runToCompletion(InputStream is, ResponseHandler rh) throws Throwable {

        com.ibm.wbimonitor.ice.program.Execution   arg0 = 
            (com.ibm.wbimonitor.ice.program.Execution )is.read_value((class$com$ibm$wbimonitor$ice$program$Execution != null ? class$com$ibm$wbimonitor$ice$program$Execution : (class$com$ibm$wbimonitor$ice$program$Execution = class$("com.ibm.wbimonitor.ice.program.Execution"))));

        com.ibm.wbimonitor.ice.program.Execution    result = target.runToCompletion(arg0);
        org.omg.CORBA_2_3.portable.OutputStream _out = (org.omg.CORBA_2_3.portable.OutputStream) rh.createReply();

        _out.write_value((java.io.Serializable)result, (class$com$ibm$wbimonitor$ice$program$Execution != null ? class$com$ibm$wbimonitor$ice$program$Execution : (class$com$ibm$wbimonitor$ice$program$Execution = class$("com.ibm.wbimonitor.ice.program.Execution"))));

        return (org.omg.CORBA.portable.OutputStream) _out;
    }

    /**
     * Any Remote of another type fails here with ClassCastException, not later during a call.
     */
    public void setTarget(java.rmi.Remote target) {
        this.target = (EJSRemoteStatelessIceMachine_48d5ed12)target;
    }

    /**
     * The tie itself is the CORBA object known to the ORB, so it returns itself.
     */
    public org.omg.CORBA.Object thisObject() {
        return this;
    }

}
