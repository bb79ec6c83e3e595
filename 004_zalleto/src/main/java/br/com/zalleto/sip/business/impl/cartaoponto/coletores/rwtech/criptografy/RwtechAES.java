package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.criptografy;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * AES (ECB, no padding) of the packets exchanged with Rwtech clocks. The key is the clock's hash,
 * written in hexadecimal; packets travel in whole 16-byte blocks, filled with zeros at the end.
 */
public class RwtechAES {

    private static final int TAMANHO_BLOCO = 16;

    public static byte[] criptografar(byte[] dados, String hash) throws Exception {
        return cifrar(Cipher.ENCRYPT_MODE, Arrays.copyOf(dados, defineTamanhoPacote(dados.length)), hash);
    }

    public static byte[] descriptografar(byte[] dados, String hash) throws Exception {
        return cifrar(Cipher.DECRYPT_MODE, dados, hash);
    }

    /**
     * Rounds a packet size up to a whole number of AES blocks, e.g. 23 becomes 32 and 213 becomes
     * 224.
     */
    public static int defineTamanhoPacote(int tamanho) {
        return ((tamanho + TAMANHO_BLOCO - 1) / TAMANHO_BLOCO) * TAMANHO_BLOCO;
    }

    private static byte[] cifrar(int modo, byte[] dados, String hash) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(modo, new SecretKeySpec(Hex.decodeHex(hash.trim()), "AES"));
        return cipher.doFinal(dados);
    }
}
