/*
 * Checks the lookups that turn host code strings into file disposition, operation, organization
 * and type enums and into verbs. The cases fix how each lookup handles letter case and unknown or
 * null input, and the lookups differ here: some return null and some throw.
 */
package com.elnetec.xpediter.api.enums;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Host codes to file and verb enums.
 */
public class HostCodeEnumsTest
{
    @Test
    public void fileCodesMapToTheirEnums()
    {
        assertEquals(FileDisposition.SHR, FileDisposition.getFileDisposition("shr")); //$NON-NLS-1$
        // NEW is not a disposition code, so the lookup returns null instead of throwing.
        assertNull(FileDisposition.getFileDisposition("NEW")); //$NON-NLS-1$
        assertEquals(FileOperation.READ, FileOperation.getFileOperation("read")); //$NON-NLS-1$
        assertEquals(FileOrganization.INDEXED, FileOrganization.getFileOrganization("IND")); //$NON-NLS-1$
        // Lower-case lsq matches here, while mixed-case Ind gives null below, so case is not
        // folded letter by letter.
        assertEquals(FileOrganization.LINE_SEQUENTIAL, FileOrganization.getFileOrganization("lsq")); //$NON-NLS-1$
        assertEquals(FileType.VSAM, FileType.getFileType("v")); //$NON-NLS-1$
        assertEquals(FileType.QSAM, FileType.getFileType("Q")); //$NON-NLS-1$
    }

    @Test
    public void unknownOrMixedCaseCodes()
    {
        assertNull(FileOrganization.getFileOrganization("Ind")); //$NON-NLS-1$
        assertNull(FileOrganization.getFileOrganization(null));
        assertNull(FileType.getFileType("VSAM")); //$NON-NLS-1$
        // An unknown operation code throws instead of giving null, and on null disposition and
        // type throw NullPointerException where organization and verb give null.
        assertThrows(IllegalArgumentException.class, () -> FileOperation.getFileOperation("CLOSE")); //$NON-NLS-1$
        assertThrows(NullPointerException.class, () -> FileDisposition.getFileDisposition(null));
        assertThrows(NullPointerException.class, () -> FileType.getFileType(null));
    }

    @Test
    public void verbsMatchTheirAliasOrTheirName()
    {
        // A verb matches its short alias (cics, EXEC, CDATE) or its own name in any case (goback),
        // but not the constant name EXEC_SQL.
        assertEquals(Verb.EXEC_CICS, Verb.getVerb("cics")); //$NON-NLS-1$
        assertEquals(Verb.EXEC_SQL, Verb.getVerb("EXEC")); //$NON-NLS-1$
        assertEquals(Verb.IFN_CURRENT_DATE, Verb.getVerb("CDATE")); //$NON-NLS-1$
        assertEquals(Verb.GOBACK, Verb.getVerb("goback")); //$NON-NLS-1$
        assertNull(Verb.getVerb("EXEC_SQL")); //$NON-NLS-1$
        assertNull(Verb.getVerb(null));
    }
}
