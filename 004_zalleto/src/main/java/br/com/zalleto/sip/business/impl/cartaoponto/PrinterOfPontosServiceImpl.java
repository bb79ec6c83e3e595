/*
 * Builds time-card PDF reports from monthly point records and keeps user-uploaded jrxml layouts in
 * step with their database rows. Each build method runs a JPQL query for PontoMesVo rows, either
 * through FilterQueryBuilder or directly on the EntityManager. It then picks a layout, which is a
 * stored custom file in the "cartaodeponto" layout directory when one matches, else a bundled
 * reports/ path. It adds parameters and subreports to a ReportBuilder, logs the run and exports a
 * PDF. save and remove write or delete the layout file and the LayoutRelatorio row together, and
 * the lookup helpers derive file paths from the stored rows' names.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.api.cartaoponto.PrinterOfPontosService;
import br.com.zalleto.sip.business.impl.FreeMarkerUtils;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.log.SiplogBuilder;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.reports.CalculatorReportParameter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.io.FileUtils;

/**
 * Class-level NOT_SUPPORTED makes report builds run without a container transaction; only save and
 * remove switch to REQUIRED because they write to the database.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class PrinterOfPontosServiceImpl implements PrinterOfPontosService {

    @PersistenceContext
    private EntityManager em;

    @EJB
    private LogService logService;

    /**
     * Name prefix searched among stored layouts for the detailed points subreport; with ".jrxml"
     * and ".jrxml.ftl" appended it also names the default generated file and its template.
     */
    private final String FILE_LAYOUT_ESPELHO_DETALHADO_PONTOS_DEFAULT = "cartao-ponto-espelho-detalhado-pontos";

    @Override
    public File buildReport(CalculatorReportParameter parameters) throws Exception {

        // The three where fragments are appended to the filter query as plain text in this order,
        // then the order clause; when ordering by work location, "lo.nome, " comes before
        // getOrderBy(), so location becomes the primary sort key.
        Query query = new FilterQueryBuilder(parameters.getFilter(), em).tailQuery(parameters.getWhereConditionSomenteBatidasOrObs()
                + parameters.getWhereConditionOcorrenciasPonto()
                + parameters.getWhereConditionSomenteComAlteracoes()
                + "order by "
                + (parameters.isOrdenarPorLocalDeTrabalho() ? "lo.nome, " : "")
                + parameters.getOrderBy()).build();

        // Only the occurrences report binds dataInicio and dataFim. JPA rejects setParameter for a
        // name the query does not declare, so these bindings must stay tied to the fragments that
        // use them.
        if (parameters.getRelatorio().isOcorrencias()) {
            query.setParameter("dataInicio", parameters.getDataInicio());
            query.setParameter("dataFim", parameters.getDataFim());
        }

        // Month code and year joined by a slash, in that order, for the MES_ANO header of the
        // extract and mirror reports.
        String mesAno = String.format("%s/%s", parameters.getReferencia().getMesCodigo(), parameters.getReferencia().getAno());

        // Absolute paths of every stored custom layout, computed once and reused for the main
        // layout and the subreport lookups below.
        List<String> relatorios = loadLayouts();

        // The layout is the first loaded one whose path contains the report's custom layout name
        // ("extrato.jrxml", "espelho.jrxml", "espelho-detalhado.jrxml", "listagem.jrxml",
        // "ocorrencias.jrxml"), otherwise the report's default jrxml.
        ReportBuilder reportBuilder = new ReportBuilder(getLayout(relatorios,
                parameters.getRelatorio().getJrxmlPersonalizado(), parameters.getRelatorio().getJrxml()));

        // The query runs here; its result list becomes the report's bean data source, and ENTIDADE
        // is the one parameter every report kind receives.
        reportBuilder.entityManager(em)
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade());

        // At most one branch applies. If no report-type flag is set, the report gets only ENTIDADE
        // and the beans. In the extract branch only the points subreport can be replaced by a
        // stored layout; events and notices always use the bundled files.
        if (parameters.getRelatorio().isExtrato()) {
            reportBuilder
                    .addParameter("MES_ANO", mesAno)
                    .addParameter("EXIBIR_OBS_ABAIXO", parameters.isExibirObsAbaixoDoPonto())
                    .addParameter("EXIBIR_EVENTOS", parameters.isExibirEventos())
                    .addParameter("EXIBIR_EVENTOS_ABAIXO", parameters.isExibirEventosAbaixoDoPonto())
                    .addParameter("EXIBIR_AVISOS", parameters.isExibirAvisos())
                    .addParameter("EXIBIR_LOCAL_PARA_ASSINATURA", parameters.isExibirLocalParaAssinatura())
                    .addSubreport("SUB-REPORT-EVENTOS", "reports/cartao-ponto-extrato-eventos.jrxml")
                    .addSubreport("SUB-REPORT-PONTOS", getLayoutSubreport(relatorios, "cartao-ponto-extrato-pontos"))
                    .addSubreport("SUB-REPORT-AVISOS", "reports/cartao-ponto-extrato-avisos.jrxml");
        } else if (parameters.getRelatorio().isEspelho()) {
            // The mirror report uses only bundled subreports, so a stored layout can replace its
            // main jrxml but not its punches subreport.
            reportBuilder
                    .addParameter("MES_ANO", mesAno)
                    .addSubreport("SUB-REPORT-BATIDAS", "reports/cartao-ponto-espelho-batidas.jrxml")
                    .addParameter("EXIBIR_MOTIVOS", parameters.isExibirMotivos());
        } else if (parameters.getRelatorio().isEspelhoDetalhado()) {

            // This constructor takes the reference but no dates, unlike the one used by the two
            // buildReportEspelhoDetalhado methods.
            EspelhoDetalhadoData espelhoDetalhadoData = new EspelhoDetalhadoData(em, parameters.getEntidadeCodigo(), parameters.getReferencia(), parameters.getTipoFiltroRelatorio());

            // Same parameter names and subreport set as the two dedicated detailed-mirror methods,
            // so a change to one of the three usually has to be mirrored in the other two.
            reportBuilder
                    .addParameter("DATA_INICIO", parameters.getDataInicio())
                    .addParameter("DATA_FIM", parameters.getDataFim())
                    .addParameter("ESPELHO_DETALHADO_DATA", espelhoDetalhadoData)
                    .addParameter("EXIBIR_LOCAL_PARA_ASSINATURA", parameters.isExibirLocalParaAssinatura())
                    .addParameter("EXIBIR_MOTIVOS", parameters.isExibirMotivos())
                    .addParameter("EXIBIR_HORARIO_CONTRATUAL", parameters.isExibirHorarioContratual())
                    .addParameter("EXIBIR_TOTALIZADOR_EVENTOS", parameters.isExibirTotalizadorEventos())
                    .addParameter("QUEBRAR_PAGINA_TRABALHADOR", parameters.isQuebrarPaginaTrabalhador())
                    .addSubreport("SUB-REPORT-EVENTOS", "reports/cartao-ponto-espelho-detalhado-eventos.jrxml")
                    .addSubreport("SUB-REPORT-FALTAS", "reports/cartao-ponto-espelho-detalhado-faltas.jrxml")
                    .addSubreport("SUB-REPORT-PONTOS", getPontosDetalhadosSubreport(parameters, espelhoDetalhadoData))
                    .addSubreport("SUB-REPORT-MOTIVOS", "reports/cartao-ponto-espelho-detalhado-motivos.jrxml")
                    .addSubreport("SUB-REPORT-HORARIO-CONTRATUAL", "reports/cartao-ponto-espelho-detalhado-horario-contratual.jrxml");
        } else if (parameters.getRelatorio().isOcorrencias()) {
            // The occurrences points subreport can come from a stored layout whose path contains
            // "cartao-ponto-occorrencias-pontos"; otherwise the bundled file of that name is used.
            reportBuilder
                    .addParameter("DATA_INICIO", parameters.getDataInicio())
                    .addParameter("DATA_FIM", parameters.getDataFim())
                    .addParameter("EXIBIR_OBS", parameters.isExibirObsOcorrencias())
                    .addSubreport("SUB-REPORT-PONTOS", getLayoutSubreport(relatorios, "cartao-ponto-ocorrencias-pontos"));
        }

        // Logging happens before the PDF is built, so a logged run does not prove that a file was
        // produced; logging errors are swallowed inside registerLog.
        registerLog(parameters);

        return reportBuilder.build().exportToPdfFile();

    }

    /**
     * Example: initialName "cartao-ponto-extrato-pontos" falls back to
     * "reports/cartao-ponto-extrato-pontos.jrxml" when no stored path contains that name.
     */
    private String getLayoutSubreport(List<String> layouts, String initialName) {
        return getLayout(layouts, initialName, String.format("reports/%s.jrxml", initialName));
    }

    /**
     * Returns the first stored layout path containing the name, otherwise the fallback.
     */
    private String getLayout(List<String> layouts, String name, String fallback) {
        // The match is a substring test on the whole absolute path, and the first path in
        // getLayouts() order wins when several contain the name.
        for (String layout : layouts) {
            if (layout.contains(name)) {
                return layout;
            }
        }
        return fallback;
    }

    /**
     * Like the detailed mirror branch of buildReport, but uses the period query ordered by worker
     * name and the layout chosen by getRelatorioPath.
     */
    @Override
    public File buildReportEspelhoDetalhado(CalculatorReportParameter parameters) throws Exception {
        // This constructor takes the start and end dates; buildReport's detailed branch uses the
        // reference-only constructor instead.
        EspelhoDetalhadoData espelhoDetalhadoData = new EspelhoDetalhadoData(em, parameters.getEntidadeCodigo(), parameters.getReferencia(), parameters.getDataInicio(), parameters.getDataFim(), parameters.getTipoFiltroRelatorio());

        // PontoMesVo.QUERY_WITH_PERIOD supplies the select, and its named parameters are bound
        // here. tipoFiltro is sent as the enum's ordinal, so reordering that enum changes the
        // bound values. codigoReferencia becomes 0 when there is no reference.
        Query query = new FilterQueryBuilder(parameters.getFilter(), em)
                .query(PontoMesVo.QUERY_WITH_PERIOD)
                .tailQuery(parameters.getWhereConditionSomenteBatidasOrObs()
                        + parameters.getWhereConditionSomenteComAlteracoes()
                        + "order by tr.nome ")
                .addParameter("entidadeCodigo", parameters.getEntidadeCodigo())
                .addParameter("tipoFiltro", parameters.getTipoFiltroRelatorio().ordinal())
                .addParameter("dataInicio", parameters.getDataInicio())
                .addParameter("dataFim", parameters.getDataFim())
                .addParameter("codigoReferencia", parameters.getReferencia() != null ? parameters.getReferencia().getCodigo() : 0)
                .build();

        // As in buildReport, the log entry is written before the report is built.
        registerLog(parameters);
        // getRelatorioPath matches stored names with endsWith, unlike the substring match in
        // getLayout, and returns a bundled path when nothing matches.
        return new ReportBuilder(getRelatorioPath(parameters.getRelatorio()))
                .entityManager(em)
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("DATA_INICIO", parameters.getDataInicio())
                .addParameter("DATA_FIM", parameters.getDataFim())
                .addParameter("ESPELHO_DETALHADO_DATA", espelhoDetalhadoData)
                .addParameter("EXIBIR_LOCAL_PARA_ASSINATURA", parameters.isExibirLocalParaAssinatura())
                .addParameter("EXIBIR_MOTIVOS", parameters.isExibirMotivos())
                .addParameter("EXIBIR_HORARIO_CONTRATUAL", parameters.isExibirHorarioContratual())
                .addParameter("EXIBIR_TOTALIZADOR_EVENTOS", parameters.isExibirTotalizadorEventos())
                .addParameter("QUEBRAR_PAGINA_TRABALHADOR", parameters.isQuebrarPaginaTrabalhador())
                .addSubreport("SUB-REPORT-EVENTOS", "reports/cartao-ponto-espelho-detalhado-eventos.jrxml")
                .addSubreport("SUB-REPORT-FALTAS", "reports/cartao-ponto-espelho-detalhado-faltas.jrxml")
                .addSubreport("SUB-REPORT-PONTOS", getPontosDetalhadosSubreport(parameters, espelhoDetalhadoData))
                .addSubreport("SUB-REPORT-MOTIVOS", "reports/cartao-ponto-espelho-detalhado-motivos.jrxml")
                .addSubreport("SUB-REPORT-HORARIO-CONTRATUAL", "reports/cartao-ponto-espelho-detalhado-horario-contratual.jrxml")
                .build().exportToPdfFile();
    }

    @Override
    public OutputStream buildReportEspelhoDetalhadoToStream(CalculatorReportParameter parameters) throws Exception {
        // Built with the same dates as the query below, so the header data and the rows cover the
        // same period.
        EspelhoDetalhadoData espelhoDetalhadoData = new EspelhoDetalhadoData(em, parameters.getEntidadeCodigo(), parameters.getReferencia(), parameters.getDataInicio(), parameters.getDataFim(), parameters.getTipoFiltroRelatorio());

        // Restricted to one worker (registro) and to the reference whose frequency window contains
        // dataInicio. The constructor arguments must match a PontoMesVo constructor in order and
        // type. The first subquery sums quantidadeMillis of type 'A' events with classification
        // '24', defaulting to 0. The three BancoHoraMovimento subqueries sum hours up to the
        // reference's last frequency day within the parameter validity, the hours of this
        // reference, and the hours dated before its first frequency day.
        Query query = em.createQuery("SELECT distinct NEW br.com.zalleto.sip.persistence.vo.PontoMesVo("
                + "pm.pontoMesPK.entidade, "
                + "pm.pontoMesPK.registro, "
                + "tr.dadosEstadoSaoPaulo.registroServidor, "
                + "pm.pontoMesPK.referencia, "
                + "tr.matricula, tr.contrato, "
                + "tr.nome, tr.documentosPessoais.cpf, "
                + "tr.documentosPessoais.pis, tr.documentosPessoais.rg.numero, "
                + "tr.dataAdmissao, coalesce(tr.ponto.numeroCartao, ''), tr.ponto.dataImplantacaoCartao, "
                + "tr.horasMes, pm.jornadaCodigo, "
                + "jo.nome, pm.cargoCodigo, ca.nome, pm.vinculoCodigo, vi.nome, pm.divisaoCodigo, di.nome, pm.subdivisaoCodigo, "
                + "su.nome, si.codigo, si.nome, pm.localTrabalhoCodigo, lo.nome,"
                + "pm.horasNormais, pm.horasNoturnas, pm.horasTrabalhadas, pm.horasAulas, pm.incorporarCalculoFolha,"
                + "coalesce(("
                + "       select sum(coalesce(pe.quantidadeMillis, 0)) from PontoEvento pe "
                + "	where pe.pontoMes = pm and pe.tipo = 'A' and pe.evento.classificacao = '24' ), 0), "
                + "(    select coalesce(sum(s.horas), 0.0)    from BancoHoraMovimento s "
                + "		left join s.sipbhParametros p "
                + "		where s.trabalhador = tr "
                + " 	  and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino      "
                + "	and s.pk.data <= re.ultimoDiaFreq),"
                + "(    select coalesce(sum(s.horas), 0.0)    from BancoHoraMovimento s "
                + "		left join s.sipbhParametros p "
                + "		where s.trabalhador = tr "
                + "	and re.codigo = s.pk.referencia ), "
                + "un.departamentoDespesa, un.nome, "
                + "(    select coalesce(sum(s.horas), 0.0)    from BancoHoraMovimento s "
                + "		left join s.sipbhParametros p "
                + "		where s.trabalhador = tr "
                + "	 and re.ultimoDiaFreq between p.dataVigenciaInicio and p.dataVigenciaTermino   "
                + " and s.pk.data < re.primeiroDiaFreq ) "
                + ") FROM PontoMes pm "
                + "JOIN pm.referencia re "
                + "JOIN pm.trabalhador tr "
                + "LEFT JOIN pm.jornada jo "
                + "LEFT JOIN pm.cargo ca "
                + "LEFT JOIN pm.vinculo vi "
                + "LEFT JOIN pm.divisao di "
                + "LEFT JOIN pm.subdivisao su "
                + "LEFT JOIN pm.localTrabalho lo "
                + "LEFT JOIN pm.unidade un "
                + "LEFT JOIN tr.subdivisaoItem si "
                + "WHERE pm.pontoMesPK.entidade = :entidadeCodigo "
                + "AND :dataInicio between re.primeiroDiaFreq and re.ultimoDiaFreq "
                + "AND tr.dataAdmissao <= :dataFim "
                + "AND tr.trabalhadorPK.registro = :registro "
                + parameters.getWhereConditionSomenteBatidasOrObs()
                + parameters.getWhereConditionSomenteComAlteracoes()
                + "order by tr.nome ", PontoMesVo.class)
                .setParameter("entidadeCodigo", parameters.getEntidadeCodigo())
                .setParameter("registro", parameters.getRegistro())
                .setParameter("dataInicio", parameters.getDataInicio())
                .setParameter("dataFim", parameters.getDataFim());

        // Logged before export, as in the other build methods.
        registerLog(parameters);
        // Same parameters and subreports as buildReportEspelhoDetalhado, but exported to an
        // OutputStream instead of a file.
        return new ReportBuilder(getRelatorioPath(parameters.getRelatorio()))
                .entityManager(em)
                .beans(query.getResultList())
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("DATA_INICIO", parameters.getDataInicio())
                .addParameter("DATA_FIM", parameters.getDataFim())
                .addParameter("ESPELHO_DETALHADO_DATA", espelhoDetalhadoData)
                .addParameter("EXIBIR_LOCAL_PARA_ASSINATURA", parameters.isExibirLocalParaAssinatura())
                .addParameter("EXIBIR_MOTIVOS", parameters.isExibirMotivos())
                .addParameter("EXIBIR_HORARIO_CONTRATUAL", parameters.isExibirHorarioContratual())
                .addParameter("EXIBIR_TOTALIZADOR_EVENTOS", parameters.isExibirTotalizadorEventos())
                .addParameter("QUEBRAR_PAGINA_TRABALHADOR", parameters.isQuebrarPaginaTrabalhador())
                .addSubreport("SUB-REPORT-EVENTOS", "reports/cartao-ponto-espelho-detalhado-eventos.jrxml")
                .addSubreport("SUB-REPORT-FALTAS", "reports/cartao-ponto-espelho-detalhado-faltas.jrxml")
                .addSubreport("SUB-REPORT-PONTOS", getPontosDetalhadosSubreport(parameters, espelhoDetalhadoData))
                .addSubreport("SUB-REPORT-MOTIVOS", "reports/cartao-ponto-espelho-detalhado-motivos.jrxml")
                .addSubreport("SUB-REPORT-HORARIO-CONTRATUAL", "reports/cartao-ponto-espelho-detalhado-horario-contratual.jrxml")
                .build()
                .exportToPdfStream();
    }

    /**
     * Chooses the detailed points subreport. Two fixed CNPJ values get a dedicated bundled layout.
     * Otherwise a stored custom jrxml is used as-is, or the jrxml is generated from a FreeMarker
     * template with column widths fitted to the columns shown.
     */
    private String getPontosDetalhadosSubreport(CalculatorReportParameter parameters, EspelhoDetalhadoData espelhoDetalhadoData) {

        // getCnpj() must not be null here, since equals is called on it directly.
        if (espelhoDetalhadoData.getCnpj().equals("87.599.122/0001-24") || espelhoDetalhadoData.getCnpj().equals("11.731.852/0001-75")) {
            return "reports/cartao-ponto-espelho-detalhado-pontos-marau.jrxml";
        } else {
            // Null unless a stored layout's file name starts with the prefix, ends with ".jrxml"
            // and exists on disk.
            final File layoutPersonalizado = findLayoutPath(FILE_LAYOUT_ESPELHO_DETALHADO_PONTOS_DEFAULT, ".jrxml");

            // O jrxml é gerado pelo FreeMarker a partir de um template "jrxml.ftl"
            if (layoutPersonalizado == null || FreeMarkerUtils.existsTemplateFile(layoutPersonalizado.getName().concat(".ftl"))) {
                // Baseline of 16 columns over 544 width units; 4 are dropped when the fourth and
                // fifth periods are hidden.
                int totalColumns = 16;
                final int totalSpace = 544;

                if (!parameters.isExibirQuartoAndQuintoPeriodos()) {
                    totalColumns -= 4;
                }

                if (parameters.isExibirColunasLigadas()) {
                    totalColumns += espelhoDetalhadoData.getCountColunasLigadas();
                }

                // Integer division. With 16 columns the width is 34; hiding the fourth and fifth
                // periods leaves 12 columns, so 544/12 gives 45. Adding 3 linked columns to those
                // 12 makes 15, so 544/15 gives 36.
                final int columnSize = totalSpace / totalColumns;

                final Map<String, Object> templateParameters = new HashMap<>();
                templateParameters.put("columnSize", columnSize);
                templateParameters.put("exibirQuartoAndQuintoPeriodos", parameters.isExibirQuartoAndQuintoPeriodos());
                templateParameters.put("espelhoDetalhadoData", espelhoDetalhadoData);
                templateParameters.put("exibirColunasLigadas", parameters.isExibirColunasLigadas());

                // The template receives the negation of isExibirModeloSimplificado(), so template
                // logic keyed on modeloSimplificado sees the opposite of the parameter flag.
                templateParameters.put("modeloSimplificado", !parameters.isExibirModeloSimplificado());
                templateParameters.put("quantidadeTotalColunaLigada", "");

                templateParameters.put("exibirObsJornadaGenerica", parameters.isExibirObsJornadaGenerica());

                final String outputPath;
                final String templatePath;
                // For a custom file "x.jrxml" the template is "x.jrxml.ftl" and the output keeps
                // the custom name. Otherwise the default
                // "cartao-ponto-espelho-detalhado-pontos.jrxml" is generated from its ".ftl".
                if (layoutPersonalizado != null) {
                    outputPath = layoutPersonalizado.getName();
                    templatePath = outputPath.concat(".ftl");
                } else {
                    outputPath = FILE_LAYOUT_ESPELHO_DETALHADO_PONTOS_DEFAULT.concat(".jrxml");
                    templatePath = outputPath.concat(".ftl");
                }

                // The generated file's absolute path is what ReportBuilder later loads as
                // SUB-REPORT-PONTOS.
                File report = FreeMarkerUtils.process(templatePath, outputPath, templateParameters);

                return report.getAbsolutePath();
            } else {
                // Usuário personalizou o layout
                return layoutPersonalizado.getAbsolutePath();
            }
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void save(LayoutRelatorio layout) throws IOException {
        // The same directory that loadLayouts and getRelatorioPath resolve layout names against,
        // so saved files are found by later report builds.
        File dir = SIPUtil.createTempFileForLayout("cartaodeponto");
        // Rejects names that would resolve outside the directory or to the directory itself.
        File file = resolveLayoutFile(dir, layout.getNome());
        Boolean exist = Files.exists(file.toPath());
        // Any existing file with this name is deleted first, then commons-io writes the uploaded
        // bytes, creating parent directories when needed.
        if (exist) {
            file.delete();
        }

        FileUtils.writeByteArrayToFile(file, layout.getLayout());
        // A layout without codigo gets 0 and is persisted; one with a codigo is merged. The file
        // is written before these calls, so a failing persist or merge leaves the new file on
        // disk.
        if (layout.getCodigo() == null) {
            layout.setCodigo(0);
            em.persist(layout);
        } else {
            em.merge(layout);
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void remove(LayoutRelatorio layoutRelatorio) {
        // The file is deleted before the row. If the row lookup or removal fails, the file is
        // already gone.
        File dir = SIPUtil.createTempFileForLayout("cartaodeponto");
        File file = resolveLayoutFile(dir, layoutRelatorio.getNome());
        Boolean exist = Files.exists(file.toPath());
        if (exist) {
            file.delete();
        }

        // Removes the managed instance found by codigo; if no row exists, find returns null and
        // em.remove(null) throws IllegalArgumentException.
        LayoutRelatorio layout = em.find(LayoutRelatorio.class, layoutRelatorio.getCodigo());
        em.remove(layout);
    }

    /**
     * Both paths are normalized before comparing. "../x.jrxml" resolves outside the base and is
     * rejected, "" or "." resolves to the base itself and is rejected, and "sub/x.jrxml" is
     * accepted.
     */
    private File resolveLayoutFile(File dir, String nome) {
        Path base = dir.toPath().toAbsolutePath().normalize();
        Path target = base.resolve(nome).normalize();
        if (!target.startsWith(base) || target.equals(base)) {
            throw new IllegalArgumentException("Nome de layout inválido: " + nome);
        }
        return target.toFile();
    }

    @Override
    public List<LayoutRelatorio> getLayouts() {

        // Only layouts registered for the form "cartaoPonto.relatoriocalculo" are returned, in the
        // order the query yields them.
        return em.createQuery("SELECT l FROM LayoutRelatorio l where l.form = :form", LayoutRelatorio.class)
                .setParameter("form", "cartaoPonto.relatoriocalculo")
                .getResultList();
    }

    /**
     * The first stored name ending with the custom jrxml name wins. The returned path is the
     * layout directory plus that name, without checking that the file exists.
     */
    private String getRelatorioPath(final CalculatorReportParameter.Relatorio relatorio) {
        for (LayoutRelatorio layoutRelatorio : getLayouts()) {
            if (layoutRelatorio.getNome().endsWith(relatorio.getJrxmlPersonalizado())) {
                String path = SIPUtil.createTempFileForLayout("cartaodeponto").toString();
                Paths.get(path, layoutRelatorio.getNome()).toFile();
                return path + File.separator + layoutRelatorio.getNome();
            }
        }
        return relatorio.getJrxml();
    }

    /**
     * Builds one absolute path per stored layout in getLayouts() order. On any exception the stack
     * trace is printed and the paths gathered so far are returned, possibly none, so callers fall
     * back to bundled layouts.
     */
    private List<String> loadLayouts() {
        List<String> relatorios = new ArrayList<>();
        try {
            List<LayoutRelatorio> layouts = getLayouts();
            if (layouts != null) {
                for (LayoutRelatorio l : layouts) {
                    File dir = SIPUtil.createTempFileForLayout("cartaodeponto");
                    File file = Paths.get(dir.toString(), l.getNome()).toFile();
                    relatorios.add(file.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relatorios;
    }

    /**
     * Compares only the last path segment. With a null extension nothing matches, and any
     * exception yields null, which getPontosDetalhadosSubreport treats as having no custom layout.
     */
    private File findLayoutPath(String fileName, String extension) {
        try {
            for (String layoutPath : loadLayouts()) {
                String layoutFileName = layoutPath.substring(layoutPath.lastIndexOf(File.separator) + 1);
                if (layoutFileName.startsWith(fileName)) {
                    if (extension != null) {
                        if (layoutFileName.endsWith(extension)) {
                            File file = new File(layoutPath);
                            if (file.exists()) {
                                return file;
                            }
                        }
                    }
                }
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes an EXECUTOU entry only when a user is set; failures are printed and not rethrown, so
     * report generation is never stopped by logging.
     */
    private void registerLog(CalculatorReportParameter parameter) {
        try {
            if (parameter.getUsuario() != null) {
                Siplog siplog = new SiplogBuilder().setUser(parameter.getUsuario())
                        .setAction(SiplogAction.EXECUTOU)
                        .setDate(new Date())
                        .setHour(new Date())
                        .setText(parameter.toStringLog())
                        .build();
                logService.registerLog(siplog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
