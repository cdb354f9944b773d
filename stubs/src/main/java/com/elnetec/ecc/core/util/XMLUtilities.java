package com.elnetec.ecc.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Replacement for the outside XML layer's writers, which cannot be had. Tags are written with no
 * white space; values are escaped so that free text stays well formed.
 */
public class XMLUtilities
{
    public static void addBeginTag(String tag, StringBuffer bfr)
    {
        bfr.append('<').append(tag).append('>');
    }

    public static void addEndTag(String tag, StringBuffer bfr)
    {
        bfr.append("</").append(tag).append('>'); //$NON-NLS-1$
    }

    /**
     * Writes &lt;tag&gt;value&lt;/tag&gt;; a null value gives an empty element.
     */
    public static void addTag(String tag, String value, StringBuffer bfr)
    {
        addBeginTag(tag, bfr);
        if (value != null)
        {
            for (char c : value.toCharArray())
            {
                switch (c)
                {
                    case '&' :
                        bfr.append("&amp;"); //$NON-NLS-1$
                        break;
                    case '<' :
                        bfr.append("&lt;"); //$NON-NLS-1$
                        break;
                    case '>' :
                        bfr.append("&gt;"); //$NON-NLS-1$
                        break;
                    case '"' :
                        bfr.append("&quot;"); //$NON-NLS-1$
                        break;
                    case '\'' :
                        bfr.append("&apos;"); //$NON-NLS-1$
                        break;
                    default :
                        bfr.append(c);
                }
            }
        }
        addEndTag(tag, bfr);
    }

    public static void addTag(String tag, int value, StringBuffer bfr)
    {
        addTag(tag, Integer.toString(value), bfr);
    }

    public static void addTag(String tag, char value, StringBuffer bfr)
    {
        addTag(tag, String.valueOf(value), bfr);
    }

    /**
     * @return the whole content of the resource, or null when the URL is null or cannot be read.
     */
    public static byte[] readDTD(URL url)
    {
        if (url == null)
        {
            return null;
        }
        try (InputStream in = url.openStream())
        {
            return in.readAllBytes();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
