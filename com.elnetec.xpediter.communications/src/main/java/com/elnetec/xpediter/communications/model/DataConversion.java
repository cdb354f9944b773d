package com.elnetec.xpediter.communications.model;

import com.elnetec.java.utilities.exceptions.UnsupportedCharsetException;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Base of the language-specific data conversions. A conversion holds the host code page and the
 * character shown for non-printable data, and turns a variable's DMAP text into the DMAP of its
 * language.
 */
public abstract class DataConversion
{
	protected String codePage;
	protected char nonPrintableReplacement;

	/**
	 * Decodes host data with the code page; bad or unmappable bytes become the replacement
	 * character.
	 */
	private final CharsetDecoder m_decoder;

	/**
	 * @throws UnsupportedCharsetException when the JVM does not support the code page.
	 */
	protected DataConversion(String codePage, char nonPrintableReplacement) throws UnsupportedCharsetException
	{
		this.codePage = codePage;
		this.nonPrintableReplacement = nonPrintableReplacement;
		m_decoder = newDecoder(codePage).onMalformedInput(CodingErrorAction.REPLACE)
				.onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith(String.valueOf(nonPrintableReplacement));
	}

	/**
	 * Builds the DMAP of this conversion's language from the DMAP text of a reply.
	 */
	protected abstract DMAP createDmap(String dmapText);

	/**
	 * Decodes a variable's DMAP text, for example Var.getDMapText().
	 * 
	 * @param dmapText the DMAP as hex text.
	 * @return the DMAP of this conversion's language.
	 */
	public DMAP getDmap(String dmapText)
	{
		return createDmap(dmapText);
	}

	/**
	 * @return the text's characters as bytes, one per character (ISO-8859-1), so hex text stays
	 *         hex digits.
	 */
	protected byte[] getBytes(String text)
	{
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	/**
	 * @return the bytes of hex text, high nibble first: "F1C1" gives 0xF1, 0xC1.
	 */
	protected static byte[] hexToBytes(String hexText)
	{
		byte[] bytes = new byte[hexText.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(hexText.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/**
	 * @return the value 0-15 of the ASCII hex digit in hexDigit; 0 for any other byte.
	 */
	public byte getHexValue(byte hexDigit)
	{
		return (byte) Math.max(0, Character.digit(hexDigit, 16));
	}

	/**
	 * @return this conversion's decoder, which replaces bad bytes with the replacement character.
	 */
	public CharsetDecoder getDecoder()
	{
		return m_decoder;
	}

	/**
	 * @return the big-endian value of up to four bytes, each taken unsigned.
	 */
	public static int byteArrayToInt(byte[] bytes)
	{
		int value = 0;
		for (byte b : bytes)
		{
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	public static String byteToHex(byte b)
	{
		return FloatingPointConversion.byteToHex(b);
	}

	/**
	 * @return a new decoder for the code page, reporting bad input.
	 * @throws UnsupportedCharsetException when the name is not legal or not supported.
	 */
	public static CharsetDecoder newDecoder(String codePage) throws UnsupportedCharsetException
	{
		try
		{
			return Charset.forName(codePage).newDecoder();
		}
		catch (IllegalArgumentException e)
		{
			throw new UnsupportedCharsetException("Code page not supported: " + codePage, e); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the display value of a field sent as hex text: the host bytes decoded with the
	 * decoder, each control character or undecodable byte shown as the decoder's replacement.
	 */
	public static String getDisplayFieldValue(String hexText, CharsetDecoder decoder)
	{
		ByteBuffer in = ByteBuffer.wrap(hexToBytes(hexText));
		CharBuffer out = CharBuffer.allocate((int) Math.ceil(in.remaining() * decoder.maxCharsPerByte()) + 1);
		decoder.reset();
		while (in.hasRemaining())
		{
			CoderResult result = decoder.decode(in, out, true);
			if (result.isError())
			{
				in.position(in.position() + result.length());
				out.put(decoder.replacement());
			}
			else if (result.isUnderflow())
			{
				break;
			}
		}
		decoder.flush(out);
		out.flip();

		StringBuilder display = new StringBuilder(out.length());
		while (out.hasRemaining())
		{
			char c = out.get();
			display.append(Character.isISOControl(c) ? decoder.replacement() : String.valueOf(c));
		}
		return display.toString();
	}
}
