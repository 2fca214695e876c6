/*
 * Hands out framework service implementations chosen at run time. Most getters look up a class
 * name for a fixed key through ASProductClassLoader.getSingleClass and create that class with its
 * no-argument constructor. They keep the instance in a static field so later calls return the same
 * object. Failures never throw to the caller: they are logged and yield null.
 */
package com.me.as.framework.server.factory;

import com.me.as.constant.ASFrameworkConstant;
import com.me.as.framework.server.agent.slot.ASAgentSlotProviderInitializeHandler;
import com.me.as.framework.server.cache.ASCacheAccessAPI;
import com.me.as.framework.server.fileaccess.ASFileAccessAPI;
import com.me.as.framework.server.persistence.ASPersistenceAPI;
import com.me.as.framework.server.queue.ASQueueListener;
import com.me.as.framework.server.scheduler.ASSchedulerProviderInterface;
import com.me.as.framework.server.util.ASProductClassLoader;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ASApiFactoryProvider {

    /**
     * Each field stays null until its first successful creation. A null result is stored as it is,
     * so the next getter call repeats the lookup.
     */
    private static ASFileAccessAPI fileAccessAPI = null;
    private static ASCacheAccessAPI asCacheAccessAPI = null;
    private static ASPersistenceAPI persistenceAPI = null;
    private static ASAgentSlotProviderInitializeHandler agentSlotProviderInitHandle = null;
    private static ASSchedulerProviderInterface asSchedulerProviderInterface = null;
    private static ASQueueListener asQueueListener = null;

    private static final Logger LOGGER = Logger.getLogger(ASApiFactoryProvider.class.getName());
    
    public static ASFileAccessAPI getFileAccessAPI() {
        if (fileAccessAPI == null) {
            fileAccessAPI = (ASFileAccessAPI) getImplClassInstance(ASFactoryConstants.AS_FILE_ACCESS_API_CLASS);
        }
        return fileAccessAPI;
    }

    public static ASCacheAccessAPI getCacheAccessAPI() {
        if (asCacheAccessAPI == null) {
            asCacheAccessAPI = (ASCacheAccessAPI) getImplClassInstance(ASFactoryConstants.AS_CACHE_ACCESS_API_CLASS);
        }
        return asCacheAccessAPI;
    }

    public static ASQueueListener getAsQueueListener() {
        if (asQueueListener == null) {
            asQueueListener = (ASQueueListener) getImplClassInstance(ASFactoryConstants.AS_QUEUE_LISTENER_API_CLASS);
        }
        return asQueueListener;
    }

    public static ASPersistenceAPI getPersistenceAPI() {
        if (persistenceAPI == null) {
            persistenceAPI = (ASPersistenceAPI) getImplClassInstance(ASFactoryConstants.AS_PERSISTENCE_CLASSNAME);
        }
        return persistenceAPI;
    }

    public static ASAgentSlotProviderInitializeHandler getAgentSlotInitHandler() {
        if (agentSlotProviderInitHandle == null) {
            agentSlotProviderInitHandle = (ASAgentSlotProviderInitializeHandler) getImplClassInstance(ASFactoryConstants.AS_AGENTSLOT_INIT_HANDLER);
        }
        return agentSlotProviderInitHandle;
    }

    public static ASSchedulerProviderInterface getSchedulerAPI(){
        if(asSchedulerProviderInterface == null) {
            asSchedulerProviderInterface  = (ASSchedulerProviderInterface) getImplClassInstance(ASFactoryConstants.AS_SCHEDULER_CLASSNAME);
        }
        return asSchedulerProviderInterface;
    }
     /**
      * Not cached, so each call builds a new instance. The constant is a full class name passed
      * straight to getImplClassInstanceFromConf rather than a lookup key.
      */
     public static ASFrameworkConstant getASFrameworkConstant(){
        return (ASFrameworkConstant) getImplClassInstanceFromConf(ASFactoryConstants.AS_FRAMEWORK_CONSTANT_CLASS);
     }
    
    /**
     * Maps the key to a class name and returns null if the name is missing or blank; otherwise it
     * creates the class by reflection. Every exception is caught, logged at SEVERE with the class
     * name, and turned into null, so callers must check for null.
     */
    public static Object getImplClassInstance(String key) {
        String classname = null;
        try {
             classname = ASProductClassLoader.getSingleClass(key);
            if(classname == null || classname.trim().isEmpty()){
                return null;                
            }
            // Needs a no-argument constructor the caller can access; otherwise
            // InstantiationException or IllegalAccessException is raised and handled below.
            return Class.forName(classname).newInstance();
        } catch (ClassNotFoundException ce) {
            LOGGER.log(Level.SEVERE, "ClassNotFoundException  during Instantiation for"+classname, ce);
            return null;
        } catch (InstantiationException ie) {
            LOGGER.log(Level.SEVERE, "InstantiationException During Instantiation  for"+classname, ie);
            return null;
        } catch (IllegalAccessException ie) {
            LOGGER.log(Level.SEVERE, "IllegalAccessException During Instantiation  for"+classname, ie);
            return null;
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception During Instantiation  for"+classname, ex);
            return null;
        }
    }
    
    /**
     * Uses the same reflective creation and null-on-failure handling as getImplClassInstance. The
     * argument is already the class name, so no lookup through ASProductClassLoader happens.
     */
    public static Object getImplClassInstanceFromConf(String classname) {
        try {            
            if(classname == null || classname.trim().isEmpty()){
                return null;                
            }
            return Class.forName(classname).newInstance();
        } catch (ClassNotFoundException ce) {
            LOGGER.log(Level.SEVERE, "ClassNotFoundException  during Instantiation for "+classname, ce);
            return null;
        } catch (InstantiationException ie) {
            LOGGER.log(Level.SEVERE, "InstantiationException During Instantiation  for "+classname, ie);
            return null;
        } catch (IllegalAccessException ie) {
            LOGGER.log(Level.SEVERE, "IllegalAccessException During Instantiation  for "+classname, ie);
            return null;
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Exception During Instantiation  for "+classname, ex);
            return null;
        }
    }
}
