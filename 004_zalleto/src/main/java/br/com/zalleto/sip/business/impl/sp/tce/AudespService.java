/*
 * Generates the AUDESP personnel XML files for every AUDESP entity found in the loaded data and
 * every module the user selected, then returns them zipped, or returns a PDF listing the
 * inconsistencies when any were collected. getArquivosZipados loads the data once through
 * AudespDataFactory, walks entities and modules, and sends each pair to one writeXmls method. Each
 * method chains builders through addList or addX, then build and write. All of them append
 * BusinessExceptionList contents to one shared list. The bean-level entidade001, loaded in init,
 * is passed to every write call and to the inconsistency report.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AdmissaoEfetivoBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AgentePublicoBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AposentadoPensionistaAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AposentadoriaAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.AtosNormativosAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.CargosAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ConcursoPublicoEfetivoAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ConcursoPublicoTemporarioAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ContratacaoTemporariosBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ContratacaoTemporariosProcessoSeletivoBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ConvocacaoConcursoAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.FolhaOrdinariaAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.FolhaPagamentoAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.FolhaSuplementarAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.FuncoesAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ListaClassificacaoAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.LotacaoAgentePublicoBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.PensaoAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.PrazoProrrogacaoAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ProcessoSeletivoSimplificadoAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.QuadroPessoalAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.ResumoDaFolhaAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.builders.VerbasRemuneratoriasAudespBuilder;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespData;
import br.com.zalleto.sip.business.impl.sp.tce.data.AudespDataFactory;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.entity.ConcursoModalidade;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Tuple;

import net.sf.jasperreports.engine.JRException;

/**
 * Stateless with NOT_SUPPORTED, so every method of this bean, including the JPQL query in
 * existeReferencia, runs without a container transaction; entidade001 is therefore cached per
 * pooled instance, not per call.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class AudespService {

    /**
     * Used directly by existeReferencia and handed to AudespDataFactory, which builds the data
     * every builder reads.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private CadastroEntidadeService entidadeService;

    /**
     * Per-instance copy of the main entity; it is the second argument of every builder's write
     * call and the ENTIDADE parameter of the inconsistency PDF.
     */
    private EntidadeMinVo entidade001;

    /**
     * Loads the entity once per bean instance and shares it with every builder and with the
     * inconsistency report. A failure is only printed, which leaves entidade001 null until
     * getArquivosZipados tries to load it again.
     */
    @PostConstruct
    public void init() {
        try {
            this.entidade001 = entidadeService.getEntidade001();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns either the zip from AudespFileUtil or a timestamped PDF of inconsistencies, so
     * callers can tell the two apart only by the file. A BusinessException escapes when no AUDESP
     * entity exists or when the remuneration module raises one. IOException and JRException come
     * from the zip or the report.
     */
    public File getArquivosZipados(AudespUserOptions userOptions, AudespVersao versao) throws IOException, BusinessException, JRException, NullPointerException {

        // One list for the whole run: inconsistencies from every entity and module accumulate
        // here, so a single problem anywhere turns the result into the PDF.
        List<BusinessException> exceptions = new LinkedList<>();

        // Retries the lookup in case init failed when the bean was created.
        if (entidade001 == null) {
            init();
        }

        // AudespData is built once from the user options and the main entity and reused for every
        // entity and module below.
        AudespData audespData = new AudespDataFactory(em, userOptions, entidade001).create();

        // fileUtil keeps the current entity and module; the folder is read only after both are
        // set, so each module's files land in the folder fileUtil reports for that pair.
        AudespFileUtil fileUtil = new AudespFileUtil();
        // getEntidades throws before anything is written if the list is empty, so this loop runs
        // at least once.
        for (EntidadeAudesp entidadeAudesp : getEntidades(audespData)) {
            fileUtil.entidadeAudespAtual(entidadeAudesp.getCodigoEntidade());

            // Modules run in the order getModulos returns them; a module with no case below is
            // skipped because the switch has no default.
            for (AudespModulo modulo : userOptions.getModulos()) {
                Path moduloDirectory = fileUtil.moduloAtual(modulo).getPastaAtual();

                switch (modulo) {
                    case ATOS_NORMATIVOS:
                        writeXmlsAtosNormativos(entidadeAudesp, audespData, moduloDirectory, exceptions);
                        break;
                    case QUADRO_PESSOAL:
                        writeXmlsQuadroPessoal(entidadeAudesp, audespData, moduloDirectory, exceptions);
                        break;
                    case QUADRO_FUNCIONAL:
                        writeXmlsQuadroFuncional(entidadeAudesp, audespData, moduloDirectory, exceptions);
                        break;
                    case REMUNERACAO:
                        // Only module that receives versao and the only write method declared to
                        // throw BusinessException, which leaves this loop and ends the run without
                        // a zip or PDF.
                        writeXmlsRemuneracoes(entidadeAudesp, audespData, moduloDirectory, exceptions, versao);
                        break;
                    case APOSENTADORIA_REFORMA_PENSAO:
                        writeXmlsAposentadoriaReformaPensao(entidadeAudesp, audespData, moduloDirectory, exceptions);
                        break;
                    case PROCESSO_SELECAO:
                        writeXmlsProcessoSelecao(entidadeAudesp, audespData, moduloDirectory, exceptions);
                        break;
                    case ADMISSAO_PESSOAL:
                        writeXmlsAdmissaoPessoal(entidadeAudesp, audespData, moduloDirectory, exceptions);
                        break;
                }
            }
        }

        // With validation errors, a PDF report of the inconsistencies is returned instead of the zip
        if (!exceptions.isEmpty()) {
            // Example: one [47] error in any entity means the caller gets only the PDF, even
            // though XML files were already written for the others.
            return getArquivoInconsistencias(exceptions);
        }

        return fileUtil.getZipFile();
    }

    /**
     * Writes nothing unless the run is an initial load or falls on a quadrimester's closing month.
     * Otherwise, three independent builders each catch their own errors, so a failing one does not
     * stop the next.
     */
    private void writeXmlsAdmissaoPessoal(EntidadeAudesp entidadeAudesp, AudespData audespData, Path pastaTemporaria, List<BusinessException> exceptions) {

        ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(audespData.getUserOptions());

        if (audespData.getUserOptions().isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() || audespData.getUserOptions().isMesTerminoDeQuadrimestre()) {

            try {
                new AdmissaoEfetivoBuilder(entidadeAudesp, exercicio)
                        .addList(audespData.getAdmissoesEfetivos(entidadeAudesp))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }

            try {
                // The true flag selects the temporary contracts that this builder handles; the
                // false call below feeds the other temporary builder.
                new ContratacaoTemporariosProcessoSeletivoBuilder(entidadeAudesp, exercicio)
                        .addList(audespData.getContratacaoTemporarios(entidadeAudesp, true))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }

            try {
                new ContratacaoTemporariosBuilder(entidadeAudesp, exercicio)
                        .addList(audespData.getContratacaoTemporarios(entidadeAudesp, false))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }
        }
    }

    /**
     * The three concurso builders always run, each fed with concursos filtered by its own set of
     * ConcursoModalidade codes. Convocation, classification list and deadline extension are
     * written only at initial load or on a quadrimester's closing month.
     */
    private void writeXmlsProcessoSelecao(EntidadeAudesp entidadeAudesp, AudespData audespData, Path pastaTemporaria, List<BusinessException> exceptions) {

        ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(audespData.getUserOptions());

        try {
            // Effective posts take three modality codes: by this UG, by another UG and the default
            // modality.
            new ConcursoPublicoEfetivoAudespBuilder(entidadeAudesp, exercicio)
                    .addList(audespData.getConcursosPublicos(entidadeAudesp, ConcursoModalidade.CONCURSO_PUBLICO_PELA_UG.getCodigo(),
                            ConcursoModalidade.CONCURSO_PUBLICO_POR_OUTRA_UG.getCodigo(), ConcursoModalidade.CONCURSO_PADRAO.getCodigo()))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList el) {
            exceptions.addAll(el.getExceptions());
        }

        try {
            // Temporary posts take the public selection process codes, by this UG or another UG.
            new ConcursoPublicoTemporarioAudespBuilder(entidadeAudesp, exercicio)
                    .addList(audespData.getConcursosPublicos(entidadeAudesp, ConcursoModalidade.PROCESSO_SELETIVO_PUBLICO_PELA_UG.getCodigo(),
                            ConcursoModalidade.PROCESSO_SELETIVO_PUBLICO_POR_OUTRA_UG.getCodigo()))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList el) {
            exceptions.addAll(el.getExceptions());
        }

        try {
            // Takes the simplified selection process codes, by this UG or another UG.
            new ProcessoSeletivoSimplificadoAudespBuilder(entidadeAudesp, exercicio)
                    .addList(audespData.getConcursosPublicos(entidadeAudesp, ConcursoModalidade.PROCESSO_SELETIVO_SIMPLIFICADO_PELA_UG.getCodigo(),
                            ConcursoModalidade.PROCESSO_SELETIVO_SIMPLIFICADO_POR_OUTRA_UG.getCodigo()))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList el) {
            exceptions.addAll(el.getExceptions());
        }

        if (audespData.getUserOptions().isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() || audespData.getUserOptions().isMesTerminoDeQuadrimestre()) {
            try {
                // Only builder here that also receives the user options themselves.
                new ConvocacaoConcursoAudespBuilder(entidadeAudesp, exercicio, audespData.getUserOptions())
                        .addList(audespData.getConvocacoesConcursoPublico(entidadeAudesp))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }

            try {
                new ListaClassificacaoAudespBuilder(entidadeAudesp, exercicio)
                        .addList(audespData.getListasClassificacaoConcurso(entidadeAudesp))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }

            try {
                new PrazoProrrogacaoAudespBuilder(entidadeAudesp, exercicio)
                        .addList(audespData.getConcursosPublicosProrrogados(entidadeAudesp))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }
        }
    }

    /**
     * Both retirement and pension files follow the same condition as admissions: initial load or a
     * quadrimester's closing month, and nothing otherwise.
     */
    private void writeXmlsAposentadoriaReformaPensao(EntidadeAudesp entidadeAudesp, AudespData audespData, Path pastaTemporaria, List<BusinessException> exceptions) {

        ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(audespData.getUserOptions());

        if (audespData.getUserOptions().isCargaInicialAposentadoriaProcessoSeletivoAdmissaoPessoal() || audespData.getUserOptions().isMesTerminoDeQuadrimestre()) {
            try {
                new AposentadoriaAudespBuilder(entidadeAudesp, exercicio)
                        .addList(audespData.getTrabalhadoresAposentados(entidadeAudesp))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }

            try {
                new PensaoAudespBuilder(entidadeAudesp, exercicio)
                        .addList(audespData.getTrabalhadoresPensionistas(entidadeAudesp))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList el) {
                exceptions.addAll(el.getExceptions());
            }
        }
    }

    /**
     * An empty list throws a BusinessException whose message tells the user to configure the
     * AUDESP entity code; since getArquivosZipados calls this before its loop, no file is created
     * in that case.
     */
    private List<EntidadeAudesp> getEntidades(AudespData audespData) throws BusinessException {
        List<EntidadeAudesp> entidadesAudesp = audespData.getEntidadesAudesp();
        if (entidadesAudesp.isEmpty()) {
            throw new BusinessException("Não foi encontrada nenhuma Empresa com o código da Entidade/Município do AUDESP configurado, verifique as informações da aba TCE-SP no menu 1.1.1 do SIP7.");
        }
        return entidadesAudesp;
    }

    /**
     * The name embeds the current day, month, year, hour, minute and second, so two reports
     * generated within the same second get the same name. Each collected exception becomes one
     * report bean.
     */
    private File getArquivoInconsistencias(List<BusinessException> exceptions) throws JRException, IOException, BusinessException {
        String fileName = String.format("inconsistencias-audesp-%s.pdf", new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date()));
        return new ReportBuilder("reports/audesp-validation.jrxml")
                .addParameter("ENTIDADE", entidade001)
                .addParameter("TITLE", "AUDESP - Atos de Pessoal")
                .beans(exceptions)
                .build()
                .exportToPdfFile(fileName);
    }

    /**
     * Unlike the other methods, the exercise is built inside the try; only BusinessExceptionList
     * is caught here.
     */
    private void writeXmlsAtosNormativos(EntidadeAudesp entidadeAudesp, AudespData audespData, Path pastaTemporaria, List<BusinessException> exceptions) {
        try {
            ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(audespData.getUserOptions());
            new AtosNormativosAudespBuilder(entidadeAudesp, exercicio)
                    .addAtosNormativos(audespData.getDocumentosDigitais(entidadeAudesp))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList e) {
            exceptions.addAll(e.getExceptions());
        }
    }

    /**
     * Builds ExercicioAudesp straight from the year and month strings rather than withUserOptions.
     * It writes payroll files only when a monthly payroll reference exists; otherwise it returns
     * with no file and no inconsistency.
     */
    private void writeXmlsRemuneracoes(EntidadeAudesp entidadeAudesp, AudespData audespData, Path pastaTemporaria, List<BusinessException> exceptions, AudespVersao versao) throws BusinessException {
        String anoExercicio = audespData.getUserOptions().getAnoExercicio();
        String mesExercicio = audespData.getUserOptions().getMesExercicio();

        ExercicioAudesp exercicio = new ExercicioAudesp(anoExercicio, mesExercicio);

        // Nothing to generate without a monthly payroll reference for the period
        if (!existeReferencia(entidadeAudesp, anoExercicio, mesExercicio)) {
            return;
        }

        try {
            // Retirees and pensioners registry is written first; its errors do not stop the
            // payroll files that follow.
            new AposentadoPensionistaAudespBuilder(entidadeAudesp, exercicio)
                    .addAposentadosPensionistas(audespData.getCadastroTrabalhadoresAposentadosPensionistas(entidadeAudesp))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList e) {
            exceptions.addAll(e.getExceptions());
        }

        try {
            new VerbasRemuneratoriasAudespBuilder(entidadeAudesp, exercicio)
                    .addVerbas(audespData.getVerbasRemuneratorias(entidadeAudesp))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList e) {
            exceptions.addAll(e.getExceptions());
        }

        try {
            // The ordinary payroll builder reads what it needs from audespData itself and follows
            // the requested versao.
            new FolhaOrdinariaAudespBuilder(entidadeAudesp, exercicio, versao)
                    .withAudespData(audespData).build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList e) {
            exceptions.addAll(e.getExceptions());
        }

        try {
            // The payment date is fetched inside the try, so a BusinessExceptionList raised by the
            // builder chain is still collected. Other exceptions are not caught here.
            Date dataPagamento = audespData.getDataPagamentoFolhaOrdinaria(entidadeAudesp);
            new FolhaPagamentoAudespBuilder(entidadeAudesp, exercicio, dataPagamento, versao)
                    .withAudespData(audespData)
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList e) {
            exceptions.addAll(e.getExceptions());
        }

        // One supplementary file is written per payment date, and an empty list writes none.
        // A failing date does not stop the later dates from being written and validated.
        List<Date> datasPagamentos = audespData.getDataPagamentoFolhaSuplementar(entidadeAudesp);
        // Example: two supplementary payment dates produce two builder runs, each with its own
        // date.
        for (Date dataPagamento : datasPagamentos) {
            try {
                new FolhaSuplementarAudespBuilder(entidadeAudesp, exercicio, dataPagamento, versao)
                        .withAudespData(audespData)
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList e) {
                exceptions.addAll(e.getExceptions());
            }
        }

        // The payroll summary is only written when no inconsistency was found so far
        if (exceptions.isEmpty()) {
            // The check reads the shared run-wide list, so errors from entities or modules
            // processed earlier also suppress the summary. This builder has no try, so its
            // failures leave the method.
            new ResumoDaFolhaAudespBuilder(entidadeAudesp, exercicio)
                    .addResumo(audespData.getResumoFolhaOrdinaria(entidadeAudesp))
                    .build()
                    .write(pastaTemporaria, entidade001);
        }
    }

    /**
     * Cargos, funções and the cargo history check always run. The staff table is written only on a
     * quadrimester's closing month.
     */
    private void writeXmlsQuadroPessoal(EntidadeAudesp entidadeAudesp, AudespData audespData, Path pastaTemporaria, List<BusinessException> exceptions) {
        ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(audespData.getUserOptions());

        try {
            // Besides cargos, this builder receives the admission date of the entity's responsible
            // person and the cargo histories; it is the only builder here whose single
            // BusinessException is also collected.
            new CargosAudespBuilder(entidadeAudesp, exercicio)
                    .addDataAdmissaoResponsavel(audespData.getDataAdmissaoResponsavelPelaEntidade(entidadeAudesp))
                    .addCargos(audespData.getCargos(entidadeAudesp))
                    .addHistoricos(audespData.getCargoHistorico(entidadeAudesp))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList e) {
            exceptions.addAll(e.getExceptions());
        } catch (BusinessException e) {
            exceptions.add(e);
        }

        try {
            new FuncoesAudespBuilder(entidadeAudesp, exercicio)
                    .addFuncoes(audespData.getFuncoes(entidadeAudesp))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList e) {
            exceptions.addAll(e.getExceptions());
        }

        try {
            // Writes no file; it only adds one [47] inconsistency per CPF whose cargo history
            // lacks AUDESP data.
            validaHistoricosDeCargos(entidadeAudesp, audespData);
        } catch (BusinessExceptionList el) {
            exceptions.addAll(el.getExceptions());
        }

        if (audespData.getUserOptions().isMesTerminoDeQuadrimestre()) {
            try {
                new QuadroPessoalAudespBuilder(entidadeAudesp, exercicio)
                        .addQuadrosPessoais(audespData.getQuadroPessoal(entidadeAudesp))
                        .build()
                        .write(pastaTemporaria, entidade001);
            } catch (BusinessExceptionList e) {
                exceptions.addAll(e.getExceptions());
            }
        }
    }

    /**
     * Writes agentes públicos, then validates cargo types, then writes lotações; each step
     * collects its own errors, so validation runs even if the first builder failed.
     */
    private void writeXmlsQuadroFuncional(EntidadeAudesp entidadeAudesp, AudespData audespData, Path pastaTemporaria, List<BusinessException> exceptions) {
        ExercicioAudesp exercicio = ExercicioAudesp.withUserOptions(audespData.getUserOptions());

        try {
            new AgentePublicoBuilder(entidadeAudesp, exercicio)
                    .addAgentesPublicos(audespData.getAgentesPublicos(entidadeAudesp))
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList el) {
            exceptions.addAll(el.getExceptions());
        }

        try {
            // Placed between the two builders but independent of them: it only queries
            // inconsistencies and adds [32] and [33-x] entries.
            validaLotacoes(entidadeAudesp, audespData);
        } catch (BusinessExceptionList el) {
            exceptions.addAll(el.getExceptions());
        }

        try {
            // The lotação builder takes the whole audespData rather than a prepared list.
            new LotacaoAgentePublicoBuilder(entidadeAudesp, exercicio)
                    .addWithAudespData(audespData)
                    .build()
                    .write(pastaTemporaria, entidade001);
        } catch (BusinessExceptionList el) {
            exceptions.addAll(el.getExceptions());
        }
    }

    /**
     * Reports a [32] error for every CPF returned for cargo type "Nenhum", then at most one [33-x]
     * error per tuple. It throws only when something was found, so a clean check returns silently.
     * Example: a tuple with CPF, false, true, true, false reports only [33-2], and all flags false
     * reports nothing.
     */
    private void validaLotacoes(EntidadeAudesp entidadeAudesp, AudespData audespData) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();

        for (String cpf : audespData.getInconsistenciaTipoCargoNenhum(entidadeAudesp)) {
            exceptions.add(new BusinessException("[32] O Tipo de Cargo \"Nenhum\" do Trabalhador é incompatível com a geração.")
                    .addContextValue("CPF", cpf));
        }

        // Tuple: CPF followed by one flag per inconsistency; only the first flagged one is reported
        for (Tuple t : audespData.getInconsistenciaTipoCargoEfetivos(entidadeAudesp)) {
            String cpf = (String) t.get(0);
            if ((Boolean) t.get(1)) {
                exceptions.add(new BusinessException("[33-1] Tipo de Cargo Inicial e Atual efetivos e em cargos diferentes")
                        .addContextValue("CPF", cpf));
            } else if ((Boolean) t.get(2)) {
                exceptions.add(new BusinessException("[33-2] Tipo de Cargo Inicial efetivo e o Tipo de Cargo Atual diferente de efetivo e comissão")
                        .addContextValue("CPF", cpf));
            } else if ((Boolean) t.get(3)) {
                exceptions.add(new BusinessException("[33-3] Tipo de Cargo Inicial temporário e o Tipo de Cargo Atual diferente de temporário")
                        .addContextValue("CPF", cpf));
            } else if ((Boolean) t.get(4)) {
                exceptions.add(new BusinessException("[33-4] Tipo de Cargo Inicial comissão e o Tipo de Cargo Atual diferente de comissão")
                        .addContextValue("CPF", cpf));
            }
        }

        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Same collect-then-throw pattern as validaLotacoes: an empty result returns normally, and any
     * CPFs become one BusinessExceptionList.
     */
    private void validaHistoricosDeCargos(EntidadeAudesp entidadeAudesp, AudespData audespData) throws BusinessExceptionList {
        List<BusinessException> exceptions = new LinkedList<>();

        for (String cpf : audespData.getInconsistenciaNoHistoricoDeCargo(entidadeAudesp)) {
            exceptions.add(new BusinessException("[47] Histórico de Cargo do Trabalhador não possui informações da AUDESP.").addContextValue("CPF", cpf));
        }

        if (!exceptions.isEmpty()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Counts references of the monthly payroll type for the entity's AUDESP code, year and month;
     * the CASE turns the count into a Boolean. Example: no matching reference gives count 0, so
     * false, and writeXmlsRemuneracoes returns early. Year and month are bound as the strings
     * taken from the user options.
     */
    private boolean existeReferencia(EntidadeAudesp entidadeAudesp, String ano, String mes) {
        StringBuilder sb = new StringBuilder();
        sb.append("select ");
        sb.append("case when coalesce(count(r.codigo), 0) > 0 then true else false end ");
        sb.append("from Referencia r ");
        sb.append("join r.entidade e ");
        sb.append("where e.audesp.codigoEntidade = :codigoEntidade ");
        sb.append("and r.ano = :ano and r.mesCodigo = :mes and r.tipo = :tipo");
        return em.createQuery(sb.toString(), Boolean.class)
                .setParameter("codigoEntidade", entidadeAudesp.getCodigoEntidade())
                .setParameter("ano", ano)
                .setParameter("mes", mes)
                .setParameter("tipo", ReferenciaTipo.FOLHA_MENSAL.getCodigo()).getSingleResult();
    }
}
