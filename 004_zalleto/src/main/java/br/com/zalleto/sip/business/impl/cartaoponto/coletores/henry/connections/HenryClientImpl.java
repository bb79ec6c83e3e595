/*
 * Talks to a time clock over TCP with the HenryRequest format and returns its data as fixed-layout
 * strings. One HenrySocket holds the connection and the current encoder and decoder, so calls must
 * come in order: connect, then login (which switches the socket to AES), then the queries, then
 * close. Device errors surface as HenryClientException, and records is the only method that turns
 * one error code into an empty result.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.connections;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.HenryClient;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPrimmeRequest;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPrimmeResponse;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryRequest;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryResponse;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.decoders.AESDecoder;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders.AESEncoder;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.encoders.RSAEncoder;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions.HenryClientException;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.enums.ponto.TipoLayoutImportacao;

import java.security.SecureRandom;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

public class HenryClientImpl implements HenryClient {

    /**
     * Owned by this client. Login replaces its encoder and decoder, so one instance serves one
     * session.
     */
    private HenrySocket socket;

    public HenryClientImpl() {
        this.socket = new HenrySocket();
    }

    @Override
    public void connect(String address, int port) throws HenryClientException {
        this.socket.connect(address, port);
    }

    @Override
    public void login(String username, String password) throws HenryClientException {
        String aesKey = this.generateAES();
        // createRSAEncoder runs before setEncoder, so the public-key request goes out with the
        // socket's current encoder, which is the blank one on a fresh socket. Only the login
        // request below is RSA-encrypted.
        this.socket.setEncoder(this.createRSAEncoder());
        HenryRequest loginRequest = HenryRequest.login(username, password, aesKey);
        this.socket.send(loginRequest);
        // The encoder and decoder switch to AES only after the login is sent, because the login is
        // what carries the AES key. The login's reply is still read with the earlier decoder.
        this.socket.setEncoder(new AESEncoder(aesKey));
        this.socket.setDecoder(new AESDecoder(aesKey));
    }

    /**
     * Gera uma chave AES aleatoria e efetua base64
     * @return String
     */
    private String generateAES() {
        // 16 random bytes give a 128-bit key, which Base64 turns into 24 ASCII characters for the
        // login request and for the AES encoder and decoder.
        byte[] aesBytes = new byte[16];
        new SecureRandom().nextBytes(aesBytes);
        byte[] aesBytesEncoded = Base64.encodeBase64(aesBytes);
        return new String(aesBytesEncoded);
    }

    /**
     * Solicita ao REP a chave pública para encriptar dados sensiveis
     * @return RSAEncoder
     */
    private RSAEncoder createRSAEncoder() throws HenryClientException {
        HenryResponse response = this.socket.send(HenryRequest.rsa());
        // The modulus and exponent come separated by ']'. For example, data "M]E" gives modulus
        // "M" and exponent "E".
        String[] parameters = response.getData().split("\\]");
        String modulus = parameters[0];
        String exponent = parameters[1];
        return new RSAEncoder(modulus, exponent);
    }

    /**
     * Recupera os registros a partir de um nsr inicial
     */
    @Override
    public String records(int nsr, int maxResults) throws HenryClientException {
        try {
            HenryResponse response = this.socket.send(HenryRequest.records(nsr, maxResults));
            //remove cabeçalho e saída
            String responseData = response.getData();
            // Cuts the six-character header and everything from the last line break on. For
            // "HHHHHHAB\nCD\nZZ" the last break is at index 11, which gives "AB\nCD".
            int lastIndexOf = responseData.lastIndexOf("\n");
            if (lastIndexOf > 0) {
                return responseData.substring(6, lastIndexOf);
            }
            return responseData.substring(6);
        } catch (HenryClientException e) {
            // HenrySocket builds the message as the error code, a space and the description. A
            // code starting with "050" therefore yields an empty string, and any other error is
            // rethrown.
            if (e.getMessage().startsWith("050")) {
                return "";
            }
            throw e;
        }
    }

    /**
     * Recupera o primeiro nsr a partir da data informada
     */
    @Override
    public Integer getFirstNsr(Date date) throws HenryClientException {
        // Asks for one record from the given date. Characters 6 to 14 of the reply are the
        // nine-digit NSR, so "HHHHHH000000123" yields 123.
        HenryResponse response = this.socket.send(HenryRequest.records(date, 1));
        String responseData = response.getData();
        //retorna o nsr
        return Integer.valueOf(responseData.substring(6, 15));
    }

    @Override
    public String employerInformation(TipoLayoutImportacao tipoLayout) throws HenryClientException {
        HenryResponse response = this.socket.send(HenryRequest.employerInformation());
        String responseData = response.getData();
        String[] split = responseData.split("\\]");
        // Fields are split on ']', and with fewer than four fields the name is empty. The result
        // is field 1, then 14 blanks for MTP671 or 12 otherwise, then the name padded to 150
        // characters. For ["X","123","Y","NAME"] outside MTP671 that is "123", 12 blanks, "NAME"
        // and 146 blanks.
        String employerName = split.length < 4 ? "" : split[3];
        //cei com 14 posições se MTP671, senão 12
        return split[1] + StringUtils.repeat(" ", tipoLayout.isMTP671() ? 14 : 12) + StringUtils.rightPad(employerName, 150, " ");
    }

    /**
     * Solicita o número do REP
     * 
     * @return String
     */
    @Override
    public String clockNumber() throws HenryClientException {
        HenryResponse response = this.socket.send(HenryRequest.clockNumber());
        String responseData = response.getData();
        // Only the text after the first '[' is kept. StringUtils.substring accepts text shorter
        // than the limit, so "X[12345" gives "12345", and data with no '[' gives "".
        String[] split = responseData.split("\\[");
        String clocksNumber = "";
        if (split.length > 1) {
            //número do REP com até 17 caracteres
            clocksNumber = StringUtils.substring(split[1], 0, 17);
        }
        return clocksNumber;
    }

    @Override
    public String getDateTime() throws HenryClientException {
        // Uses the HenryPrimmeRequest format on the same socket and returns the reply data
        // unchanged.
        HenryPrimmeResponse response = this.socket.send(HenryPrimmeRequest.getDateTime());
        String responseData = response.getData();
        return responseData;
    }

    @Override
    public void setDateTime() throws HenryClientException {
        this.socket.send(HenryPrimmeRequest.setDateTime());
    }

    @Override
    public void clearCard() throws HenryClientException {
        //Implementar
    }

    @Override
    public void setCard(String param) throws HenryClientException {
        //Implementar
    }

    @Override
    public void clearPeriod() throws HenryClientException {
        //Implementar
    }

    @Override
    public void setPeriod(String param) throws HenryClientException {
        //Implementar
    }

    @Override
    public void clearHour() throws HenryClientException {
        //Implementar
    }

    @Override
    public void setHour(String param) throws HenryClientException {
        //Implementar
    }

    /**
     * Encerra silenciosamente a conexão com o REP
     */
    @Override
    public void close() {
        try {
            // closeQuietly stops the reader thread and closes the socket. A HenryClientException
            // from it is dropped here.
            this.socket.closeQuietly();
        } catch (HenryClientException e) {
            
        }
    }

    @Override
    public String getDadosEmpregador(Entidade entidade) throws HenryClientException {
        return null;
    }

}
