/*
 * Collects punch records from a time clock over a COM component (through the JACOB bridge) and
 * writes them into a temporary AFD text file. coletar(Integer) drives the whole sequence: it sets
 * the communication parameters, reads records one NSR at a time into a side file, then builds the
 * AFD as header, records and trailer, and ends the reading session. Every device call goes through
 * executarComando on the single ActiveXComponent that each instance holds. The header, trailer and
 * employer fields are also read from the device, so they must be requested while the session
 * opened by the record reads is still active. getClockNumber instead runs an external executable,
 * which getClientPath downloads on first use.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.topdata;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.RepCollector;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.enums.ponto.rep.topData.ComandosTopData;
import br.com.zalleto.sip.persistence.enums.ponto.rep.topData.DefinirParametrosComunicacaoRetorno;
import br.com.zalleto.sip.persistence.enums.ponto.rep.topData.LerStatusColetaRetorno;
import br.com.zalleto.sip.persistence.enums.ponto.rep.topData.SolicitarDadosEmpregadorRetorno;
import br.com.zalleto.sip.persistence.enums.ponto.rep.topData.SolicitarRegistroNsrRetorno;
import br.com.zalleto.sip.persistence.vo.cartaoponto.rep.Empregador;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class TopDataCollector implements RepCollector {

    Logger logger = Logger.getLogger(TopDataCollector.class.getName());

    private final String endereco;
    private final String descricao;
    private final String chaveAutenticacao;
    private final String cpfResponsavel;
    /**
     * COM object created once in the constructor and used by every executarComando call, so each
     * method on an instance talks to the same device session.
     */
    private final ActiveXComponent comunicacao;

    public TopDataCollector(String endereco, String descricao, String chaveAutenticacao, String cpfResponsavel) {
        this.endereco = endereco;
        this.descricao = descricao;
        this.chaveAutenticacao = chaveAutenticacao;
        this.cpfResponsavel = cpfResponsavel;
        this.comunicacao = new ActiveXComponent("Sdk_Inner_Rep.InnerRepPlusSDK");
    }

    @Override
    public File coletar(Date aPartirDe) {
        throw new RuntimeException("Not implemented yet.");
    }

    @Override
    public File coletar(Integer nsr) throws Exception {
        File afd = createAfdFile();

        writeInfoLog("Definindo parametros de comunicação");
        var retornoParametrosDeComunicacao = definirParametrosComunicacao();
        // Waits about one second after the parameter command, whatever its result, before the
        // success check and the first record request.
        Thread.sleep(1001);

        if (retornoParametrosDeComunicacao == DefinirParametrosComunicacaoRetorno.SUCESSO) {
            writeInfoLog("Parametros de comunicação definidos");
            
            writeInfoLog("Recuperando batidas");
            File batidas = recuperarArquivoBatidas(nsr);

            // A side file that exists but is empty means no record was read from this NSR onward,
            // and collection stops with a BusinessException instead of producing an AFD with only
            // a header and trailer.
            if (batidas.exists()) {
                if (batidas.length() == 0) {
                    writeInfoLog(String.format("Nenhuma batida encontrada através do NSR %d.", nsr));
                    throw new BusinessException(String.format("Nenhuma batida encontrada através do NSR %d.", nsr));
                }
                afd = writeAfd(batidas, afd);
            } else {
                // Reached only when the side file does not exist; the AFD is then written with an
                // empty body between header and trailer.
                afd = writeAfd("", afd);
            }
            writeInfoLog("AFD escrito");

            finalizarLeitura();
            writeInfoLog("Leitura finalizada");
            
            return afd;
        }
        throw new BusinessException(retornoParametrosDeComunicacao.getDescricao());
    }

    @Override
    public File coletarPrimme(Integer nsr, Entidade entidade) throws Exception {
        return null;
    }

    private DefinirParametrosComunicacaoRetorno definirParametrosComunicacao() {
        // Sends the responsible person's CPF, the device address and the authentication key, in
        // that order, and maps the integer reply to the enum through getBy.
        return DefinirParametrosComunicacaoRetorno.getBy(executarComando(ComandosTopData.DEFINIR_PARAMETROS_COMUNICACAO.getComando(),
            cpfResponsavel, endereco, chaveAutenticacao).getInt());
    }

    /**
     * Reads records into a String, with the same NSR loop as recuperarArquivoBatidas but a limit
     * of 100 polls and BusinessException thrown directly. Example: starting at NSR 10, statuses
     * COM_REGISTRO, COM_REGISTRO, COM_ULTIMO_REGISTRO append three lines and stop after NSR 12.
     */
    public String recuperarBatidas(Integer nsr) throws InterruptedException, BusinessException {
        String batidas = "";
        var recebeuUltimoBilhete = Boolean.FALSE;
        final int MAXIMO_TENTATIVAS_POR_REGISTRO = 100;

        while (!recebeuUltimoBilhete) {
            var retornoSolicitarRegistro = recuperarRegistroNsr(nsr);

            if (retornoSolicitarRegistro == SolicitarRegistroNsrRetorno.LEITURA_INICIADA) {

                LerStatusColetaRetorno retornoStatusColeta = null;
                retornoStatusColeta = recuperarStatusColeta();

                Thread.sleep(101);

                // Polls while the device reports EM_ANDAMENTO: 100 polls of about 101 ms, after
                // the first 101 ms pause, wait roughly 10.2 seconds per record before giving up.
                for (int tentativas = 0;
                    (retornoStatusColeta == LerStatusColetaRetorno.EM_ANDAMENTO) &&
                        (tentativas < MAXIMO_TENTATIVAS_POR_REGISTRO);
                    tentativas++)
                {
                    Thread.sleep(101);
                    retornoStatusColeta = recuperarStatusColeta();
                }

                if (retornoStatusColeta == null) {
                    finalizarLeitura();
                    writeInfoLog("Não obteve resposta do método 'recuperarStatusColeta', coleta interrompida.");
                    throw new BusinessException("Não foi possível se conectar ao REP. O REP pode estar desligado ou pode haver algum problema na rede.");
                } else if (retornoStatusColeta == LerStatusColetaRetorno.SOLICITACAO_RECUSADA ||
                    retornoStatusColeta == LerStatusColetaRetorno.EM_ANDAMENTO) {
                    throw new BusinessException(retornoStatusColeta.getDescricao());
                } else if (retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_COM_ULTIMO_REGISTRO ||
                    retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_COM_REGISTRO) {
                    final String batida = recuperarRegistroLinha();
                    batidas += batida;
                }

                if (retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_SEM_REGISTRO ||
                    retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_COM_ULTIMO_REGISTRO) {
                    recebeuUltimoBilhete = Boolean.TRUE;
                } else {
                    // Any status that does not end the loop moves to the next NSR, including
                    // statuses that read no line; the increment reassigns this local, so the
                    // caller's value is unchanged.
                    nsr++;
                }
            } else {
                throw new BusinessException(SolicitarRegistroNsrRetorno.ERRO_NO_INICIO_DA_LEITURA.getDescricao());
            }
        }
        return batidas;
    }

    /**
     * Streams each record line straight into a temporary side file instead of building a String.
     * Every failure inside the loop, thrown as RuntimeException or otherwise, is turned into a
     * BusinessException holding only the message, and it is thrown from the finally block after
     * the writer is closed.
     */
    public File recuperarArquivoBatidas(Integer nsr) throws BusinessException, FileNotFoundException {
        final File afdBatidas = createAfdBatidasFile();
        final PrintWriter gravarArq = new PrintWriter(afdBatidas);
        BusinessException businessException = null;

        try {
            var recebeuUltimoBilhete = Boolean.FALSE;
            final int MAXIMO_TENTATIVAS_POR_REGISTRO = 500;

            while (!recebeuUltimoBilhete) {
                var retornoSolicitarRegistro = recuperarRegistroNsr(nsr);

                if (retornoSolicitarRegistro == SolicitarRegistroNsrRetorno.LEITURA_INICIADA) {

                    var retornoStatusColeta = recuperarStatusColeta();
                    Thread.sleep(101);

                    // Up to 500 polls of about 101 ms each, plus the first pause, allow about 50.6
                    // seconds for one record to leave EM_ANDAMENTO.
                    for (int tentativas = 0;
                        (retornoStatusColeta == LerStatusColetaRetorno.EM_ANDAMENTO) &&
                            (tentativas < MAXIMO_TENTATIVAS_POR_REGISTRO);
                        tentativas++)
                    {
                        Thread.sleep(101);
                        retornoStatusColeta = recuperarStatusColeta();
                    }

                    // A null status means getBy found no matching enum for the device reply; the
                    // session is ended here before failing, which the other failure branches do
                    // not do.
                    if (retornoStatusColeta == null) {
                        finalizarLeitura();
                        writeInfoLog("Não obteve resposta do método 'recuperarStatusColeta', coleta interrompida.");
                        throw new RuntimeException("Não foi possível se conectar ao REP. O REP pode estar desligado ou pode haver algum problema na rede.");
                    } else if (retornoStatusColeta == LerStatusColetaRetorno.SOLICITACAO_RECUSADA ||
                        retornoStatusColeta == LerStatusColetaRetorno.EM_ANDAMENTO) {
                        throw new RuntimeException(retornoStatusColeta.getDescricao());
                    } else if (retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_COM_ULTIMO_REGISTRO ||
                        retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_COM_REGISTRO) {
                        gravarArq.print(recuperarRegistroLinha());
                    }

                    // SEM_REGISTRO and COM_ULTIMO_REGISTRO both end the read; the first adds no
                    // line, the second adds its line in the branch above.
                    if (retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_SEM_REGISTRO ||
                        retornoStatusColeta == LerStatusColetaRetorno.FINALIZADA_COM_ULTIMO_REGISTRO) {
                        recebeuUltimoBilhete = Boolean.TRUE;
                    } else {
                        nsr++;
                    }
                } else {
                    throw new RuntimeException(SolicitarRegistroNsrRetorno.ERRO_NO_INICIO_DA_LEITURA.getDescricao());
                }
            }
        } catch (Exception e) {
            businessException = new BusinessException(e.getMessage());
        } finally {
            try {
                gravarArq.flush();
                gravarArq.close();
            } catch (Exception e) {
                writeInfoLog("Erro ao finalizar arquivo AFD.");
                e.printStackTrace();
            }
            // Returning or throwing from finally overrides anything the try block left pending, so
            // the caller gets either the side file or the wrapped exception.
            if (businessException != null) {
                throw businessException;
            } else {
                return afdBatidas;
            }
        }
    }

    /**
     * Asks the device to start reading the record with this NSR; only LEITURA_INICIADA lets the
     * callers go on to poll.
     */
    private SolicitarRegistroNsrRetorno recuperarRegistroNsr(final Integer nsr) {
        return SolicitarRegistroNsrRetorno.getBy(executarComando(ComandosTopData.SOLICITAR_REGISTRO_NSR.getComando(), nsr).getInt());
    }

    private LerStatusColetaRetorno recuperarStatusColeta() {
        // Passing a lone null makes the varargs array itself null, so executarComando takes the
        // branch that calls the method with no arguments.
        final int retorno = executarComando(ComandosTopData.LER_STATUS_COLETA.getComando(), null).getInt();
        final LerStatusColetaRetorno status = LerStatusColetaRetorno.getBy(retorno);
        // Unknown reply codes are logged with the raw integer and returned as null, which callers
        // treat as a lost connection.
        if (status == null) {
            writeInfoLog(String.format("%s -> %d", ComandosTopData.LER_STATUS_COLETA.getComando(), retorno));
        }
        return status;
    }

    private String recuperarRegistroLinha() {
        // Appends CRLF so that consecutive record lines stay separate in both the String and the
        // side-file variants.
        return executarComando(ComandosTopData.LER_REGISTRO_LINHA.getComando()).getString() + "\r\n";
    }

    private void finalizarLeitura() {
        executarComando(ComandosTopData.FINALIZAR_LEITURA.getComando());
    }

    /**
     * Writes header, the records exactly as given, and trailer; try-with-resources closes the
     * writer even if a device call in the header fails.
     */
    public File writeAfd(final String batidas, final File afd) throws FileNotFoundException, InterruptedException, BusinessException {
        try (PrintWriter gravarArq = new PrintWriter(afd)) {
            writeCabecalho(gravarArq);
            gravarArq.print(batidas);
            writeTrailer(gravarArq);
        }
        return afd;
    }
    
    /**
     * Copies the side file line by line with println, so record lines end with the platform line
     * separator instead of the CRLF they were read with.
     */
    public File writeAfd(final File batidas, final File afd) throws IOException, InterruptedException, BusinessException {
        try (PrintWriter gravarArq = new PrintWriter(afd)) {
            writeCabecalho(gravarArq);
            try (BufferedReader br1 = new BufferedReader(new FileReader(batidas))) {
                String line;
                while ((line = br1.readLine()) != null) {
                    gravarArq.println(line);
                }
            }
            writeTrailer(gravarArq);
            gravarArq.flush();
        }
        return afd;
    }

    private void writeCabecalho(final PrintWriter gravarArq) throws InterruptedException, BusinessException {
        // Header layout in append order: ten-character start, employer block, serial number,
        // earliest and latest record dates, the current time as twelve digits (day, month,
        // four-digit year, hour, minute), then CRLF.
        final StringBuilder cabecalho = new StringBuilder(writeInicioCabecalho());
        cabecalho.append(recuperarDadosEmpregador().toStringForAfd());
        cabecalho.append(recuperarNumeroSerieRep());
        cabecalho.append(recuperarMenorDataEntreRegistrosLidos());
        cabecalho.append(recuperarMaiorDataEntreRegistrosLidos());
        cabecalho.append(new SimpleDateFormat("ddMMyyyyHHmm").format(new Date()));
        cabecalho.append("\r\n");

        gravarArq.print(cabecalho);
    }

    private String writeInicioCabecalho() {
        final String TIPO_REGISTRO = "1";
        // Nine zeros followed by the record type give "0000000001".
        return StringUtils.repeat("0", 9) + TIPO_REGISTRO;
    }

    private Empregador recuperarDadosEmpregador() throws InterruptedException, BusinessException {
        // The employer data request can answer AGUARDANDO; the loop repeats it once a second up to
        // 10000 times, about 2 hours 47 minutes at most.
        var retornoDadosEmpregador = SolicitarDadosEmpregadorRetorno.getBy(executarComando(ComandosTopData.SOLICITAR_DADOS_EMPREGADOR.getComando()).getInt());
        int tentativas = 0;
        final int MAXIMO_TENTATIVAS_POR_REGISTRO = 10000;
        while (retornoDadosEmpregador == SolicitarDadosEmpregadorRetorno.AGUARDANDO && tentativas < MAXIMO_TENTATIVAS_POR_REGISTRO) {
            Thread.sleep(1001);
            retornoDadosEmpregador = SolicitarDadosEmpregadorRetorno.getBy(executarComando("SolicitarDadosEmpregador").getInt());
            tentativas++;
        }
        if (retornoDadosEmpregador == SolicitarDadosEmpregadorRetorno.SUCESSO) {
            // The identifier read from the device chooses whether the CNPJ or the CPF fills the
            // document field; every value other than CNPJ falls to CPF.
            final Empregador.Identificador identificador = Empregador.Identificador.getBy(recuperarIdentificador());
            final int TAMANHO_COLUNA_RAZAO_SOCIAL = 150;
            return new Empregador.Builder()
                .comIdentificador(identificador)
                .comCpfCnpj(identificador == Empregador.Identificador.CNPJ ? recuperarCnpj() : recuperarCpf())
                .comCei(recuperarCei())
                .comRazaoSocial(recuperarRazaoSocial(TAMANHO_COLUNA_RAZAO_SOCIAL))
                .build();
        }
        throw new BusinessException("Erro ao tentar recuperar os dados do empregador: " + retornoDadosEmpregador.getDescricao());
    }

    private String recuperarIdentificador() {
        return executarComando(ComandosTopData.LER_IDENTIFICADOR.getComando()).getString();
    }

    private String recuperarCnpj() {
        return executarComando(ComandosTopData.LER_CNPJ.getComando()).getString();
    }

    private String recuperarCpf() {
        return executarComando(ComandosTopData.LER_CPF.getComando()).getString();
    }

    private String recuperarCei() {
        return executarComando(ComandosTopData.LER_CEI.getComando()).getString();
    }

    private String recuperarRazaoSocial(final int size) {
        String razaoSocial = executarComando(ComandosTopData.LER_RAZAO_SOCIAL.getComando()).getString();
        // Pads on the right to the column width; a 20-character name gets 130 spaces, while a name
        // of 150 or more characters is returned as is.
        if (razaoSocial.length() < size) {
            razaoSocial += StringUtils.repeat(" ", size - razaoSocial.length());
        }
        return razaoSocial;
    }

    private String recuperarNumeroSerieRep() {
        return executarComando(ComandosTopData.LER_NUMERO_SERIE_REP.getComando()).getString();
    }

    private String recuperarMenorDataEntreRegistrosLidos() {
        return executarComando(ComandosTopData.LER_MENOR_DATA_ENTRE_REGISTRO_LIDOS.getComando()).getString();
    }

    private String recuperarMaiorDataEntreRegistrosLidos() {
        return executarComando(ComandosTopData.LER_MAIOR_DATA_ENTRE_REGISTRO_LIDOS.getComando()).getString();
    }

    /**
     * The trailer text comes from the device and is printed without an added line break.
     */
    public void writeTrailer(final PrintWriter gravarArq) {
        gravarArq.print(recuperarTrailer());
    }

    private String recuperarTrailer() {
        return executarComando(ComandosTopData.LER_TRAILER_REGISTROS_COLETADOS.getComando()).getString();
    }

    /**
     * JACOB's Dispatch.call invokes the named COM method on comunicacao and returns its result as
     * a Variant, which callers read with getInt or getString according to the command.
     */
    private Variant executarComando(String comando, Object... atributos) {
        if (atributos == null) {
            return Dispatch.call(comunicacao, comando);
        }
        return Dispatch.call(comunicacao, comando, atributos);
    }

    private String recuperarCabecalho() {
        // Same shape as recuperarRegistroLinha: the device's header text followed by CRLF.
        return executarComando(ComandosTopData.LER_CABECALHO_REGISTROS_COLETADOS.getComando()).getString() + "\r\n";
    }

    @Override
    public String getClockNumber() throws Exception {
        // Runs the downloaded client with the device address after -IP and the -NR flag, waits for
        // it to exit, and on exit code 0 returns the first line of its standard output.
        final ProcessBuilder pb = new ProcessBuilder(getClientPath(), "-IP", endereco, "-NR");
        Process process = pb.start();
        final int exitCode = process.waitFor();
        if (exitCode == 0) {
            try (InputStreamReader in = new InputStreamReader(process.getInputStream());
                BufferedReader reader = new BufferedReader(in)) {
                return reader.readLine();
            }
        }
        // Any non-zero exit code yields this fixed string instead of an exception.
        return "99999999999999999";
    }

    @Override
    public void setClockNumber(final String numeroDoRep) {

    }

    @Override
    public String getDateTime() throws Exception {
        return null;
    }

    @Override
    public void setDateTime() throws Exception {

    }

    private void writeInfoLog(final String mensagem) {
        // Every message, informational or not, goes to the instance logger at SEVERE level.
        logger.log(Level.SEVERE, mensagem);
    }

    @Override
    public void clearCard() throws Exception {

    }

    @Override
    public void setCard(final List<Trabalhador> trabalhadorList, final Boolean horaExtra) {

    }

    @Override
    public void clearPeriod() throws Exception {

    }

    @Override
    public void clearHour() throws Exception {

    }

    @Override
    public void setPeriodHour(final List<String> periodo, final List<String> horario) throws Exception {

    }

    @Override
    public void setEntidade(final Entidade entidade) {

    }

    private File createAfdFile() {
        // Names the file from the description with spaces turned into underscores plus a
        // second-resolution timestamp, for example "AFD-Portaria_Sul-<timestamp>.txt", and creates
        // it through SIPUtil.createTempFile.
        final String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
        final String filename = String.format("AFD-%s-%s.txt", descricao.replaceAll(" ", "_"), dateTimeLiteral);
        return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
    }
    
    private File createAfdBatidasFile() {
        final String dateTimeLiteral = new SimpleDateFormat("yy-MM-dd_HH-mm-ss").format(new Date());
        // Same naming as createAfdFile with an "AFD-BATIDAS-" prefix, so the side file and the AFD
        // made in the same second get different names.
        final String filename = String.format("AFD-BATIDAS-%s-%s.txt", descricao.replaceAll(" ", "_"), dateTimeLiteral);
        return SIPUtil.createTempFile(filename.replaceAll(" ", ""));
    }

    private String getClientPath() throws BusinessException {
        final String path = SIPUtil.getSipIntegrationDir().getAbsolutePath() + File.separator;
        final File topdata = new File(path + "topdata.exe");

        // The executable and the DLL are downloaded only when the executable is missing from the
        // integration directory; if the executable is already there, the DLL is not checked.
        if (!topdata.exists()) {
            try {
                // The download base can be replaced through the sip.rep.downloads.url system
                // property; both file names are appended to it directly, so it must end with a
                // slash.
                final String urlBase = System.getProperty("sip.rep.downloads.url", "https://downloads.example/SIP/downloadFiles/CartaoDePonto/");

                final URL urlTopData = new URL(urlBase + "topdata.exe");
                FileUtils.copyURLToFile(urlTopData, topdata);

                final File jacobDll = new File(path + "jacob-1.18-x86.dll");
                FileUtils.copyURLToFile(new URL(urlBase + "jacob-1.18-x86.dll"), jacobDll);

            } catch (IOException e) {
                // Any IOException from either download becomes one BusinessException; the cause is
                // not attached.
                throw new BusinessException("Não foi possível fazer o download do client de integração");
            }

        }
        return topdata.getAbsolutePath();
    }

}
