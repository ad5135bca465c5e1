package com.ibm.wbimonitor.ice.machine.impl;

import com.ibm.wbimonitor.ice.XPathFunctionLibrary;
import com.ibm.wbimonitor.ice.XPathFunctionSignature;
import com.ibm.wbimonitor.ice.machine.DeploymentException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathFunctionException;
import javax.xml.xpath.XPathFunctionResolver;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The XPath function libraries loaded into the Ice machine: the public
 * static methods of their classes, callable as XPath functions in the
 * expressions of one program segment, or of all segments.
 */
class FunctionLibraries {

    /**
     * The name of the class
     */
    private static final String CLASSNAME = FunctionLibraries.class.getName();

    /**
     * Logger for this class
     */
    private static Logger logger = Logger.getLogger(CLASSNAME, null);

    /**
     * The Java types that XPath functions may take and return
     */
    private static final List<Class<?>> TYPES = Arrays.asList(
        String.class, double.class, Double.class, int.class, Integer.class,
        long.class, Long.class, boolean.class, Boolean.class);

    /**
     * The functions by segment QName (null for all segments), then by
     * function QName
     */
    private final Map<QName, Map<QName, List<Method>>> functions =
        new HashMap<QName, Map<QName, List<Method>>>();

    /**
     * The class loaders opened for libraries' locations, by segment QName
     */
    private final Map<QName, List<URLClassLoader>> loaders =
        new HashMap<QName, List<URLClassLoader>>();


    /**
     * Loads the classes of a library and makes their functions callable.
     *
     * @param segmentQName the segment, or null for all segments
     * @param library the library
     * @return the signatures of the functions, one array per class
     * @throws DeploymentException when the location is not a URL or a class is not found
     */
    XPathFunctionSignature[][] load(final QName segmentQName,
                                    final XPathFunctionLibrary library)
        throws DeploymentException
    {
        // Library classes are loaded with this class's loader as parent, so they can see whatever
        // this class sees.
        ClassLoader loader = getClass().getClassLoader();
        if (library.getLocation() != null) {
            try {
                // Each call opens its own loader, even when an earlier library had the same
                // location.
                loader = new URLClassLoader(new URL[] { new URL(library.getLocation()) }, loader);
            } catch (MalformedURLException e) {
                throw new DeploymentException("The location '" + library.getLocation() + "' is not a URL.", e);
            }
        }

        // Keeps the methods in the order they were found, for the log message.
        final Map<QName, List<Method>> loaded = new LinkedHashMap<QName, List<Method>>();
        final String[] classNames = library.getClassNames();
        // One entry per class name, in the order the library gives them.
        final XPathFunctionSignature[][] result = new XPathFunctionSignature[classNames.length][];
        for (int i = 0; i < classNames.length; i++) {
            final Class<?> c;
            try {
                c = Class.forName(classNames[i], true, loader);
            } catch (ClassNotFoundException e) {
                // Only a loader this call opened is closed. Nothing has been registered yet, so a
                // missing class leaves the machine as it was.
                if (library.getLocation() != null)
                    close((URLClassLoader) loader);
                throw new DeploymentException("The class '" + classNames[i] + "' of the function library " +
                                              library + " was not found.", e);
            }
            final List<XPathFunctionSignature> signatures = new ArrayList<XPathFunctionSignature>();
            for (Method method : c.getMethods()) {
                // getMethods also returns inherited public methods. Only static ones whose types
                // are in TYPES are kept, so void methods and array or object parameters are left
                // out.
                if (!Modifier.isStatic(method.getModifiers()) || !isFunction(method))
                    continue;
                // Overloads share this QName. A call tells them apart only by its number of
                // arguments.
                final QName name = new QName(library.getNamespaceURI(), method.getName());
                loaded.computeIfAbsent(name, n -> new ArrayList<Method>()).add(method);
                final String[] parameterTypes = new String[method.getParameterCount()];
                for (int p = 0; p < parameterTypes.length; p++)
                    parameterTypes[p] = method.getParameterTypes()[p].getName();
                signatures.add(new XPathFunctionSignature(name, parameterTypes, method.getReturnType().getName()));
            }
            result[i] = signatures.toArray(new XPathFunctionSignature[0]);
        }

        // Registration happens only after every class was found, so a failed load adds no
        // functions.
        final Map<QName, List<Method>> scope =
            functions.computeIfAbsent(segmentQName, s -> new HashMap<QName, List<Method>>());
        for (Map.Entry<QName, List<Method>> entry : loaded.entrySet())
            scope.computeIfAbsent(entry.getKey(), n -> new ArrayList<Method>()).addAll(entry.getValue());
        if (library.getLocation() != null)
            loaders.computeIfAbsent(segmentQName, s -> new ArrayList<URLClassLoader>()).add((URLClassLoader) loader);
        if (logger.isLoggable(Level.FINE))
            logger.logp(Level.FINE, CLASSNAME, "load", "Loaded XPath functions " + loaded.keySet() +
                        " for " + ((segmentQName != null) ? segmentQName : "all segments"));
        return result;
    } // end of load() method


