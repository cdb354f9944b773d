/*
 * Test definition spec whose type is "exclude" and whose isInclude always answers false.
 */
package com.elnetec.xpediter.communications.debug.api.structures;

public class ExcludeTestDefSpec extends TestDefSpec
{

    @Override
    protected String getType()
    {
        return ("exclude");
    }

    @Override
    public boolean isInclude()
    {
        return false;
    }

}
