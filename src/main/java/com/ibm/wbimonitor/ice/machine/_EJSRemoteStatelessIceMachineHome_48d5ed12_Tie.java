/*
 * Receives CORBA requests aimed at the remote machine home and turns each into a call on the home
 * object given to setTarget. _invoke picks a private handler by operation name. Each handler reads
 * its arguments from the request stream, calls the target, and writes either the result or a
 * declared EJB exception into the reply. The ORB field follows the delegate, which decides whether
 * deactivate has anything to disconnect. Four static Class fields cache the types needed for value
 * marshalling, each resolved on first use through classForName.
 */
package com.ibm.wbimonitor.ice.machine;

import java.rmi.Remote;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;
import org.omg.CORBA_2_3.portable.InputStream;
import org.omg.CORBA_2_3.portable.ObjectImpl;

/**
 * setTarget must be called before any request is dispatched, because every handler dereferences
 * target.
 */
public class _EJSRemoteStatelessIceMachineHome_48d5ed12_Tie extends ObjectImpl
        implements Tie {
    /**
     * Stays null until setTarget supplies the home object.
     */
    private EJSRemoteStatelessIceMachineHome_48d5ed12 target = null;
    /**
     * Set by _set_delegate when a delegate is present and cleared when it is removed. deactivate
     * relies on this field.
     */
    private ORB orb = null;

    /**
     * Repository ids reported by _ids, naming the remote interfaces this servant answers for. The
     * first entry is the home interface.
     */
    private static final String[] _type_ids = {
        "RMI:com.ibm.wbimonitor.ice.machine.IceMachineHome:0000000000000000",
        "RMI:javax.ejb.EJBHome:0000000000000000",
        "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",
        "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"
    };

    public String[] _ids() {
        // The cast is a no-op, and the same static array is returned to every caller.
        return (String[]) _type_ids;
    }

    public OutputStream _invoke(String method,
                                org.omg.CORBA.portable.InputStream _in,
                                ResponseHandler reply)
            throws SystemException {
        try {
            InputStream in;
            in = (InputStream) _in;
            // Dispatch on the operation name, pre-selected by its length
            switch (method.length()) {
                // Both remove overloads have 24 characters: 'remove__javax_ejb_Handle' and
                // 'remove__java_lang_Object'. equals chooses between them.
                case 24:
                    if (method.equals("remove__javax_ejb_Handle"))
                        return remove__javax_ejb_Handle(in, reply);
                    if (method.equals("remove__java_lang_Object"))
                        return remove__java_lang_Object(in, reply);
                    break;
                // Only 'create' has six characters, so a single comparison is enough.
                case 6:
                    if (method.equals("create"))
                        return create(in, reply);
                    break;
                // '_get_homeHandle' is 15 characters and '_get_EJBMetaData' is 16, so each
                // attribute read has its own case.
                case 15:
                    if (method.equals("_get_homeHandle"))
                        return _get_homeHandle(in, reply);
                    break;
                case 16:
                    if (method.equals("_get_EJBMetaData"))
                        return _get_EJBMetaData(in, reply);
                    break;
                default:
                    break;
            }
            // Any unmatched name, including one with a matching length but different text, ends
            // here.
            throw new BAD_OPERATION();
        } catch (SystemException es) {
            // CORBA system exceptions, such as the BAD_OPERATION above, are rethrown unchanged.
            throw es;
        } catch (Throwable ex) {
            // Any other throwable, e.g. a runtime exception from the target or a
            // NoClassDefFoundError from classForName, is wrapped so the ORB can report it.
            UnknownException un = new UnknownException(ex);
            throw un;
        }
    }

    private OutputStream _get_EJBMetaData(InputStream in,
                                          ResponseHandler reply)
            throws Throwable {
        EJBMetaData result = target.getEJBMetaData();
        org.omg.CORBA_2_3.portable.OutputStream out;
        out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createReply();
        // write_value needs the declared type. The class is resolved once and stored in
        // ejbMetaDataClass for later calls.
        out.write_value((java.io.Serializable) result,
                (ejbMetaDataClass != null) ? ejbMetaDataClass : (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")));
        return (OutputStream) out;
    }

    private OutputStream _get_homeHandle(InputStream in,
                                         ResponseHandler reply)
            throws Throwable {
        HomeHandle result = target.getHomeHandle();
        OutputStream out;
        out = (OutputStream) reply.createReply();
        // The home handle is written as an abstract interface, so the stream may carry it as a
        // reference or as a value.
        Util.writeAbstractObject(out, result);
        return out;
    }

    public void _set_delegate(Delegate _del) {
        super._set_delegate(_del);
        // The ORB is cached only while a delegate exists, so a null delegate also clears the
        // field.
        if (_del != null)
            orb = _orb();
        else
            orb = null;
    }

    // Resolves a class by name for the lazily cached class fields
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class becomes NoClassDefFoundError, an Error that bypasses declared throws
            // and reaches _invoke's Throwable catch.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    private OutputStream create(InputStream in,
                                ResponseHandler reply)
            throws Throwable {
        IceMachine result;
        try {
            result = target.create();
        } catch (CreateException ex) {
            // Only CreateException gets an exception reply. Its repository id is written first,
            // then the exception as a value, and other throwables go up to _invoke.
            String id = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out;
            out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value((java.io.Serializable) ex,
                    (createExceptionClass != null) ? createExceptionClass : (createExceptionClass = classForName("javax.ejb.CreateException")));
            return (OutputStream) out;
        }

        OutputStream out;
        out = (OutputStream) reply.createReply();
        // The created bean object is written as a remote reference rather than as a copy.
        Util.writeRemoteObject(out, result);
        return out;
    }

    public void deactivate() {
        // Does its work only while connected. Since _set_delegate(null) clears orb, a second call
        // does nothing.
        if (orb != null) {
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    public Remote getTarget() {
        return target;
    }

    public ORB orb() {
        return _orb();
    }

    public void orb(ORB orb) {
        // Connects this tie to the given ORB. The orb field is filled only when _set_delegate
        // later receives a delegate.
        orb.connect(this);
    }

    private OutputStream remove__java_lang_Object(InputStream in, ResponseHandler reply) throws Throwable {
        // The primary key is read as a CORBA any, since its type is not fixed by the signature.
        Object arg0 = (java.lang.Object) Util.readAny(in);
        try {
            target.remove(arg0);
        } catch (RemoveException ex) {
            String id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out;
            out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value((java.io.Serializable) ex,
                    (removeExceptionClass != null) ? removeExceptionClass : (removeExceptionClass = classForName("javax.ejb.RemoveException")));
            return (OutputStream) out;
        }

        // An empty normal reply signals that the void remove succeeded.
        return (OutputStream) reply.createReply();
    }

    private OutputStream remove__javax_ejb_Handle(InputStream in, ResponseHandler reply) throws Throwable {
        // The handle is read as an abstract interface, using the cached Handle class.
        Handle arg0 = (javax.ejb.Handle) in.read_abstract_interface((handleClass != null) ? handleClass : (handleClass = classForName("javax.ejb.Handle")));
        try {
            target.remove(arg0);
        } catch (RemoveException ex) {
            String id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out;
            out = (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(id);
            out.write_value((java.io.Serializable) ex,
                    (removeExceptionClass != null) ? removeExceptionClass : (removeExceptionClass = classForName("javax.ejb.RemoveException")));
            return (OutputStream) out;
        }

        return (OutputStream) reply.createReply();
    }

    /**
     * These four caches are filled lazily by the handlers through classForName and shared by all
     * tie instances.
     */
    static Class handleClass;
    static Class removeExceptionClass;
    static Class ejbMetaDataClass;
    static Class createExceptionClass;

    public void setTarget(Remote target) {
        // The cast throws ClassCastException if given any other Remote type.
        this.target = (EJSRemoteStatelessIceMachineHome_48d5ed12) target;
    }

    public org.omg.CORBA.Object thisObject() {
        // The tie is itself the CORBA object it serves.
        return this;
    }
}
