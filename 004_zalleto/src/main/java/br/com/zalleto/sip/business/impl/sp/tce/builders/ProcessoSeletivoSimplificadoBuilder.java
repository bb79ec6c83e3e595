/*
 * Turns public-contest records into simplified selection process documents of the tce api types,
 * then writes them out as XML files and one PDF report. Each call to add maps one contest, with
 * its opening, final result and ratification notices, its validity dates and its positions with
 * their ranked candidates, into a new document and appends it to a shared list. build then checks
 * the inherited validator and stamps each document with a descriptor for the exercise year. write
 * emits one XML per identified document, and after that the PDF for the whole list. The expected
 * call order is add, then build, then write.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.CargoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ClassificadoConcursoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.ConcursoPublicoAudespVO;
import br.com.zalleto.sip.persistence.vo.audesp.EditalConcursoAudespVO;
import br.gov.sp.tce.api.CPF;
import br.gov.sp.tce.api.CargoFuncaoEdital;
import br.gov.sp.tce.api.Classificados;
import br.gov.sp.tce.api.DadosClassificacao;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;
import br.gov.sp.tce.api.Prazo;
import br.gov.sp.tce.api.PrazoProrrogacao;
import br.gov.sp.tce.api.ProcessoSeletivoSimplificado;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public class ProcessoSeletivoSimplificadoBuilder extends ConcursoPublicoBuilder {

    /**
     * Supplies the entity and municipality codes for every position and the descriptor built for
     * each document.
     */
    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Filled by add in call order, and read in that same order by build and write.
     */
    private final List<ProcessoSeletivoSimplificado> list;

    public ProcessoSeletivoSimplificadoBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(true);
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConcursoPublicoAudespVO concursoVO) {
        ProcessoSeletivoSimplificado processoSeletivo = new ProcessoSeletivoSimplificado();
        processoSeletivo.setIdentificacao(new IdentificacaoProcessoSelecao(
                concursoVO.getNumero(),
                concursoVO.getAno()
        ));

        // Asks only for the three notice types used below; a type the contest lacks is simply
        // absent from the map.
        Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = loadEditais(concursoVO.getEditais(), ConcursoEditalTipo.ABERTURA, ConcursoEditalTipo.RESULTADO_FINAL, ConcursoEditalTipo.HOMOLOGACAO);

        EditalConcursoAudespVO editalAberturaVO = null, editalResultadoFinalVO = null, editalHomologacaoVO = null;
        // With no matching notices all three stay null, and each later use of them falls back to
        // null.
        if (!mapEditais.isEmpty()) {
            editalAberturaVO = mapEditais.get(ConcursoEditalTipo.ABERTURA);
            editalResultadoFinalVO = mapEditais.get(ConcursoEditalTipo.RESULTADO_FINAL);
            editalHomologacaoVO = mapEditais.get(ConcursoEditalTipo.HOMOLOGACAO);
        }

        // The span is read through the keys "anos", "meses" and "dias"; a map holding anos=1,
        // meses=6, dias=0 yields Prazo(1, 6, 0). Unlike the extension spans, this map is not
        // checked for emptiness.
        Map<String, Integer> validade = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeInicial(), concursoVO.getValidadeFinal());

        // The planned extension runs from the end of validity to the forecast date; an empty
        // result leaves the extension Prazo null.
        Map<String, Integer> previsaoProrrogcao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getPrevisaoProrrogacao());

        // The opening notice contributes its publication date and the name of its publication
        // vehicle, if one is set; without an opening notice the Edital part is null.
        processoSeletivo.setDados(
                new ProcessoSeletivoSimplificado.DadosProcessoSeletivoSimplificado(
                        new Prazo(
                                validade.get("anos"),
                                validade.get("meses"),
                                validade.get("dias")
                        ),
                        previsaoProrrogcao.isEmpty() ? null : new Prazo(
                                previsaoProrrogcao.get("anos"),
                                previsaoProrrogcao.get("meses"),
                                previsaoProrrogcao.get("dias")
                        ),
                        editalAberturaVO != null ? new ProcessoSeletivoSimplificado.DadosProcessoSeletivoSimplificado.Edital(
                                AudespXmlUtil.createXmlDate(editalAberturaVO.getDataPublicacaoEdital()),
                                editalAberturaVO.getVeiculoPublicacao() != null ? editalAberturaVO.getVeiculoPublicacao().getNome() : null
                        ) : null
                )
        );

        // Both collections are attached to the document even when the contest has no positions, so
        // they may be empty but are never null.
        ProcessoSeletivoSimplificado.ListaFuncoes listaFuncoes = new ProcessoSeletivoSimplificado.ListaFuncoes();
        List<ProcessoSeletivoSimplificado.Classificacao> classificacoes = new ArrayList<>();

        if (!concursoVO.getCargos().isEmpty()) {
            for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
                // The middle CargoFuncaoEdital argument is always null here; the position is
                // identified by the entity codes and the position code, and carries the vacancy
                // count.
                ProcessoSeletivoSimplificado.ListaFuncoes.Funcao funcao = new ProcessoSeletivoSimplificado.ListaFuncoes.Funcao(
                        new CargoFuncaoEdital(
                                new CargoFuncaoEdital.EntidadePrevista(
                                        entidadeAudesp.getCodigoEntidade(),
                                        entidadeAudesp.getCodigoMunicipio()
                                ),
                                null,
                                cargoVO.getCodigo()),
                        cargoVO.getNumeroVagas()
                );

                listaFuncoes.add(funcao);

                // Positions without ranked candidates still appear in the function list, but they
                // get no Classificacao entry.
                if (!cargoVO.getClassificados().isEmpty()) {
                    // The ratification fields depend only on the contest, so each position with
                    // candidates gets the same values; they stay null when there is no
                    // ratification notice.
                    CPF cpfRespHomologacao = null;
                    String cargoRespHomologacao = null, funcaoRespHomologacao = null;
                    XMLGregorianCalendar dataHomologacao = null,
                            dataPublicacaoHomologacao = null;
                    if (editalHomologacaoVO != null) {
                        cpfRespHomologacao = AudespXmlUtil.createCPF(editalHomologacaoVO.getCpfResponsavel());
                        cargoRespHomologacao = editalHomologacaoVO.getCargoResponsavel();
                        funcaoRespHomologacao = editalHomologacaoVO.getFuncaoResponsavel();
                        dataHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataEdital());
                        dataPublicacaoHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataPublicacaoEdital());
                    }

                    // Reuses the function's edital data so that the classification points to the
                    // same position; the validity start date doubles as the date field between the
                    // two ratification dates.
                    DadosClassificacao dadosClassificacao = new DadosClassificacao(
                            funcao.getFuncaoEdital(),
                            editalResultadoFinalVO != null ? AudespXmlUtil.createXmlDate(editalResultadoFinalVO.getDataPublicacaoEdital()) : null,
                            dataHomologacao,
                            AudespXmlUtil.createXmlDate(concursoVO.getValidadeInicial()),
                            dataPublicacaoHomologacao,
                            cpfRespHomologacao,
                            cargoRespHomologacao,
                            funcaoRespHomologacao
                    );

                    Classificados classificados = new Classificados();
                    // Candidates are added in the order the VO lists them, and each one carries
                    // its own ordemClassificacao; the fourth argument is always null.
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        classificados.addClassificado(new Classificados.Classificado(
                                AudespXmlUtil.createCPF(classificadoVO.getCpf()),
                                classificadoVO.getNome(),
                                classificadoVO.getOrdemClassificacao(),
                                null
                        ));
                    }

                    classificacoes.add(new ProcessoSeletivoSimplificado.Classificacao(
                            dadosClassificacao,
                            classificados
                    ));
                }
            }
        }

        processoSeletivo.setListaFuncoes(listaFuncoes);
        processoSeletivo.setClassificacoes(classificacoes);

        // The actual extension is measured from the end of validity to the extended date and is
        // set only when that date exists; an empty span sets a null extension.
        if (concursoVO.getValidadeProrrogada() != null) {
            Map<String, Integer> prorrogacao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getValidadeProrrogada());
            processoSeletivo.setPrazoProrrogacao(prorrogacao.isEmpty() ? null : new PrazoProrrogacao.DadosPrazoProrrogacao(
                    new Prazo(
                            prorrogacao.get("anos"),
                            prorrogacao.get("meses"),
                            prorrogacao.get("dias")
                    ),
                    AudespXmlUtil.createXmlDate(concursoVO.getValidadeProrrogada())
            ));
        }

        list.add(processoSeletivo);
    }

    @Override
    public AudespBuilder<ConcursoPublicoAudespVO> build() throws BusinessExceptionList {
        // Fails before any descriptor is assigned if the validator already holds inconsistencies.
        validator.throwIfExistsInconsitencias();

        for (ProcessoSeletivoSimplificado processo : list) {
            validator.throwIfExistsInconsitencias();

            // Every document gets a descriptor of the same document type, entity and exercise
            // year.
            Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.PROCESSO_SELETIVO_SIMPLIFICADO, entidadeAudesp, exercicio.getAno());
            processo.setDescritor(descritor);
        }
        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;

        // Documents lacking identification or data are skipped for XML but still reach the PDF
        // report below.
        for (ProcessoSeletivoSimplificado processo : list) {
            if (processo.getIdentificacao() != null && processo.getDados() != null) {
                // The name comes from the contest number and year, for example number "12" and
                // year 2023 give "ProcessoSeletivoSimplificado_12-2023.xml". The variable is
                // overwritten on each pass, so it ends up holding the last file written.
                xml = SIPUtil.createFile(pasta, String.format("ProcessoSeletivoSimplificado_%s-%d.xml",
                        processo.getIdentificacao().getNumero(), processo.getIdentificacao().getAno()));

                AudespXmlUtil.gerar(processo, xml, exercicio.getAno());
            }
        }

        try {
            // MES is left-padded to two digits, so month 3 becomes "03". HASH_FILE is the hash of
            // the last XML written, or of null when none was written.
            new ReportBuilder("reports/audesp/ProcessoSeletivoSimplificado.jrxml")
                    .beans(list)
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(exercicio.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pasta, "ProcessoSeletivoSimplificado.pdf"));
        } catch (Exception e) {
            // Report failures are only printed, so the XML result is still returned even if the
            // PDF could not be produced.
            e.printStackTrace();
        }

        // Returns the last XML file written, or null when no document qualified.
        return xml;
    }

}
