// Stand-in for the native library com.ralvovan.rsa.RSA, whose format is unknown: encrypts the liveness
// upload for the server (stubs/server reads it).
package com.ralvovan.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * RSASetup loads the server's RSA public key (PEM, "BEGIN PUBLIC KEY") and binds the session to the
 * terminal number and token: the session key and IV are the two halves of
 * SHA-256(terminalNum + token + the key's X.509 encoding), so only a party holding the same key
 * file and the issued terminal number and token can decrypt. RSAEncrypt encrypts with
 * AES-128/CBC/PKCS5Padding, whose output (at most the input length rounded down to 16, plus 16)
 * always fits the caller's buffer (rounded length plus 64); an RSA block per message would not.
 */
public class RSA {

	private SecretKeySpec key;
	private IvParameterSpec iv;

	/**
	 * @param seed the PEM text of the RSA public key
	 * @return 0 on success, -1 when the key cannot be read
	 */
	public int RSASetup(byte[] terminalNum, byte[] token, String seed) {
		try {
			String pem = seed.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
			PublicKey publicKey = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(pem, Base64.DEFAULT)));
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(terminalNum);
			digest.update(token);
			byte[] hash = digest.digest(publicKey.getEncoded());
			key = new SecretKeySpec(hash, 0, 16, "AES");
			iv = new IvParameterSpec(hash, 16, 16);
			return 0;
		} catch (Exception e) {
			key = null;
			return -1;
		}
	}

	/**
	 * @return the number of bytes written to out, or -1 when setup did not succeed or out is too
	 *         small
	 */
	public int RSAEncrypt(byte[] plain, byte[] out) {
		if (key == null) {
			return -1;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			return cipher.doFinal(plain, 0, plain.length, out, 0);
		} catch (Exception e) {
			return -1;
		}
	}
}
