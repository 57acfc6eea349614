package com.hp.mw.common.util;

import com.hp.mw.common.lang.LocalizedIllegalArgumentException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Utility class to BASE 64 encode and decode strings and byte
 * arrays.
 */
public abstract class BASE64
{
	public static final String CLASS = BASE64.loadClass( "com.hp.mw.common.util.BASE64" ).getName();
	
	/**
	 * The base 64 alphabet is indexable 0-63, so this string alphabet is
	 * used to map indeces to the actual printable characters.
	 * 
	 * The '=' (equal) sign is used as padding at the end of the
	 * content.
	 */
	private static final String s_alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	
	/**
	 * Returns BASE64 encoded version of a string.
	 *
	 * @param s The string to encode.
	 *
	 * @return BASE64 encoded version of a string.
	 */
	public static String encode( String s )
	{
		return encode( s, true );
	}
	
	/**
	 * Returns BASE64 encoded version of a string.
	 *
	 * @param s The string to encode.
	 * @param newlines If true, then newlines are to be inserted every
	 * 76 character in the encoded content, the sequence "\r\n".
	 *
	 * @return BASE64 encoded version of a string.
	 */
	public static String encode( String s, boolean newlines )
	{
		// getBytes uses the platform default charset, so the result for non-ASCII text depends on
		// the platform.
		return encode( s.getBytes(), newlines );
	}
	
	/**
	 * Returns BASE64 encoded version of a byte array.
	 *
	 * @param bytes The bytes to encode.
	 *
	 * @return BASE64 encoded version of a string.
	 */
	public static String encode( byte[] bytes )
	{
		return encode( bytes, true );
	}
	
	/**
	 * Returns BASE64 encoded version of a byte array.
	 *
	 * @param bytes The bytes to encode.
	 * @param newlines If true, then newlines are to be inserted every
	 * 76 character in the encoded content, the sequence "\r\n".
	 *
	 * @return BASE64 encoded version of a string.
	 */
	public static String encode( byte[] bytes, boolean newlines )
	{
		StringBuffer buffer = new StringBuffer();
		
		// Empty input skips the loop and gives an empty string.
		int length = bytes.length - 1;
		if ( length >= 0 ) {
			boolean done = false;
			int i = 0;
			int runCount = 0;
			int charIndex = 0;
			int accumulator = 0;
			
			do {
				int octet = bytes[ i ];
				// Java bytes are signed; adding 256 maps -1 to 255, so the OR does not set the
				// high bits.
				if ( octet < 0 ) {
					octet = 256 + octet;
				}
				accumulator |= octet;
				
				// Shifting after each OR leaves three bytes in bits 31..8. For bytes 0x01 0x02
				// 0x03 the accumulator ends as 0x01020300.
				accumulator <<= 8;
				
				runCount++;
				i++;
				done = i > length;
				if ( runCount == 3 || done ) {
					// Shift accumulator over three
					if ( runCount < 3 ) {
						// A short final group is shifted into the same position as a full one,
						// with zero bits below it.
						for ( int j = runCount; j < 3; j++ ) {
							accumulator <<= 8;
						}
					}
					
					// Extract sextets
					for ( int j = 0; j <= runCount; j++ ) {
						// Takes the top six bits. >>> keeps the sign bit from spreading, since the
						// first byte lands in bit 31.
						int sextet = ( accumulator & 0xfc000000 ) >>> 26;
						buffer.append( s_alphabet.charAt( sextet ) );
						accumulator <<= 6;
					}

					// Tack on padding
					for ( int j = runCount + 1; j <= 3; j++ ) {
						// n bytes give n + 1 characters and 3 - n '=' signs. One byte gives two
						// characters and "==", and two bytes give three characters and "=".
						buffer.append( '=' );
					}
					
					accumulator = 0;
					
					runCount = 0;
					
					charIndex += 4;
					// Nineteen groups make a 76-character line. The separator is written after the
					// group, so encoded output whose length is a multiple of 76 ends with "\r\n".
					if ( charIndex == 76 ) {
						charIndex = 0;
						
						if ( newlines ) {
							buffer.append( "\r\n" );
						}
					}
				}
			}
			while ( !done );
		}

		return buffer.toString();
	}
	
