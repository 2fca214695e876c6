/*
 * Checks how ASProductClassLoader maps configuration keys to class names and how
 * ASApiFactoryProvider turns them into instances, including the cases that must give null.
 */
package com.me.as.framework.server.factory;

import com.me.as.constants.ASFrameworkConstantsImpl;
import com.me.as.framework.server.util.ASProductClassLoader;
import com.me.as.host.HostPersistenceAPI;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The test server home's ASproductLoader.properties names the stand-in persistence, a blank
 * file access class, a cache class that does not exist and a comma list of queue listeners.
 */
class ASApiFactoryProviderTest {

    @Test
    void productClassMapKeepsSingleAndListValues() {
        // A key with one class answers both lookups, the list lookup as a one-element array.
        assertEquals("com.me.as.host.HostPersistenceAPI", ASProductClassLoader.getSingleClass(ASFactoryConstants.AS_PERSISTENCE_CLASSNAME));
        assertArrayEquals(new String[]{"com.me.as.host.HostPersistenceAPI"}, ASProductClassLoader.getMultipleClass(ASFactoryConstants.AS_PERSISTENCE_CLASSNAME));
        final String[] listeners = {"com.me.as.host.FirstQueueListener", "com.me.as.host.SecondQueueListener"};
        assertArrayEquals(listeners, ASProductClassLoader.getMultipleClass(ASFactoryConstants.AS_QUEUE_LISTENER_API_CLASS));
        // A comma list answers only the list lookup; the single lookup gives null, as does either
        // lookup for a key that is absent.
        assertNull(ASProductClassLoader.getSingleClass(ASFactoryConstants.AS_QUEUE_LISTENER_API_CLASS));
        assertNull(ASProductClassLoader.getSingleClass("NO_SUCH_KEY"));
        assertNull(ASProductClassLoader.getMultipleClass("NO_SUCH_KEY"));
    }

    @Test
    void factoryBuildsAndKeepsConfiguredImplementations() {
        assertInstanceOf(HostPersistenceAPI.class, ASApiFactoryProvider.getPersistenceAPI());
        // The same instance comes back each time, so the implementation is built once and kept.
        assertSame(ASApiFactoryProvider.getPersistenceAPI(), ASApiFactoryProvider.getPersistenceAPI());
        assertInstanceOf(ASFrameworkConstantsImpl.class, ASApiFactoryProvider.getASFrameworkConstant());
    }

    @Test
    void blankUnknownListedOrMissingClassGivesNull() {
        // The blank file access class, the listed queue listeners and the missing cache class each
        // give null instead of throwing, and the scheduler API is null as well.
        assertNull(ASApiFactoryProvider.getFileAccessAPI());
        assertNull(ASApiFactoryProvider.getSchedulerAPI());
        assertNull(ASApiFactoryProvider.getAsQueueListener());
        assertNull(ASApiFactoryProvider.getCacheAccessAPI());
        // A blank argument also gives null.
        assertNull(ASApiFactoryProvider.getImplClassInstanceFromConf(" "));
    }
}
