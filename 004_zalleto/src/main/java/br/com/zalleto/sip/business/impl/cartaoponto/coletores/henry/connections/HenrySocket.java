/*
 * Sends one request to the clock and waits for its reply. The request's chars pass through the
 * current encoder to TcpClient, and the reply is gathered from TcpClient's cache until an
 * end-of-text char arrives, then decoded by the current decoder and parsed into a response.
 * Encoder and decoder start blank and are swapped by the clients' login, so they are state shared
 * by every later call. Each send makes up to four attempts, and a reply carrying a device error is
 * thrown as HenryClientException, which also counts as a failed attempt.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.connections;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryError;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPrimmeRequest;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPrimmeResponse;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryRequest;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryResponse;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.decoders.BlankDecoder;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.decoders.Decoder;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders.BlankEncoder;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders.Encoder;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;

/**
 * Envia comandos para o rep via socket send -> codifica, envia, recebe.
 * 
 */
public class HenrySocket {

    /**
     * Created anew by connect. Every send and receive needs it, so connect must run first.
     */
    private TcpClient tcpClient;
    private Encoder encoder;
    private Decoder decoder;

    HenrySocket() {
        // Both stay blank until login, so the first commands, such as the public-key request,
        // travel as given.
        this.encoder = new BlankEncoder();
        this.decoder = new BlankDecoder();
    }

    public void connect(String address, int port) throws HenryClientException {
        this.tcpClient = new TcpClient();
        // Two-second timeout for each TCP connect attempt made by TcpClient.
        this.tcpClient.connect(address, port, 2000);
    }

    public HenryResponse send(HenryRequest request) throws HenryClientException {
        // Any HenryClientException (a send failure, a silent device or an error reply) resends the
        // whole request. retry loops while it is 1 to 3, and the fourth failure is thrown, so
        // there are four attempts at most.
        int retry = 0;
        while (true) {
            try {
                char[] requestBytes = request.toChars();
                char[] requestBytesEncoded = this.encoder.encode(requestBytes);
                this.tcpClient.sendData(requestBytesEncoded);
                return this.receive();
            } catch (HenryClientException e) {
                retry++;
                if (retry > 3) {
                    throw e;
                }
            }
        }
    }

    /**
     * Faz o encode e envia o request para o coletor, de seguida faz a recepção
     * da resposta do mesmo
     * 
     * @param request
     * @return HenryPrimmeResponse
     * @throws HenryClientException
     */
    public HenryPrimmeResponse send(HenryPrimmeRequest request)
            throws HenryClientException {
        // Same loop as above, but the reply is parsed as HenryPrimmeResponse.
        int retry = 0;
        while (true) {
            try {
                char[] requestBytes = request.toChars();
                char[] requestBytesEncoded = this.encoder.encode(requestBytes);
                this.tcpClient.sendData(requestBytesEncoded);
                return this.receivePrimme();
            } catch (HenryClientException e) {
                retry++;
                if (retry > 3) {
                    throw e;
                }
            }
        }
    }

    public HenryPrimmeResponse sendEmployer(HenryPrimmeRequest request)
            throws HenryClientException {
        // Differs from send only in reading the reply with receivePrimmeEmployer.
        int retry = 0;
        while (true) {
            try {
                char[] requestBytes = request.toChars();
                char[] requestBytesEncoded = this.encoder.encode(requestBytes);
                this.tcpClient.sendData(requestBytesEncoded);
                return this.receivePrimmeEmployer();
            } catch (HenryClientException e) {
                retry++;
                if (retry > 3) {
                    throw e;
                }
            }
        }
    }

    public void closeQuietly() throws HenryClientException {
        // Closes the TCP connection and ends TcpClient's reader thread.
        this.tcpClient.disconnect();
    }

