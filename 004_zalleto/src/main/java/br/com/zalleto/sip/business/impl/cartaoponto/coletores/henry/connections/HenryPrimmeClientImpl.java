/*
 * Talks to a time clock over TCP with the HenryPrimmeRequest format. It parses the clock's replies
 * into the fixed-width strings the import expects and forwards card, period and hour commands. One
 * HenrySocket holds the connection and the current encoder and decoder, so calls must come in
 * order: connect, then login (which switches the socket to AES for all later traffic), then the
 * queries or commands, then close. employerInformation reads its reply through a separate decode
 * path, while getDadosEmpregador builds the same employer layout from an Entidade without
 * contacting the device.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.connections;

import br.com.zalleto.sip.business.api.cartaoponto.coletores.CadastroRepConfigService;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.HenryClient;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPrimmeRequest;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons.HenryPrimmeResponse;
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

public class HenryPrimmeClientImpl implements HenryClient {

    /**
     * Login swaps this socket's encoder and decoder, so one instance serves one session and must
     * be logged in before any query.
     */
    private HenrySocket socket;
    private CadastroRepConfigService repConfigService;

    public HenryPrimmeClientImpl() {
        this.socket = new HenrySocket();
    }

    /**
     * Conecta no REP
     * @param address Endereço IP
     * @param port Porta
     */
    @Override
    public void connect(String address, int port) throws HenryClientException {
        this.socket.connect(address, port);
    }

    /**
     * 
     * Efetua login no REP
     * 
     * @param username Usuario
     * @param password Senha
     * 
     */
    @Override
    public void login(String username, String password)
            throws HenryClientException {
        String aesKey = this.generateAES();
        // Because createRSAEncoder runs before setEncoder, the public-key request goes out with
        // the socket's current encoder, which is the blank one on a fresh socket. The login
        // carrying the AES key is then RSA-encrypted, and only afterwards are both directions
        // switched to that key.
        this.socket.setEncoder(this.createRSAEncoder());
        HenryPrimmeRequest loginRequest = HenryPrimmeRequest.login(username,
                password, aesKey);
        this.socket.send(loginRequest);
        this.socket.setEncoder(new AESEncoder(aesKey));
        this.socket.setDecoder(new AESDecoder(aesKey));
    }

    /**
     * Gera uma chave AES aleatoria e efetua base64
     * 
     * @return String
     */
    private String generateAES() {
        // 16 random bytes form a 128-bit key, which is sent Base64-encoded as 24 ASCII characters.
        byte[] aesBytes = new byte[16];
        new SecureRandom().nextBytes(aesBytes);
        byte[] aesBytesEncoded = Base64.encodeBase64(aesBytes);
        return new String(aesBytesEncoded);
    }

    /**
     * Solicita ao REP a chave pública para encriptar dados sensiveis
     * 
     * @return RSAEncoder
     */
    private RSAEncoder createRSAEncoder() throws HenryClientException {
        HenryPrimmeResponse response = this.socket.send(HenryPrimmeRequest
                .rsa());
        // Data "M]E" gives modulus "M" and exponent "E".
        String[] parameters = response.getData().split("\\]");
        String modulus = parameters[0];
        String exponent = parameters[1];
        return new RSAEncoder(modulus, exponent);
    }

    /**
     * 
     * Recupera os registros a partir de um nsr inicial
     * 
     * @param nsr NSR Inicial
     * @param maxResults Registros a serem retornados
     */
    @Override
    public String records(int nsr, int maxResults) throws HenryClientException {
        String nsrAtual;
        String tipoRegistro;
        String data;
        String hora;
        String pis;

        try {
            HenryPrimmeResponse response = this.socket
                    .send(HenryPrimmeRequest.records(nsr, maxResults));

            String responseData = response.getData();

            // Null data is passed on as null, unlike the empty string returned for error code
            // "050".
            if (responseData == null) {
                return null;
            }

            int lastIndexOf = responseData.lastIndexOf("\n");
            // A reply with a line break after index 0 is already split into lines. In that case
            // the six-character header and the part from the last break on are cut.
            if (lastIndexOf > 0) {
                // Remove cabeçalho e saída
                return responseData.substring(6, lastIndexOf);
            }

            // Otherwise the first character is dropped and the separators are rewritten: spaces
            // become '[', ']' ends a line, and ':' and '/' are removed. So "DD/MM/AAAA HH:MM:SS]"
            // turns into "DDMMAAAA[HHMMSS\n".
            String records = responseData.substring(1);

            if (records != null) {
                records = records.replace(" ", "[");
                records = records.replace("]", "\n");
                records = records.replace(":", "");
                records = records.replace("/", "");
            }

            String[] splitQuebraLinha = records.split("\\n");
            String recordsTratado = "";

            for (String linha : splitQuebraLinha) {
                // Lines of 12 characters or fewer are skipped, and so is any line whose second
                // field is not one of the four codes below.
                if (linha.length() > 12) {
                    // Split por [ e ]
                    String[] splitCampos = linha.split("[\\[\\]]");

                    // Fields are read as 0 NSR, 1 type, 2 pis, 3 date, 4 time, and every kept
                    // record gets type "3" whatever its code. For example,
                    // "5[003[777[DDMMAAAA[HHMMSS" becomes "000000005" + "3" + "DDMMAAAA" + "HHMM"
                    // + "000000000777" followed by '\n'.
                    if (splitCampos[1].equals("003")
                            || splitCampos[1].equals("004")
                            || splitCampos[1].equals("005")
                            || splitCampos[1].equals("006")) {
                        // Monta uma String com 9 digitos
                        nsrAtual = StringUtils
                                .leftPad(splitCampos[0], 9, "0");
                        // Tipo de registro
                        tipoRegistro = "3";
                        // data
                        data = splitCampos[3];
                        // hora
                        hora = splitCampos[4].substring(0, 4);
                        // pis
                        pis = StringUtils.leftPad(splitCampos[2], 12, "0");
                        // nova linha
                        String novaLinha = nsrAtual + tipoRegistro + data
                                + hora + pis + "\n";
                        recordsTratado += novaLinha;
                    }
                }
            }
            return recordsTratado;

        } catch (HenryClientException e) {
            // The socket's message starts with the device error code, so a "050" code produces an
            // empty result. Any other error is rethrown.
            if (e.getMessage().startsWith("050")) {
                return "";
            }
            throw e;
        }
    }

    /**
     * Recupera o primeiro nsr a partir da data informada
     * 
     * @param date
     */
    @Override
    public Integer getFirstNsr(Date date) throws HenryClientException {
        // Asks for one record from the given date and returns null when the reply has no data.
        HenryPrimmeResponse response = this.socket
                .send(HenryPrimmeRequest.records(date, 1));
        String responseData = response.getData();
        Integer nsr = null;
        if (responseData != null) {
            int indiceFinal = 0;
            // Counts characters up to the first '[', or the whole length if there is none. The NSR
            // is the text from index 5 up to that point, so "HHHHH42[..." yields 42.
            for (char c : responseData.toCharArray()) {
                if (c == '[') {
                    break;
                }
                indiceFinal++;
            }

            // Retorna o nsr
            nsr = Integer.valueOf(responseData.substring(5, indiceFinal));
            return nsr;
        }
        return nsr;
    }

    /**
     * Recupera os dados do empregador do REP
     * 
     * @param tipoLayout
     */
    @Override
    public String employerInformation(TipoLayoutImportacao tipoLayout)
            throws HenryClientException {
        // Goes through sendEmployer, whose reply is decoded and parsed by the employer-specific
        // decoder and response methods instead of the general ones.
        HenryPrimmeResponse response = this.socket
                .sendEmployer(HenryPrimmeRequest.employerInformation());
        String responseData = response.getData();
        String dadosEmpregador = null;
        if (responseData != null) {
            // The character class splits on ']' or '[', and the repeated ']' adds nothing. Field 0
            // is the identifier and field 2 is the name, with 14 blanks for MTP671 or 12 otherwise
            // placed between them. Data "123]X[NAME" gives "123", the blanks, "NAME" and 146
            // spaces, and null data gives null.
            String[] splitted = responseData.split("[\\]\\]\\[]");
            String cnpj = splitted[0];
            String razaoSocial = splitted[2];
            razaoSocial = StringUtils.rightPad(razaoSocial, 150, " ");
            String cei = StringUtils.repeat(" ", tipoLayout.isMTP671() ? 14
                    : 12);
            dadosEmpregador = cnpj + cei + razaoSocial;
        }
        return dadosEmpregador;
    }

    @Override
    public String getDadosEmpregador(Entidade entidade) throws HenryClientException {
        String dadosEmpregador = null;
        // Builds the same layout from the entity instead of the device. The identifier loses '.',
        // '/' and '-', so "11.222.333/4444-55" becomes "11222333444455", and the name is padded to
        // 150.
        String cnpj = entidade.getIdentificador().replace(".", "").replace("/", "").replace("-", "");
        String razaoSocial = entidade.getNome();
        razaoSocial = StringUtils.rightPad(razaoSocial, 150, " ");
        // Always 12 blanks here, since no layout is given.
        String cei = StringUtils.repeat(" ", 12);
        dadosEmpregador = cnpj + cei + razaoSocial;
        return dadosEmpregador;
    }
    
    /**
     * Solicita o número do REP
     * 
     * @return String
     */
    @Override
    public String clockNumber() throws HenryClientException {
        HenryPrimmeResponse response = this.socket.send(HenryPrimmeRequest
                .clockNumber());

        String responseData = response.getData();

        String clocksNumber = "";

        // Everything from index 6 on is the clock number. Data of exactly six characters gives "",
        // and data of five or fewer characters, or null, leaves the default "".
        if (responseData != null && responseData.length() > 5) {
            clocksNumber = responseData.substring(6, responseData.length());
        }
        return clocksNumber;
    }

    /**
     * Solicita a Hora do REP
     * 
     * @return String
     */
    @Override
    public String getDateTime() throws HenryClientException {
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
        // The card, period and hour methods each forward one request. Device errors come back as
        // HenryClientException after the socket's retries.
        this.socket.send(HenryPrimmeRequest.clearCard());
    }

    @Override
    public void setCard(String param) throws HenryClientException {
        this.socket.send(HenryPrimmeRequest.setCard(param));
    }

    @Override
    public void clearPeriod() throws HenryClientException {
        this.socket.send(HenryPrimmeRequest.clearPeriod());
    }

    @Override
    public void setPeriod(String param) throws HenryClientException {
        this.socket.send(HenryPrimmeRequest.setPeriod(param));
    }

    @Override
    public void clearHour() throws HenryClientException {
        this.socket.send(HenryPrimmeRequest.clearHour());
    }

    @Override
    public void setHour(String param) throws HenryClientException {
        this.socket.send(HenryPrimmeRequest.setHour(param));
    }

    /**
     * Encerra silenciosamente a conexão com o REP
     */
    @Override
    public void close() {
        try {
            // A HenryClientException from closing is dropped.
            this.socket.closeQuietly();
        } catch (HenryClientException e) {
        }
    }



}
