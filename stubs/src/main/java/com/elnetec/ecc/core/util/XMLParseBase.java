package com.elnetec.ecc.core.util;

/**
 * Replacement for the outside XML layer's parse callback, which cannot be had. CWXMLParser hands
 * each child element to the object built for its nearest enclosing mapped element.
 */
public interface XMLParseBase
{
    /**
     * @param name the child element's name.
     * @param obj the object built for a mapped child, or the text of any other child.
     */
    void accept(String name, Object obj);
}