    /**
     * Recebe os dados que o REP enviou e faz o tratamento
     * 
     * @return
     * @throws HenryClientException
     */
    public HenryResponse receive() throws HenryClientException {
        StringBuilder sb = new StringBuilder();
        // Polls the cache up to 3000 times with 10 ms sleeps, about 30 seconds at most. Each poll
        // takes whatever has arrived, and the loop stops early once a chunk ends with char 3.
        for (int i = 0; i < 3000; i++) {
            this.sleep();
            if (this.tcpClient.availableData() > 0) {
                char[] responseData = this.tcpClient.receiveData(this.tcpClient
                        .availableData());
                sb.append(responseData);
                // ultimo caracter é um end of text
                if (sb.toString().length() > 0
                        && responseData[responseData.length - 1] == (char) 3) {
                    break;
                }
            }
        }
        // Getting nothing at all after the polls means the device did not answer. A partial reply
        // without char 3 is still decoded.
        if (sb.toString().length() <= 0) {
            throw new HenryClientException(
                    "O REP não respondeu ao comando.");
        }

        // The whole gathered text is decoded at once with the decoder in place when the reply
        // arrives, which is AES after login.
        HenryResponse response = HenryResponse.of(this.decoder
                .decode(sb.toString().toCharArray()));
        if (response.hasError()) {
            HenryError henryError = HenryError.of(response.getErrorCode());
            // The message begins with the error code and a space, which is what the clients'
            // startsWith("050") checks read.
            throw new HenryClientException(henryError.getCode() + " "
                    + henryError.getDescription());
        }
        return response;
    }

    /**
     * Recebe os dados que o coletor enviou e faz tratamento dos mesmos
     * 
     * @return
     * @throws HenryClientException
     */
    public HenryPrimmeResponse receivePrimme() throws HenryClientException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            this.sleep();
            if (this.tcpClient.availableData() > 0) {
                char[] responseData = this.tcpClient.receiveData(this.tcpClient
                        .availableData());
                sb.append(responseData);
                // ultimo caracter é um end of text
                if (sb.toString().length() > 0
                        && responseData[responseData.length - 1] == (char) 3) {
                    break;
                }
            }
        }
        if (sb.toString().length() <= 0) {
            throw new HenryClientException(
                    "O REP não respondeu ao comando.");
        }

        // Same as receive, but the reply is parsed as HenryPrimmeResponse.
        HenryPrimmeResponse response = HenryPrimmeResponse.of(this.decoder
                .decode(sb.toString().toCharArray()));
        if (response.hasError()) {
            HenryError henryError = HenryError.of(response.getErrorCode());
            throw new HenryClientException(henryError.getCode() + " "
                    + henryError.getDescription());
        }
        return response;
    }

    public HenryPrimmeResponse receivePrimmeEmployer()
            throws HenryClientException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            this.sleep();
            if (this.tcpClient.availableData() > 0) {
                char[] responseData = this.tcpClient.receiveData(this.tcpClient
                        .availableData());
                sb.append(responseData);
                // ultimo caracter é um end of text
                if (sb.toString().length() > 0
                        && responseData[responseData.length - 1] == (char) 3) {
                    break;
                }
            }
        }
        if (sb.toString().length() <= 0) {
            throw new HenryClientException(
                    "O REP não respondeu ao comando.");
        }

        // The employer reply uses decodeEmployerPrimmeAcesso and
        // HenryPrimmeResponse.ofEmployerPrimmeAcesso instead of the general decode and parse.
        HenryPrimmeResponse response = HenryPrimmeResponse
                .ofEmployerPrimmeAcesso(this.decoder.decodeEmployerPrimmeAcesso(sb
                        .toString().toCharArray()));
        if (response.hasError()) {
            HenryError henryError = HenryError.of(response.getErrorCode());
            throw new HenryClientException(henryError.getCode() + " "
                    + henryError.getDescription());
        }
        return response;
    }

    /**
     * An interrupt keeps the interrupt flag set, so the following sleeps return at once.
     */
    private void sleep() {
        try {
            // With the flag set, every later sleep throws at once, so a receive loop then runs its
            // 3000 polls without waiting.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Takes effect on the next send. Login sets it to RSA for one request and then to AES.
     */
    public void setEncoder(Encoder encoder) {
        this.encoder = encoder;
    }

    public void setDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

}
