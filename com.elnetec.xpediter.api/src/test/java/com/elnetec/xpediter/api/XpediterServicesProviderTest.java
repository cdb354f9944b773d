/*
 * Checks the static registry that holds one services implementation: registering replaces the
 * instance it holds, unregistering clears it only when the instance given is the one held, and
 * both calls refuse null. The tests share the registry's static state, so the first assertion
 * needs nothing registered beforehand.
 */
package com.elnetec.xpediter.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * Register and find the services implementation.
 */
public class XpediterServicesProviderTest
{
    /**
     * The caller supplies the implementation; a proxy stands for one here.
     */
    private static IXpediterServices newServices()
    {
        // Each proxy answers equals by identity and returns null for every other method, so two
        // proxies never compare equal and the registry can tell them apart.
        return (IXpediterServices) Proxy.newProxyInstance(IXpediterServices.class.getClassLoader(),
                new Class<?>[] { IXpediterServices.class },
                (proxy, method, args) -> method.getName().equals("equals") ? proxy == args[0] : null); //$NON-NLS-1$
    }

    @Test
    public void lastRegistrationWinsAndOnlyTheRegisteredInstanceIsCleared()
    {
        assertNull(XpediterServicesProvider.getXpediterServicesInstance());
        IXpediterServices first = newServices();
        IXpediterServices second = newServices();

        XpediterServicesProvider.register(first);
        XpediterServicesProvider.register(second);
        // The first instance was already replaced by the second, so unregistering it must leave
        // the second in place.
        XpediterServicesProvider.unregister(first);
        assertSame(second, XpediterServicesProvider.getXpediterServicesInstance());

        XpediterServicesProvider.unregister(second);
        assertNull(XpediterServicesProvider.getXpediterServicesInstance());
    }

    @Test
    public void nullIsRefused()
    {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> XpediterServicesProvider.register(null));
        assertEquals("Parameter 'xpediterServicesInstance' cannot be null.", e.getMessage()); //$NON-NLS-1$
        assertThrows(IllegalArgumentException.class, () -> XpediterServicesProvider.unregister(null));
    }
}
