/*
 * Shared base for device commands: it builds a request packet, encrypts and sends it, then
 * receives a fixed-size encrypted reply, decrypts it and checks its command code, checksum and
 * status byte. Both directions record hex dumps in the RwtechLogManager singleton; flags on the
 * manager control whether plain and encrypted dumps are kept. A command is expected to call
 * criarPacoteCabecalho, then enviaBuffer, lerResposta and tratarResposta, in that order.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.common.RwtechLogManager;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.connection.RwtechTcp;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.criptografy.RwtechAES;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util.RwtechConversor;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util.RwtechProtocoloUtils;

public abstract class RwtechComando {

    /**
     * There are three outcomes: null when reception reports -1, an empty array when fewer than
     * qtdBytesBuffer bytes arrive, and otherwise the decrypted reply. Callers tell receive errors
     * apart from short replies by these results.
     */
    public byte[] lerResposta(
            RwtechTcp tcp, 
            int qtdBytesBuffer,
            String hash
    ) throws Exception {
        byte retorno[] = new byte[qtdBytesBuffer];
        //recebe bytes e retorna a quantidade
        int qdeRecebida = tcp.recebeBytes(retorno, 0, qtdBytesBuffer, 10000);
        //se houve algum erro na recepcao, retorna null
        if (qdeRecebida == -1) {
            return null;
        }

        // A partial reply is dropped instead of being decrypted, since decryption is only
        // attempted on a full buffer.
        if (qdeRecebida != qtdBytesBuffer) {
            return new byte[0];
        }
        
        /*cria o gerenciador de logs*/
        RwtechLogManager logManager = RwtechLogManager.getInstance();
        
        /*Registra os pacotes no log, caso a opcao correspondente nao esteja oculta.*/
        if (!logManager.ocultarBytesCriptografados) {
            logManager.bytesRecebidos.add(RwtechLogManager.bytesToStringHex("Pacote criptografado retornado pelo REP", retorno));
        }
        retorno = RwtechAES.descriptografar(retorno, hash);

        if (!logManager.ocultarBytesDescriptografados) {
            logManager.bytesRecebidos.add(RwtechLogManager.bytesToStringHex("Pacote descriptografado retornado pelo REP", retorno));
        }
        
        return retorno;
    }

    /**
     * Checks run in a fixed order. If the lengths match, a wrong command code gives 201, a bad BCC
     * gives 1, and otherwise byte 20 is the status. A length of -1 gives 200, and any other
     * mismatch gives 201. The reply must hold at least 22 bytes, because indexes 5, 20 and 21 are
     * read.
     */
    public RwtechErroComando tratarResposta(int codigoComandoEsperado, byte[] retornoReal, int qdeRecebida, int qdeEsperada) {
        RwtechErroComando flagErroComando = new RwtechErroComando();

        if (qdeEsperada == qdeRecebida) {
            if (!validarComando(retornoReal, codigoComandoEsperado)) {
                return new RwtechErroComando(201);
            }
            
            if (!validarBCC(retornoReal)) {
                return new RwtechErroComando(1);
            }

            // The status byte is sign-extended when widened to int, so a raw 0xC8 would be stored
            // as -56, not 200.
            flagErroComando.setErro(retornoReal[20]);
        } else if (-1 == qdeRecebida) {
            flagErroComando.setErro(200);
        } else {
            flagErroComando.setErro(201);
        }

        return flagErroComando;
    }
    
    /**
     * Byte 5 holds the command code, the same position where criarPacoteCabecalho places it in a
     * request.
     */
    private static boolean validarComando(byte[] pacote, int codigoComandoEsperado) {
        if (RwtechConversor.byteToInt(pacote[5]) != codigoComandoEsperado) {
            return false;
        }
        return true;
    }
    
    /**
     * The BCC is the XOR of bytes 0 to 20, compared with byte 21; for example, if only bytes 0x0A
     * and 0x3D were non-zero, byte 21 would have to be 0x37.
     */
    private static boolean validarBCC(byte[] pacote) {
        byte bccPacote = 0, bccRecebido = 0;
        bccRecebido = pacote[21];// Pega o BCC recebido na posição 21 do buffer.
        for (int i = 0; i < 21; i++) { // for que passa byte por byte.
            bccPacote = (byte) (bccPacote ^ pacote[i]);
        }
        
        if (bccRecebido == bccPacote) {
            return true;
        }

        return false;
    }
    
    /**
     * The plain packet is logged before encryption and the encrypted one after, so the log shows
     * both forms of what is sent.
     */
    public static void enviaBuffer(byte[] buffer, boolean enviarTudo, RwtechTcp tcp, String hash) throws Exception {
        /*cria o gerenciador de logs*/
        RwtechLogManager logManager = RwtechLogManager.getInstance();
        
        /*Log para o pacote enviado nao criptografado, caso esta opcao nao esteja oculta.*/
        if (!logManager.ocultarBytesDescriptografados) {
            logManager.bytesEnviados.add(RwtechLogManager.bytesToStringHex("Pacote descriptografado enviado pro REP", buffer));
        }

        byte[] buf = RwtechAES.criptografar(buffer, hash);

        /*Log para o pacote enviado criptografado, caso esta opcao nao esteja oculta.*/
        if (!logManager.ocultarBytesCriptografados) {
            logManager.bytesEnviados.add(RwtechLogManager.bytesToStringHex("Pacote criptografado enviado pro REP", buf));
        }

        tcp.enviaBytes(buf);
    }
    
    /**
     * The request starts with the start byte, four zero bytes and the command code, followed by
     * parametro, tamanho, cpfPis and the flag. The end byte is appended only after
     * calcularChecksum, so that step never sees it. Any exception during assembly yields null
     * instead of a packet.
     */
    public static byte[] criarPacoteCabecalho(int start, int codigoComando, byte[] parametro,
            byte[] tamanho, byte[] cpfPis,
            byte flag, int end) {
        try {
            // Command codes above 0x7F, such as 0xF0, become negative when narrowed to byte here.
            byte[] requisicao = {(byte) start, 0, 0, 0, 0, (byte) codigoComando};

            requisicao = RwtechProtocoloUtils.merge(requisicao, parametro);
            requisicao = RwtechProtocoloUtils.merge(requisicao, tamanho);
            requisicao = RwtechProtocoloUtils.merge(requisicao, cpfPis);
            requisicao = RwtechProtocoloUtils.merge(requisicao, new byte[]{flag});
            requisicao = RwtechProtocoloUtils.calcularChecksum(requisicao);
            
            requisicao = RwtechProtocoloUtils.merge(requisicao, new byte[]{(byte) end});            
            
            return requisicao;
        } catch (Exception ex) {
            return null;
        }
    }

}
