/*
 * Stand-in for WebSphere's EJB container (the host; not rebuilt): the bean
 * instance holder that the generated home bean passes around.
 */
package com.ibm.ejs.container;

/**
 * A bean instance as the container holds it.
 */
public class BeanO {
} // end of BeanO class
