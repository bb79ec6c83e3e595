package br.com.zalleto.sip.business.impl.cartaoponto.importacao;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.cartaoponto.coletores.CadastroRepConfigService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.HenryCard5ImporterService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.ImportacaoArquivoPontoService;
import br.com.zalleto.sip.business.api.cartaoponto.importacao.KuruminImporterService;
import br.com.zalleto.sip.business.impl.PontoAfdBatidasService;
import br.com.zalleto.sip.business.impl.TransactionHandler;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.CabecalhoLayoutMTE1510Helper;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510.EmpregadoLayoutMTE1510Helper;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671.BatidaLayoutMTP671Helper;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671.CabecalhoLayoutMTP671Helper;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671.EmpregadoLayoutMTP671Helper;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671.EmpresaLayoutMTP671Helper;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671.RelogioLayoutMTP671Helper;
import br.com.zalleto.sip.business.impl.cartaoponto.importacao.mtp671.RodapeLayoutMTP671Helper;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistencia;
import br.com.zalleto.sip.business.util.ArquivoDePontoInconsistenciaList;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.comparator.LayoutPontoMTE1510LineComparator;
import br.com.zalleto.sip.business.util.comparator.LayoutPontoMTP671LineComparator;
import br.com.zalleto.sip.business.util.comparator.LayoutPontoSIPLineComparator;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.ArquivoDePontoInconsistenciaTipo;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoDePontoContexto;
import br.com.zalleto.sip.persistence.entity.ImportacaoArquivoPontoOrdemRelatorio;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidas;
import br.com.zalleto.sip.persistence.entity.PontoAfdBatidasOcorrencia;
import br.com.zalleto.sip.persistence.entity.PontoAfdCabecalho;
import br.com.zalleto.sip.persistence.entity.PontoAfdEmpregado;
import br.com.zalleto.sip.persistence.entity.PontoAfdEntidade;
import br.com.zalleto.sip.persistence.entity.PontoAfdRelogio;
import br.com.zalleto.sip.persistence.entity.PontoAfdRodape;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.entity.RepMarca;
import br.com.zalleto.sip.persistence.entity.RepModelo;
import br.com.zalleto.sip.persistence.util.JPAUtil;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoBatidaVo;
import br.com.zalleto.sip.persistence.vo.cartaoponto.PontoCabecalhoVo;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceException;
import javax.persistence.TypedQuery;
import javax.transaction.UserTransaction;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Stateless bean with bean-managed transactions. importar, removePontoAfdCabecalho, reimportar and
 * the private compactarImportacoes each open and end a UserTransaction through TransactionHandler.
 * Every other private helper runs inside whatever transaction its caller opened. Nothing parsed is
 * kept between calls: per-file state travels in the ImportacaoArquivoDePontoContexto and in caches
 * local to one parse or one reimport.
 */
@Stateless
@TransactionManagement(TransactionManagementType.BEAN)
public class ImportacaoArquivoPontoServiceImpl implements ImportacaoArquivoPontoService {

    /**
     * Receives a warning when a file cannot be sorted and a severe entry for unexpected import
     * failures. Both are logged and then either tolerated or rethrown, never silently dropped.
     */
    private Logger logger = Logger.getLogger(ImportacaoArquivoPontoServiceImpl.class.getName());

    /**
     * Pattern for the 12-character date-time fields of MTE1510 lines, such as the slice from index
     * 10 to 22 of punch, clock and company lines and the adjusted time from 22 to 34.
     */
    private static final String DATETIME_MTE1510_PATTERN = "ddMMyyyyHHmm";

    /**
     * Used for the duplicate checks, all worker lookups, persisting the header built in memory,
     * the reimport merges and the native SQL of the header merge.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Supplies the next GEN_PONTO_AFD_CABECALHO value. Every new header, including a merged one,
     * gets its id here before any child record copies it.
     */
    @EJB
    private GenIdService genService;

    /**
     * Container transaction wrapped by TransactionHandler in every method that manages its own
     * transaction boundaries.
     */
    @Resource
    private UserTransaction userTransaction;

    /**
     * Receives only the reference and the file when the first line looks like HenryCard5. This
     * class neither sorts such a file nor builds or persists its header.
     */
    @EJB
    private HenryCard5ImporterService henryCard5ImporterService;

    /**
     * Receives only the reference and the file when the first two lines look like Kurumin. As with
     * HenryCard5, no header id reaches the context from this class.
     */
    @EJB
    private KuruminImporterService kuruminImporterService;

    /**
     * Used only by the SIP parser, to continue the NSR numbering after the last NSR stored for the
     * frequency period.
     */
    @EJB
    private PontoAfdBatidasService pontoAfdBatidasService;

    /**
     * Finds the enabled REP configuration for an entity and REP number. MTP671 and MTE1510 require
     * it under automatic collection, and MTE1510 also uses its marca and modelo to choose the
     * punch parser.
     */
    @EJB
    private CadastroRepConfigService repConfigService;

    /**
     * Runs one import inside a transaction given 10 as its minutes value. The hash check runs
     * first, so a repeated file fails with a plain BusinessException before anything is read. The
     * card check runs before parsing, so no punch is matched while two workers share a card.
     * Commit happens only after the chosen parser returns normally, and any exception rolls back
     * first. The returned context carries the header id, line count and ignored-punch flag that
     * the parser set.
     */
    @Override
    public ImportacaoArquivoDePontoContexto importar(ImportacaoArquivoDePontoContexto contexto) throws IOException, ArquivoDePontoInconsistenciaList, BusinessException {
        final TransactionHandler transaction = new TransactionHandler(userTransaction);
        final int minutes = 10;
        transaction.begin(minutes);
        try {
            verificaDuplicidadeDeArquivosImportados(contexto);
            // verificaDuplicidadeDeArquivosImportados only raises a flag, so the rejection is
            // decided here, before the card check or any parsing.
            if (contexto.isArquivoImportadoAnteriormente()) {
                transaction.rollbackQuietly();
                throw new BusinessException("Arquivo já foi importado anteriormente");
            }
            // Throws an inconsistency list when a card number is shared. It is caught below like a
            // parser's list, so the report shows the same file and reference fields.
            verificaDuplicidadeDeCartoesDePonto(contexto);
            // May rewrite the file in place, because three of the parsers sort it on disk before
            // reading. Callers should not expect the file to keep its uploaded order afterwards.
            importarLayout(contexto);
        } catch (ArquivoDePontoInconsistenciaList al) {
            transaction.rollbackQuietly();
            al.setArquivo(contexto.getArquivoNome());
            al.setEntidadeCodigo(contexto.getEntidadeCodigo());
            al.setFrequenciaInicio(contexto.getReferencia().getPrimeiroDiaFrequencia());
            al.setFrequenciaFim(contexto.getReferencia().getUltimoDiaFrequencia());
            throw al;
        } catch (Exception e) {
            transaction.rollbackQuietly();
            if (e instanceof PersistenceException) {
                throw new BusinessException("Tempo limite de importação atingido. Verifique o tamanho do arquivo para realizar a importação.");
            }
            logger.log(Level.SEVERE, "Ocorreu algum erro no método de Importação: " + e.getMessage());
            throw e;
        }

        // Reached only when nothing escaped above, so the commit covers the header the parser
        // persisted and the flags it set on the context.
        transaction.commit();
        return contexto;
    }

    /**
     * Chooses the parser from the first lines of the file. The order of tests settles files that
     * fit more than one test. SIP (a space at index 3) beats HenryCard5 (49 characters with a
     * space at index 2), which beats Kurumin and MTP671. A file passing none goes to the MTE1510
     * parser, whose header check then judges it.
     */
    private void importarLayout(ImportacaoArquivoDePontoContexto contexto) throws IOException, ArquivoDePontoInconsistenciaList, BusinessException {

        if (isLayoutSIP(contexto.getArquivo())) {
            importarLayoutSIP(contexto);
        } else if (isHenryCard5Layout(contexto.getArquivo())) {
            henryCard5ImporterService.importFile(contexto.getReferencia(), contexto.getArquivo());
        } else if (isKuruminLayout(contexto.getArquivo())) {
            kuruminImporterService.importFile(contexto.getReferencia(), contexto.getArquivo());
        } else if (isLayoutMTP671(contexto.getArquivo())) {
            importarLayoutMTP671(contexto);
        } else {
            importarLayoutMTE1510(contexto);
        }
    }

    /**
     * Parses an MTP671 file in two phases. Before the line loop, a bad header, an entity mismatch
     * or a missing REP configuration under automatic collection ends the import at once; the outer
     * catch wraps that error in a one-item list. Inside the loop, each line's error is collected
     * and the loop moves on, so one run reports every faulty line. The header is persisted only if
     * nothing was collected; otherwise the list is thrown carrying the header's own period.
     */
    private void importarLayoutMTP671(ImportacaoArquivoDePontoContexto contexto) throws IOException, ArquivoDePontoInconsistenciaList {

        // Mask for the date-time carried at index 10 to 34 of non-trailer lines. Only the period
        // filter uses it; punch times come from BatidaLayoutMTP671Helper.
        final String DATETIME_MASK = "yyyy-MM-dd'T'HH:mm:ss";

        // Hashed before sorting, because sorting rewrites the file with new line order and ' #n'
        // markers. Hashed afterwards, the stored value would never equal the hash
        // verificaDuplicidadeDeArquivosImportados computes on a fresh upload.
        String arquivoHash = SIPUtil.md2Hex(contexto.getArquivo());

        // After this call the first line of the file is taken as the header, so the order set by
        // LayoutPontoMTP671LineComparator decides which line that is.
        ordenarArquivoLayoutMTP671(contexto.getArquivo());

        LineIterator iterator = null;
        try {
            iterator = getLineIterator(contexto.getArquivo());

            // LineIterator.nextLine throws NoSuchElementException on an empty file. The outer
            // catch here handles only ArquivoDePontoInconsistencia, so that exception reaches
            // importar, which rolls back and rethrows it.
            String linha = iterator.nextLine();

            PontoAfdCabecalho cabecalho = importarCabecalhoMTP671(contexto, linha);
            cabecalho.setHash(arquivoHash);

            List<ArquivoDePontoInconsistencia> exceptions = new ArrayList<>();
            Map<String, List<TrabalhadorBatidaVo>> cache = new HashMap<>();
            RepConfig repConfig = null;

            // A failing lookup is treated like a missing configuration: its exception is dropped
            // and repConfig stays null.
            try {
                repConfig = repConfigService.findHabilitadoBy(contexto.getEntidadeCodigo(), cabecalho.getNumeroFabricacaoREP());
            } catch (Exception e) {
                repConfig = null;
            }

            // Only automatic collection needs a configuration. A manual upload proceeds without
            // one, and a missing configuration then has no effect on this layout.
            if (contexto.isColetaAutomatica()) {
                if (repConfig == null) {
                    throw new ArquivoDePontoInconsistencia("Não foi possível recuperar configurações do relógio para a chave: entidade =  " + contexto.getEntidadeCodigo() + " | REP: " + cabecalho.getNumeroFabricacaoREP(), ArquivoDePontoInconsistenciaTipo.LAYOUT);
                }
            }

            // Starts at 1 because the header line was already read. After the loop it equals the
            // number of lines in the file, with skipped and failed lines included: a header plus
            // three lines gives 4.
            int index = 1;
            while (iterator.hasNext()) {
                linha = iterator.next();

                try {

                    // Gives a blank line its own message. Otherwise a whitespace line would be
                    // skipped by the numeric test below, or fail in substring with only the
                    // generic message.
                    if (StringUtils.isBlank(linha)) {
                        throw new ArquivoDePontoInconsistencia("Foi encontrado uma linha em branco", ArquivoDePontoInconsistenciaTipo.LAYOUT);
                    }

                    //verifica se a linha contem um NSR, senão não faz nada com essa linha
                    if (StringUtils.isNumeric(linha.substring(0, 9))) {
                        //pegando o tipo
                        String tipo;
                        // Trailer lines start with nine nines and carry their type at index 63,
                        // after the count fields. Every other line carries its type right after
                        // the 9-digit NSR, at index 9.
                        if (linha.substring(0, 9).equals("999999999")) {
                            tipo = linha.substring(63, 64);
                        } else {
                            tipo = linha.substring(9, 10);
                        }

                        //se não for rodape, verifica se a data esta dentro da faixa do período
                        if (!tipo.equals("9")) {
                            // Every line except the trailer is parsed for the period test. A parse
                            // failure escapes to the generic handler and becomes an 'Erro ao
                            // importar linha' entry for that line.
                            Date dataDaLinha;
                            dataDaLinha = SIPDateUtil.toDate(DATETIME_MASK, linha.substring(10, 34));
                            // Under automatic collection every line is kept. Otherwise a line
                            // dated outside the reference frequency period produces no record of
                            // any kind, whether punch, clock, company or employee.
                            if (!contexto.isColetaAutomatica()) {
                                if (!SIPDateUtil.isBetween(dataDaLinha, contexto.getReferencia().getPrimeiroDiaFrequencia(), contexto.getReferencia().getUltimoDiaFrequencia())) {
                                    // Incremented here because continue skips the increment at the
                                    // bottom of the loop, and the total must still count this
                                    // line.
                                    index++;
                                    continue;
                                }
                            }
                        }

                        //identificando o tipo da linha atual
                        switch (tipo) {
                            // Types 3 and 7 both become punches, and types with no case are passed
                            // over without an error.
                            case "4":
                                importarRelogioMTP671(cabecalho, linha);
                                break;
                            case "3":
                            case "7":
                                // The cache lives for this file only. Each CPF is queried once per
                                // import, however many punches it has.
                                importarBatidaMTP671(contexto, cabecalho, linha, cache);
                                break;
                            case "2":
                                importarEmpresaMTP671(cabecalho, linha);
                                break;
                            case "5":
                                importarEmpregadoMTP671(cabecalho, linha);
                                break;
                            case "9":
                                importarRodapeMTP671(cabecalho, linha);
                                break;
                            default:
                                break;
                        }
                    }

                } catch (ArquivoDePontoInconsistencia e) {
                    // Known inconsistencies keep their own message, type and line number.
                    exceptions.add(e);
                } catch (Exception e) {
                    // Any other failure, such as a line too short for a fixed offset or a number
                    // that does not parse, becomes a generic layout error. It quotes the raw line,
                    // including its ' #n' marker.
                    exceptions.add(new ArquivoDePontoInconsistencia("Erro ao importar linha: " + linha, ArquivoDePontoInconsistenciaTipo.LAYOUT));
                }
                index++;
            }

            // Stored on the context for the caller. It counts the header line and every line of
            // the loop.
            contexto.setTotalDeLinhasDoArquivo(index);

            // Nothing has been persisted yet, so throwing here leaves no trace of the file. The
            // list carries the header's period so the report can show it beside the reference
            // period that importar adds.
            if (!exceptions.isEmpty()) {
                ArquivoDePontoInconsistenciaList inconsistenciaList = new ArquivoDePontoInconsistenciaList(exceptions);
                inconsistenciaList.setArquivoInicio(cabecalho.getDataInicial());
                inconsistenciaList.setArquivoFim(cabecalho.getDataFinal());
                throw inconsistenciaList;
            }

            // The context keeps the header id for getRelatorioImportadosComSucesso and the
            // reimport calls. The id was fixed when the header was built, so its value does not
            // depend on persist.
            contexto.setCabecalhoId(cabecalho.getId());
            // Only the header is persisted explicitly. Its entities, clocks, employees, punches
            // and trailer were attached to it in memory by the add and set calls of the line
            // handlers.
            em.persist(cabecalho);
        } catch (ArquivoDePontoInconsistencia e) {
            // Reached only by inconsistencies thrown outside the per-line try, namely the header
            // checks and the REP configuration test. Each is wrapped so importar always receives a
            // list.
            throw new ArquivoDePontoInconsistenciaList(Collections.singletonList(e));
        } finally {
            // Closes the iterator on every path, including the early exits and the thrown lists
            // above.
            LineIterator.closeQuietly(iterator);
        }
    }

