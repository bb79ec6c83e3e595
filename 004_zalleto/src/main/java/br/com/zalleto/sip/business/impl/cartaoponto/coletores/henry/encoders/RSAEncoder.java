/*
 * Encrypts the body of a request with an RSA public key while leaving a 9-char header readable:
 * the body is encrypted and Base64-encoded, then appended after the unchanged header, and the
 * whole is packed. The key is rebuilt from a Base64 modulus and exponent. The cipher is created
 * lazily on first use and kept in a field for later calls. Failures from key building or
 * encryption become HenryClientException with only their message.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPacker;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Base64;

public class RSAEncoder implements Encoder {

    private Cipher cipher;
    private BigInteger modulus;
    private BigInteger exponent;
    private final HenryPacker packer = new HenryPacker();

    public RSAEncoder(String modulus, String exponent) {
        // Signum 1 reads the decoded bytes as an unsigned big-endian number, so a leading byte
        // 0x80 counts as 128 instead of making the value negative.
        this.modulus = new BigInteger(1, Base64.decodeBase64(modulus));
        this.exponent = new BigInteger(1, Base64.decodeBase64(exponent));
    }

    @Override
    public char[] encode(char[] request) throws HenryClientException {
        try {
            // The first 9 characters are a plain header; only the rest is encrypted
            char[] dataChars = new char[request.length - 9];

            for (int i = 0; i < dataChars.length; i++) {
                dataChars[i] = request[i + 9];
            }

            String dataLiteral = new String(dataChars);
            byte[] dataBytes = dataLiteral.getBytes(StandardCharsets.ISO_8859_1);
            // The body is encrypted in a single doFinal call, so it must fit in one RSA block for
            // this key; longer data fails with IllegalBlockSizeException.
            byte[] dataCiphered = getCipher().doFinal(dataBytes);
            byte[] dataEncoded = Base64.encodeBase64(dataCiphered);
            String dataEncodedLiteral = new String(dataEncoded);

            char[] requestEncoded = new char[9 + dataEncodedLiteral.toCharArray().length];

            for (int i = 0; i < 9; i++) {
                requestEncoded[i] = request[i];
            }

            for (int i = 0; i < dataEncodedLiteral.toCharArray().length; i++) {
                requestEncoded[i + 9] = dataEncodedLiteral.toCharArray()[i];
            }

            return packer.pack(requestEncoded);
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeySpecException e) {
            throw new HenryClientException(e.getMessage());
        }
    }

    private Cipher getCipher() throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException {
        if (cipher == null) {
            RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(modulus, exponent);
            RSAPublicKey rsaPublicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(publicKeySpec);

            cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        }

        return cipher;
    }

}
