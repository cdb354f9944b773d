/*
 * Checks that the exceptions take their messages from the resource bundle, so a key missing from
 * the properties file would show up as the NLS missing message text. ProgramNotCurrentException
 * puts the program's name into its text, and the version exception keeps the product code, release
 * and API level it was given.
 */
package com.elnetec.xpediter.api.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

import com.elnetec.xpediter.api.internal.resources.XpediterServicesMessages;
import com.elnetec.xpediter.api.structures.IProgram;

/**
 * The exceptions carry the texts of the properties file.
 */
public class LocalizedExceptionsTest
{
    @Test
    public void messagesComeFromTheBundle()
    {
        assertEquals("The debug session is not active.", new DebugSessionNotActiveException().getMessage()); //$NON-NLS-1$
        assertFalse(XpediterServicesMessages.xpediter_version_not_supported_db2.startsWith("NLS missing message")); //$NON-NLS-1$

        // The proxy answers every IProgram method with PAYROLL, so whichever getter the exception
        // reads yields that name.
        IProgram program = (IProgram) Proxy.newProxyInstance(IProgram.class.getClassLoader(), new Class<?>[] { IProgram.class },
                (proxy, method, args) -> "PAYROLL"); //$NON-NLS-1$
        assertEquals("Program PAYROLL is not current.", new ProgramNotCurrentException(program).getMessage()); //$NON-NLS-1$
        // A null program fails in the constructor with NullPointerException before any message is
        // built.
        assertThrows(NullPointerException.class, () -> new ProgramNotCurrentException(null));
    }

    @Test
    public void versionExceptionKeepsTheVersion()
    {
        XpediterVersionNotSupportedException e = new XpediterVersionNotSupportedException("XE", "17.02", "17.02.03"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        assertEquals(XpediterServicesMessages.xpediter_version_not_supported, e.getMessage());
        assertFalse(e.getMessage().startsWith("NLS missing message")); //$NON-NLS-1$
        assertEquals("XE", e.getProductCode()); //$NON-NLS-1$
        assertEquals("17.02", e.getRelease()); //$NON-NLS-1$
        assertEquals("17.02.03", e.getApiLevel()); //$NON-NLS-1$
    }
}
