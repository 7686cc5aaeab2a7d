/*
 * Computes MD5 digests as 32-character lowercase hex strings. md5(String) hashes the string's
 * default-charset bytes. Any failure, including null input, is printed and returns null.
 */
package com.sydefen.framework.util;

import java.security.MessageDigest;

public class Md5Util {
	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	// 返回字符串的MD5
	public static String md5(String s) {
		try {
			return md5(s.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String md5(byte[] data) {
		String rs = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			byte tmp[] = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				// Byte 0xAB gives 'a' then 'b'. The mask after >>> discards the sign-extended high
				// bits of negative bytes.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			rs = new String(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
}
