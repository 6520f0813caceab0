/*
 * Unit tests that pin the codec's output: exact strings for text, both padding lengths and bytes
 * above 0x7f, a newline after every 64 output characters unless turned off, whitespace ignored on
 * decode, and IOException on malformed input.
 */
package com.soltato.mle2e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;

import org.junit.Test;

public class Base64CodecTest {

	private static final byte[] HELLO = { 'h', 'e', 'l', 'l', 'o', ' ', 'w', 'o', 'r', 'l', 'd' };

	/**
	 * Builds a string of count 'A' characters, which is what zero bytes encode to because every
	 * 6-bit group is 0.
	 */
	private static String as(int count) {
		return new String(new char[count]).replace('\0', 'A');
	}

	@Test
	public void encodesText() {
		assertEquals("aGVsbG8gd29ybGQ=", Base64Codec.encode(HELLO));
	}

	@Test
	public void decodesText() throws IOException {
		assertArrayEquals(HELLO, Base64Codec.decode("aGVsbG8gd29ybGQ="));
	}

	@Test
	public void padsWithOneAndTwoEquals() throws IOException {
		assertEquals("YQ==", Base64Codec.encode(new byte[] { 'a' }));
		assertEquals("YWI=", Base64Codec.encode(new byte[] { 'a', 'b' }));
		assertArrayEquals(new byte[] { 'a' }, Base64Codec.decode("YQ=="));
		assertArrayEquals(new byte[] { 'a', 'b' }, Base64Codec.decode("YWI="));
	}

	@Test
	public void keepsBytesAbove0x7f() throws IOException {
		byte[] data = { (byte) 0xff, (byte) 0xfe, (byte) 0x80 };
		assertEquals("//6A", Base64Codec.encode(data));
		assertArrayEquals(data, Base64Codec.decode("//6A"));
	}

	@Test
	public void breaksEvery64CharactersUnlessTurnedOff() {
		// 48 zero bytes are 16 three-byte groups, which fill exactly 64 characters with no
		// trailing break; 49 bytes spill one byte into a padded fourth group after the newline.
		assertEquals(as(64), Base64Codec.encode(new byte[48]));
		assertEquals(as(64) + "\n" + "AA==", Base64Codec.encode(new byte[49]));
		assertEquals(as(64) + "AA==", Base64Codec.encode(new byte[49], false));
	}

	@Test
	public void decodeDropsWhitespace() throws IOException {
		assertArrayEquals(HELLO, Base64Codec.decode(" aGVs\nbG8g\td29y\r\nbGQ= "));
		// Round-trips the 49-byte encoding to show that decode skips the inserted newline.
		assertArrayEquals(new byte[49], Base64Codec.decode(Base64Codec.encode(new byte[49])));
	}

	@Test
	public void decodesEmptyInputToEmptyArray() throws IOException {
		assertArrayEquals(new byte[0], Base64Codec.decode(""));
		assertArrayEquals(new byte[0], Base64Codec.decode(" \n"));
		// Padding alone decodes to nothing rather than failing.
		assertArrayEquals(new byte[0], Base64Codec.decode("===="));
	}

	@Test
	public void decodeRefusesBadLengthAndCharacters() {
		// "abc" has a length that is not a multiple of four; "ab?=" holds a character outside the
		// alphabet.
		for (String data : new String[] { "abc", "ab?=" }) {
			try {
				Base64Codec.decode(data);
				fail("accepted " + data);
			} catch (IOException e) {
				// expected
			}
		}
	}

}