	/**
	 * Encodes the content of the input stream and write the encoded
	 * contents to the output stream.  Newlines in the encoded content
	 * are inserted every 76 character in the encoded content using the
	 * platform line separator.
	 *
	 * Both streams are closed when done.
	 *
	 * @param in the input stream to be encoded.
	 * @param out the output stream to write the encoded content to.
	 *
	 * @throws IOException if an IOException occurs.
	 */
	public static void encode( InputStream in, OutputStream out ) throws IOException
	{
		BufferedWriter writer = new BufferedWriter( new OutputStreamWriter( out ) );

		byte[] octets = new byte[ 512 ];
		
		int	i = 0;
		int runCount = 0;
		int charIndex = 0;
		int accumulator = 0;
		int count;

		do {
			// accumulator and runCount persist across reads, so a group may span two 512-byte
			// chunks. Only the final partial group is emitted after the loop.
			count = in.read( octets );
			if ( count > 0 ) {
				for ( i = 0; i < count; i++ ) {
					int octet = octets[ i ];
					if ( octet < 0 ) {
						octet = 256 + octet;
					}
					accumulator |= octet;
					accumulator <<= 8;
					
					runCount++;
					if ( runCount == 3 ) {
						// Extract sextets
						for ( int j = 0; j <= 3; j++ ) {
							int sextet = ( accumulator & 0xfc000000 ) >>> 26;
							writer.write( s_alphabet.charAt( sextet ) );
							accumulator <<= 6;
						}
	
						accumulator = 0;
						
						runCount = 0;
	
						charIndex += 4;
						if ( charIndex == 76 ) {
							charIndex = 0;
							
							// Uses the platform line separator, unlike the "\r\n" of the byte
							// array encoder.
							writer.newLine();
						}
					}
				}
			}
		}
		while ( count > 0 );

		if ( runCount > 0 ) {
			// Shift accumulator over three
			if ( runCount < 3 ) {
				for ( int j = runCount; j < 3; j++ ) {
					accumulator <<= 8;
				}
			}

			// Extract sextets
			for ( int j = 0; j <= runCount; j++ ) {
				int sextet = ( accumulator & 0xfc000000 ) >>> 26;
				writer.write( s_alphabet.charAt( sextet ) );
				accumulator <<= 6;
			}

			// Tack on padding
			for ( int j = runCount + 1; j <= 3; j++ ) {
				writer.write( '=' );
			}
		}

		in.close();
		// Closing the writer flushes its buffer and closes out.
		writer.close();
	}
	
	/**
	 * Returns the byte array from the BASE64 encoded data.
	 *
	 * @param input the BASE64 encoded data.
	 *
	 * @return the byte array from the BASE64 encoded data.
	 *
	 * @throws IllegalArgumentException if BASE64 encoded content is
	 * not valid.
	 */
	public static byte[] decode( String input )
	{
		return decode( input, true );
	}
	
