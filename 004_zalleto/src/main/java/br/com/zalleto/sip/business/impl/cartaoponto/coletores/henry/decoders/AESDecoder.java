/*
 * Decrypts an AES-CBC frame: the packer unwraps the raw characters, the first 16 become the IV and
 * the rest the ciphertext, which is decrypted with a key decoded once from Base64 in the
 * constructor. Each char carries one byte, and the plaintext is turned back into chars through
 * ISO-8859-1, so byte values 0–255 map one-to-one to chars. Any JCE failure, such as a wrong key
 * length or, under NoPadding, ciphertext that is not a multiple of 16 bytes, is rethrown as
 * HenryClientException with only its message.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.decoders;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPacker;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AESDecoder implements Decoder {

    private final byte[] aesDecoded;
    private final HenryPacker packer = new HenryPacker();

    public AESDecoder(String AES) {
        this.aesDecoded = Base64.decodeBase64(AES);
    }

    @Override
    public char[] decode(char[] response) throws HenryClientException {
        try {
            response = packer.unpack(response);

            // The first 16 bytes of the payload are the IV, the rest is the ciphertext
            byte[] iv = new byte[16];
            // An unpacked frame shorter than 16 chars gives a negative size here and throws
            // NegativeArraySizeException, which the catch below does not handle.
            byte[] encodedArr = new byte[response.length - 16];

            for (int i = 0; i < iv.length; i++) {
                // The mask keeps only the low byte of each char, so a char above 0xFF loses its
                // high bits.
                iv[i] = (byte) (response[i] & 0xFF);
            }

            for (int i = 0; i < encodedArr.length; i++) {
                encodedArr[i] = (byte) (response[i + 16] & 0xFF);
            }

            Cipher cipher = getCipher(iv);
            byte[] result = cipher.doFinal(encodedArr);

            return new String(result, StandardCharsets.ISO_8859_1).toCharArray();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | IllegalBlockSizeException | InvalidKeyException | BadPaddingException | NoSuchPaddingException e) {
            throw new HenryClientException(e.getMessage());
        }
    }

    @Override
    public char[] decodeEmployerPrimmeAcesso(char[] responseBytes) throws HenryClientException {
        return new char[0];
    }

    private Cipher getCipher(byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        SecretKey aesKey = new SecretKeySpec(aesDecoded, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));
        return cipher;
    }
}
