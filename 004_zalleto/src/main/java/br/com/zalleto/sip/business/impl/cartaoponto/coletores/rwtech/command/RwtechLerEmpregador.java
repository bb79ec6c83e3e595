package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.connection.RwtechTcp;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.entity.RwtechEmpregador;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util.RwtechConversor;

import java.io.IOException;

/**
 * Reads the employer record (identifier, CEI, company name, service location) from the clock with
 * command 171.
 */
public class RwtechLerEmpregador extends RwtechComando {

    private final RwtechEmpregador empregador = new RwtechEmpregador();

    public RwtechEmpregador getEmpregador() {
        return empregador;
    }

    /**
     * @param ip String com o IP do Relogio
     * @param porta String com a Porta de Conexao do Relogio
     * @param cpf CPF enviado no pacote do comando
     * @param hash hash repassado ao envio e a leitura da resposta
     * @return flagErroComando
     */
    public RwtechErroComando execute(String ip, String porta, String cpf, String hash) {

        RwtechErroComando flagErroComando = new RwtechErroComando();

        //Cria conexão com o Relogio
        RwtechTcp tcp = null;
        // A non-numeric port or an unreachable clock both map to 200, and no socket exists yet, so
        // there is nothing to close.
        try {
            tcp = new RwtechTcp(ip, Integer.parseInt(porta));
        } catch (NumberFormatException | IOException e1) {
            flagErroComando.setErro(200); //Conexão com o relógio falhou
            return flagErroComando;
        }

        try {

            try {

                //=======================================
                //=========PrepareByteArray==============
                //=======================================

                //preenche pacote com o CPF
                byte bytesCpf[] = RwtechConversor.cpfToByte(cpf);

                //monta o pacote de envio
                byte[] buffer = RwtechComando.criarPacoteCabecalho(RwtechComandos.START_PC, RwtechComandos.LER_EMPREGADOR, new byte[4], new byte[4], bytesCpf, (byte) 0, RwtechComandos.END);

                //===================================
                //===========Send Dados==============
                //===================================
                RwtechComando.enviaBuffer(buffer, true, tcp, hash);

                //===================================
                //============Wait Dados=============
                //================Tratando Retorno Comando
                //===================================

                byte[] respostaREP = new byte[320];
                respostaREP = super.lerResposta(tcp, 320, hash);

                int qtdBytesRecebidos = -1;
                if (respostaREP != null) {
                    qtdBytesRecebidos = respostaREP.length;
                }

                // 84 is the success code shared by both reads; only on 84 are the employer fields
                // parsed from the same 320-byte response.
                flagErroComando = super.tratarResposta(RwtechComandos.LER_EMPREGADOR, respostaREP, qtdBytesRecebidos, 320);
                if (flagErroComando.getErro() == 84) {

                    flagErroComando = tratarResposta(0, respostaREP, 0, 0);
                    
                }

            } catch (Exception e) {

                // Overwrites whatever code the response check had set, so a parse or I/O failure
                // always reports 202.
                flagErroComando.setErro(202); //Nao foi possivel enviar dados ao relogio
                e.printStackTrace();

            }

            // Skipped when an exception escapes the inner block, and that then reports 400.
            tcp.finalizaConexao();

        } catch (Exception e) {

            flagErroComando.setErro(400);
            e.printStackTrace();

        }

        return flagErroComando;
    }

    @Override
    public RwtechErroComando tratarResposta(int codigoComandoEsperado, byte[] dados, int qdeRecebida, int qdeEsperada) {

        // Starts as 84 (success) and becomes 201 if any field read throws, e.g. when the response
        // is shorter than 317 bytes.
        RwtechErroComando flagErroComando = new RwtechErroComando(84);

        try {

            int i;
            int j;

            //POND_TIPO_IDEN - BYTE ARRAY NO INDICE 55
            // 1 == CNPJ
            // demais valores == CPF
            
            //POND_LINHA_ISD - BYTE ARRAY do INDICE 56 a 61
            byte[] bytesIdentificador = new byte[6];
            // Copies bytes 56 to 61 inclusive; both bounds stop at the same step, so either could
            // drive the loop.
            for (i = 0, j = 56; i < 6 && j < 62; i++, j++) {
                bytesIdentificador[i] = dados[j];
            }
            
            String identificador =  RwtechConversor.bytesIdentificadorToString(bytesIdentificador);
            // Byte 55 selects the identifier kind; 1 means CNPJ and every other value is stored as
            // CPF with type 0.
            int tipoIdentificador = RwtechConversor.byteToInt(dados[55]);

            if (tipoIdentificador == 1) { //CNPJ

                empregador.setTipoIdentificador(1);
                // The unused identifier is set to an empty string rather than left null, so
                // callers always see both fields set.
                empregador.setCNPJ(identificador);
                empregador.setCPF("");

            } else { //CPF

                empregador.setTipoIdentificador(0);
                empregador.setCNPJ("");
                empregador.setCPF(identificador);

            }

            //CEI - BYTE ARRAY do INDICE 62 a 66
            byte[] bytesCEI = new byte[5];
            for (i = 0, j = 62; i < 5 && j < 67; i++, j++) {
                bytesCEI[i] = dados[j];
            }
            empregador.setCEI(RwtechConversor.bytesCEIToString(bytesCEI));

            //Razao Social - BYTE ARRAY do INDICE 67 a 216
            byte[] bytesRazaoSocial = new byte[150];
            for (i = 0, j = 67; i < 150 && j < 217; i++, j++) {
                bytesRazaoSocial[i] = dados[j];
            }
            empregador.setRazaoSocial(RwtechConversor.bytesASCIIToString(bytesRazaoSocial));

            //Local de Prestacao de Servico - BYTE ARRAY do INDICE 217 a 316
            byte[] bytesLocalPrestacaoServico = new byte[100];
            for (i = 0, j = 217; i < 100 && j < 317; i++, j++) {
                bytesLocalPrestacaoServico[i] = dados[j];
            }
            empregador.setLocal(RwtechConversor.bytesASCIIToString(bytesLocalPrestacaoServico));

        } catch (Exception e) {

            flagErroComando.setErro(201); //Resposta invalida vinda do Relogio
        }

        return flagErroComando;
    }
}