	/**
	 * Returns the byte array from the BASE64 encoded data.
	 *
	 * @param input the BASE64 encoded data.
	 * @param strict If true, then newlines are allowed after complete
	 * groups and lines may not exceed 76 characters, otherwise
	 * newlines are not allowed.  Carriage returns are always ignored.
	 *
	 * @return the byte array from the BASE64 encoded data.
	 *
	 * @throws IllegalArgumentException if BASE64 encoded content is
	 * not valid.
	 */
	public static byte[] decode( String input, boolean strict )
	{
		final int length = input.length();
		// Decoded data is at most three quarters of the input length, so this capacity avoids
		// growth.
		ByteArrayOutputStream out = new ByteArrayOutputStream( length );
		
		int octets = 0;
		int runCount = 0;
		int sextets = 0;
		int charIndex = 0;
		for ( int i = 0; i < length; i++ ) {
			char c = input.charAt( i );
			// '\r' is skipped in both modes. In strict mode a '\n' must fall on a group boundary
			// and restarts the line count; otherwise any '\n' is rejected.
			if ( c == '\r' || c == '\n' ) {
				if ( c == '\n' ) {
					if ( strict ) {
						if ( charIndex % 4 != 0 ) {
							// Invalid encoded length
							throw new LocalizedIllegalArgumentException( CLASS, 1 );
						}
						
						charIndex = 0;
					} else {
						throw new LocalizedIllegalArgumentException( CLASS, 2 );
					}
				}
			} else {
				charIndex++;
				// Check base 64 encoded value
				if ( c != '=' ) {
					int sextet;
					if ( c >= 'A' && c <= 'Z' ) {
						sextet = c - 'A';
					} else if ( c >= 'a' && c <= 'z' ) {
						sextet = c - 'a' + 26;
					} else if ( c >= '0' && c <= '9' ) {
						sextet = c - '0' + 52;
					} else if ( c == '+' ) {
						sextet = 62;
					} else if ( c == '/' ) {
						sextet = 63;
					} else {
						throw new LocalizedIllegalArgumentException( CLASS, 3, new Character( c ) );
					}
					
					octets |= sextet;
					sextets++;
				}
				
				// '=' fills a position in the group but adds no sextet, so its bits stay zero.
				runCount++;
				
				octets <<= 6;
				
				if ( runCount % 4 == 0 ) {
					if ( sextets < 2 ) {
						// Invalid encoded sequence
						throw new LocalizedIllegalArgumentException( CLASS, 4 );
					}

					// After four positions the 24 bits sit in bits 29..6, and shifting by 2 moves
					// them to 31..8 for byte extraction. Four sextets give three bytes, three give
					// two, and two give one.
					int content = octets << 2;
					for ( int j = 0; j < sextets - 1; j++ ) {
						int octet = ( content & 0xff000000 ) >>> 24;
						content <<= 8;
						out.write( octet );
					}
					
					octets = 0;
					runCount = 0;
					sextets = 0;
				}
				
				if ( strict ) {
					if ( charIndex > 76 ) {
						throw new LocalizedIllegalArgumentException( CLASS, 5 );
					}
				}
			}
		}

		// In strict mode charIndex counts only the current line, so this checks the characters
		// after the last newline.
		if ( charIndex % 4 != 0 ) {
			// Invalid encoded length
			throw new LocalizedIllegalArgumentException( CLASS, 6 );
		}
		
		return out.toByteArray();
	}
	
	/**
	 * Decodes the content of the input stream and write the decoded
	 * contents to the output stream.  Each line of the encoded content
	 * must be at most 76 characters long and a multiple of 4.
	 *
	 * This method does not flush or close the output stream.
	 *
	 * @param in the input stream containing encoded content to be
	 * decoded.
	 * @param out the output stream to write the decoded content to.
	 *
	 * @throws IOException if an IOException occurs.
	 */
	public static void decode( InputStream in, OutputStream out ) throws IOException
	{
		// Uses the platform default charset. readLine accepts "\n", "\r" or "\r\n" as line ends.
		BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );

		boolean done = false;
		String line;
		
		do {
			line = reader.readLine();
			if ( line != null ) {
				int length = line.length();
				// Each line is checked on its own, and octets and sextets are reset per line, so
				// groups never span lines. An empty line passes.
				if ( length > 76 || length % 4 != 0 ) {
					// Invalid encoded length
					throw new LocalizedIllegalArgumentException( CLASS, 6 );
				}
	
				int octets = 0;
				int sextets = 0;
				for ( int i = 0; i < length; i++ ) {
					
					char c = line.charAt( i );
					
					// Check base 64 encoded value
					if ( c != '=' ) {
						int sextet;
						if ( c >= 'A' && c <= 'Z' ) {
							sextet = c - 'A';
						} else if ( c >= 'a' && c <= 'z' ) {
							sextet = c - 'a' + 26;
						} else if ( c >= '0' && c <= '9' ) {
							sextet = c - '0' + 52;
						} else if ( c == '+' ) {
							sextet = 62;
						} else if ( c == '/' ) {
							sextet = 63;
						} else {
							throw new LocalizedIllegalArgumentException( CLASS, 3, new Character( c ) );
						}
						
						octets |= sextet;
						sextets++;
					}
			
					octets <<= 6;
			
					// (i + 1) % 4 marks the end of each four-character group.
					if ( i > 0 && ( i + 1 ) % 4 == 0 ) {
						if ( sextets < 2 ) {
							// Invalid encoded sequence
							throw new LocalizedIllegalArgumentException( CLASS, 4 );
						}

						int content = octets << 2;
						for ( int j = 0; j < sextets - 1; j++ ) {
							int octet = ( content & 0xff000000 ) >>> 24;
							content <<= 8;
							out.write( octet );
						}
						
						octets = 0;
						sextets = 0;
					}
				}
			} else {
				done = true;
			}
		}
		while ( !done );
	}
	
	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
