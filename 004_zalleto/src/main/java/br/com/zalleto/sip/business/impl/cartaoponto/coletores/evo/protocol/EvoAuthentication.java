/*
 * Supplies the encryption used on the clock link. It holds an AES key in Base64 and uses AES-CBC
 * without padding for frames in both directions. It also does RSA encryption with the modulus and
 * exponent received from the device. Outgoing buffers go through criptografaBuffer, which
 * zero-fills, encrypts under a fresh random IV and puts the IV in front. Incoming frames go
 * through descriptografaChar, which reads the IV from the first 16 chars and decrypts the rest.
 * Each char carries one byte (0 to 255) throughout. Only encodeRSA needs an instance. Failures are
 * printed and returned as null or empty results instead of being thrown.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;


import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class EvoAuthentication {

    /**
     * Base64 of the RSA modulus; encodeRSA reads the decoded bytes as an unsigned big-endian
     * number, and expoenteRSA the same way.
     */
    private final String chaveRSA;
    private final String expoenteRSA;

    public EvoAuthentication(String chaveRSA, String expoenteRSA) {
        this.chaveRSA = chaveRSA;
        this.expoenteRSA = expoenteRSA;
    }

    /**
     * Returns the key bytes in Base64, so encodeAES and decodeAES must Base64-decode it before
     * use; every call gives the same value.
     */
    public static String generateAESKey() {
        String key = "";

        try {
            // 16-byte AES key shared with the device
            byte[] btKey = "AES_KEY_16_BYTES".getBytes();
            key = new String(Base64.encodeBase64(btKey));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return key;
    }

    /**
     * Draws a fresh 16-byte IV per call, so the same data encrypts differently each time.
     */
    public static byte[] encodeAES(String key, byte[] data) {

        SecureRandom gerador = new SecureRandom();
        byte[] iv = new byte[16];

        gerador.nextBytes(iv);

        return encodeAES(key, data, iv);
    }

    /**
     * With NoPadding the input is zero-filled up to a multiple of 16. For example, 20 bytes give
     * packs 1 and rest 4, which is raised to 16, so 32 bytes are encrypted. The result is the
     * 16-byte IV followed by those 32 bytes, 48 in all. Returns null if anything throws.
     */
    public static byte[] encodeAES(String key, byte[] data, byte[] iv) {
        byte[] result = null;

        try {

            byte cipherBytes[] = data;

            byte[] keyBytes = Base64.decodeBase64(key);
            SecretKey aesKey = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));

            int packs = cipherBytes.length / 16;
            int rest = cipherBytes.length % 16;

            if (rest > 0) {
                rest = 16;
            }

            byte[] ciph = new byte[packs * 16 + rest];
            System.arraycopy(cipherBytes, 0, ciph, 0, cipherBytes.length);
            result = cipher.doFinal(ciph);

            byte[] result2 = new byte[result.length + iv.length];
            System.arraycopy(iv, 0, result2, 0, iv.length);
            System.arraycopy(result, 0, result2, iv.length, result.length);

            return result2;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Inverse of encodeAES for the payload only. The IV comes in separately, cipherBytes must be a
     * multiple of 16 long, and any zero fill stays in the result. Returns null on failure.
     */
    private static byte[] decodeAES(String key, byte[] cipherBytes, byte[] iv) {

        byte[] result = null;

        try {
            byte[] keyBytes = Base64.decodeBase64(key);
            SecretKey aesKey = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(iv));

            result = cipher.doFinal(cipherBytes);

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Encrypts the platform-default bytes of data with the provider's default RSA transformation
     * and returns the ciphertext in Base64, or "" on any failure.
     */
    public String encodeRSA(String data) {
        String encriptDate = "";

        try {
            byte[] btMod = Base64.decodeBase64(chaveRSA);
            byte[] btExp = Base64.decodeBase64(expoenteRSA);

            BigInteger modulus = new BigInteger(1, btMod);
            BigInteger pubExp = new BigInteger(1, btExp);

            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(modulus, pubExp);
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);

            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] cipherData = cipher.doFinal(data.getBytes());

            encriptDate = new String(Base64.encodeBase64(cipherData));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return encriptDate;
    }

    /**
     * quant is the number of chars in data. For example, quant 50 rounds up to 64, and subtracting
     * the 16 IV bytes leaves a 48-byte buffer. Chars 16 to 49 fill its first 34 bytes and the
     * other 14 stay zero. With quant of 16 or less the buffer is 16 zero bytes. Returns null if
     * decryption fails.
     */
    public static char[] descriptografaChar(char[] data, int quant) {
        char[] resposta = null;

        try {

            int size = quant;

            byte[] iv = new byte[16];

            int sizeExceded = getNextMultipleOfNumber(size, 16) - 16;

            byte[] encodedArr = new byte[sizeExceded > 0 ? sizeExceded : 16];

            // the first 16 bytes carry the IV, the rest is the encrypted payload
            for (int i = 0; i < 16 && i < size; i++) {
                iv[i] = (byte) (data[i] & 0xFF);
            }
            for (int i = 16; i < size; i++) {
                encodedArr[i - 16] = (byte) (data[i] & 0xFF);
            }

            byte[] decodedArr = decodeAES(generateAESKey(), encodedArr, iv);
            resposta = new char[decodedArr.length];

            for (int i = 0; i < decodedArr.length; i++) {

                resposta[i] = (char) (decodedArr[i] & 0xff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resposta;
    }

    /**
     * Keeps the low 8 bits of each char and returns IV plus ciphertext as chars 0 to 255. If
     * encryption fails, the zero-filled array of the input length is returned.
     */
    public static char[] criptografaBuffer(char[] bufferChar) {
        char[] retorno = new char[bufferChar.length];

        byte[] bufferCript = new byte[bufferChar.length];
        for (int i = 0; i < bufferChar.length; i++) {
            bufferCript[i] = (byte) bufferChar[i];
        }
        try {
            byte[] dadosCript = encodeAES(generateAESKey(), bufferCript);
            retorno = new char[dadosCript.length];
            for (int i = 0; i < dadosCript.length; i++) {
                retorno[i] = (char) (dadosCript[i] & 0xff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Values below multiple, including zero and negatives, give multiple. 48 with 16 stays 48; 50
     * with 16 has rest 2 and gives 64.
     */
    public static int getNextMultipleOfNumber(int number, int multiple) {

        if (number < multiple) {
            return multiple;
        }

        if ((number % multiple) == 0) {
            return number;
        }

        int rest = (number % multiple);

        int nextMultiple = number + (multiple - rest);

        if ((nextMultiple % multiple) == 0) {
            return nextMultiple;
        }

        return number;
    }

}
