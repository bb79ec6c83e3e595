/*
 * Frames a payload for the device and reverses that framing. A frame is start byte 0x02, the
 * payload length split into a low and a high part, the payload, an XOR checksum and end byte 0x03.
 * pack() builds the frame. unpack() and unpackPrimmeAcessoDeployer() both run check() and copy out
 * the payload between the three header chars and the two trailer chars. For the payload "AB" the
 * frame has 7 chars: 0x02, 2, 0, 'A', 'B', checksum, 0x03, where the checksum is 2 ^ 0 ^ 0x41 ^
 * 0x42 = 0x01.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

public class HenryPacker {
    private final int START_BYTE = 0x02;
    private final int FINAL_BYTE = 0x03;

    public char[] pack(char[] unpacked) {

        char[] packed = new char[unpacked.length + 5];
        packed[0] = START_BYTE;
        packed[1] = (char) (unpacked.length & 0xFF);
        packed[2] = (char) (unpacked.length >> 8);
        for (int index = 0; index < unpacked.length; index++) {
            packed[index + 3] = unpacked[index];
        }
        // The XOR covers the two length chars and the payload but not the start byte, matching the
        // range that checksum() recomputes on receipt.
        byte checksum = 0x00;
        for (int i = 1; i < packed.length - 2; i++) {
            checksum = (byte) (checksum ^ packed[i]);
        }
        packed[packed.length - 2] = (char) (checksum & 0xFF);
        packed[packed.length - 1] = FINAL_BYTE;

        return packed;
    }

    public char[] unpack(char[] packed) throws HenryClientException {
        String packedS = new String(packed);
        check(packed);
        char[] unpacked = new char[packed.length - 5];
        for (int i = 0; i < unpacked.length; i++) {
            unpacked[i] = packed[i + 3];
        }
        
        String unpackedS = new String(unpacked);
        return unpacked;
    }

    public char[] unpackPrimmeAcessoDeployer(char[] packed) throws HenryClientException {
        String packedS = new String(packed);
        check(packed);
        char[] unpacked = new char[packed.length - 5];
        for (int i = 0; i < unpacked.length; i++) {
            unpacked[i] = packed[i + 3];
        }
        
        String unpackedS = new String(unpacked);
        return unpacked;
    }

    /**
     * The size check must run first, because the later checks index into the array and
     * checkPacketSize reads positions 1 and 2.
     */
    private void check(char[] response) throws HenryClientException {
        checkReponseSize(response);
        checkStartByte(response);
        checkFinalByte(response);
        checkPacketSize(response);
        checksum(response);
    }

    private void checkReponseSize(char[] response) throws HenryClientException {
        int responseSize = response.length;
        // A frame of exactly 5 chars, meaning an empty payload, is rejected too, so unpack always
        // returns at least one char.
        if (responseSize <= 5) {
            throw new HenryClientException("Packet size less than 5");
        }
    }

    private void checkStartByte(char[] response) throws HenryClientException {
        if (response[0] != 0x02) throw new HenryClientException("Byte Start incorrect");
    }

    private void checkFinalByte(char[] response) throws HenryClientException {
        if (response[response.length - 1] != 0x03) throw new HenryClientException("Byte Start incorrect");
    }

    private void checkPacketSize(char[] response) throws HenryClientException {
        int responseSize = response.length;
        int packageSize = response[1];
        packageSize += (response[2] << 8);
        if ((packageSize) != responseSize - 5) throw new HenryClientException("Packet size incorrect");
    }

    private void checksum(char[] response) throws HenryClientException {
        int responseSize = response.length;
        char checksum = 0;
        for (int i = 1; i < (responseSize - 2); i++) {
            checksum = (char) (checksum ^ response[i]);
        }
        // A checksum mismatch is only reported, not treated as an error
        if (!(checksum == response[responseSize - 2]))
            System.err.println("Checksum incorrect, checksum: " + checksum + " expected: " + response[responseSize - 2]);
    }
}
