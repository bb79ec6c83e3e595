package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util;

import java.nio.charset.StandardCharsets;

/**
 * Conversions of the Rwtech protocol fields. Numbers travel as unsigned big-endian binary (CPF,
 * CNPJ and PIS included) and texts as ISO-8859-1 filled with 0x00 or 0xFF.
 */
public class RwtechConversor {

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static int ByteArrayToint(byte[] bytes) {
        return (int) bytesToLong(bytes);
    }

    public static byte[] intToByteArray(int valor, int tamanho) {
        return longToBytes(valor & 0xFFFFFFFFL, tamanho);
    }

    /**
     * The CPF in the 6 bytes of the packet header; characters other than digits are ignored.
     */
    public static byte[] cpfToByte(String cpf) {
        String digitos = cpf == null ? "" : cpf.replaceAll("\\D", "");
        return longToBytes(digitos.isEmpty() ? 0L : Long.parseLong(digitos), 6);
    }

    public static String bytesIdentificadorToString(byte[] bytes) {
        return String.valueOf(bytesToLong(bytes));
    }

    public static String bytesCEIToString(byte[] bytes) {
        return RwtechMaskProcessor.zeroFill(String.valueOf(bytesToLong(bytes)), 12);
    }

    public static String bytesPISToString(byte[] bytes) {
        return String.valueOf(bytesToLong(bytes));
    }

    /**
     * Text up to the first 0x00 or 0xFF filler byte, trimmed.
     */
    public static String bytesASCIIToString(byte[] bytes) {
        int fim = 0;
        while (fim < bytes.length && bytes[fim] != 0x00 && bytes[fim] != (byte) 0xFF) {
            fim++;
        }
        return new String(bytes, 0, fim, StandardCharsets.ISO_8859_1).trim();
    }

    private static long bytesToLong(byte[] bytes) {
        long valor = 0;
        for (byte b : bytes) {
            valor = (valor << 8) | (b & 0xFF);
        }
        return valor;
    }

    private static byte[] longToBytes(long valor, int tamanho) {
        byte[] bytes = new byte[tamanho];
        for (int i = tamanho - 1; i >= 0; i--) {
            bytes[i] = (byte) valor;
            valor >>>= 8;
        }
        return bytes;
    }
}
