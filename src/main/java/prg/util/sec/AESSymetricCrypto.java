package prg.util.sec;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import prg.util.cnv.ConvertString;

/**
 * Cifrado simetrico AES (AES/ECB/PKCS5Padding, texto cifrado en Base64).
 */
public class AESSymetricCrypto {

	private SecretKeySpec clave;

	/**
	 * @param cClave Clave; sus bytes UTF-8 (16, 24 o 32) son la clave AES
	 */
	public AESSymetricCrypto(String cClave) {
		// SecretKeySpec does not check the length. A key that is not 16, 24 or 32 bytes fails only
		// when init runs in desencripta.
		this.clave = new SecretKeySpec(ConvertString.toByte(cClave), "AES");
	}

	/**
	 * Desencripta un texto
	 * @param cTexto Texto cifrado en Base64
	 * @return Texto en claro (UTF-8)
	 * @throws Exception si el texto no es un cifrado valido con esta clave
	 */
	public String desencripta(String cTexto) throws Exception {
		// Cipher is stateful and not thread-safe. A new instance per call lets one object serve
		// several threads.
		Cipher cifrado = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cifrado.init(Cipher.DECRYPT_MODE, clave);
		return ConvertString.fromByte(cifrado.doFinal(Base64.getDecoder().decode(cTexto)));
	}
}
