/*
 * Names the keys that ASApiFactoryProvider resolves to implementation class names through
 * ASProductClassLoader.
 */
package com.me.as.framework.server.factory;

public class ASFactoryConstants {

	public static final String AS_FILE_ACCESS_API_CLASS = "AS_FILE_ACCESS_API_CLASS";
	public static final String AS_CACHE_ACCESS_API_CLASS = "AS_CACHE_ACCESS_API_CLASS";
	public static final String AS_PERSISTENCE_CLASSNAME = "AS_PERSISTENCE_CLASSNAME";
        public static final String AS_AGENTSLOT_INIT_HANDLER = "AS_AGENTSLOT_INIT_HANDLER";
        
        public static final String AS_CDN_DETAILS_API_CLASS = "AS_CDN_DETAILS_API_CLASS";
        public static final String AS_UDSERVER_DETAILS_API_CLASS = "AS_UDSERVER_DETAILS_API_CLASS";
        public static final String AS_QUEUE_LISTENER_API_CLASS = "AS_QUEUE_LISTENER_API_CLASS";
        public static final String AS_SCHEDULER_CLASSNAME = "AS_SCHEDULER_CLASSNAME";
                
	/**
	 * Unlike the keys above, this is a full class name, which getASFrameworkConstant loads
	 * directly without a lookup.
	 */
	public static final String AS_FRAMEWORK_CONSTANT_CLASS = "com.me.as.constants.ASFrameworkConstantsImpl";
}
