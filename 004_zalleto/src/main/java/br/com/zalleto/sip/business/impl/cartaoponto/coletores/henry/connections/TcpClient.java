/*
 * Opens a TCP socket to the clock and moves bytes both ways as chars holding values 0 to 255.
 * Writes go straight to the socket's output stream. Reads are done by a background thread that
 * polls the input stream and appends what it finds to a TcpClientCache, from which callers later
 * take data with availableData and receiveData. The receive flag, shared with that thread, keeps
 * it running until disconnect.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.connections;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpClient {

    private Socket socket;

    private DataOutputStream os;
    private DataInputStream is;

    /**
     * Filled by the reader thread and drained by the caller, so both threads touch it;
     * TcpClientCache synchronizes that access.
     */
    private TcpClientCache cache;
    private boolean receive;

    /**
     * Connection realiza a conexão com o REP
     * 
     * @param host
     * @param port
     * @param timeout
     * @throws HenryClientException
     */
    public void connect(final String host, final int port, final int timeout)
            throws HenryClientException {
        // Each IOException waits 100 ms and tries again with a new Socket. retry loops while it is
        // 1 to 5, so the sixth failure ends in the exception, and each attempt is allowed the
        // given timeout.
        int retry = 0;
        while (true) {
            try {
                InetSocketAddress socketAddr = new InetSocketAddress(host, port);
                this.socket = new Socket();
                this.socket.connect(socketAddr, timeout);
                this.os = new DataOutputStream(this.socket.getOutputStream());
                this.is = new DataInputStream(this.socket.getInputStream());
                this.receive = true;
                // The cache exists before the reader thread starts, so bytes the REP sends right
                // after the connection are stored.
                this.cache = new TcpClientCache();
                this.startRead();
                break;
            } catch (IOException e) {
                retry++;
                if (retry > 5) {
                    throw new HenryClientException("Não foi possível conectar em " + host + ":"
                            + port
                            + ". O REP está desligado ou a Rede está com problemas.");
                }
                this.sleep();
            }
        }
    }

    private void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    public void disconnect() throws HenryClientException {
        try {
            // Clearing the flag first lets the reader thread leave its loop at the next check. Any
            // failure comes back as HenryClientException with the same message.
            this.receive = false;
            this.socket.close();
        } catch (Exception e) {
            throw new HenryClientException(e.getMessage());
        }
    }

    /**
     * enviar dados para REP
     * 
     * @param data
     */
    public void sendData(char[] data) throws HenryClientException {
        try {
            if (this.os != null) {
                byte[] bytes = new byte[data.length];
                for (int i = 0; i < data.length; i++) {
                    bytes[i] = (byte) (data[i] & 255);
                }
                this.os.write(bytes);
                this.os.flush();
            }
        } catch (Exception e) {
            throw new HenryClientException("Não foi possível enviar os comandos");
        }
    }

    /**
     * startRead Implementa a thread para leitura dos dados
     */
    private void startRead() {
        // Polls available() every 5 ms and reads exactly that many bytes, so the read never waits
        // for bytes that are not there yet. The thread stops when receive turns false, or when any
        // exception is thrown, after printing the stack trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (receive) {
                        if (is != null) {
                            int i = is.available();
                            if (i > 0) {
                                char[] temp = new char[i];
                                for (int j = 0; j < i; j++) {
                                    // Each byte becomes a char from 0 to 255, the inverse of the
                                    // masking in sendData.
                                    temp[j] = (char) (is.readByte() & 255);
                                }
                                cache.writeCache(temp);
                            }
                        }
                        Thread.sleep(5);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "startRead").start();
    }

    /**
     * availableData Retornar a quantidade de dados disponíveis no cache
     * 
     * @return
     */
    public int availableData() throws HenryClientException {
        try {
            // Before connect no cache exists, so this reports 0 and receiveData returns null.
            return (this.cache != null ? this.cache.availableData() : 0);
        } catch (Exception e) {
            throw new HenryClientException(e.getMessage());
        }
    }

    /**
     * receiveData Ler os dados disponíveis no cache
     * 
     * @param len
     * @return
     */
    public char[] receiveData(int len) throws HenryClientException {
        try {
            return (this.cache != null ? this.cache.readCache(len) : null);
        } catch (Exception e) {
            throw new HenryClientException(e.getMessage());
        }
    }
}