    /**
     * RodapeLayoutMTP671Helper decides whether the line has the trailer form. A type 9 line that
     * fails that check is reported; otherwise the four counts are stored as the helper reads them.
     */
    private void importarRodapeMTP671(PontoAfdCabecalho cabecalho, String linha) throws ArquivoDePontoInconsistencia {
        RodapeLayoutMTP671Helper helper = new RodapeLayoutMTP671Helper(linha);
        if (helper.isRodapeLayout()) {
            PontoAfdRodape rodape = new PontoAfdRodape();
            rodape.setCabecalhoId(cabecalho.getId());
            rodape.setQuantidadeEntidade(helper.getQuantidadeEntidade());
            rodape.setQuantidadeBatidas(helper.getQuantidadeBatida());
            rodape.setQuantidadeRelogio(helper.getQuantidadeRelogio());
            rodape.setQuantidadeEmpregado(helper.getQuantidadeEmpregado());
            cabecalho.setRodape(rodape);
        } else {
            throw new ArquivoDePontoInconsistencia("O Rodapé do arquivo está fora do padrão\"", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }
    }

    /**
     * Records a clock adjustment as the helper reads it: the NSR, the date-time of the change and
     * the adjusted date-time. No validation happens here, so a helper failure reaches the loop's
     * generic handler.
     */
    private void importarRelogioMTP671(PontoAfdCabecalho cabecalho, String linha) {
        RelogioLayoutMTP671Helper helper = new RelogioLayoutMTP671Helper(linha);
        PontoAfdRelogio relogio = new PontoAfdRelogio();
        relogio.setNsr(helper.getNSR());
        relogio.setDataHoraAlteracao(helper.getDataHora());
        relogio.setDataHoraAjustada(helper.getDataHoraAjustada());
        relogio.setCabecalhoId(cabecalho.getId());
        cabecalho.addRelogio(relogio);
    }

    /**
     * Identifier type 1 is stored as CNPJ and 2 as CPF, each with the helper's identifier.
     * Anything else is stored as CEI with the CNO/CAEPF value instead. The stored type is the
     * IdentificadorTipo ordinal, so reordering that enum would change the meaning of rows already
     * saved.
     */
    private void importarEmpresaMTP671(PontoAfdCabecalho cabecalho, String linha) throws ArquivoDePontoInconsistencia {
        try {
            EmpresaLayoutMTP671Helper helper = new EmpresaLayoutMTP671Helper(linha);

            PontoAfdEntidade pontoEntidade = new PontoAfdEntidade();
            pontoEntidade.setCabecalhoId(cabecalho.getId());
            pontoEntidade.setNsr(helper.getNSR());
            pontoEntidade.setNome(helper.getNome());
            pontoEntidade.setLocal(helper.getLocal());
            pontoEntidade.setDataHora(helper.getDataHora());
            String identificadorTipo = helper.getTipoIdentificador();
            if ("1".equals(identificadorTipo)) {
                pontoEntidade.setIdentificadorTipo((short) IdentificadorTipo.CNPJ.ordinal());
                pontoEntidade.setIdentificador(helper.getIdentificador());
            } else if ("2".equals(identificadorTipo)) {
                pontoEntidade.setIdentificadorTipo((short) IdentificadorTipo.CPF.ordinal());
                pontoEntidade.setIdentificador(helper.getIdentificador());
            } else {
                pontoEntidade.setIdentificadorTipo((short) IdentificadorTipo.CEI.ordinal());
                pontoEntidade.setIdentificador(helper.getCNOCAEPF());
            }
            cabecalho.addEntidade(pontoEntidade);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            throw new ArquivoDePontoInconsistencia("O registro de inclusão ou alteração da identificação da empresa, está fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }
    }

    /**
     * Stores the PIS of the first worker found by CPF, in the query's preference order, or the CPF
     * itself when none is found. Unlike punches, this lookup skips the per-file cache and the
     * period tests, and it runs one query for each employee line.
     */
    private void importarEmpregadoMTP671(PontoAfdCabecalho cabecalho, String linha) {
        EmpregadoLayoutMTP671Helper helper = new EmpregadoLayoutMTP671Helper(linha);
        PontoAfdEmpregado empregado = new PontoAfdEmpregado();
        empregado.setDataHora(helper.getDataHora());
        List<TrabalhadorBatidaVo> trabalhadorBatidaVoList = findTrabalhadorByCpf(cabecalho.getEntidadeCodigo(), helper.getCPF());
        empregado.setPis(trabalhadorBatidaVoList.iterator() != null && trabalhadorBatidaVoList.iterator().hasNext() ? trabalhadorBatidaVoList.iterator().next().getPis() : helper.getCPF());
        empregado.setTipoOperacao(helper.getTipoOperacao());
        empregado.setNsr(helper.getNSR());
        empregado.setCabecalhoId(cabecalho.getId());
        cabecalho.addEmpregado(empregado);
    }

    /**
     * Turns a punch line into a PontoAfdBatidas keyed by the worker's CPF. A worker matches only
     * if a cached candidate has the punch in both its import and active periods. Without a match
     * the punch is still kept: the context is flagged as having ignored punches, and the punch
     * gets an occurrence text. A matched worker who may not use a card or has no jornada makes the
     * line an inconsistency. A line the helper cannot date is a layout error numbered from its '
     * #n' marker.
     */
    private void importarBatidaMTP671(ImportacaoArquivoDePontoContexto contexto, PontoAfdCabecalho cabecalho, String linha, Map<String, List<TrabalhadorBatidaVo>> cache) throws ArquivoDePontoInconsistencia {

        BatidaLayoutMTP671Helper helper = new BatidaLayoutMTP671Helper(linha);
        String entidade = cabecalho.getEntidadeCodigo();
        String chaveTrabalhador = helper.getCPF();
        Date dataHoraBatida = helper.getDataHora();
        String ocorrencia = "";

        if (dataHoraBatida != null) {
            TrabalhadorBatidaVo trabalhador = findTrabalhadorByChave(cache, entidade, chaveTrabalhador, TipoChaveTrabalhador.CPF, dataHoraBatida, TRUE);
            if (trabalhador.isEmpty()) {
                contexto.setBatidasIgnoradas(true);
                ocorrencia = verifyOccurrencyOfTrabalhador(entidade, chaveTrabalhador, dataHoraBatida);
            } else {
                // The message names the worker by the CPF of the database record, not by the raw
                // key of the line.
                verificaCondicaoDoTrabalhador(trabalhador, trabalhador.getCpf(), getNumeroLinha(linha));
            }

            // data, hora and dataHora all receive the same instant, and shora receives its time
            // text. pis falls back to the line's CPF key when the worker has no PIS.
            PontoAfdBatidas batida = PontoAfdBatidas.builder()
                    .cabecalhoId(cabecalho.getId())
                    .registro(trabalhador.getPk().getRegistro())
                    .dataHora(dataHoraBatida)
                    .data(dataHoraBatida)
                    .hora(dataHoraBatida)
                    .shora(SIPDateUtil.toStringOnlyTime(dataHoraBatida))
                    .entidadeCodigo(entidade)
                    .nsr(helper.getNSR())
                    .pis(trabalhador.getPis() != null && !trabalhador.getPis().isEmpty() ? trabalhador.getPis() : chaveTrabalhador)
                    .build();

            if (ocorrencia != "") {
                batida.setOcorrencia(new PontoAfdBatidasOcorrencia(null, null, ocorrencia));
            }

            // Repetition is judged by contains, that is by PontoAfdBatidas.equals. The message
            // reports the NSR of the repeated punch.
            if (cabecalho.getBatidas() != null && cabecalho.getBatidas().contains(batida)) {
                throw new ArquivoDePontoInconsistencia(String.format(ArquivoDePontoInconsistenciaTipo.NSR_REPETIDO_CABECALHO.getMsg(), batida.getNsr()), ArquivoDePontoInconsistenciaTipo.NSR_REPETIDO_CABECALHO, getNumeroLinha(linha));
            }

            cabecalho.addBatida(batida);
        } else {
            throw new ArquivoDePontoInconsistencia("Linha fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT, getNumeroLinha(linha));
        }
    }

    /**
     * Builds the header before any other line is read, because every child record copies its id.
     * The entity code comes from the context and must match the line's identifier or CNO/CAEPF
     * through verificaEntidadeDoCabecalho. Period, REP number and generation time come from the
     * line; year and month come from the reference.
     */
    private PontoAfdCabecalho importarCabecalhoMTP671(ImportacaoArquivoDePontoContexto contexto, String linha) throws ArquivoDePontoInconsistencia {

        CabecalhoLayoutMTP671Helper layoutHelper = new CabecalhoLayoutMTP671Helper(linha);

        if (!layoutHelper.isCabecalhoNoPadrao()) {
            throw new ArquivoDePontoInconsistencia("O Cabeçalho do arquivo está fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }

        try {

            String entidadeCodigo = contexto.getEntidadeCodigo();
            String identificador = layoutHelper.getIdentificadorFormatado();
            String cnoCaepf = layoutHelper.getCnoCaepfFormatado();

            verificaEntidadeDoCabecalho(entidadeCodigo, identificador, cnoCaepf);

            int cabecalhoId = genService.getNext("GEN_PONTO_AFD_CABECALHO").intValue();

            return PontoAfdCabecalho.builder()
                    .id(cabecalhoId)
                    .entidadeCodigo(entidadeCodigo)
                    .dataInicial(layoutHelper.getPeriodoInicio())
                    .dataFinal(layoutHelper.getPeriodoFim())
                    .arquivo(contexto.getArquivo().getName())
                    .ano(contexto.getReferencia().getAno())
                    .mes(contexto.getReferencia().getMesCodigo())
                    .numeroFabricacaoREP(layoutHelper.getNumeroREP())
                    .dataHoraGeracao(layoutHelper.getDataHoraGeracao())
                    .build();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            throw new ArquivoDePontoInconsistencia("O Cabeçalho do arquivo está fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }
    }

    /**
     * Sorts with LayoutPontoMTP671LineComparator; ordenarArquivo adds the line markers and handles
     * a file the comparator cannot order.
     */
    private void ordenarArquivoLayoutMTP671(File arquivo) throws IOException {
        ordenarArquivo(arquivo, new LayoutPontoMTP671LineComparator());
    }

    /**
     * A first line of 302 or 298 characters that starts with '0000000001' marks the MTP671 layout.
     * A read error becomes BusinessException in the inner catch, and the outer catch turns that
     * into false too, so an unreadable file falls through to the MTE1510 parser.
     */
    private boolean isLayoutMTP671(File arquivo) throws BusinessException {
        boolean isLayoutMTP671 = false;
        try {
            try {
                LineIterator lineIterator = FileUtils.lineIterator(arquivo);
                if (lineIterator.hasNext()) {
                    String firstLine = lineIterator.next();
                    //ignora o número da linha adicionado ao final pela ordenação
                    if (firstLine.contains("#")) {
                        firstLine = firstLine.substring(0, firstLine.indexOf("#"));
                    }
                    isLayoutMTP671 = (firstLine.length() == 302 || firstLine.length() == 298) && firstLine.startsWith("0000000001");
                }
                LineIterator.closeQuietly(lineIterator);
                return isLayoutMTP671;
            } catch (IOException e) {
                throw new BusinessException("Não foi possível ler o arquivo de batidas");
            }
        } catch (Throwable e) {
            //qualquer falha na leitura faz o arquivo não ser tratado como MTP671
            return isLayoutMTP671;
        }
    }

    /**
     * An IOException on opening becomes BusinessException. After that, at most the first two lines
     * are read, and finally closes the iterator whichever way the test ends.
     */
    private boolean isKuruminLayout(File arquivo) throws BusinessException {
        LineIterator lineIterator;
        try {
            lineIterator = FileUtils.lineIterator(arquivo);
        } catch (IOException e) {
            throw new BusinessException("Não foi possível ler o arquivo de batidas");
        }
        try {
            if (lineIterator.hasNext()) {
                String firstLine = lineIterator.next();
                // Kurumin is recognised by a blank first line followed by an 18-character second line
                // with no spaces.
                if (StringUtils.isEmpty(firstLine.trim()) && lineIterator.hasNext()) {
                    String secondLine = lineIterator.next();
                    return secondLine.length() == 18 && !secondLine.contains(" ");
                }
            }
            return false;
        } finally {
            LineIterator.closeQuietly(lineIterator);
        }
    }

    /**
     * A line shorter than four characters has no character at index 3 for StringUtils.substring,
     * so it fails the test instead of throwing. Unlike the other tests, an IOException propagates
     * unchanged. verificaDuplicidadeDeCartoesDePonto calls this too, so changing it changes both
     * the parser chosen and the card rule applied.
     */
    private boolean isLayoutSIP(File arquivo) throws IOException {
        LineIterator iterator = null;
        try {
            iterator = FileUtils.lineIterator(arquivo);

            if (!iterator.hasNext()) {
                return false;
            }

            String linha = iterator.nextLine();

            if (!" ".equals(StringUtils.substring(linha, 3, 4))) {
                return false;
            }

            return true;
        } finally {
            LineIterator.closeQuietly(iterator);
        }
    }

    /**
     * Only the first line is read, and its length must be exactly 49, so any extra character stops
     * recognition. Opening errors become BusinessException.
     */
    private boolean isHenryCard5Layout(File arquivo) throws BusinessException {
        LineIterator lineIterator;
        try {
            lineIterator = FileUtils.lineIterator(arquivo);
        } catch (IOException e) {
            throw new BusinessException("Não foi possível ler o arquivo de batidas");
        }
        try {
            if (lineIterator.hasNext()) {
                String firstLine = lineIterator.next();
                // HenryCard5 is recognised by a 49-character first line with a blank at index 2.
                if (firstLine.length() == 49) {
                    return StringUtils.substring(firstLine, 2, 3).equals(" ");
                }
            }
            return false;
        } finally {
            LineIterator.closeQuietly(lineIterator);
        }
    }

    /**
     * Asks whether a header with the same file hash exists for the same entity, year and month,
     * and only sets the context flag. The same file may still be imported for another month or
     * entity. The hash is of the file as uploaded, which is why the parsers hash before they sort.
     */
    private void verificaDuplicidadeDeArquivosImportados(ImportacaoArquivoDePontoContexto contexto) throws IOException {
        String ql = "SELECT "
                + "CASE WHEN COALESCE(COUNT(p.id), 0) > 0 THEN true ELSE false END "
                + "FROM PontoAfdCabecalho p "
                + "WHERE p.hash = :hash and p.ano = :ano and p.mes = :mes and p.entidadeCodigo = :entidadeCodigo";
        boolean result
                = em.createQuery(ql, Boolean.class)
                .setParameter("hash", SIPUtil.md2Hex(contexto.getArquivo()))
                .setParameter("ano", contexto.getReferencia().getAno())
                .setParameter("mes", contexto.getReferencia().getMesCodigo())
                .setParameter("entidadeCodigo", contexto.getEntidadeCodigo())
                .getSingleResult();
        if (result) {
            contexto.setArquivoImportadoAnteriormente(true);
        }
    }

    /**
     * Lists every card number held by two workers of the entity with different registros, applying
     * the same filter to both through the aliases t1 and t2, and throws one inconsistency per
     * shared number. For a SIP file, a worker counts if situacao is '1' or they were dismissed on
     * or after the first day, and ponto.tipo (3 when null) equals 1. For other layouts, situacao
     * must be 1, 4 or 5, or the dismissal must fall within the reference days. The check runs for
     * every layout, including files handed to the HenryCard5 and Kurumin services.
     */
    private void verificaDuplicidadeDeCartoesDePonto(ImportacaoArquivoDePontoContexto contexto) throws IOException, ArquivoDePontoInconsistenciaList {

        ReferenciaMinVo referencia = contexto.getReferencia();
        final String template = "SELECT DISTINCT t1.ponto.numeroCartao FROM Trabalhador t1 "
                + "WHERE t1.trabalhadorPK.entidade = :entidadeCodigo "
                + "  AND COALESCE(t1.ponto.numeroCartao, '') <> '' "
                + "  %s "
                + "  AND EXISTS (SELECT 'S' FROM Trabalhador t2 WHERE t2.trabalhadorPK.entidade = :entidadeCodigo "
                + " AND COALESCE(t2.ponto.numeroCartao, '') <> '' "
                + "  %s "
                + "  AND t2.ponto.numeroCartao = t1.ponto.numeroCartao AND t2.trabalhadorPK.registro <> t1.trabalhadorPK.registro) "
                + "ORDER BY t1.ponto.numeroCartao";

        final boolean layoutSIP = isLayoutSIP(contexto.getArquivo());

        String templatePart;

        if (layoutSIP) {
            // %1$s is replaced by the alias number. format(templatePart, "1") yields the clause on
            // t1 and format(templatePart, "2") the same clause on t2; these fill the template's
            // two %s slots in that order.
            templatePart = "AND (t%1$s.situacao = '1' OR t%1$s.dataDemissao >= :primeiroDia) AND COALESCE(t%1$s.ponto.tipo, 3) = 1 ";
        } else {
            templatePart = "AND (t%1$s.situacao IN ('1', '4', '5') OR t%1$s.dataDemissao BETWEEN :primeiroDia AND :ultimoDia) ";
        }

        final String jpql = String.format(template,
                String.format(templatePart, "1"),
                String.format(templatePart, "2")
        );

        TypedQuery<String> query
                = em.createQuery(jpql, String.class)
                .setParameter("entidadeCodigo", contexto.getEntidadeCodigo())
                .setParameter("primeiroDia", referencia.getPrimeiroDia());

        // The SIP clause has no :ultimoDia, and JPA rejects binding a parameter the query does not
        // declare, so it is bound only for the other layouts.
        if (!layoutSIP) {
            query.setParameter("ultimoDia", referencia.getUltimoDia());
        }

        final List<ArquivoDePontoInconsistencia> exceptions = new ArrayList<>();
        // DISTINCT and the ORDER BY produce one inconsistency per shared number, listed in card
        // order, and all of them are thrown together.
        for (String cartaoDuplicado : query.getResultList()) {
            final String msg = String.format(ArquivoDePontoInconsistenciaTipo.MSG_DUPLICADO.getMsg(), cartaoDuplicado);
            final ArquivoDePontoInconsistencia exception = new ArquivoDePontoInconsistencia(msg, ArquivoDePontoInconsistenciaTipo.MSG_DUPLICADO);
            exceptions.add(exception);
        }

        if (!exceptions.isEmpty()) {
            throw new ArquivoDePontoInconsistenciaList(exceptions);
        }
    }

    /**
     * Parses a whitespace-separated SIP file in two passes over the sorted file. Each line holds
     * entity, identifier used as a card number, date dd/MM/yyyy, time HH:mm and an optional
     * indicator, and the ' #n' marker becomes one more field. The first pass only computes the
     * header period. The second pass builds a punch for each line of the context's entity that
     * falls in the reference frequency period. It numbers NSRs itself rather than reading them
     * from the line.
     */
    private void importarLayoutSIP(ImportacaoArquivoDePontoContexto contexto) throws IOException, ArquivoDePontoInconsistenciaList {

        ReferenciaMinVo referencia = contexto.getReferencia();
        // Hashed before the file is sorted, for the same reason as in importarLayoutMTP671.
        String arquivoHash = SIPUtil.md2Hex(contexto.getArquivo());
        ordenarArquivoLayoutSIP(contexto.getArquivo());

        LineIterator iterator = null;

        try {

            iterator = FileUtils.lineIterator(contexto.getArquivo());

            //primeira linha do arquivo
            String linha = iterator.nextLine();
            String[] values = linha.split("\\s+");

            // The first line supplies the starting period and the time used for the whole first
            // pass; values[3] is cut to its first five characters.
            String shora = values[3].substring(0, 5);
            Date periodoInicio = SIPDateUtil.toDate("dd/MM/yyyy HH:mm", values[2] + " " + shora);
            Date periodoFim = periodoInicio;

            while (iterator.hasNext()) {

                linha = iterator.nextLine();

                values = linha.split("\\s+");
                // Each later line's date is joined with the first line's time, so the period
                // bounds move away from the first line's instant only in whole days.
                Date dataHoraBatida = SIPDateUtil.toDate("dd/MM/yyyy HH:mm", values[2] + " " + shora);

                if (dataHoraBatida != null) {

                    //atualizando período de Inicio
                    if (periodoInicio != null && dataHoraBatida.before(periodoInicio)) {
                        periodoInicio = dataHoraBatida;
                    } //atualizando período de Fim
                    else if (periodoFim != null && dataHoraBatida.after(periodoFim)) {
                        periodoFim = dataHoraBatida;
                    }
                }
            }

            // The id is drawn only after the first pass. A file whose lines cannot be split into
            // four fields fails before any id is used.
            int cabecalhoId = genService.getNext("GEN_PONTO_AFD_CABECALHO").intValue();
            // The REP number is the all-zero string that compactarImportacoes rejects, so SIP
            // headers cannot be merged. dataHoraGeracao is not set for this layout.
            PontoAfdCabecalho cabecalho = PontoAfdCabecalho.builder()
                    .id(cabecalhoId)
                    .entidadeCodigo(contexto.getEntidadeCodigo())
                    .dataInicial(periodoInicio)
                    .dataFinal(periodoFim)
                    .arquivo(contexto.getArquivo().getName())
                    .hash(arquivoHash)
                    .ano(referencia.getAno())
                    .mes(referencia.getMesCodigo())
                    .numeroFabricacaoREP("00000000000000000")
                    .build();

            List<ArquivoDePontoInconsistencia> exceptions = new ArrayList<>();
            Map<String, List<TrabalhadorBatidaVo>> cache = new HashMap<>();

            // The second pass reopens the file after the first iterator is closed, and the finally
            // block closes this one.
            LineIterator.closeQuietly(iterator);
            // The second pass starts again from the first line, so the first line is also examined
            // as a punch and counted in index.
            iterator = FileUtils.lineIterator(contexto.getArquivo());
            // nsr stays 0 until the first line of the context's entity triggers the lookup below.
            // A file with no such line never queries it.
            Integer nsr = 0;
            boolean ultimoNsrJaRecuperado = Boolean.FALSE;
            int index = 0;

            while (iterator.hasNext()) {
                linha = iterator.nextLine();
                values = linha.split("\\s+");
                String entidade = values[0];
                String identificador = values[1];

                // Lines of other entities are skipped but still counted in index.
                if (entidade.equals(contexto.getEntidadeCodigo())) {

                    Date dataHoraBatida = SIPDateUtil.toDate("dd/MM/yyyy HH:mm", values[2] + " " + values[3]);
                    // Looked up before the period test, so a card or jornada problem is reported
                    // even for a punch outside the reference period.
                    TrabalhadorBatidaVo trabalhadorAnterior = findTrabalhadorByCracha(cache, entidade, identificador, dataHoraBatida, TRUE);

                    if (!ultimoNsrJaRecuperado) {
                        // Recuperar último nsr das batidas anteriores cadastradas com o atual
                        nsr = pontoAfdBatidasService.findLastNsrBy(referencia.getPrimeiroDiaFrequencia(), referencia.getUltimoDiaFrequencia());
                        // The last stored NSR plus one, or 0 when the period has none: a last NSR
                        // of 41 makes this file's first punch 42. The lookup receives only the two
                        // frequency dates, not the entity.
                        nsr = nsr == null ? 0 : ++nsr;
                        ultimoNsrJaRecuperado = Boolean.TRUE;
                    }

                    // An unknown worker does not stop the punch: the context is flagged, and the
                    // punch is kept below with a not-found occurrence.
                    if (trabalhadorAnterior.isEmpty()) {
                        contexto.setBatidasIgnoradas(true);
                    } else {
                        try {
                            verificaCondicaoDoTrabalhador(trabalhadorAnterior, identificador, getNumeroLinha(linha));
                        } catch (ArquivoDePontoInconsistencia e) {
                            exceptions.add(e);
                            index++;
                            continue;
                        }
                    }

                    Date primeiroDiaFreq = referencia.getPrimeiroDiaFrequencia();
                    Date ultimoDiaFreq = referencia.getUltimoDiaFrequencia();
                    if (SIPDateUtil.isBetween(dataHoraBatida, primeiroDiaFreq, ultimoDiaFreq)) {

                        // indicador
                        String indicador;

                        // Lines end with the ' #n' marker from ordenarArquivo, so without an
                        // indicator values[4] is that marker. Only a real fifth field is taken;
                        // otherwise the indicator defaults to 'E'.
                        if (values.length > 4 && !values[4].startsWith("#")) {
                            indicador = values[4];
                        } else {
                            indicador = "E";
                        }

                        // The entity falls back to the context's code when the worker key carries
                        // none.
                        PontoAfdBatidas batida = PontoAfdBatidas.builder()
                                .entidadeCodigo(trabalhadorAnterior.getPk().getEntidade() != null ? trabalhadorAnterior.getPk().getEntidade() : contexto.getEntidadeCodigo())
                                .registro(trabalhadorAnterior.getPk().getRegistro())
                                .cabecalhoId(cabecalhoId)
                                .nsr(nsr)
                                .dataHora(dataHoraBatida)
                                .data(dataHoraBatida)
                                .hora(dataHoraBatida)
                                .shora(SIPDateUtil.toStringOnlyTime(dataHoraBatida))
                                .indicador(indicador)
                                .build();
                        // Advanced only for built punches, so NSRs stay consecutive within the
                        // file.
                        nsr++;
                        if (trabalhadorAnterior.isEmpty()) {
                            if (batida.getPis() == null) {
                                // An unmatched punch takes the last 11 characters of its
                                // identifier as PIS. For example, '0012345678901' yields
                                // '12345678901', and identifiers of 11 characters or fewer are
                                // kept whole.
                                String pis = identificador != null && identificador.length() > 11 ? identificador.substring(identificador.length() - 11) : identificador;
                                batida.setPis(pis);
                            }
                            batida.setOcorrencia(new PontoAfdBatidasOcorrencia(null, null, String.format(ArquivoDePontoInconsistenciaTipo.MSG_REGISTRO_NAO_ENCONTRADO_PARA_BATIDA.getMsg(), SIPDateUtil.toString("dd/MM/yyyy HH:mm", dataHoraBatida))));
                        }
                        cabecalho.addBatida(batida);
                    }

                }
                index++;
            }

            // Counts every line of the second pass, including lines of other entities and lines
            // that were skipped.
            contexto.setTotalDeLinhasDoArquivo(index);

            PontoAfdRodape rodape = new PontoAfdRodape();
            // The trailer is not read from the file. The line total goes into the punch slot of a
            // built trailer line, so quantidadeBatidas receives the total and the other three
            // counts receive 0.
            setQuantidades(rodape, contexto.getTotalDeLinhasDoArquivo());
            rodape.setCabecalhoId(cabecalho.getId());
            cabecalho.setRodape(rodape);

            // The trailer is attached before this check, but throwing here still discards the
            // whole header, because nothing has been persisted yet.
            if (!exceptions.isEmpty()) {
                throw new ArquivoDePontoInconsistenciaList(exceptions);
            }

            contexto.setCabecalhoId(cabecalho.getId());
            em.persist(cabecalho);
        } finally {
            LineIterator.closeQuietly(iterator);
        }
    }

    /**
     * Follows the structure of importarLayoutMTP671 but reads offsets straight from the line: NSR
     * 0 to 9, type at 9 (45 for the trailer) and, for the period filter, date 10 to 18. The filter
     * passes trailers, every line under automatic collection, and lines dated within the frequency
     * period; other lines are counted but otherwise ignored. Type 3 punches go to the
     * PRIMME_ACESSO parser when the REP configuration names that marca and modelo. In every other
     * case they go to importarBatidaMTE1510, including when there is no configuration.
     */
    private void importarLayoutMTE1510(ImportacaoArquivoDePontoContexto contexto) throws IOException, ArquivoDePontoInconsistenciaList {

        // Hashed before the file is rewritten, so the stored hash matches the duplicate check.
        String arquivoHash = SIPUtil.md2Hex(contexto.getArquivo());

        ordenarArquivoLayoutMTE1510(contexto.getArquivo());

        LineIterator iterator = null;
        try {
            iterator = getLineIterator(contexto.getArquivo());

            String linha = iterator.nextLine();

            PontoAfdCabecalho cabecalho = importarCabecalhoMTE1510(contexto, linha);
            cabecalho.setHash(arquivoHash);

            List<ArquivoDePontoInconsistencia> exceptions = new ArrayList<>();
            Map<String, List<TrabalhadorBatidaVo>> cache = new HashMap<>();
            RepConfig repConfig = null;

            // Here a null configuration also means the default punch parser is used and the CPF
            // fallback is not tried.
            try {
                repConfig = repConfigService.findHabilitadoBy(contexto.getEntidadeCodigo(), cabecalho.getNumeroFabricacaoREP());
            } catch (Exception e) {
                repConfig = null;
            }

            if (contexto.isColetaAutomatica()) {
                if (repConfig == null) {
                    throw new ArquivoDePontoInconsistencia("Não foi possível recuperar configurações do relógio para a chave: entidade =  " + contexto.getEntidadeCodigo() + " | REP: " + cabecalho.getNumeroFabricacaoREP(), ArquivoDePontoInconsistenciaTipo.LAYOUT);
                }
            }

            // Starts at 1 for the header already read, so after the loop it equals the file's line
            // count.
            int index = 1;
            while (iterator.hasNext()) {
                linha = iterator.next();

                try {

                    if (StringUtils.isBlank(linha)) {
                        throw new ArquivoDePontoInconsistencia("Foi encontrado uma linha em branco", ArquivoDePontoInconsistenciaTipo.LAYOUT);
                    }

                    //verifica se a linha contem um NSR, senão não faz nada com essa linha
                    if (StringUtils.isNumeric(linha.substring(0, 9))) {
                        //pegando o tipo                        
                        // The trailer starts with 9 nines and keeps its type after the four counts.
                        String tipo = linha.substring(0, 9).equals("999999999") ? linha.substring(45, 46) : linha.substring(9, 10);

                        // Trailers carry no date. They get null and pass the filter on the type
                        // test alone, so isBetween is never reached for them.
                        Date dataDaLinha = tipo.equals("9") ? null : SIPDateUtil.toDate("ddMMyyyy", linha.substring(10, 18));
                        if (tipo.equals("9") || contexto.isColetaAutomatica() || SIPDateUtil.isBetween(dataDaLinha, contexto.getReferencia().getPrimeiroDiaFrequencia(), contexto.getReferencia().getUltimoDiaFrequencia())) {

                            //identificando o tipo da linha atual
                            switch (tipo) {
                                case "4":
                                    importarRelogioMTE1510(cabecalho, linha);
                                    break;
                                case "3":
                                    if (repConfig != null && repConfig.getMarca() == RepMarca.HENRY && repConfig.getModelo() == RepModelo.PRIMME_ACESSO) {
                                        importarBatidaMTE1510ForPrimmeAcesso(contexto, cabecalho, linha, cache);
                                    } else {
                                        importarBatidaMTE1510(contexto, cabecalho, linha, cache, repConfig);
                                    }
                                    break;
                                case "2":
                                    importarEmpresaMTE1510(cabecalho, linha);
                                    break;
                                case "5":
                                    importarEmpregadoMTE1510(cabecalho, linha);
                                    break;
                                case "9":
                                    importarRodapeMTE1510(cabecalho, linha);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                } catch (ArquivoDePontoInconsistencia e) {
                    // Each line error is collected and the loop continues, so one run reports
                    // every faulty line.
                    exceptions.add(e);
                } catch (Exception e) {
                    // Other failures, such as a short line or a non-numeric count, are reported
                    // with the raw line and its marker.
                    exceptions.add(new ArquivoDePontoInconsistencia("Erro ao importar linha: " + linha, ArquivoDePontoInconsistenciaTipo.LAYOUT));
                }
                index++;
            }

            // Stored for the caller, counting the header and every following line.
            contexto.setTotalDeLinhasDoArquivo(index);

            // Thrown before persist with the header's period attached, so nothing from this file
            // is saved.
            if (!exceptions.isEmpty()) {
                ArquivoDePontoInconsistenciaList inconsistenciaList = new ArquivoDePontoInconsistenciaList(exceptions);
                inconsistenciaList.setArquivoInicio(cabecalho.getDataInicial());
                inconsistenciaList.setArquivoFim(cabecalho.getDataFinal());
                throw inconsistenciaList;
            }

            contexto.setCabecalhoId(cabecalho.getId());
            em.persist(cabecalho);
        } catch (ArquivoDePontoInconsistencia e) {
            // Wraps the errors raised before the loop (header, entity and REP configuration) as a
            // one-item list.
            throw new ArquivoDePontoInconsistenciaList(Collections.singletonList(e));
        } finally {
            LineIterator.closeQuietly(iterator);
        }

    }

    /**
     * Card permission is checked before the jornada, so a worker failing both is reported as not
     * using the card. identificador fills the message's %s: callers pass the worker's CPF or PIS,
     * or the line's identifier. numeroLinha may be null when the line has no numeric marker.
     */
    private void verificaCondicaoDoTrabalhador(TrabalhadorBatidaVo trabalhador, String identificador, Integer numeroLinha) throws ArquivoDePontoInconsistencia {
        ArquivoDePontoInconsistenciaTipo tipo = null;
        if (!trabalhador.isAutorizadoUsarCartaoPonto()) {
            tipo = ArquivoDePontoInconsistenciaTipo.MSG_NAO_UTILIZA_CARTAO;
        } else if (trabalhador.getJornadaCodigo() == null) {
            tipo = ArquivoDePontoInconsistenciaTipo.MSG_TRABALHADOR_SEM_JORNADA;
        }
        if (tipo != null) {
            throw new ArquivoDePontoInconsistencia(String.format(tipo.getMsg(), identificador), tipo, numeroLinha);
        }
    }

    /**
     * Reads four 9-digit counts in a row from index 9: entities 9 to 18, punches 18 to 27, clocks
     * 27 to 36 and employees 36 to 45. For example, '999999999' + '000000001' + '000000120' +
     * '000000002' + '000000003' gives 1 entity, 120 punches, 2 clocks and 3 employees. A non-digit
     * in a field throws NumberFormatException, which the MTE1510 loop reports as an error on that
     * line.
     */
    private void setQuantidades(PontoAfdRodape rodape, String linha) {

        int start = 9;
        int end = 18;

        //pegando o total de linhas Empresa
        Long quantidade = Long.parseLong(linha.substring(start, end));
        rodape.setQuantidadeEntidade(quantidade.intValue());

        //pegando o total de linhas Batidas_Ponto
        start = end;
        end += 9;
        quantidade = Long.parseLong(linha.substring(start, end));
        rodape.setQuantidadeBatidas(quantidade.intValue());

        //pegando o total de linhas Relógio
        start = end;
        end += 9;
        quantidade = Long.parseLong(linha.substring(start, end));
        rodape.setQuantidadeRelogio(quantidade.intValue());

        //pegando o total de linhas Empregado
        start = end;
        end += 9;
        quantidade = Long.parseLong(linha.substring(start, end));
        rodape.setQuantidadeEmpregado(quantidade.intValue());
    }

    /**
     * Builds a 47-character line of 18 zeros, the count padded to 9 digits, and 20 zeros, so the
     * count lands in the punch field from 18 to 27. For example, 250 lines give quantidadeBatidas
     * 250 and 0 for the other counts. leftPad never shortens, so a count of ten or more digits
     * shifts the fields that follow.
     */
    private void setQuantidades(PontoAfdRodape rodape, Integer quantidadeLinhas) {
        String ultimaLinha = StringUtils.leftPad(quantidadeLinhas.toString(), 9, "0");
        ultimaLinha = String.format("000000000000000000%s00000000000000000000", ultimaLinha);
        setQuantidades(rodape, ultimaLinha);
    }

    /**
     * Mirrors importarCabecalhoMTP671, except that the CEI field replaces CNO/CAEPF as the
     * alternative identifier checked by verificaEntidadeDoCabecalho.
     */
    private PontoAfdCabecalho importarCabecalhoMTE1510(ImportacaoArquivoDePontoContexto importacao, String linha) throws ArquivoDePontoInconsistencia {

        CabecalhoLayoutMTE1510Helper layoutHelper = new CabecalhoLayoutMTE1510Helper(linha);

        if (!layoutHelper.isCabecalhoNoPadrao()) {
            throw new ArquivoDePontoInconsistencia("O Cabeçalho do arquivo está fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }

        try {

            String entidadeCodigo = importacao.getEntidadeCodigo();
            String identificador = layoutHelper.getIdentificadorFormatado();
            String cei = layoutHelper.getCEIFormatado();

            verificaEntidadeDoCabecalho(entidadeCodigo, identificador, cei);

            int cabecalhoId = genService.getNext("GEN_PONTO_AFD_CABECALHO").intValue();

            return PontoAfdCabecalho.builder()
                    .id(cabecalhoId)
                    .entidadeCodigo(entidadeCodigo)
                    .dataInicial(layoutHelper.getPeriodoInicio())
                    .dataFinal(layoutHelper.getPeriodoFim())
                    .arquivo(importacao.getArquivo().getName())
                    .ano(importacao.getReferencia().getAno())
                    .mes(importacao.getReferencia().getMesCodigo())
                    .numeroFabricacaoREP(layoutHelper.getNumeroREP())
                    .dataHoraGeracao(layoutHelper.getDataHoraGeracao())
                    .build();
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            throw new ArquivoDePontoInconsistencia("O Cabeçalho do arquivo está fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }

    }

    private void verificaEntidadeDoCabecalho(String entidadeCodigo, String identificador, String cei) throws ArquivoDePontoInconsistencia {

        // The entity matches when its identifier equals the header identifier. A CEI entity also
        // matches on the CEI / CNO field.
        TypedQuery<Boolean> query = em.createQuery("SELECT CASE WHEN COALESCE(COUNT(e.codigo), 0) > 0 THEN true ELSE false END FROM Entidade e WHERE e.codigo = :entidadeCodigo AND (e.identificador = :identificador OR (e.identificadorTipo = 'CEI' AND e.identificador = :cei))", Boolean.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("identificador", identificador);
        query.setParameter("cei", cei);

        boolean result = query.getSingleResult();
        // The mismatch is thrown before any detail line is read, so it ends the import as a
        // one-item list.
        if (!result) {
            throw new ArquivoDePontoInconsistencia("A Entidade do arquivo não corresponde com a Entidade atual.", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }

    }

    /**
     * Reads fixed offsets: NSR 0 to 9, date-time 10 to 22 and identifier type at 22. The
     * identifier is CNPJ at 23 to 37 (14 characters), CPF at 23 to 34 (11) or CEI at 37 to 49
     * (12). Name runs from 49 to 199 and place from 199 to 299, both kept with their padding.
     * Types other than 1 and 2 are stored as CEI, and the type is saved as the IdentificadorTipo
     * ordinal. A line shorter than 299 characters raises the inconsistency below.
     */
    private void importarEmpresaMTE1510(PontoAfdCabecalho cabecalho, String linha) throws ArquivoDePontoInconsistencia {
        try {

            PontoAfdEntidade pontoEntidade = new PontoAfdEntidade();

            String nsr = linha.substring(0, 9);
            String nome = linha.substring(49, 199);
            String local = linha.substring(199, 299);

            pontoEntidade.setCabecalhoId(cabecalho.getId());
            pontoEntidade.setNsr(Integer.parseInt(nsr));
            pontoEntidade.setNome(nome);
            pontoEntidade.setLocal(local);

            Date dataHora = SIPDateUtil.toDate(DATETIME_MTE1510_PATTERN, linha.substring(10, 22));
            pontoEntidade.setDataHora(dataHora);

            String identificadorTipo = linha.substring(22, 23);
            if ("1".equals(identificadorTipo)) {
                pontoEntidade.setIdentificadorTipo((short) IdentificadorTipo.CNPJ.ordinal());
                pontoEntidade.setIdentificador(linha.substring(23, 37));
            } else if ("2".equals(identificadorTipo)) {
                pontoEntidade.setIdentificadorTipo((short) IdentificadorTipo.CPF.ordinal());
                pontoEntidade.setIdentificador(linha.substring(23, 34));
            } else {
                pontoEntidade.setIdentificadorTipo((short) IdentificadorTipo.CEI.ordinal());
                pontoEntidade.setIdentificador(linha.substring(37, 49));
            }

            cabecalho.addEntidade(pontoEntidade);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
            throw new ArquivoDePontoInconsistencia("O registro de inclusão ou alteração da identificação da empresa, está fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }
    }

    /**
     * Reads the 11-character key at 23 to 34 and the date-time at 10 to 22, then looks the key up
     * as a PIS. If that finds nobody, the REP configuration's marca is CONTROL_ID and the key
     * passes SIPUtil.isValidCpf, the key is tried again as a CPF. From there it behaves like
     * importarBatidaMTP671. Unknown workers keep the punch with an occurrence, card or jornada
     * problems throw, and a repeated punch is an NSR_REPETIDO_CABECALHO error.
     */
    private void importarBatidaMTE1510(ImportacaoArquivoDePontoContexto importacao, PontoAfdCabecalho cabecalho, String line, Map<String, List<TrabalhadorBatidaVo>> cache, RepConfig repConfig) throws ArquivoDePontoInconsistencia {

        String entidade = cabecalho.getEntidadeCodigo();
        String chaveTrabalhador = line.substring(23, 34);
        Date dataHoraBatida = SIPDateUtil.toDate(DATETIME_MTE1510_PATTERN, line.substring(10, 22));
        String ocorrencia = "";

        if (dataHoraBatida != null) {
            TrabalhadorBatidaVo trabalhador = findTrabalhadorByChave(cache, entidade, chaveTrabalhador, TipoChaveTrabalhador.PIS, dataHoraBatida, TRUE);
            if (trabalhador.isEmpty() && repConfig != null && repConfig.getMarca() == RepMarca.CONTROL_ID && SIPUtil.isValidCpf(chaveTrabalhador)) {
                // The PIS lookup cached an empty list under this same key, and the cache is keyed
                // by the raw text whatever the key type. Without this removal, the CPF lookup
                // would hit that entry and never query.
                cache.remove(chaveTrabalhador);
                trabalhador = findTrabalhadorByChave(cache, entidade, chaveTrabalhador, TipoChaveTrabalhador.CPF, dataHoraBatida, TRUE);
            }
            if (trabalhador.isEmpty()) {
                importacao.setBatidasIgnoradas(true);
                ocorrencia = verifyOccurrencyOfTrabalhador(entidade, chaveTrabalhador, dataHoraBatida);
            } else {
                verificaCondicaoDoTrabalhador(trabalhador, trabalhador.getPis(), getNumeroLinha(line));
            }
            // The loop already checked that these nine characters are digits, and nine digits
            // always fit in an int.
            int nsr = Integer.parseInt(line.substring(0, 9));

            PontoAfdBatidas batida = PontoAfdBatidas.builder()
                    .cabecalhoId(cabecalho.getId())
                    .registro(trabalhador.getPk().getRegistro())
                    .dataHora(dataHoraBatida)
                    .data(dataHoraBatida)
                    .hora(dataHoraBatida)
                    .shora(SIPDateUtil.toStringOnlyTime(dataHoraBatida))
                    .entidadeCodigo(entidade)
                    .nsr(nsr)
                    .pis(trabalhador.getPis() != null && !trabalhador.getPis().isEmpty() ? trabalhador.getPis() : chaveTrabalhador)
                    .build();
            if (ocorrencia != "") {
                batida.setOcorrencia(new PontoAfdBatidasOcorrencia(null, null, ocorrencia));
            }
            if (cabecalho.getBatidas() != null && cabecalho.getBatidas().contains(batida)) {
                throw new ArquivoDePontoInconsistencia(String.format(ArquivoDePontoInconsistenciaTipo.NSR_REPETIDO_CABECALHO.getMsg(), batida.getNsr()), ArquivoDePontoInconsistenciaTipo.NSR_REPETIDO_CABECALHO, getNumeroLinha(line));
            }

            cabecalho.addBatida(batida);

        } else {
            throw new ArquivoDePontoInconsistencia("Linha fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT, getNumeroLinha(line));
        }

    }

    /**
     * Builds the occurrence text for a punch whose worker was not matched, searching again by PIS
     * or CPF among workers employed on the punch day. With no worker, it returns the not-found
     * message with the date and key. A worker without card permission whose active and import
     * periods both contain the punch gets the not-using-card message with the registro. A punch
     * outside the worker's import period gets the out-of-jornada message. Any other case returns
     * no text.
     */
    private String verifyOccurrencyOfTrabalhador(String entidade, String chaveTrabalhador, Date dataHoraBatida) {
        // Drops the time by formatting to dd/MM/yyyy text and converting that back, because the
        // query compares the day with admission and dismissal dates.
        Date dataBatida = SIPDateUtil.toDate(SIPDateUtil.toString("dd/MM/yyyy", dataHoraBatida));
        TrabalhadorBatidaVo trabalhador = findTrabalhadorByPisOrCpfAndBatida(entidade, chaveTrabalhador, dataBatida);
        if (trabalhador != null) {
            if (!trabalhador.isAutorizadoUsarCartaoPonto() && trabalhador.isBatidaOnPeriodoAtivo(dataHoraBatida) && trabalhador.isBatidaOnPeriodoDeImportacao(dataHoraBatida)) {
                return String.format(ArquivoDePontoInconsistenciaTipo.MSG_NAO_UTILIZA_CARTAO.getMsg(), trabalhador.getPk().getRegistro());
            } else if (!trabalhador.isBatidaOnPeriodoDeImportacao(dataHoraBatida)) {
                DateTime p1 = TimeUtils.toDateTime(dataHoraBatida, trabalhador.getPeriodoInicio());
                DateTime p2 = TimeUtils.toDateTime(dataHoraBatida, trabalhador.getPeriodoFim());
                String posicaoBatida = "";
                // When both bounds convert, a punch after the end bound is 'maior' and anything
                // else is 'menor'. If either bound does not convert, the text says 'maior/menor'.
                if (p1 != null && p2 != null) {
                    posicaoBatida = dataHoraBatida.after(p2.toDate()) ? "maior" : "menor";
                } else {
                    posicaoBatida = "maior/menor";
                }
                return String.format(ArquivoDePontoInconsistenciaTipo.MSG_BATIDAS_FORA_JORNADA.getMsg(), SIPDateUtil.toString("dd/MM/yyyy", dataHoraBatida), posicaoBatida, trabalhador.getPeriodoInicio(), trabalhador.getPeriodoFim());
            } else {
                return "";
            }
        } else {
            return String.format(ArquivoDePontoInconsistenciaTipo.MSG_REGISTRO_NAO_ENCONTRADO_PARA_BATIDA.getMsg(), SIPDateUtil.toString("dd/MM/yyyy HH:mm", dataHoraBatida), chaveTrabalhador);
        }

    }

    /**
     * Variant for the REP configuration's PRIMME_ACESSO model. The key is read at 31 to 42 instead
     * of 23 to 34 and tried as PIS, then card number, then matrícula. A line whose date does not
     * parse, or whose key is the all-zero value, is a layout error. Everything after the lookup
     * matches importarBatidaMTE1510.
     */
    private void importarBatidaMTE1510ForPrimmeAcesso(ImportacaoArquivoDePontoContexto importacao, PontoAfdCabecalho cabecalho, String line, Map<String, List<TrabalhadorBatidaVo>> cache) throws ArquivoDePontoInconsistencia {

        String entidade = cabecalho.getEntidadeCodigo();
        String chaveTrabalhador = line.substring(31, 42);
        Date dataHoraBatida = SIPDateUtil.toDate(DATETIME_MTE1510_PATTERN, line.substring(10, 22));
        String ocorrencia = "";

        if (dataHoraBatida != null && !chaveTrabalhador.equals("00000000000")) {
            TrabalhadorBatidaVo trabalhador = findTrabalhadorByMatriculaOrPisOrCracha(cache, entidade, chaveTrabalhador, dataHoraBatida);
            if (trabalhador.isEmpty()) {
                importacao.setBatidasIgnoradas(true);
                ocorrencia = verifyOccurrencyOfTrabalhador(entidade, chaveTrabalhador, dataHoraBatida);
            } else {
                verificaCondicaoDoTrabalhador(trabalhador, trabalhador.getPis(), getNumeroLinha(line));
            }
            // Safe to parse for the same reason as in importarBatidaMTE1510: the loop checked that
            // the first nine characters are digits.
            int nsr = Integer.parseInt(line.substring(0, 9));

            PontoAfdBatidas batida = PontoAfdBatidas.builder()
                    .cabecalhoId(cabecalho.getId())
                    .registro(trabalhador.getPk().getRegistro())
                    .dataHora(dataHoraBatida)
                    .data(dataHoraBatida)
                    .hora(dataHoraBatida)
                    .shora(SIPDateUtil.toStringOnlyTime(dataHoraBatida))
                    .entidadeCodigo(entidade)
                    .nsr(nsr)
                    .pis(trabalhador.getPis() != null && !trabalhador.getPis().isEmpty() ? trabalhador.getPis() : chaveTrabalhador)
                    .build();
            if (ocorrencia != "") {
                batida.setOcorrencia(new PontoAfdBatidasOcorrencia(null, null, ocorrencia));
            }
            if (cabecalho.getBatidas() != null && cabecalho.getBatidas().contains(batida)) {
                throw new ArquivoDePontoInconsistencia(String.format(ArquivoDePontoInconsistenciaTipo.NSR_REPETIDO_CABECALHO.getMsg(), batida.getNsr()), ArquivoDePontoInconsistenciaTipo.NSR_REPETIDO_CABECALHO, getNumeroLinha(line));
            }

            cabecalho.addBatida(batida);

        } else {
            throw new ArquivoDePontoInconsistencia("Linha fora do padrão", ArquivoDePontoInconsistenciaTipo.LAYOUT, getNumeroLinha(line));
        }

    }

    /**
     * Reads NSR 0 to 9, change time 10 to 22 and adjusted time 22 to 34. A short line or a bad
     * number fails here and is reported by the loop's generic handler.
     */
    private void importarRelogioMTE1510(PontoAfdCabecalho cabecalho, String linha) {

        int nrsRelogio = Integer.parseInt(linha.substring(0, 9));
        Date dataAlteracao = SIPDateUtil.toDate(DATETIME_MTE1510_PATTERN, linha.substring(10, 22));
        Date dataAjustada = SIPDateUtil.toDate(DATETIME_MTE1510_PATTERN, linha.substring(22, 34));

        PontoAfdRelogio relogio = new PontoAfdRelogio();
        relogio.setNsr(nrsRelogio);
        relogio.setDataHoraAlteracao(dataAlteracao);
        relogio.setDataHoraAjustada(dataAjustada);
        relogio.setCabecalhoId(cabecalho.getId());
        cabecalho.addRelogio(relogio);
    }

    /**
     * Unlike the MTP671 version, the PIS comes straight from the line and no worker is queried.
     */
    private void importarEmpregadoMTE1510(PontoAfdCabecalho cabecalho, String linha) {

        EmpregadoLayoutMTE1510Helper helper = new EmpregadoLayoutMTE1510Helper(linha);

        //salva dados do trabalhador
        PontoAfdEmpregado empregado = new PontoAfdEmpregado();
        empregado.setDataHora(helper.getDataHora());
        empregado.setPis(helper.getPIS());
        empregado.setTipoOperacao(helper.getTipoOperacao());
        empregado.setNsr(helper.getNSR());
        empregado.setCabecalhoId(cabecalho.getId());
        cabecalho.addEmpregado(empregado);

    }

    /**
     * The switch routes any type 9 line here, but counts are read only when the line really starts
     * with nine nines. A type 9 line with an ordinary NSR is reported as a bad trailer.
     */
    private void importarRodapeMTE1510(PontoAfdCabecalho cabecalho, String linha) throws ArquivoDePontoInconsistencia {
        if ("999999999".equals(linha.substring(0, 9))) {
            PontoAfdRodape rodape = new PontoAfdRodape();
            setQuantidades(rodape, linha);
            rodape.setCabecalhoId(cabecalho.getId());
            cabecalho.setRodape(rodape);
        } else {
            throw new ArquivoDePontoInconsistencia("O Rodapé do arquivo está fora do padrão\"", ArquivoDePontoInconsistenciaTipo.LAYOUT);
        }
    }

    private void ordenarArquivoLayoutMTE1510(File arquivo) throws IOException {
        ordenarArquivo(arquivo, new LayoutPontoMTE1510LineComparator());
    }

    private void ordenarArquivoLayoutSIP(File arquivo) throws IOException {
        ordenarArquivo(arquivo, new LayoutPontoSIPLineComparator());
    }

    /**
     * Rewrites the file in place. Each line, read as Cp1252, gets ' #' and its original 1-based
     * number appended; the list is then sorted, and the file is truncated and rewritten with CRLF
     * endings. The markers let getNumeroLinha report where an error was in the uploaded file: the
     * fifth line becomes '... #5' wherever sorting puts it.
     */
    private void ordenarArquivo(File arquivo, Comparator<String> comparador) throws IOException {

        PrintWriter writer = null;
        try {
            //ler todas as linhas do arquivo
            List<String> linhas = FileUtils.readLines(arquivo, "Cp1252");

            //add o numero da linha no final de cada linha lida
            for (int index = 0; index < linhas.size(); index++) {
                String linha = linhas.get(index);
                linha = linha + " #" + (index + 1);
                linhas.set(index, linha);
            }

            // A line the comparator cannot read (a blank or cut one) leaves the file order as it
            // was, so the import reports that line.
            List<String> ordenadas = new ArrayList<>(linhas);
            try {
                Collections.sort(ordenadas, comparador);
                linhas = ordenadas;
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "Arquivo de ponto não ordenado: " + e.getMessage());
            }

            //abri a stream com o arquivo
            writer = new PrintWriter(arquivo);

            writer.write("");
            writer.flush();

            //adicionando cada uma das linhas
            for (String linha : linhas) {
                writer.write(linha + "\r" + "\n");
            }

            writer.flush();

        } finally {
            if (writer != null) {
                writer.close();
            }
        }

    }

    /**
     * Builds the PDF of the punches stored under the context's header id, using a JDBC connection
     * taken from the EntityManager. The connection is closed in finally, with close errors
     * ignored, and any failure comes back as RuntimeException. It needs a cabecalhoId on the
     * context, which in this class only the SIP, MTP671 and MTE1510 parsers set.
     */
    @Override
    public File getRelatorioImportadosComSucesso(EntidadeMinVo entidade, ImportacaoArquivoDePontoContexto contexto, ImportacaoArquivoPontoOrdemRelatorio ordem) {
        Connection connection = null;
        try {
            connection = JPAUtil.getConnection(em);
            return new ReportBuilder("reports/cartao-ponto-importados-com-sucesso.jrxml")
                    .addParameter("ENTIDADE", entidade)
                    .addParameter("CABECALHO_ID", contexto.getCabecalhoId())
                    .addParameter("ORDEM", ordem.getAttribute())
                    .connection(connection)
                    .build()
                    .exportToPdfFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ignore) {
                }
            }
        }
    }

    /**
     * Prints the collected inconsistencies as report beans. The file period comes from the MTP671
     * and MTE1510 parsers; the reference period, file name and entity come from importar.
     */
    @Override
    public File getRelatorioInconsistencias(EntidadeMinVo entidade, ArquivoDePontoInconsistenciaList inconsistencias) {
        try {
            return new ReportBuilder("reports/cartao-ponto-inconsistencias.jrxml")
                    .addParameter("ENTIDADE", entidade)
                    .addParameter("PERIODO_INICIO_ARQUIVO", inconsistencias.getArquivoInicio())
                    .addParameter("PERIODO_FIM_ARQUIVO", inconsistencias.getArquivoFim())
                    .addParameter("PERIODO_INICIO_REFERENCIA", inconsistencias.getFrequenciaInicio())
                    .addParameter("PERIODO_FIM_REFERENCIA", inconsistencias.getFrequenciaFim())
                    .addParameter("ARQUIVO_NOME", inconsistencias.getArquivo())
                    .beans(inconsistencias.getExceptions())
                    .build().exportToPdfFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes the header with a bulk JPQL delete. Under JPA rules such a delete bypasses the
     * persistence context and entity cascades, so its child rows go only if the database removes
     * them.
     */
    @Override
    public void removePontoAfdCabecalho(Integer cabecalhoId) {
        TransactionHandler transaction = new TransactionHandler(userTransaction);
        transaction.beginQuietly();
        em.createQuery("delete from PontoAfdCabecalho c where c.id = :id").setParameter("id", cabecalhoId).executeUpdate();
        transaction.commitQuietly();
    }

    private LineIterator getLineIterator(File arquivo) throws IOException {
        return FileUtils.lineIterator(arquivo);
    }

    /**
     * Returns the number after the first '#', which ordenarArquivo put there: 'abc #17' yields 17.
     * A line without '#' is tested whole, and a non-numeric remainder gives null, which the
     * inconsistency then carries as its line number.
     */
    private Integer getNumeroLinha(String linha) {
        int indexOfHash = linha.indexOf('#');
        String numeroLinhaStr = linha.substring(indexOfHash + 1);
        if (StringUtils.isNumeric(numeroLinhaStr)) {
            return Integer.parseInt(numeroLinhaStr);
        }
        return null;
    }

    @Override
    public void reimportarNaoEncontrados(Integer cabecalhoId) throws BusinessException {
        // Re-matches only the header's punches that still have no registro.
        reimportar(getBatidasReimportacao(cabecalhoId, false));
    }

    @Override
    public void reimportarTodos(Integer cabecalhoId) throws BusinessException {
        // Re-matches every punch of the header, replacing registros that were already set.
        reimportar(getBatidasReimportacao(cabecalhoId, true));
    }

    @Override
    public void reimportarTodosComNumeroDeFabricacao(String numeroFabricacaoREP) throws BusinessException {
        // Re-matches the punches of every header with this REP number, whatever their entity or
        // month.
        reimportar(getBatidasReimportacao(numeroFabricacaoREP));
    }

    /**
     * Re-matches stored punches to workers in one transaction, skipping punches without PIS. A PIS
     * of at least 11 characters that keeps 11 after removeZeroEsquerda is looked up as a PIS, with
     * the import-period test only. Anything shorter is looked up as a card number. An unmatched
     * punch gets a new occurrence, and a matched one loses any stored occurrence for its header
     * and NSR. Each punch is merged, so the changes reach the database at commit.
     */
    private void reimportar(List<PontoAfdBatidas> batidas) throws BusinessException {

        TransactionHandler transaction = new TransactionHandler(userTransaction);
        transaction.begin();

        // One cache for the whole batch, so punches sharing a key reuse the candidates found for
        // the first of them.
        final Map<String, List<TrabalhadorBatidaVo>> cache = new TreeMap<>();

        for (PontoAfdBatidas batida : batidas) {

            final String pis = batida.getPis();
            if (pis == null) {
                continue;
            }
            final String entidade = batida.getEntidadeCodigo();
            TrabalhadorBatidaVo t;

            if ((pis.length() >= 11)
                    && (SIPUtil.removeZeroEsquerda(pis).length() >= 11)) {
                t = findTrabalhadorByChave(cache, entidade, pis, batida.getDataHora(), TRUE);
            } else {
                t = findTrabalhadorByCracha(cache, entidade, pis, batida.getDataHora(), TRUE);
            }
            if (t.isEmpty()) {
                final String ocorrencia = verifyOccurrencyOfTrabalhador(entidade, pis, batida.getDataHora());
                batida.setOcorrencia(new PontoAfdBatidasOcorrencia(null, null, ocorrencia));
            }
            // Assigned whether or not a worker was found, so an unmatched punch gets the value
            // held by the empty result in place of its previous registro.
            batida.setRegistro(t.getPk().getRegistro());
            em.merge(batida);
            if (!t.isEmpty()) {
                // A matched punch drops the not-found occurrence of an earlier import.
                em.createQuery("DELETE FROM PontoAfdBatidasOcorrencia o WHERE o.cabecalhoId = :cabecalhoId AND o.nsr = :nsr")
                        .setParameter("cabecalhoId", batida.getCabecalhoId())
                        .setParameter("nsr", batida.getNsr())
                        .executeUpdate();
            }
        }

        transaction.commitQuietly();
    }

    /**
     * Pages a header's punches for display, with four optional contains filters: worker name,
     * registro, PIS and time text. A null filter value disables its clause through the 'cast(:x as
     * string) is null' alternative. Unmatched punches come first, then everything by dataHora.
     * Each row carries the occurrence text or an empty string.
     */
    @Override
    public List<PontoBatidaVo> findBatidas(Integer cabecalhoId, int first, int pageSize, String sortField, String sortOrder, Map<String, Object> filters) {
        String ql = new StringBuilder()
                .append("select distinct new ").append(PontoBatidaVo.class.getName()).append("(")
                .append("	ba.cabecalhoId,")
                .append("	ba.entidadeCodigo,")
                .append("	ba.registro,")
                .append("	ba.nsr,")
                .append("	ba.data,")
                .append("	ba.shora,")
                .append("	ba.pis,")
                .append("	tr.nome,")
                .append("   coalesce(o.descricao, '') ")
                .append(")")
                .append("from PontoAfdBatidas ba ")
                .append("left join ba.trabalhador tr ")
                .append("left join ba.ocorrencia o ")
                .append("where ")
                .append("ba.cabecalhoId = :cabecalhoId ")
                .append("and (tr.nome like concat('%', :nome, '%') or cast(:nome as string) is null) ")
                .append("and (ba.registro like concat('%', :registro, '%') or cast(:registro as string) is null) ")
                .append("and (ba.pis like concat('%', :identificador, '%') or cast(:identificador as string) is null) ")
                .append("and (ba.shora like concat('%', :hora ,'%') or cast(:hora as string) is null) ")
                .append("order by case when ba.registro is null then 0 else 1 end, ba.dataHora ")
                .append("")
                .toString();
        return em.createQuery(ql, PontoBatidaVo.class)
                .setParameter("cabecalhoId", cabecalhoId)
                .setParameter("nome", filters.get("nome"))
                .setParameter("registro", filters.get("registro"))
                .setParameter("identificador", filters.get("identificador"))
                .setParameter("hora", filters.get("hora"))
                .setFirstResult(first)
                .setMaxResults(pageSize)
                .getResultList();
    }

    /**
     * Applies the same four optional filters as findBatidas and returns the count as an integer.
     * It has no occurrence join and no DISTINCT.
     */
    @Override
    public int countBatidas(Integer cabecalhoId, Map<String, Object> filters) {
        String ql = "select cast(coalesce(count(ba.cabecalhoId), 0) as integer) from PontoAfdBatidas ba left join ba.trabalhador tr where ba.cabecalhoId = :cabecalhoId and (tr.nome like concat('%', :nome, '%') or cast(:nome as string) is null) and (ba.registro like concat('%', :registro, '%') or cast(:registro as string) is null) and (ba.pis like concat('%', :identificador, '%') or cast(:identificador as string) is null) and (ba.shora like concat('%', :hora ,'%') or cast(:hora as string) is null) ";
        return em.createQuery(ql, Integer.class)
                .setParameter("cabecalhoId", cabecalhoId)
                .setParameter("cabecalhoId", cabecalhoId)
                .setParameter("nome", filters.get("nome"))
                .setParameter("registro", filters.get("registro"))
                .setParameter("identificador", filters.get("identificador"))
                .setParameter("hora", filters.get("hora"))
                .getSingleResult();
    }

    /**
     * Cached PIS lookup used by reimportar. The first call for a key queries the database, and
     * with adicionarVazioNoCache it caches even an empty result, so later punches with an unknown
     * PIS cost no query. The first candidate in the query's order whose import period contains the
     * punch wins. Unlike the typed overload, the active period is not tested. No match yields
     * TrabalhadorBatidaVo.empty().
     */
    private TrabalhadorBatidaVo findTrabalhadorByChave(Map<String, List<TrabalhadorBatidaVo>> cache, String entidade, String pis, Date dataHora, boolean adicionarVazioNoCache) {
        if (!cache.containsKey(pis)) {
            List<TrabalhadorBatidaVo> encontrados = findTrabalhadorByChave(entidade, pis);
            if ((encontrados != null && encontrados.size() > 0) || adicionarVazioNoCache) {
                cache.put(pis, encontrados);
            }
        }
        if (cache != null && cache.size() > 0) {
            List<TrabalhadorBatidaVo> candidatos = cache.get(pis);
            if (candidatos != null && candidatos.size() > 0) {
                for (TrabalhadorBatidaVo vo : cache.get(pis)) {
                    if (vo.isBatidaOnPeriodoDeImportacao(dataHora)) {
                        return vo;
                    }
                }
            }
        }
        return TrabalhadorBatidaVo.empty();
    }

    /**
     * Cached lookup for the import parsers: by CPF for TipoChaveTrabalhador.CPF, by PIS for any
     * other type. A candidate must contain the punch in both its import and active periods.
     * Entries are keyed by the raw key alone, so a key cached under one type answers a later
     * lookup of another type from the same list.
     */
    private TrabalhadorBatidaVo findTrabalhadorByChave(Map<String, List<TrabalhadorBatidaVo>> cache, String entidade, String chave, TipoChaveTrabalhador tipoChave, Date dataHoraBatida, boolean adicionarVazioNoCache) {
        if (!cache.containsKey(chave)) {
            List<TrabalhadorBatidaVo> encontrados;
            switch (tipoChave) {
                case CPF:
                    encontrados = findTrabalhadorByCpf(entidade, chave);
                    break;
                default:
                    encontrados = findTrabalhadorByChave(entidade, chave);
                    break;
            }
            if ((encontrados != null && encontrados.size() > 0) || adicionarVazioNoCache) {
                cache.put(chave, encontrados);
            }
        }
        if (cache != null && cache.size() > 0) {
            List<TrabalhadorBatidaVo> candidatos = cache.get(chave);
            if (candidatos != null && candidatos.size() > 0) {
                for (TrabalhadorBatidaVo vo : cache.get(chave)) {
                    if (isBatidaOfTrabalhadorOnPeriodoImportacao(vo, dataHoraBatida)) {
                        return vo;
                    }
                }
            }
        }
        return TrabalhadorBatidaVo.empty();
    }

    /**
     * Used by the typed and matrícula lookups. The PIS-only and card lookups test the import
     * period alone.
     */
    private boolean isBatidaOfTrabalhadorOnPeriodoImportacao(TrabalhadorBatidaVo vo, Date dataHoraBatida) {
        return vo.isBatidaOnPeriodoDeImportacao(dataHoraBatida) && vo.isBatidaOnPeriodoAtivo(dataHoraBatida);
    }

    /**
     * Tries the key as PIS, then as a card number, then as a matrícula, and returns the first
     * non-empty result. The first two calls do not cache an empty result, so the next type still
     * queries the same key; only the matrícula miss is cached. A key that does not parse as an int
     * makes the matrícula search throw NumberFormatException, which yields the empty worker.
     */
    private TrabalhadorBatidaVo findTrabalhadorByMatriculaOrPisOrCracha(Map<String, List<TrabalhadorBatidaVo>> cache, String entidade, String chaveTrabalhador, Date dataHoraBatida) {

        TrabalhadorBatidaVo trabalhador = findTrabalhadorByChave(cache, entidade, chaveTrabalhador, TipoChaveTrabalhador.PIS, dataHoraBatida, FALSE);

        if (trabalhador == null || trabalhador.isEmpty() || trabalhador.getPis().equals("00000000000")) {
            try {
                trabalhador = findTrabalhadorByCracha(cache, entidade, chaveTrabalhador, dataHoraBatida, FALSE);
                if (trabalhador != null && !trabalhador.isEmpty()) {
                    return trabalhador;
                }
                trabalhador = findTrabalhadorByMatricula(cache, entidade, chaveTrabalhador, dataHoraBatida, TRUE);
                if (trabalhador != null && !trabalhador.isEmpty()) {
                    return trabalhador;
                }
                return TrabalhadorBatidaVo.empty();
            } catch (NumberFormatException e) {
                //não faz nada
                return TrabalhadorBatidaVo.empty();
            }
        } else {
            return trabalhador;
        }

    }

    /**
     * Cached matrícula lookup. The key must parse as an int, and its original text is used as the
     * cache key.
     */
    private TrabalhadorBatidaVo findTrabalhadorByMatricula(Map<String, List<TrabalhadorBatidaVo>> cache, String entidade, String matricula, Date dataHoraBatida, boolean adicionarVazioNoCache) {
        if (!cache.containsKey(matricula)) {
            List<TrabalhadorBatidaVo> encontrados = findTrabalhadorByMatricula(entidade, Integer.valueOf(Integer.parseInt(matricula)));
            if ((encontrados != null && encontrados.size() > 0) || adicionarVazioNoCache) {
                cache.put(matricula, encontrados);
            }
        }
        if (cache != null && cache.size() > 0) {
            List<TrabalhadorBatidaVo> candidatos = cache.get(matricula);
            if (candidatos != null && candidatos.size() > 0) {
                for (TrabalhadorBatidaVo vo : cache.get(matricula)) {
                    if (isBatidaOfTrabalhadorOnPeriodoImportacao(vo, dataHoraBatida)) {
                        return vo;
                    }
                }
            }
        }
        return TrabalhadorBatidaVo.empty();
    }

    /**
     * Selects workers of the entity with this PIS and ponto.tipo '1'. Rows come with situacao '1'
     * first, then non-retired workers, then those with a jornada period, so the callers'
     * first-match loops prefer them. A worker without jornada gets 00:00 to 23:59 through the
     * coalesce.
     */
    public List<TrabalhadorBatidaVo> findTrabalhadorByChave(String entidade, String pis) {
        return em.createQuery(""
                + "SELECT "
                + "NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo("
                + "t.trabalhadorPK, "
                + "t.documentosPessoais.pis, "
                + "t.ponto.tipo, "
                + "t.jornadaCodigo, "
                + "t.ponto.numeroCartao, "
                + "t.dataDemissao,"
                + "coalesce(j.periodoInicio, '00:00'),"
                + "coalesce(j.periodoFim, '23:59'), "
                + "t.dataAdmissao,"
                + "t.documentosPessoais.cpf)"
                + "FROM Trabalhador t "
                + "LEFT JOIN t.jornada j "
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND t.documentosPessoais.pis = :pis and t.ponto.tipo = '1' "
                + "ORDER BY case when t.situacao = '1' then 0 else 1 end, t.ponto.tipo, case when t.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end", TrabalhadorBatidaVo.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("pis", pis)
                .getResultList();
    }

    /**
     * Same columns, filter on ponto.tipo and preference order as the PIS query, matching on CPF.
     */
    public List<TrabalhadorBatidaVo> findTrabalhadorByCpf(String entidade, String cpf) {
        return em.createQuery(""
                + "SELECT "
                + "NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo("
                + "t.trabalhadorPK, "
                + "t.documentosPessoais.pis, "
                + "t.ponto.tipo, "
                + "t.jornadaCodigo, "
                + "t.ponto.numeroCartao, "
                + "t.dataDemissao,"
                + "coalesce(j.periodoInicio, '00:00'),"
                + "coalesce(j.periodoFim, '23:59'), "
                + "t.dataAdmissao,"
                + "t.documentosPessoais.cpf)"
                + "FROM Trabalhador t "
                + "LEFT JOIN t.jornada j "
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND t.documentosPessoais.cpf = :cpf and t.ponto.tipo = '1' "
                + "ORDER BY case when t.situacao = '1' then 0 else 1 end, t.ponto.tipo, case when t.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end", TrabalhadorBatidaVo.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("cpf", cpf)
                .getResultList();
    }

    /**
     * Returns the most recently admitted worker whose PIS or CPF equals the identifier and who was
     * employed on the given date, with no dismissal counting as employed until today. ponto.tipo
     * is not filtered, so workers the card lookups exclude can still be found here. Any exception,
     * including no result, gives null.
     */
    public TrabalhadorBatidaVo findTrabalhadorByPisOrCpfAndBatida(String entidade, String identificador, Date dataBatida) {
        try {
            return em.createQuery(""
                    + "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo("
                    + "t.trabalhadorPK, "
                    + "t.documentosPessoais.pis, "
                    + "t.ponto.tipo, "
                    + "t.jornadaCodigo, "
                    + "t.ponto.numeroCartao, "
                    + "t.dataDemissao,"
                    + "coalesce(j.periodoInicio, '00:00'),"
                    + "coalesce(j.periodoFim, '23:59'), "
                    + "t.dataAdmissao,"
                    + "t.documentosPessoais.cpf)"
                    + "FROM Trabalhador t "
                    + "LEFT JOIN t.jornada j "
                    + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                    + "AND ((t.documentosPessoais.pis = :identificador) OR (t.documentosPessoais.cpf = :identificador)) "
                    + "AND :dataBatida between t.dataAdmissao and coalesce(t.dataDemissao, current_date) "
                    + "ORDER BY t.dataAdmissao DESC", TrabalhadorBatidaVo.class)
                    .setParameter("entidadeCodigo", entidade)
                    .setParameter("identificador", identificador)
                    .setParameter("dataBatida", dataBatida)
                    .setMaxResults(1)
                    .getSingleResult();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same columns, filter on ponto.tipo and preference order as the PIS query, matching on the
     * matrícula as an Integer.
     */
    public List<TrabalhadorBatidaVo> findTrabalhadorByMatricula(String entidade, Integer matricula) {
        return em.createQuery(""
                + "SELECT "
                + "NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo("
                + "t.trabalhadorPK, "
                + "t.documentosPessoais.pis, "
                + "t.ponto.tipo, "
                + "t.jornadaCodigo, "
                + "t.ponto.numeroCartao, "
                + "t.dataDemissao,"
                + "coalesce(j.periodoInicio, '00:00'),"
                + "coalesce(j.periodoFim, '23:59'), "
                + "t.dataAdmissao,"
                + "t.documentosPessoais.cpf) "
                + "FROM Trabalhador t "
                + "LEFT JOIN t.jornada j "
                + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
                + "AND t.matricula = :matricula and t.ponto.tipo = '1' "
                + "ORDER BY case when t.situacao = '1' then 0 else 1 end, t.ponto.tipo, case when t.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end", TrabalhadorBatidaVo.class)
                .setParameter("entidadeCodigo", entidade)
                .setParameter("matricula", matricula)
                .getResultList();
    }

    /**
     * On a cache miss the key goes through SIPUtil.removeZeroEsquerda; if that fails, the error is
     * printed and the original key kept. The converted key is then used to query, store and read
     * the entry. As in the PIS-only lookup, only the import period is tested.
     */
    private TrabalhadorBatidaVo findTrabalhadorByCracha(Map<String, List<TrabalhadorBatidaVo>> cache, String entidade, String cracha, Date dataHora, boolean adicionarVazioNoCache) {
        if (!cache.containsKey(cracha)) {
            try {
                cracha = SIPUtil.removeZeroEsquerda(cracha);
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<TrabalhadorBatidaVo> encontrados = findTrabalhadorByCracha(entidade, cracha);
            if ((encontrados != null && encontrados.size() > 0) || adicionarVazioNoCache) {
                cache.put(cracha, encontrados);
            }
        }
        if (cache != null && cache.size() > 0) {
            List<TrabalhadorBatidaVo> candidatos = cache.get(cracha);
            if (candidatos != null && candidatos.size() > 0) {
                for (TrabalhadorBatidaVo vo : candidatos) {
                    if (vo.isBatidaOnPeriodoDeImportacao(dataHora)) {
                        return vo;
                    }
                }
            }
        }
        return TrabalhadorBatidaVo.empty();
    }

    /**
     * Matches a non-blank card number either as equal text or, trimmed and cast to long, as equal
     * to the key, so two text forms of the same number can both match. Only ponto.tipo '1' rows
     * are returned, in the same preference order as the other lookups.
     */
    private List<TrabalhadorBatidaVo> findTrabalhadorByCracha(String entidade, String cracha) {
        return em.createQuery(""
                + "SELECT "
                + "NEW br.com.zalleto.sip.persistence.vo.TrabalhadorBatidaVo("
                + "t1.trabalhadorPK, "
                + "t1.documentosPessoais.pis, "
                + "t1.ponto.tipo, "
                + "t1.jornadaCodigo, "
                + "t1.ponto.numeroCartao, "
                + "t1.dataDemissao,"
                + "coalesce(j.periodoInicio, '00:00'),"
                + "coalesce(j.periodoFim, '23:59'), "
                + "t1.dataAdmissao,"
                + "t1.documentosPessoais.cpf) "
                + "FROM Trabalhador t1 "
                + "LEFT JOIN t1.jornada j "
                + "WHERE t1.trabalhadorPK.entidade = :entidade "
                + "and ((TRIM(coalesce(t1.ponto.numeroCartao, '')) <> '') and ((t1.ponto.numeroCartao = :numeroCartao)  or ((cast(TRIM(coalesce(t1.ponto.numeroCartao, '0')) as long) = :numeroCartao)))) "
                + "and t1.ponto.tipo = '1' "
                + "ORDER BY case when t1.situacao = '1' then 0 else 1 end, t1.ponto.tipo, case when t1.aposentado = true then 1 else 0 end, case when j.periodoInicio is not null then 0 else 1 end", TrabalhadorBatidaVo.class)
                .setParameter("entidade", entidade)
                .setParameter("numeroCartao", cracha)
                .getResultList();
    }

    /**
     * Every stored punch whose header has this REP number, across all entities and months, ordered
     * by PIS.
     */
    private List<PontoAfdBatidas> getBatidasReimportacao(String numeroFabricacaoREP) {
        final String ql = "select b from PontoAfdBatidas b left join b.cabecalho c where c.numeroFabricacaoREP = :numero order by b.pis";
        return em.createQuery(ql, PontoAfdBatidas.class)
                .setParameter("numero", numeroFabricacaoREP)
                .getResultList();
    }

    private List<PontoAfdBatidas> getBatidasReimportacao(Integer importacao, Boolean todos) {
        final String ql = "select b from PontoAfdBatidas b "
                + "where b.cabecalhoId = :cabecalho "
                + "and (" // TODOS ou [SÓ trabalhadores não encontrados]
                + "	true = :todos "
                + "	or (false = :todos and b.registro is null)) "
                + "order by b.pis";
        return em.createQuery(ql, PontoAfdBatidas.class)
                .setParameter("cabecalho", importacao)
                .setParameter("todos", todos)
                .getResultList();
    }

    /**
     * Returns the header's punches whose NSR is in the list. More than 1500 NSRs are refused
     * before any query runs; the limit applies to the list, not to the rows returned.
     */
    private List<PontoAfdBatidas> getBatidasReimportacao(Integer cabecalho, List<Integer> nsrList) throws BusinessException {
        if (nsrList != null && nsrList.size() > 1500) {
            throw new BusinessException("Quantidade limite (1500) de reimportação atingida. Utilize os filtros para reduzir o número de registros.");
        }
        final String ql = "select b from PontoAfdBatidas b "
                + "where b.cabecalhoId = :cabecalho "
                + "and b.nsr in :nsrList "
                + "order by b.pis";
        return em.createQuery(ql, PontoAfdBatidas.class)
                .setParameter("cabecalho", cabecalho)
                .setParameter("nsrList", nsrList)
                .getResultList();
    }

    /**
     * Merges several headers of one REP into a new header in one transaction, using native SQL. It
     * inserts the new header from the old ones' aggregates, copies their punches into it,
     * recomputes its dates, and then deletes the old headers. The copy must come before the
     * delete, which removes every listed header except the new one. A non-numeric REP number and
     * the two fixed values tested here are refused before any transaction begins.
     */
    private void compactarImportacoes(String entidade, String numeroDoRep, String... cabecalhoIds) throws BusinessException {
        if (!StringUtils.isNumeric(numeroDoRep)
                || numeroDoRep.equals("00000000000000000")
                || numeroDoRep.equals("99999999999999999")) {
            throw new BusinessException(String.format("Número do REP (%s) inválido para compactação.", numeroDoRep));
        }
        final TransactionHandler transaction = new TransactionHandler(userTransaction);
        try {
            transaction.begin();
            // The ids are joined into the text of each IN list. The public overload builds them
            // from Integer ids.
            final String ids = StringUtils.join(cabecalhoIds, ",");

            // Drawn from the same generator as imported headers, so the merged header cannot
            // collide with them.
            final int newCabecalhoId = genService.getNext("GEN_PONTO_AFD_CABECALHO").intValue();

            // The new header takes the entity and REP number, a file name of 'AFD' plus the REP
            // number plus '.txt', and the current time as import time. It also takes the earliest
            // start, the latest end and generation time, and the largest year and month among the
            // listed headers.
            final String insertSql = new StringBuilder()
                    .append("INSERT INTO PONTO_AFD_CABECALHO (ID_PONTO_AFD_CABECALHO, EMPRESA, NUM_FABRICACAO_REP, ARQUIVO, DATA_HORA_IMPORTACAO, DATA_INICIAL, DATA_FINAL, DATA_HORA_GERACAO, ANO, MES) ")
                    .append("SELECT FIRST 1")
                    .append("	?,")
                    .append("	ca.EMPRESA,")
                    .append("	ca.NUM_FABRICACAO_REP,")
                    .append("	'AFD'||ca.NUM_FABRICACAO_REP||'.txt',")
                    .append("	cast('now' AS TIMESTAMP),")
                    .append("	min(ca.DATA_INICIAL),")
                    .append("	max(ca.DATA_FINAL),")
                    .append("	max(ca.DATA_HORA_GERACAO),")
                    .append("	max(ca.ANO),")
                    .append("	max(ca.MES) ")
                    .append("FROM PONTO_AFD_CABECALHO ca ")
                    .append("WHERE ca.EMPRESA = ? AND ca.NUM_FABRICACAO_REP = ? "
                            + "   AND ca.ID_PONTO_AFD_CABECALHO IN (" + ids + ") ")
                    .append("GROUP BY 1,2,3,4,5")
                    .toString();
            em.createNativeQuery(insertSql)
                    .setParameter(1, newCabecalhoId)
                    .setParameter(2, entidade)
                    .setParameter(3, numeroDoRep)
                    .executeUpdate();

            // Punches equal in the first eight columns collapse into one row carrying the largest
            // REGISTRO and ID_PONTO_AFDT. The NSR test drops the null row that a header without
            // punches produces through the LEFT JOIN.
            String updateSql = new StringBuilder()
                    .append("INSERT INTO PONTO_AFD_BATIDAS (CABECALHO, NSR, DATA, HORA, SHORA, EMPRESA, DATAHORA_REAL, PIS, REGISTRO, ID_PONTO_AFDT)")
                    .append("SELECT DISTINCT")
                    .append("	?,")
                    .append("	ba.NSR, ")
                    .append("	ba.DATA, ")
                    .append("	ba.HORA, ")
                    .append("	ba.SHORA, ")
                    .append("	ba.EMPRESA, ")
                    .append("	ba.DATAHORA_REAL, ")
                    .append("	ba.PIS,")
                    .append("	max(ba.REGISTRO) AS REGISTRO, ")
                    .append("	max(ba.ID_PONTO_AFDT) AS PONTO_ID ")
                    .append(" FROM PONTO_AFD_CABECALHO ca ")
                    .append(" LEFT JOIN PONTO_AFD_BATIDAS ba ON ba.CABECALHO = ca.ID_PONTO_AFD_CABECALHO")
                    .append(" WHERE ca.NUM_FABRICACAO_REP = ? "
                            + "   AND ca.ID_PONTO_AFD_CABECALHO IN (" + ids + ") ")
                    .append("   AND ba.NSR IS NOT NULL ")
                    .append("GROUP BY 1,2,3,4,5,6,7,8 ")
                    .append("ORDER BY ba.NSR")
                    .toString();
            em.createNativeQuery(updateSql)
                    .setParameter(1, newCabecalhoId)
                    .setParameter(2, numeroDoRep)
                    .executeUpdate();

            // Recomputes the new header's period and generation time from the same listed headers.
            updateSql = new StringBuilder()
                    .append("UPDATE PONTO_AFD_CABECALHO ca ")
                    .append("SET ")
                    .append("	ca.DATA_INICIAL = (")
                    .append("		SELECT min(ca2.DATA_INICIAL) FROM PONTO_AFD_CABECALHO ca2 ")
                    .append("		WHERE ca2.NUM_FABRICACAO_REP = ca.NUM_FABRICACAO_REP "
                            + "           AND ca2.ID_PONTO_AFD_CABECALHO IN (" + ids + ") ")
                    .append("	),")
                    .append("	ca.DATA_FINAL = (")
                    .append("		SELECT max(ca2.DATA_FINAL) FROM PONTO_AFD_CABECALHO ca2 ")
                    .append("		WHERE ca2.NUM_FABRICACAO_REP = ca.NUM_FABRICACAO_REP"
                            + "           AND ca2.ID_PONTO_AFD_CABECALHO IN (" + ids + ") ")
                    .append("	),")
                    .append("	ca.DATA_HORA_GERACAO = (")
                    .append("		SELECT max(ca2.DATA_HORA_GERACAO) FROM PONTO_AFD_CABECALHO ca2 ")
                    .append("		WHERE ca2.NUM_FABRICACAO_REP = ca.NUM_FABRICACAO_REP"
                            + "           AND ca2.ID_PONTO_AFD_CABECALHO IN (" + ids + ") ")
                    .append("	)")
                    .append("WHERE ca.ID_PONTO_AFD_CABECALHO = ?")
                    .toString();
            em.createNativeQuery(updateSql)
                    .setParameter(1, newCabecalhoId)
                    .executeUpdate();

            // Runs last, once the punches already live under the new id; the new header is kept by
            // the inequality test.
            final String deleteSql = "DELETE FROM PONTO_AFD_CABECALHO WHERE ID_PONTO_AFD_CABECALHO <> ? "
                    + "   AND NUM_FABRICACAO_REP = ? "
                    + "   AND ID_PONTO_AFD_CABECALHO IN (" + ids + ") ";
            em.createNativeQuery(deleteSql)
                    .setParameter(1, newCabecalhoId)
                    .setParameter(2, numeroDoRep)
                    .executeUpdate();

            transaction.commit();
        } catch (Exception e) {
            transaction.rollbackQuietly();
            throw new RuntimeException(e);
        }
    }

    /**
     * Groups the given headers by REP number, keeping only those of numeroFabricacaoREP unless it
     * is null, and merges each group separately. Each group runs in its own transaction, so a
     * failing group leaves the groups merged before it in place. The HashSet drops repeated ids,
     * and a group of one header is still rebuilt under a new id.
     */
    @Override
    public void compactarImportacoes(String entidade, String numeroFabricacaoREP, PontoCabecalhoVo... cabecalhoList) throws BusinessException {
        if (cabecalhoList != null && cabecalhoList.length > 0) {
            final Map<String, Set<String>> mapRepCabecalho = new HashMap<>();
            for (PontoCabecalhoVo cabecalhoVo : cabecalhoList) {
                if (numeroFabricacaoREP == null || cabecalhoVo.getNumeroFabricacaoREP().equals(numeroFabricacaoREP)) {
                    if (!mapRepCabecalho.containsKey(cabecalhoVo.getNumeroFabricacaoREP())) {
                        mapRepCabecalho.put(cabecalhoVo.getNumeroFabricacaoREP(), new HashSet<>(Collections.singleton(cabecalhoVo.getId().toString())));
                    } else {
                        mapRepCabecalho.get(cabecalhoVo.getNumeroFabricacaoREP()).add(cabecalhoVo.getId().toString());
                    }
                }
            }
            for (String key : mapRepCabecalho.keySet()) {
                compactarImportacoes(entidade, key, mapRepCabecalho.get(key).toArray(new String[]{}));
            }
        }
    }

    @Override
    public void reimportarFiltrados(Integer cabecalhoId, List<Integer> nsrList) throws BusinessException {
        // Re-matches only the header's punches whose NSR is in the list; lists of more than 1500
        // are refused.
        reimportar(getBatidasReimportacao(cabecalhoId, nsrList));
    }
}