    /**
     * Drops the functions loaded for a segment and closes the class loaders
     * opened for them.
     *
     * @param segmentQName the segment
     */
    void drop(final QName segmentQName) {
        functions.remove(segmentQName);
        if (loaders.containsKey(segmentQName))
            for (URLClassLoader loader : loaders.remove(segmentQName))
                close(loader);
    } // end of drop() method


    /**
     * Closes a class loader opened for a library's location, and so the
     * files it opened.
     *
     * @param loader the class loader
     */
    private static void close(final URLClassLoader loader) {
        try {
            loader.close();
        } catch (IOException e) {
            // it is dropped all the same
        }
    } // end of close() method


    /**
     * Returns the resolver of the functions that a segment's expressions
     * may call, as loaded at the time of the call.
     *
     * @param segmentQName the segment
     * @return the resolver
     */
    XPathFunctionResolver resolverFor(final QName segmentQName) {
        // The lookup runs each time an expression is compiled or resolved. It is not a snapshot
        // taken when the resolver is built.
        return (name, arity) -> {
            final Method method = find(segmentQName, name, arity);
            return (method != null) ? (args -> invoke(method, args)) : null;
        };
    } // end of resolverFor() method


    /**
     * Finds a function loaded for a segment, or for all segments.
     *
     * @param segmentQName the segment
     * @param name the function's QName
     * @param arity the number of arguments
     * @return the method, or null
     */
    private Method find(final QName segmentQName, final QName name, final int arity) {
        // The segment's own functions win over those for all segments. With a null segment, both
        // passes read the same scope.
        for (QName scope : new QName[] { segmentQName, null }) {
            final Map<QName, List<Method>> scoped = functions.get(scope);
            // Among methods of the same name and arity, the first one loaded is used.
            if (scoped != null && scoped.containsKey(name))
                for (Method method : scoped.get(name))
                    if (method.getParameterCount() == arity)
                        return method;
        }
        return null;
    } // end of find() method


    /**
     * @param method a public static method
     * @return whether its parameters and result are of the types XPath functions use
     */
    private static boolean isFunction(final Method method) {
        return TYPES.contains(method.getReturnType()) &&
            TYPES.containsAll(Arrays.asList(method.getParameterTypes()));
    } // end of isFunction() method


    /**
     * Calls a function's method with XPath values converted to its
     * parameter types.
     *
     * @param method the method
     * @param args the XPath values: strings, numbers, booleans or node sets
     * @return the method's result, integers as numbers
     * @throws XPathFunctionException when an argument does not convert or the method fails
     */
    private static Object invoke(final Method method, final List<?> args)
        throws XPathFunctionException
    {
        final Object[] values = new Object[args.size()];
        try {
            for (int i = 0; i < values.length; i++)
                values[i] = convert(args.get(i), method.getParameterTypes()[i]);
            final Object result = method.invoke(null, values);
            // XPath numbers are doubles, so int and long results become Double, e.g. 3 becomes
            // 3.0.
            return (result instanceof Integer || result instanceof Long)
                ? Double.valueOf(((Number) result).doubleValue()) : result;
        } catch (InvocationTargetException e) {
            // Unwraps the function's own exception, so the XPath error carries it.
            throw new XPathFunctionException(e.getCause());
        } catch (RuntimeException | IllegalAccessException e) {
            // Covers a wrong argument count from invoke() and a NumberFormatException from
            // convert().
            throw new XPathFunctionException(e);
        }
    } // end of invoke() method


    /**
     * Converts an XPath value to a parameter type.
     *
     * @param value a string, number, boolean, node or node set
     * @param type the parameter type
     * @return the converted value
     */
    private static Object convert(final Object value, final Class<?> type) {
        // Only booleans pass through unchanged. Any other value bound for a boolean parameter goes
        // through its string.
        if (value instanceof Boolean && (type == boolean.class || type == Boolean.class))
            return value;
        // Whole doubles are written without a fraction, e.g. 3.0 gives "3" and 2.5 gives "2.5". A
        // node set gives the text of its first node.
        final String string;
        if (value instanceof NodeList)
            string = (((NodeList) value).getLength() > 0) ? ((NodeList) value).item(0).getTextContent() : "";
        else if (value instanceof Node)
            string = ((Node) value).getTextContent();
        else if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !((Double) value).isInfinite())
            string = Long.toString(((Double) value).longValue());
        else
            string = String.valueOf(value);
        if (type == String.class)
            return string;
        // Only "true", in any case, gives true, so the number 1 gives "1" and so false.
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(string);
        // Strings are parsed after trimming, e.g. " 42 " gives 42.0. Text that is not a number
        // throws NumberFormatException.
        final double number = (value instanceof Double) ? (Double) value : Double.parseDouble(string.trim());
        // The cast truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2. NaN gives 0.
        if (type == int.class || type == Integer.class)
            return Integer.valueOf((int) number);
        if (type == long.class || type == Long.class)
            return Long.valueOf((long) number);
        return Double.valueOf(number);
    } // end of convert() method

} // end of FunctionLibraries class
