/*
 * Converts between bytes and standard Base64 text. Encoding takes the input three bytes at a time,
 * turning each group into four characters via encodeBlock and encodeChar, with optional line
 * breaks. Decoding strips whitespace and then the delimiter characters in messages[2], checks
 * length and alphabet, and rebuilds each four-character block into three bytes with decodeChar,
 * dropping padding. String inputs use the platform default charset.
 */
package com.soltato.mle2e;

import java.io.IOException;
import java.util.StringTokenizer;

public class Base64Codec {

	// Messages are stored masked and unmasked when the class is loaded.
	private static final String[] messages = {
		unmask(""),
		unmask(""),
		unmask("")
	};

	/**
	 * XORs each char with one of five mask values, picked by its position modulo 5, then interns
	 * the result.
	 */
	private static String unmask(String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 98;
					break;
				case 1:
					mask = 103;
					break;
				case 2:
					mask = 92;
					break;
				case 3:
					mask = 75;
					break;
				default:
					mask = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * 데이터를 BASE64로 인코딩합니다.
	 * @param data		인코딩할 데이터
	 * @return		인코딩한 값
	 */
	protected static String encode(String data) {
		return encode(data.getBytes(), true);
	}

	/**
	 * 데이터를 BASE64로 인코딩합니다.(break(\n) - 64자)
	 * @param data		인코딩할 데이터
	 * @param isBreak		인코딩한 값에 \n 을 삽입할지의 여부
	 * @return		인코딩한 값
	 */
	protected static String encode(String data, boolean isBreak) {
		return encode(data.getBytes(), isBreak);
	}

	/**
	 * 데이터를 BASE64로 인코딩합니다.
	 * @param data		인코딩할 데이터
	 * @return		인코딩한 값
	 */
	protected static String encode(byte[] data) {
		return encode(data, true);
	}

	/**
	 * 데이터를 BASE64로 인코딩합니다.(break(\n) - 64자)
	 * @param data		인코딩할 데이터
	 * @param isBreak		인코딩한 값에 \n 을 삽입할지의 여부
	 * @return		인코딩한 값
	 */
	protected static String encode(byte[] data, boolean isBreak) {
		StringBuffer encodeValue = new StringBuffer();

			int encodeOffset = 0;
			int encodeCount = data.length;

			while (encodeCount > 0) {
				// A newline goes before every 16th group after the first, that is after each 48
				// input bytes or 64 output chars; 100 bytes get breaks at offsets 48 and 96.
				if (isBreak && (encodeOffset * 3 % 48) == 0 && encodeOffset != 0)
					encodeValue.append("\n");

				encodeValue.append(encodeBlock(data, encodeOffset * 3));

				encodeOffset++;

				encodeCount -= 3;
			}

		String resultValue = encodeValue.toString();

		//Clear
		if (encodeValue != null) {
			encodeValue.replace(0, encodeValue.length(), "");
			encodeValue = null;
		}

		return resultValue;
	}

	protected static char[] encodeBlock(byte[] data, int offset) {

		int blockData = 0;

		// srcLength is the index of the last byte used, clamped to 2: it is 0, 1 or 2 for one, two
		// or three remaining bytes.
		int srcLength = data.length - offset - 1;
		srcLength = srcLength >= 2 ? 2 : srcLength;

		for (int i = 0; i <= srcLength; i++) {
			int byteData = data[offset + i];
			// Java bytes are signed, so adding 256 maps -1 to 255 and keeps sign bits out of the
			// shifted block.
			byteData = byteData < 0 ? byteData + 256 : byteData;
			blockData += byteData << (8 * (2 - i));
		}

		char[] base64Data = new char[4];

		for (int i = 0; i < 4; i++)
			base64Data[i] = encodeChar((blockData >>> (6 * (3 - i))) & 0x003f);

		// For example, the single byte 0x4D gives block 0x4D0000 and indices 19 and 16 ('T', 'Q'),
		// and these checks pad it to "TQ==".
		if (srcLength < 1) {
			base64Data[2] = '=';
		}

		if (srcLength < 2) {
			base64Data[3] = '=';
		}

		return base64Data;
	}

	protected static char encodeChar(int code) {
		if (code >= 0 && code <= 25)
			return (char) ('A' + code);
		else if (code >= 26 && code <= 51)
			return (char) ('a' + (code - 26));
		else if (code >= 52 && code <= 61)
			return (char) ('0' + (code - 52));
		else if (code == 62)
			return '+';
		else if (code == 63)
			return '/';
		else
			return '?';
	}

	/**
	 * 인코딩된 BASE64 문자열을 디코딩합니다.
	 * @param data		디코딩할 데이터
	 * @return		디코딩한 값
	 * @throws IOException		Format Exception
	 */
	protected static byte[] decode(String data) throws IOException {
		data = removeDelimiters(removeWhitespace(data));

		// Once whitespace and delimiters are stripped, a length that is not a multiple of four
		// cannot form whole blocks.
		if (data.length() % 4 != 0) {
			throw new IOException(messages[0]);
		}

		if (!isValidBase64(data.getBytes())) {
			throw new IOException(messages[1]);
		}

		int padCount = 0;

		for (int i = data.length() - 1; i >= 0 && data.charAt(i) == '='; i--) {
			padCount++;
		}

		// Four chars carry three bytes, less one byte per pad, so "TQ==" gives 4*6/8-2 = 1 byte;
		// Math.max keeps "====" at zero length.
		byte[] resultValue = new byte[Math.max(0, (data.length() * 6 / 8) - padCount)];

		int resultOffset = 0;

		for (int offset = 0; offset < data.length(); resultOffset += 3, offset += 4) {
			// '=' decodes to 0, so padding adds only zero bits, and the validation above keeps -1
			// out of this sum.
			int blockData = (decodeChar(data.charAt(offset)) << 18) +
									(decodeChar(data.charAt(offset + 1)) << 12) +
									(decodeChar(data.charAt(offset + 2)) << 6) +
									(decodeChar(data.charAt(offset + 3)));
			// The bound skips the filler bytes that padding stands for in the last block.
			for (int j = 0; j < 3 && resultOffset + j < resultValue.length; j++) {
				resultValue[resultOffset + j] = (byte) ((blockData >> 8 * (2 - j)) & 0x0ff);
			}
		}

		return resultValue;
	}

	protected static int decodeChar(char base64Data) {
		if (base64Data >= 'A' && base64Data <= 'Z')
			return base64Data - 'A';
		else if (base64Data >= 'a' && base64Data <= 'z')
			return base64Data - 'a' + 26;
		else if (base64Data >= '0' && base64Data <= '9')
			return base64Data - '0' + 52;
		else if (base64Data == '+')
			return 62;
		else if (base64Data == '/')
			return 63;
		else if (base64Data == '=')
			return 0;
		else
			return -1;
	}

	protected static boolean isValidBase64(byte[] data) {
		for (int i = 0; i < data.length; i++) {
			// Each byte is widened to a char, so a negative (non-ASCII) byte falls outside every
			// range and fails.
			char c = (char) data[i];
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '+' || c == '/' || c == '=') {
			} else {
				return false;
			}
		}

		return true;
	}

	protected static String removeWhitespace(String data) {
		StringBuffer decodeValue = new StringBuffer();

		// The default delimiters are space, tab, newline, carriage return and form feed, and
		// joining the tokens drops them.
		StringTokenizer tokenizer = new StringTokenizer(data);

		while (tokenizer.hasMoreTokens()) {
			decodeValue.append(tokenizer.nextToken());
		}

		return decodeValue.toString();
	}

	protected static String removeDelimiters(String data) {
		StringBuffer decodeValue = new StringBuffer();

		StringTokenizer tokenizer = new StringTokenizer(data, messages[2]);

		while (tokenizer.hasMoreTokens()) {
			decodeValue.append(tokenizer.nextToken());
		}

		return decodeValue.toString();
	}

}
