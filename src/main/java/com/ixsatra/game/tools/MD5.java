/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the digest as 32 lower-case hex digits.
 */
package com.ixsatra.game.tools;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of strings, as the game's identity calls send them.
 */
public class MD5 {

	/**
	 * Returns the 32-digit lower-case hex MD5 of the string's UTF-8 bytes.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Formatting a negative byte adds 256, so -1 gives ff and 10 gives 0a, which keeps
				// every byte at two digits.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
