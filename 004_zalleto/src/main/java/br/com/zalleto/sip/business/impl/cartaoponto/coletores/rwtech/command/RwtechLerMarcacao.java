package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.command;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.connection.RwtechTcp;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.criptografy.RwtechAES;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.entity.RwtechMarcacaoPonto;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util.RwtechConversor;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.util.RwtechMaskProcessor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Formatter;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class RwtechLerMarcacao extends RwtechComando {

    private String hash;
    private RwtechTcp tcp;
    private RwtechErroComando flagErroComando; //Resultado da execucao do comando
    private RwtechMarcacaoPonto marcacaoPonto;
    private List<RwtechMarcacaoPonto> listaMarcacoes;
    private Set<Integer> setNsr; //NSRs ja lidos, usados para detectar NSR duplicado
    private int totalPacotes;

    public RwtechLerMarcacao(String hash) {

        // The NSR set lives for the whole object, so reusing one instance across reads marks
        // earlier NSRs as duplicates.
        setNsr = new HashSet<>();
        totalPacotes = 0;
        this.hash = hash;

    }

    public List<RwtechMarcacaoPonto> getListaMarcacoes() {
        return listaMarcacoes;
    }

    /**
     * @param ip String com o IP do Relogio
     * @param porta String com a Porta de Conexao do Relogio
     * @param nsr NSR enviado no pacote inicial da leitura
     * @return flagErroComando
     */
    public RwtechErroComando execute(String ip, String porta, int nsr) {

        flagErroComando = new RwtechErroComando();

        //Cria conexão com o Relogio
        tcp = null;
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
                //Pacote inicial: NSR (4 bytes), quantidade 10 (4 bytes) e CPF zerado (6 bytes)
                byte buffer[] = RwtechComando.criarPacoteCabecalho(RwtechComandos.START_PC, RwtechComandos.LER_MARCACAO, RwtechConversor.intToByteArray(nsr, 4), RwtechConversor.intToByteArray(10, 4), new byte[6], (byte) 0, RwtechComandos.END);

                //===================================
                //===========Send Dados==============
                //===================================
                RwtechComando.enviaBuffer(buffer, true, tcp, hash);

                //===================================
                //============Wait Dados=============
                //====Verificando total de pacotes====
                //===================================
                byte[] respostaREP = lerEtratarResposta(32);

                int qtdBytesASeremLidos = 0;

                if (flagErroComando.getErro() == 84) {

                    // The first reply holds the total mark count in bytes 6 to 9; it is read after
                    // the error code is checked.
                    byte[] totalMarcacoes = Arrays.copyOfRange(respostaREP, 6, 10);
                    int totalMarcacoesInt = RwtechConversor.ByteArrayToint(totalMarcacoes);
                    // Marks come in groups of 10 per packet, e.g. 23 marks leave 3 for the last
                    // packet.
                    int qtdMarcacoesUltimoPacote = totalMarcacoesInt % 10;

                    // 69 marks a packet still in progress; it stays in the loop condition along
                    // with 84 so marks keep being read.
                    flagErroComando.setErro(69);
                    int pacoteAtual = -1;
                    listaMarcacoes = new LinkedList<>();

                    // Loops until the last packet is reached or the code leaves 84/69;
                    // totalPacotes starts at 0 and is taken from each packet header, and
                    // tratarResposta sets it to -1 on a duplicate NSR to stop the loop.
                    while (pacoteAtual < totalPacotes && (84 == flagErroComando.getErro() || 69 == flagErroComando.getErro())) {

                        //===================================
                        //======Lendo Marcacoes Ponto========
                        //===================================
                        //Pacote menor quando ha menos de 10 marcacoes ou no ultimo pacote incompleto
                        if (totalMarcacoesInt < 10 || pacoteAtual != -1 && (pacoteAtual + 1) == totalPacotes && qtdMarcacoesUltimoPacote > 0) {

                            // A short packet is sized for the remaining marks: 23 header bytes
                            // plus 19 per mark, rounded by defineTamanhoPacote, e.g. 3 marks gives
                            // 23 + 57 = 80 before rounding.
                            qtdBytesASeremLidos = RwtechAES.defineTamanhoPacote(23 + (19 * qtdMarcacoesUltimoPacote));
                        } else {
                            // A full packet carries 10 marks: 23 + 190 = 213, which is sent as 224
                            // bytes.
                            qtdBytesASeremLidos = 224;
                        }

                        respostaREP = lerEtratarResposta(qtdBytesASeremLidos);

                        if (flagErroComando.getErro() == 69) {

                            byte[] total = Arrays.copyOfRange(respostaREP, 6, 8);
                            totalPacotes = RwtechConversor.ByteArrayToint(total);
                            byte[] atual = Arrays.copyOfRange(respostaREP, 8, 10);
                            pacoteAtual = RwtechConversor.ByteArrayToint(atual);

                            // Removes the 23-byte packet header so only the 19-byte mark records
                            // are passed on.
                            respostaREP = Arrays.copyOfRange(respostaREP, 23, respostaREP.length);

                            int qtdBytesRecebidos = -1;
                            if (respostaREP != null) {
                                qtdBytesRecebidos = respostaREP.length;
                            }

                            //Trata marcacoes de ponto
                            if ((qtdBytesASeremLidos - 23) == qtdBytesRecebidos) {
                                flagErroComando = tratarResposta(0, respostaREP, 0, 0);
                            }
                            //NSR duplicado (erro 500): informa ao relogio o total de pacotes como pacote atual
                            if (flagErroComando.getErro() == 500) {
                                // After a duplicate NSR, sending the total as the current packet
                                // tells the clock that reading has finished.
                                atual[0] = total[0];
                                atual[1] = total[1];
                            }

                            //Prepara o Pacote que ira ser enviado informando ao Relogio qual Pacote que ira ser recebido
                            buffer = RwtechComando.criarPacoteCabecalho(RwtechComandos.START_PC, RwtechComandos.LER_MARCACAO, new byte[]{total[0], total[1], atual[0], atual[1]}, new byte[4], new byte[6], (byte) 0x45, RwtechComandos.END);

                            //===================================
                            //===========Send Dados==============
                            //===================================
                            RwtechComando.enviaBuffer(buffer, true, tcp, hash);
                        }

                    }

                    // Ending on 69 or on a duplicate NSR is still a finished read, so both report
                    // success (84).
                    if (flagErroComando.getErro() == 69 || flagErroComando.getErro() == 500) {

                        flagErroComando.setErro(84);
                    }
                }

            } catch (Exception e) {

                flagErroComando.setErro(202); //Nao foi possivel enviar dados ao relogio
                e.printStackTrace();
            }

            tcp.finalizaConexao();

        } catch (Exception e) {

            flagErroComando.setErro(400);
            e.printStackTrace();
        }

        return flagErroComando;

    }

    /**
     * Also replaces the shared flagErroComando, so callers must check it after every call.
     */
    private byte[] lerEtratarResposta(int qtdBytesEsperada) throws Exception {
        //Le a resposta do relogio e atualiza flagErroComando
        byte[] respostaREP = super.lerResposta(tcp, qtdBytesEsperada, hash);

        int qtdBytesRecebidos = -1;
        if (respostaREP != null) {
            qtdBytesRecebidos = respostaREP.length;
        }

        flagErroComando = super.tratarResposta(RwtechComandos.LER_MARCACAO, respostaREP, qtdBytesRecebidos, qtdBytesEsperada);

        return respostaREP;
    }

    @Override
    public RwtechErroComando tratarResposta(int codigoComandoEsperado, byte dados[], int qdeRecebida, int qdeEsperada) {

        // Marks added to the list before an exception stay there even when 201 is returned.
        RwtechErroComando flagErroComando = new RwtechErroComando(84);

        try {

            //Quantidade de Bytes recebidos para tratar as Marcacoes de Ponto
            int qtdBytes = dados.length;

            //Desconsidera os bytes com valor FF e/ou 00 a direita do array
            int ultimoByte = dados[qtdBytes - 1];
            // Strips trailing 0xFF and 0x00 padding (-1 is 0xFF as a signed byte); an all-padding
            // array empties and throws, which reports 201.
            while (ultimoByte == -1 || ultimoByte == 0x00) {
                dados = Arrays.copyOfRange(dados, 0, qtdBytes - 1);
                qtdBytes = dados.length;
                ultimoByte = dados[qtdBytes - 1];
            }

            //Quantidade de Marcacoes para tratar
            //Arredonda para cima: zeros validos do ultimo registro podem ter sido removidos junto com o preenchimento
            int qtdMarcacoes = (qtdBytes + 18) / 19; //Marcacoes sao tratadas em grupos de 19

            for (int i = 0; i < qtdMarcacoes; i++) {

                int offset = 19 * i;
                // Each 19-byte record: 0-3 event, 4-7 NSR, 8-12 person id, 13 day, 14 month, 15-16
                // year, 17 hour, 18 minute.
                int inicioCampo = 0 + offset;
                int fimCampo = 4 + offset;

                marcacaoPonto = new RwtechMarcacaoPonto();
                marcacaoPonto.setNumEvento(RwtechConversor.ByteArrayToint(Arrays.copyOfRange(dados, inicioCampo, fimCampo)));

                inicioCampo = 4 + offset;
                fimCampo = 8 + offset;
                marcacaoPonto.setNsr(RwtechConversor.ByteArrayToint(Arrays.copyOfRange(dados, inicioCampo, fimCampo)));

                inicioCampo = 8 + offset;
                fimCampo = 13 + offset;
                marcacaoPonto.setCpf(RwtechMaskProcessor.zeroFill(RwtechConversor.bytesPISToString(Arrays.copyOfRange(dados, inicioCampo, fimCampo)), 12));

                inicioCampo = 0 + offset;
                fimCampo = 4 + offset;
                marcacaoPonto.setData(new Formatter().format("%04d-%02d-%02d", RwtechConversor.ByteArrayToint(Arrays.copyOfRange(dados, 15 + offset, 17 + offset)), RwtechConversor.byteToInt(Arrays.copyOfRange(dados, 14 + offset, 15 + offset)[0]), RwtechConversor.byteToInt(Arrays.copyOfRange(dados, 13 + offset, 14 + offset)[0])).toString());

                // Seconds are always 00, and the offset appended is the local zone at read time,
                // not when the mark was made.
                marcacaoPonto.setHora(new Formatter().format("%02d:%02d:00%s", RwtechConversor.byteToInt(Arrays.copyOfRange(dados, 17 + offset, 18 + offset)[0]), RwtechConversor.byteToInt(Arrays.copyOfRange(dados, 18 + offset, 19 + offset)[0]), new SimpleDateFormat("ZZ").format(new Date())).toString());

                //CASO O NSR SEJA MAIOR QUE ZERO RODAMOS A CONDICAO ABAIXO, CASO CONTRARIO O NSR DEVE SER IGNORADO AO SER LISTADO
                if (marcacaoPonto.getNsr() > 0) {

                    //NSR DUPLICADO: ENCERRA A LEITURA COM ERRO 500
                    if (setNsr.contains(marcacaoPonto.getNsr())) {

                        // -1 stops the reading loop in execute after this packet.
                        totalPacotes = -1;
                        flagErroComando.setErro(500);
                        return flagErroComando;

                    }

                    setNsr.add(marcacaoPonto.getNsr());
                    //ADICIONANDO MARCACOES EM UMA LISTA
                    listaMarcacoes.add(marcacaoPonto);

                }

            }

            return flagErroComando;

        } catch (Exception e) {
            flagErroComando.setErro(201);
            e.printStackTrace();
        }

        return flagErroComando;
    }
}
