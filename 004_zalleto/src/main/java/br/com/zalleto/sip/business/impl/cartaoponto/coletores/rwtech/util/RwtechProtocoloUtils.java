/*
 * Byte-array helpers for building Rwtech packets; calcularChecksum uses merge to append a one-byte
 * check to a packet.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util;

import java.util.Arrays;

public class RwtechProtocoloUtils {

    public static byte[] merge(byte[] primeiro, byte[] segundo) {
        byte[] resultado = Arrays.copyOf(primeiro, primeiro.length + segundo.length);
        System.arraycopy(segundo, 0, resultado, primeiro.length, segundo.length);
        return resultado;
    }

    /**
     * Appends the BCC, the XOR of every byte of the packet.
     */
    public static byte[] calcularChecksum(byte[] pacote) {
        byte bcc = 0;
        for (byte b : pacote) {
            // XOR of every byte starting from zero: bytes 0x01 and 0x03 give a BCC of 0x02, and an
            // empty packet gets 0x00.
            bcc ^= b;
        }
        return merge(pacote, new byte[]{bcc});
    }
}
