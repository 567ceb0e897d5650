package com.smart.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	
	private static String defaultKey = "KEY_PLACEHOLDER";

	/**
	 * return the MessageDigest hash of a file
	 * 
	 * @param file
	 *            , the file you want to calculate hash for
	 * @param hashType
	 *            , the hash algorithm you want to use
	 * 
	 *            <ul>
	 *            <li>MD2</li>
	 *            <li>MD5</li>
	 *            <li>SHA-1</li>
	 *            <li>SHA-256,</li>
	 *            <li>SHA-384</li>
	 *            <li>SHA-512</li>
	 *            </ul>
	 * @return the MessageDigest hash of a file
	 */
	public static String computeFileHash(File file, String hashType) {

		InputStream inputStream = null;
		FileInputStream is = null;
		byte[] digest = null;

		try {
			MessageDigest md = MessageDigest.getInstance(hashType);
			is = new FileInputStream(file);
			inputStream = new DigestInputStream(is, md);
			byte[] bytes = new byte[1024];
			while (inputStream.read(bytes) > 0);

			md = ((DigestInputStream) inputStream).getMessageDigest();
			digest = md.digest();
			
			StringBuilder sb = new StringBuilder(2 * digest.length);
	        for (byte b : digest) {
	            sb.append("0123456789abcdef".charAt((b & 0xf0) >> 4));
	            sb.append("0123456789abcdef".charAt(b & 0x0f));
	        }
			
			return sb.toString();

		} catch (FileNotFoundException e) {

			throw new IllegalStateException(e);

		} catch (NoSuchAlgorithmException e) {

			throw new IllegalArgumentException(e);

		} catch (IOException e) {

			throw new IllegalStateException(e);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return "";
	}

	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	public DesCipher() throws Exception {
		this(defaultKey);
	}

	/**
	 * Creates DES ciphers keyed with the given string.
	 * 
	 * @param keyStr
	 *            String
	 * @throws Exception
	 */
	public DesCipher(String keyStr) throws Exception {
		Security.addProvider(MessageDigest.getInstance("MD5").getProvider());
		Key key = buildKey(keyStr.getBytes());
		encryptCipher = Cipher.getInstance("DES");
		encryptCipher.init(Cipher.ENCRYPT_MODE, key);
		decryptCipher = Cipher.getInstance("DES");
		decryptCipher.init(Cipher.DECRYPT_MODE, key);
	}

	/**
	 * Encrypts the string and returns the result as hex.
	 */
	public String encrypt(String encryptStr) throws Exception {
		byte[] enc = encryptBytes(encryptStr.getBytes());
		return toHex(enc);
	}

	/**
	 * Converts bytes to a lowercase hex string.
	 */
	public static String toHex(byte[] cryp) throws Exception {
		int blen = cryp.length;
		StringBuffer sb = new StringBuffer(blen * 2);
		for (int i = 0; i < blen; i++) {
			int temp = (int) cryp[i];
			while (temp < 0)
				temp += 256;
			if (temp < 16)
				sb.append("0");
			sb.append(Integer.toString(temp, 16));
		}
		return sb.toString();
	}

	/**
	 * Builds a DES key from at most the first 8 bytes, zero-padded.
	 */
	private Key buildKey(byte[] bkey) throws Exception {
		byte[] rollKey = new byte[8];
		for (int i = 0; i < bkey.length && i < rollKey.length; i++) {
			rollKey[i] = bkey[i];
		}
		return new SecretKeySpec(rollKey, "DES");
	}

	/**
	 * Encrypts raw bytes.
	 */
	public byte[] encryptBytes(byte[] bytes) throws Exception {
		return encryptCipher.doFinal(bytes);
	}
}
