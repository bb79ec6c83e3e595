/*
 * Turns each contest VO passed to `add` into a `ConcursoPublicoEfetivo` and keeps them in `list`.
 * Each one carries identification, edital dates, validity periods, the offered cargos and, per
 * cargo with candidates, a classification. `build` throws any validator inconsistencies and then
 * gives each contest a descriptor whose year comes from its own edital date. `write` then emits
 * one XML per contest, the abertura edital PDFs, and a single report covering all contests, so it
 * needs `build` to have run first.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespFileUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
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
import br.gov.sp.tce.api.ConcursoPublicoEfetivo;
import br.gov.sp.tce.api.DadosClassificacao;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;
import br.gov.sp.tce.api.Prazo;
import br.gov.sp.tce.api.PrazoProrrogacao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public class ConcursoPublicoEfetivoAudespBuilder extends ConcursoPublicoAudespBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Holds one entry per `add` call in insertion order; `build` and `write` both iterate over it.
     */
    private final List<ConcursoPublicoEfetivo> list;

    public ConcursoPublicoEfetivoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        // The validator is created with its flag set to false for effective-position contests.
        super(false);
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConcursoPublicoAudespVO concursoVO) {
        ConcursoPublicoEfetivo concursoPublicoEfetivo = new ConcursoPublicoEfetivo();
        concursoPublicoEfetivo.setIdentificacao(new IdentificacaoProcessoSelecao(concursoVO.getNumero(), concursoVO.getAno()));
        // Only the abertura, resultado final and homologação editais are looked up; any of them
        // may be absent, so all three start as null.
        Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = AudespUtil.loadEditais(concursoVO.getEditais(), ConcursoEditalTipo.ABERTURA, ConcursoEditalTipo.RESULTADO_FINAL, ConcursoEditalTipo.HOMOLOGACAO);
        EditalConcursoAudespVO editalAberturaVO = null;
        EditalConcursoAudespVO editalResultadoFinalVO = null;
        EditalConcursoAudespVO editalHomologacaoVO = null;

        if (!mapEditais.isEmpty()) {
            editalAberturaVO = mapEditais.get(ConcursoEditalTipo.ABERTURA);
            editalResultadoFinalVO = mapEditais.get(ConcursoEditalTipo.RESULTADO_FINAL);
            editalHomologacaoVO = mapEditais.get(ConcursoEditalTipo.HOMOLOGACAO);
        }

        // The signature date prefers homologação over abertura. When neither exists it stays null,
        // and `getAnoExercicio` then falls back to the exercise year.
        if (editalHomologacaoVO != null) {
            concursoPublicoEfetivo.getIdentificacao().setDataAssinaturaEdital(editalHomologacaoVO.getDataEdital());
        } else if (editalAberturaVO != null) {
            concursoPublicoEfetivo.getIdentificacao().setDataAssinaturaEdital(editalAberturaVO.getDataEdital());
        }

        // Validity runs from the initial to the final date, and the expected extension runs from
        // the final date to the forecast date; an empty result for the extension is treated as
        // having no forecast.
        Map<String, Integer> validade = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeInicial(), concursoVO.getValidadeFinal());
        Map<String, Integer> previsaoProrrogcao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getPrevisaoProrrogacao());
        // The edital block is present only when an abertura edital exists; its publication vehicle
        // name is null when no vehicle is set.
        concursoPublicoEfetivo.setDados(new ConcursoPublicoEfetivo.DadosConcursoPublicoEfetivo(SIPUtil.getBigDecimal(concursoVO.getPercentualVagaAfrodescendente()),
                SIPUtil.getBigDecimal(concursoVO.getPercentualVagaDeficiente()),
                concursoVO.getFatorArredondamentoVagas(),
                new Prazo(validade.get("anos"), validade.get("meses"), validade.get("dias")),
                previsaoProrrogcao.isEmpty() ? null : new Prazo(previsaoProrrogcao.get("anos"), previsaoProrrogcao.get("meses"), previsaoProrrogcao.get("dias")),
                editalAberturaVO != null ? new ConcursoPublicoEfetivo.DadosConcursoPublicoEfetivo.Edital(
                                AudespXmlUtil.createXmlDate(editalAberturaVO.getDataPublicacaoEdital()),
                                editalAberturaVO.getVeiculoPublicacao() != null ? editalAberturaVO.getVeiculoPublicacao().getNome() : null,
                                editalAberturaVO.getPdf()) : null));

        ConcursoPublicoEfetivo.ListaCargos listaCargos = new ConcursoPublicoEfetivo.ListaCargos();
        List<ConcursoPublicoEfetivo.Classificacao> classificacoes = new ArrayList<>();

        if (!concursoVO.getCargos().isEmpty()) {
            for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
                // The expected entity is always this builder's own entity and municipality.
                // Title-based scoring is encoded as 1 when true and 2 when false, followed by the
                // number of vacancies.
                ConcursoPublicoEfetivo.ListaCargos.Cargo cargo = new ConcursoPublicoEfetivo.ListaCargos.Cargo(
                        new CargoFuncaoEdital(new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                                cargoVO.getCodigo(), null),
                        (short) (cargoVO.getAtribuicaoPontoTitulo() ? 1 : 2),
                        cargoVO.getNumeroVagas());

                listaCargos.addCargo(cargo);

                // Every cargo enters `listaCargos`, but only cargos with at least one classified
                // candidate produce a classification entry.
                if (!cargoVO.getClassificados().isEmpty()) {
                    CPF cpfRespHomologacao = null;
                    String cargoRespHomologacao = null;
                    String funcaoRespHomologacao = null;
                    XMLGregorianCalendar dataHomologacao = null;
                    XMLGregorianCalendar dataPublicacaoHomologacao = null;
                    // Without a homologação edital, the approving official's CPF, cargo, function
                    // and both homologação dates stay null.
                    if (editalHomologacaoVO != null) {
                        cpfRespHomologacao = AudespXmlUtil.createCPF(editalHomologacaoVO.getCpfResponsavel());
                        cargoRespHomologacao = editalHomologacaoVO.getCargoResponsavel();
                        funcaoRespHomologacao = editalHomologacaoVO.getFuncaoResponsavel();
                        dataHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataEdital());
                        dataPublicacaoHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataPublicacaoEdital());
                    }

                    // The result date is the publication of the resultado final edital, and the
                    // contest's initial validity date is passed as its own date field.
                    DadosClassificacao dadosClassificacao = new DadosClassificacao(
                            cargo.getCargoEdital(),
                            editalResultadoFinalVO != null ? AudespXmlUtil.createXmlDate(editalResultadoFinalVO.getDataPublicacaoEdital()) : null,
                            dataHomologacao,
                            AudespXmlUtil.createXmlDate(concursoVO.getValidadeInicial()),
                            dataPublicacaoHomologacao,
                            cpfRespHomologacao,
                            cargoRespHomologacao,
                            funcaoRespHomologacao);

                    Classificados classificados = new Classificados();
                    // Candidates keep the order of the VO list, each with its CPF, name,
                    // classification rank and special-group code.
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        classificados.addClassificado(new Classificados.Classificado(
                                AudespXmlUtil.createCPF(classificadoVO.getCpf()),
                                classificadoVO.getNome(),
                                classificadoVO.getOrdemClassificacao(),
                                classificadoVO.getCodigoTipoGrupoEspecial()));
                    }

                    classificacoes.add(new ConcursoPublicoEfetivo.Classificacao(dadosClassificacao, classificados));
                }
            }
        }

        concursoPublicoEfetivo.setListaCargos(listaCargos);
        concursoPublicoEfetivo.setClassificacoes(classificacoes);
        // Extension data is produced only when an extended validity date exists. The period is
        // measured from the original final date, and an empty period leaves the extension null.
        if (concursoVO.getValidadeProrrogada() != null) {
            Map<String, Integer> prorrogacao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getValidadeProrrogada());
            concursoPublicoEfetivo.setPrazoProrrogacao(prorrogacao.isEmpty()
                    ? null : new PrazoProrrogacao.DadosPrazoProrrogacao(
                            new Prazo(prorrogacao.get("anos"), prorrogacao.get("meses"), prorrogacao.get("dias")),
                            AudespXmlUtil.createXmlDate(concursoVO.getPublicacaoProrrogacao())));
        }

        list.add(concursoPublicoEfetivo);
    }

    @Override
    public ConcursoPublicoEfetivoAudespBuilder build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();
        for (ConcursoPublicoEfetivo concurso : list) {
            Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.CONCURSO_PUBLICO_EFETIVO, entidadeAudesp, getAnoExercicio(concurso.getIdentificacao(), exercicio));
            concurso.setDescritor(descritor);
        }
        return this;
    }

    @Override
    public File write(final Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        if (!list.isEmpty()) {
            for (ConcursoPublicoEfetivo concurso : list) {

                // Contests without identification or data get no XML; number 12 and year 2020 give
                // "ConcursoPublicoEfetivo_12-2020.xml". Because `xml` is reassigned on every
                // iteration, the returned file and the report's hash refer to the last XML
                // written.
                if (concurso.getIdentificacao() != null && concurso.getDados() != null) {
                    xml = SIPUtil.createFile(pasta, String.format("ConcursoPublicoEfetivo_%s-%d.xml", concurso.getIdentificacao().getNumero(), concurso.getIdentificacao().getAno()));
                    AudespXmlUtil.gerar(concurso, xml, getAnoExercicio(concurso.getIdentificacao(), exercicio));
                }
                // The abertura edital PDF, when present, is written next to the XMLs under a name
                // derived from the same number and year.
                if (concurso.getDados() != null && concurso.getDados().getEdital() != null
                        && concurso.getDados().getEdital().getPdf() != null) {
                    AudespFileUtil.writePDF(concurso.getDados().getEdital().getPdf(), String.format("%s/ConcursoPublicoEfetivo_%s-%d_Edital.pdf", pasta, concurso.getIdentificacao().getNumero(), concurso.getIdentificacao().getAno()));
                }
            }

            try {
                // A single report covers every contest in `list`, whether or not it produced an
                // XML, and is placed in the report folder derived from `pasta`.
                new ReportBuilder("reports/audesp/ConcursoPublicoEfetivo.jrxml")
                        .beans(list)
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(this.exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(this.exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(AudespFileUtil.getPastaRelatorio(pasta), "ConcursoPublicoEfetivo.pdf"));
            } catch (Exception e) {
                // Report failures are only printed, and the last XML file is still returned.
                e.printStackTrace();
            }
        }
        return xml;
    }
}
