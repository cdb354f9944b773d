package com.elnetec.xpediter.communications.util;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * All messages are loaded once, in the static initializer, and then served from memory per locale.
 */
public final class XpedMessages 
{
	/**
	 * The outer key is a Locale and the inner key is the message key. Both bundles merge into the
	 * same inner map per locale.
	 */
	private static HashMap<Locale, HashMap<String, String>> m_LocaleMessages;
	
	static
	{
		//Hold onto messages for default locale and US locale.
		m_LocaleMessages = new HashMap<Locale, HashMap<String, String>>();
		// DebugReasonMessages is loaded first, so an XpedMessages entry with the same key replaces
		// it.
		ResourceBundle bundle = ResourceBundle.getBundle("DebugReasonMessages");
		if (bundle != null) {
			addBundleMessages(bundle, Locale.getDefault());
			// The bundle resolved for the default locale is also filed under US, so the US lookups
			// find the same entries.
			if (Locale.getDefault() != Locale.US) {
				addBundleMessages(bundle, Locale.US);
			}
		}
		
		bundle = ResourceBundle.getBundle("XpedMessages");
		if (bundle != null) {
			addBundleMessages(bundle, Locale.getDefault());
			if (Locale.getDefault() != Locale.US) {
				addBundleMessages(bundle, Locale.US);
			}
		}
	}

	/**
	 * This creates the locale's map on first use. Keys already present are overwritten by this
	 * bundle.
	 */
	public static void addBundleMessages(ResourceBundle messageBundle, Locale locale)
	{
		HashMap<String, String> messages = null;
		if (!m_LocaleMessages.containsKey(locale))
		{
			messages = new HashMap<String, String>();
			m_LocaleMessages.put(locale, messages);
		}
		else
		{
			messages = m_LocaleMessages.get(locale);
		}
		
		if (messageBundle != null) {
			Enumeration<String> reasonKeys = messageBundle.getKeys();
			while (reasonKeys.hasMoreElements()) {
				String key = reasonKeys.nextElement();
				String reasonMsg = messageBundle.getString(key);
				messages.put(key, reasonMsg);
			}
		}
	}
	
	/**
	 * This method returns localized message.
	 * 
	 * @param key
	 *            The message key
	 * @return The localized message
	 */
	public static String getLocalizedMessage(String key)
	{
		return getMessage(key, Locale.getDefault());
	}

	/**
	 * This method returns localized message, the message itself contains
	 * parameters, which must be filled up with given arguments.
	 * 
	 * @param key
	 *            The message key
	 * @param args
	 *            The list of defined arguments
	 * @return The localized message
	 */
	public static String getLocalizedMessage(String key, Object ... args)
	{
		// An unknown key gives a null pattern, which String.format rejects.
		return String.format(getMessage(key, Locale.getDefault()), args);
	}
	
	
	/**
	 * This method returns locale us message used mostly when to be sent to the host
	 * so that encoding problems can be avoided.
	 * 
	 * @param key
	 *            The message key
	 * @return The localized message
	 */
	public static String getLocaleUSMessage(String key)
	{
		return getMessage(key, Locale.US);
	}

	/**
	 * This method returns a locale US message used mostly when to be sent to the host
	 * so that encoding problems can be avoided. However, The message itself contains
	 * parameters, which must be filled up with given arguments.
	 * 
	 * @param key
	 *            The message key
	 * @param args
	 *            The list of defined arguments
	 * @return The localized message
	 */
	public static String getLocaleUSMessage(String key, Object ... args)
	{
		return String.format(getMessage(key, Locale.US), args);
	}
	
	private static String getMessage(String key, Locale locale)
	{
		// Only the default and US locales are loaded. Any other locale leaves messages null and
		// throws, and an unknown key returns null.
		HashMap<String, String> messages = m_LocaleMessages.get(locale);
		return messages.get(key);
	}
}
