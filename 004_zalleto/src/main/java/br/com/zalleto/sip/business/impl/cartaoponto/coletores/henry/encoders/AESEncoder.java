/*
 * Encrypts a request with AES-CBC and frames it: the text is zero-padded to whole 16-byte blocks,
 * encrypted under a fresh random IV, and the IV is placed before the ciphertext, the same layout
 * AESDecoder splits apart. The combined bytes are carried one per char and handed to the packer.
 * The key is decoded from Base64 once, while a new Cipher is built on each call, so no cipher
 * state carries over between calls. JCE failures become HenryClientException with only their
 * message.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPacker;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.ArrayUtils;

public class AESEncoder implements Encoder {

    private final byte[] aesDecoded;
    private final HenryPacker packer = new HenryPacker();

    public AESEncoder(String aes) {
        aesDecoded = Base64.decodeBase64(aes);
    }

    @Override
    public char[] encode(char[] request) throws HenryClientException {
        try {
            // Chars above 0xFF become '?' during this conversion, because String.getBytes replaces
            // characters the charset cannot map.
            byte[] requestBytes = resizeRequest(request);
            byte[] iv = getIv();
            Cipher cipher = getCipher(iv);
            byte[] requestEncoded = cipher.doFinal(requestBytes);
            byte[] requestEncodedWithIv = ArrayUtils.addAll(iv, requestEncoded);

            StringBuilder sb = new StringBuilder();

            for (byte b : requestEncodedWithIv) {
                // Masking with 0xFF stops sign extension: byte -1 becomes char 0xFF, not 0xFFFF,
                // so each char stays in 0–255.
                sb.append((char) (b & 0xFF));
            }

            return packer.pack(sb.toString().toCharArray());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | InvalidKeyException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            throw new HenryClientException(e.getMessage());
        }
    }

    private Cipher getCipher(byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        SecretKey secretKey = new SecretKeySpec(aesDecoded, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));

        return cipher;
    }

    // Zero-pads the request up to a multiple of the AES block size, since the cipher uses NoPadding
    private byte[] resizeRequest(char[] request) {
        byte[] uncalculated = new String(request).getBytes(StandardCharsets.ISO_8859_1);

        int totalOfPackets = getTotalOfPackets(uncalculated);
        byte[] requestBytes = new byte[totalOfPackets * 16];
        System.arraycopy(uncalculated, 0, requestBytes, 0, uncalculated.length);

        return requestBytes;
    }

    private int getTotalOfPackets(byte[] uncalculated) {
        // Ceiling division by the block size: 20 bytes give 20 / 16 = 1, plus 1 for the remainder
        // of 4, so 2 blocks and a 32-byte buffer whose last 12 bytes stay zero.
        int totalOfPackets = uncalculated.length / 16;

        if (uncalculated.length % 16 > 0) {
            totalOfPackets += 1;
        }

        return totalOfPackets;
    }

    private byte[] getIv() {
        // A new IV on each call means the same request encrypts differently every time; the
        // receiver reads the IV back from the first 16 bytes.
        Random gerador = new SecureRandom();
        byte[] iv = new byte[16];
        gerador.nextBytes(iv);

        return iv;
    }

}
