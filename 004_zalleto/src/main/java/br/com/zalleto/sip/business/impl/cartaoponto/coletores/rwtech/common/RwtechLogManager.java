package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the packets exchanged with Rwtech clocks as hex lines. Both options start hidden, so
 * nothing is kept until one of them is turned off.
 */
public class RwtechLogManager {

    private static final RwtechLogManager INSTANCE = new RwtechLogManager();

    public boolean ocultarBytesCriptografados = true;
    public boolean ocultarBytesDescriptografados = true;
    public final List<String> bytesEnviados = Collections.synchronizedList(new ArrayList<String>());
    public final List<String> bytesRecebidos = Collections.synchronizedList(new ArrayList<String>());

    private RwtechLogManager() {
    }

    public static RwtechLogManager getInstance() {
        return INSTANCE;
    }

    public static String bytesToStringHex(String descricao, byte[] bytes) {
        StringBuilder builder = new StringBuilder(descricao).append(" [").append(bytes.length).append(" bytes]:");
        for (byte b : bytes) {
            builder.append(String.format(" %02X", b));
        }
        return builder.toString();
    }
}
