package com.ibm.wbimonitor.ice.machine;

import com.ibm.ejs.container.EJSContainer;
import com.sun.corba.ee.impl.presentation.rmi.PresentationManagerImpl;
import com.sun.corba.ee.impl.presentation.rmi.proxy.StubFactoryFactoryProxyImpl;

import java.io.FileWriter;
import java.io.Writer;
import java.util.logging.Logger;

import javax.rmi.CORBA.Util;

import org.omg.CORBA.ORB;

/**
 * Starts the Ice machine module the way its host would: deploys the session
 * bean in the stand-in EJB container and serves its home over IIOP on
 * loopback, writing the home's IOR to the file its argument names.
 */
public class IceMachineServer {

    /**
     * The name of the class
     */
    private static final String CLASSNAME = IceMachineServer.class.getName();

    /**
     * Logger for this class
     */
    private static Logger logger = Logger.getLogger(CLASSNAME, null);


    /**
     * Deploys the Ice machine bean with its home bean and wrappers in a
     * new container.
     *
     * @return the home wrapper
     */
    public static EJSRemoteStatelessIceMachineHome_48d5ed12 deploy() throws Exception {
        final EJSRemoteStatelessIceMachineHome_48d5ed12 homeWrapper =
            new EJSRemoteStatelessIceMachineHome_48d5ed12();
        final IceMachineBean bean = new IceMachineBean();
        bean.setSessionContext(null);
        bean.ejbCreate();
        new EJSContainer().deploy(new EJSStatelessIceMachineHomeBean_48d5ed12(),
                                  homeWrapper,
                                  new EJSRemoteStatelessIceMachine_48d5ed12(),
                                  bean);
        return homeWrapper;
    } // end of deploy() method


    /**
     * Deploys the bean, serves its home and remote object over IIOP and
     * writes the home's IOR to a file.
     *
     * @param args the name of the file for the IOR
     */
    public static void main(final String[] args) throws Exception {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        if (System.getProperty("com.sun.corba.ee.ORBServerHost") == null)
            System.setProperty("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
        ((PresentationManagerImpl) com.sun.corba.ee.spi.orb.ORB.getPresentationManager())
            .setDynamicStubFactoryFactory(new StubFactoryFactoryProxyImpl());
        final ORB orb = ORB.init(args, null);

        final EJSRemoteStatelessIceMachineHome_48d5ed12 homeWrapper = deploy();
        final _EJSRemoteStatelessIceMachineHome_48d5ed12_Tie homeTie =
            new _EJSRemoteStatelessIceMachineHome_48d5ed12_Tie();
        homeTie.setTarget(homeWrapper);
        Util.registerTarget(homeTie, homeWrapper);
        homeTie.orb(orb);
        Util.registerTarget(new _EJSRemoteStatelessIceMachine_48d5ed12_Tie(),
                            (EJSRemoteStatelessIceMachine_48d5ed12) homeWrapper.create());

        try (Writer writer = new FileWriter(args[0])) {
            writer.write(orb.object_to_string(homeTie));
        }
        logger.info("Serving the Ice machine home; its IOR is in " + args[0]);
        orb.run();
    } // end of main() method

} // end of IceMachineServer class
