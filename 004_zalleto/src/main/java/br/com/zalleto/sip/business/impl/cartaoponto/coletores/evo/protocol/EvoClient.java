/*
 * Reads configuration values and punch records from a time clock over TCP. Each public call runs
 * checkAuth, which connects, fetches the RSA key with RECEIVE_AUT and logs in with SEND_AUT. The
 * call then runs its own commands through sendCommand and waitCommandResponse, and disconnects in
 * a finally block. Disconnecting also clears the authenticated flag, so every call opens a new
 * session. All commands share the single EvoRequest: buildCommand overwrites it, and its response
 * is read right after sendCommand, so calls on one instance must not overlap. Device error
 * statuses surface as EvoException and other failures as BusinessException.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.exception.EvoException;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.parameters.enums.EvoParamConfig;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol.enums.EvoCommand;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.util.EvoUtil;
import br.com.zalleto.sip.business.util.exception.BusinessException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EvoClient {

    private final String ip;
    private final int port;
    private final String username;
    private final String password;

    /**
     * Replaced by every connect together with both streams, and closed by disconnect.
     */
    private Socket socket;
    private DataOutputStream out;
    private DataInputStream in;

    /**
     * True only between a successful SEND_AUT and the next disconnect.
     */
    private boolean authenticated;
    private EvoAuthentication authentication;

    private final EvoRequest request;

    /**
     * Both username and password must be non-blank to be kept; if either is blank, both are
     * replaced by the built-in defaults.
     */
    public EvoClient(String ip, int port, String username, String password) {
        this.ip = ip;
        this.port = port;

        if (StringUtils.isNoneBlank(username, password)) {
            this.username = username;
            this.password = password;
        } else {
            this.username = "rep";
            this.password = "123456";
        }

        authenticated = false;
        authentication = null;

        request = new EvoRequest();
    }

    private void connect() throws BusinessException {
        try {
            socket = new Socket(ip, port);
            out = new DataOutputStream(socket.getOutputStream());
            in = new DataInputStream(socket.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Não foi possível conectar no relógio.");
        }
    }

    /**
     * Clears the flag even without an open socket, so the next checkAuth always reconnects and
     * logs in again.
     */
    private void disconnect() {
        if (socket != null && socket.isConnected()) {
            try {
                in.close();
                out.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        authenticated = false;
    }

    /**
     * Returns null when already authenticated, and checkAuth then skips the login command.
     * Otherwise the pieces from getBodySplitted(3) are joined and split on ']', and exactly two
     * parts are required: the Base64 modulus first, then the exponent.
     */
    private EvoAuthentication receiveKeyAuth() throws BusinessException {
        if (!this.authenticated) {

            request.buildCommand(EvoCommand.RECEIVE_AUT);
            sendCommand(request);

            if (request.getResponse().getStatus().isStatusFromSuccess()) {

                List<String> sublist = request.getResponse().getBodySplitted(3);
                String[] keys = StringUtils.join(sublist.toArray()).split(String.valueOf(']'));

                if (keys.length != 2) {
                    throw new BusinessException("Retorno das chaves de autenticação inesperado.");
                }

                String chaveRSA = keys[0];
                String expoenteRSA = keys[1];

                return new EvoAuthentication(chaveRSA, expoenteRSA);
            } else {
                throw new EvoException(request.getResponse().getStatus());
            }
        }

        return null;
    }

    /**
     * connect must come before the key exchange, and the login request is built with the
     * EvoAuthentication just received. Device and business errors pass through unchanged; any
     * other exception becomes a generic authentication BusinessException.
     */
    private boolean checkAuth() throws BusinessException {
        if (!this.authenticated) {

            try {
                connect();

                authentication = receiveKeyAuth();

                if (authentication != null) {

                    request.buildCommand(EvoCommand.SEND_AUT, authentication, "1", username, password);
                    sendCommand(request);

                    if (request.getResponse().getStatus().isStatusFromSuccess()) {
                        this.authenticated = true;
                    } else {
                        throw new EvoException(request.getResponse().getStatus());
                    }
                }
            } catch (EvoException | BusinessException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                throw new BusinessException("Não foi possível realizar a autenticação.");
            }
        }

        return authenticated;
    }

    /**
     * Makes up to five attempts. An attempt counts only if the status is a success and the
     * response text contains the command's code; otherwise the method pauses one second and
     * retries. Exceptions in attempts one to four are swallowed with the same pause, and the fifth
     * attempt rethrows. If all five attempts fail without an exception, the method returns
     * normally and the caller sees the last response.
     */
    private void sendCommand(EvoRequest request) throws BusinessException {
        try {
            int attempts = 1;

            while (attempts <= 5) {

                try {
                    out.write(request.getBodyInBytes());
                    out.flush();

                    // Makes a blocking read give up after one second instead of waiting forever.
                    socket.setSoTimeout(1000);

                    waitCommandResponse(request);

                    if (request.getResponse().getStatus().isStatusFromSuccess()
                            && request.getResponse().toString().contains(request.getCommand().getCode())) {

                        break;
                    } else {
                        Thread.sleep(1000);
                    }
                } catch (EvoException | BusinessException e) {
                    if (attempts == 5) {
                        throw e;
                    } else {
                        Thread.sleep(1000);
                    }
                } finally {
                    attempts++;
                }
            }
        } catch (EvoException | BusinessException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Não foi possível enviar o comando para o relógio.");
        }
    }

    /**
     * Runs up to 10 passes. Each pass reads whatever in.available() reports and turns each byte
     * into a char from 0 to 255. Reading stops once the last char is END_BYTE. Between passes it
     * polls in 100 ms steps, five steps while the socket reports connected and thirteen otherwise.
     * Once bytes show up it waits another 200 or 300 ms so more of the frame can arrive.
     */
    private void waitCommandResponse(EvoRequest request) throws BusinessException {
        EvoResponse response = new EvoResponse();

        int receivedBytes;
        char responseChar;

        StringBuilder responseBuilder = new StringBuilder();

        int attempts = 10;

        try {
            // read until the frame ends with ETX (0x03) or the attempts run out
            do {
                attempts--;

                try {
                    receivedBytes = in.available();

                    if (receivedBytes > 0) {

                        byte[] buffer = new byte[receivedBytes];
                        if (in.read(buffer) > 0) {
                            for (byte b : buffer) {
                                responseChar = (char) (b & 0xFF);
                                responseBuilder.append(responseChar);
                            }
                        }
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                }

                if (responseBuilder.length() > 0 && responseBuilder.toString().charAt(responseBuilder.length() - 1) == EvoUtil.END_BYTE) {
                    break;
                } else {
                    if (socket.isConnected()) {
                        for (int i = 4; i >= 0; i--) {
                            Thread.sleep(100);
                            if (in.available() > 0) {
                                Thread.sleep(200);
                                break;
                            }
                        }
                    } else {
                        for (int i = 12; i >= 0; i--) {
                            Thread.sleep(100);
                            if (in.available() > 0) {
                                Thread.sleep(300);
                                break;
                            }
                        }
                    }
                }
            } while (attempts > 0 && ((responseBuilder.length() > 0 && responseBuilder.toString().charAt(responseBuilder.length() - 1) != EvoUtil.END_BYTE) || (responseBuilder.length() == 0)));
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("O relógio não respondeu ao comando.");
        }

        if (responseBuilder.length() > 0) {

            // The raw frame is stored before the header and trailer are removed.
            response.setBody(responseBuilder.toString().toCharArray());

            // strip the frame header and trailer
            responseBuilder.delete(0, 3);
            responseBuilder.delete(responseBuilder.length() - 2, responseBuilder.length());

            // A frame whose inner text contains a known command code or "00+00" is kept as plain
            // text. Anything else is taken as IV plus AES payload and decrypted.
            if (EvoCommand.containsCommandCode(responseBuilder.toString()) || responseBuilder.toString().contains("00+00")) {
                response.setBodyDecripted(responseBuilder.toString().toCharArray());
            } else {
                response.setBodyDecripted(EvoAuthentication.descriptografaChar(responseBuilder.toString().toCharArray(),
                        responseBuilder.toString().length()));
            }

            request.setResponse(response);
        } else {
            // Nothing read in all passes counts as no answer, which sendCommand treats as a failed
            // attempt.
            throw new BusinessException("O relógio não respondeu ao comando.");
        }
    }

    /**
     * Returns the joined body pieces of a successful RECEIVE_CONFIG for the given parameter. It
     * always disconnects afterwards, and returns "" only when checkAuth reports false.
     */
    private String receiveRepConfig(EvoParamConfig paramConfig) throws BusinessException {
        try {
            if (checkAuth()) {

                request.buildCommand(EvoCommand.RECEIVE_CONFIG, paramConfig);
                sendCommand(request);

                if (request.getResponse().getStatus().isStatusFromSuccess()) {
                    return StringUtils.join(request.getResponse().getBodySplitted(3).toArray());
                } else {
                    throw new EvoException(request.getResponse().getStatus());
                }
            }
        } catch (EvoException | BusinessException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("Não foi possível obter o número do relógio.");
        } finally {
            disconnect();
        }

        return "";
    }

    public String receiveClockNumber() throws BusinessException {
        String paramRecerido = this.receiveRepConfig(EvoParamConfig.NR_REP);
        // Keeps only the digits and then the first 17 of them. With fewer than 17 digits,
        // substring throws StringIndexOutOfBoundsException, which this method does not wrap.
        paramRecerido = paramRecerido.replaceAll("\\D", "").substring(0, 17);
        return paramRecerido;
    }

    /**
     * nsr is the last record number already collected; the result joins the record text of every
     * batch in order. nsr is a local copy, so the caller's value does not change.
     */
    public String receiveRecords(Integer nsr) throws BusinessException {
        try {
            if (checkAuth()) {

                StringBuilder builder = new StringBuilder();

                String[] responseSplitted;

                Integer totalRecords = 0;

                request.buildCommand(EvoCommand.RECEIVE_SIZE, null, "R");
                sendCommand(request);

                if (request.getResponse().getStatus().isStatusFromSuccess()) {
                    responseSplitted = StringUtils.join(request.getResponse().getBodySplitted(3).toArray()).split(String.valueOf(']'));

                    if (responseSplitted.length > 1) {
                        // The second ']' piece holds the total record count; only its digits are
                        // parsed.
                        totalRecords = Integer.parseInt(responseSplitted[1].replaceAll("\\D", ""));
                    }
                }

                // unknown total: read until the device stops answering
                if (totalRecords == 0) {
                    totalRecords = EvoUtil.LIMIT_RECORDS;
                }

                // Resumes after the given record, so passing 10 starts at 11, while 0 and 1 are
                // used as they are.
                if (nsr > 1) {
                    nsr++;
                }

                if (nsr >= totalRecords) {
                    throw new BusinessException("Nenhum registro disponível para coleta.");
                }

                while (true) {

                    Integer numberRecords = EvoUtil.NUMBER_RECORDS_DEFAULT;

                    // Near the end the batch shrinks to the remaining count plus one. For example,
                    // with total 100, nsr 95 and a default above 5, 6 records are requested
                    // starting at 95.
                    if ((totalRecords - nsr) < numberRecords) {
                        numberRecords = totalRecords - nsr;
                        numberRecords++;
                    }

                    request.buildCommand(EvoCommand.RECEIVE_RECORD, null, "N", numberRecords.toString(), nsr.toString());
                    sendCommand(request);

                    if (request.getResponse().getStatus().isStatusFromSuccess()) {
                        responseSplitted = StringUtils.join(request.getResponse().getBodySplitted(3).toArray()).split(String.valueOf(']'));

                        if (responseSplitted.length > 1) {
                            // The first piece is the number of records returned; adding it to nsr
                            // moves the next batch forward, and the loop goes on while nsr stays
                            // below the total.
                            nsr += Integer.parseInt(responseSplitted[0]);
                            String response = responseSplitted[1];
                            builder.append(response);
                            if (nsr < totalRecords) {
                                continue;
                            }
                        }

                        break;
                    }

                    // A failed batch ends collection quietly if the total was unknown or some
                    // records were already gathered. Otherwise the device status is thrown and
                    // becomes a BusinessException below.
                    if ((totalRecords == EvoUtil.LIMIT_RECORDS) || StringUtils.isNotBlank(builder.toString())) {

                        break;
                    }

                    throw new EvoException(request.getResponse().getStatus());
                }

                return builder.toString();
            }
        } catch (EvoException ex) {
            // Unlike the other methods, this one converts device errors into BusinessException so
            // callers deal with a single exception type.
            throw new BusinessException(ex.getMessage());
        } catch (BusinessException e) {
            throw e;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new BusinessException("Não foi possível coletar os registros.");
        } finally {
            disconnect();
        }

        return null;
    }

}
