package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * TCP connection to a Rwtech clock.
 */
public class RwtechTcp {

    private static final int TIMEOUT_CONEXAO = 10000;

    private final Socket socket;

    public RwtechTcp(String ip, int porta) throws IOException {
        socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, porta), TIMEOUT_CONEXAO);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    public void enviaBytes(byte[] bytes) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(bytes);
        out.flush();
    }

    /**
     * Reads up to quantidade bytes into buffer, waiting at most timeout milliseconds for each
     * read. Returns how many bytes arrived before the timeout, or -1 when the connection ended or
     * failed.
     */
    public int recebeBytes(byte[] buffer, int offset, int quantidade, int timeout) {
        int recebidos = 0;
        try {
            socket.setSoTimeout(timeout);
            InputStream in = socket.getInputStream();
            while (recebidos < quantidade) {
                int lidos = in.read(buffer, offset + recebidos, quantidade - recebidos);
                if (lidos == -1) {
                    return -1;
                }
                recebidos += lidos;
            }
            return recebidos;
        } catch (SocketTimeoutException e) {
            return recebidos;
        } catch (IOException e) {
            return -1;
        }
    }

    public void finalizaConexao() throws IOException {
        socket.close();
    }
}
