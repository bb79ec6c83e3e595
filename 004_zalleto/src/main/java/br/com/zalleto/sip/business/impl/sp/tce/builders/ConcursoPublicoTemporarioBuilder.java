/*
 * Turns each temporary public selection VO passed to add into a ConcursoPublicoTemporario record
 * and keeps the records in a list. build checks the inherited validator and then stamps a yearly
 * descriptor on every record. write emits one XML file per complete record, plus one PDF report
 * covering the whole list. Calls must run in the order add, then build, then write, because
 * descriptors are only set in build.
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
import br.gov.sp.tce.api.ConcursoPublicoTemporario;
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

public class ConcursoPublicoTemporarioBuilder extends ConcursoPublicoBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Holds one record per add call, in call order. Both build and write iterate this list.
     */
    private final List<ConcursoPublicoTemporario> list;

    public ConcursoPublicoTemporarioBuilder(
            EntidadeAudesp entidadeAudesp,
            ExercicioAudesp exercicio) {
        super(false);
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConcursoPublicoAudespVO concursoVO) {
        ConcursoPublicoTemporario concursoPublicoTemporario = new ConcursoPublicoTemporario();

        concursoPublicoTemporario.setIdentificacao(new IdentificacaoProcessoSelecao(
                concursoVO.getNumero(), concursoVO.getAno()));

        // Asks the inherited loadEditais for the concurso's editais of the three listed types,
        // keyed by type.
        Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = loadEditais(
                concursoVO.getEditais(),
                ConcursoEditalTipo.ABERTURA,
                ConcursoEditalTipo.RESULTADO_FINAL,
                ConcursoEditalTipo.HOMOLOGACAO);

        EditalConcursoAudespVO editalAberturaVO = null;
        EditalConcursoAudespVO editalResultadoFinalVO = null;
        EditalConcursoAudespVO editalHomologacaoVO = null;

        // Even with a non-empty map, get returns null for a type that has no entry. So each of the
        // three edital variables can be null independently, and later code checks each one
        // separately.
        if (!mapEditais.isEmpty()) {
            editalAberturaVO = mapEditais.get(ConcursoEditalTipo.ABERTURA);
            editalResultadoFinalVO = mapEditais.get(ConcursoEditalTipo.RESULTADO_FINAL);
            editalHomologacaoVO = mapEditais.get(ConcursoEditalTipo.HOMOLOGACAO);
        }

        // The years/months/days split under the keys "anos", "meses" and "dias" spans initial to
        // final validity. Unlike the two other intervals, this result goes into a Prazo without an
        // isEmpty check.
        Map<String, Integer> validade = SIPDateUtil.toAnosMesesDias(
                concursoVO.getValidadeInicial(),
                concursoVO.getValidadeFinal());

        // The forecast extension is measured from the final validity to previsaoProrrogacao. An
        // empty map becomes a null Prazo in setDados below.
        Map<String, Integer> previsaoProrrogcao = SIPDateUtil.toAnosMesesDias(
                concursoVO.getValidadeFinal(),
                concursoVO.getPrevisaoProrrogacao());

        // The argument order is: afro-descendant vacancy percentage, disability vacancy
        // percentage, rounding factor, validity, forecast extension, and opening edital. The
        // opening edital is null when there is no ABERTURA edital; its vehicle name is null when
        // the edital has no vehicle.
        concursoPublicoTemporario.setDados(new ConcursoPublicoTemporario.DadosConcursoPublicoTemporario(
                SIPUtil.getBigDecimal(concursoVO.getPercentualVagaAfrodescendente()),
                SIPUtil.getBigDecimal(concursoVO.getPercentualVagaDeficiente()),
                concursoVO.getFatorArredondamentoVagas(),
                new Prazo(validade.get("anos"),
                        validade.get("meses"),
                        validade.get("dias")),
                previsaoProrrogcao.isEmpty()
                ? null
                : new Prazo(
                        previsaoProrrogcao.get("anos"),
                        previsaoProrrogcao.get("meses"),
                        previsaoProrrogcao.get("dias")),
                editalAberturaVO != null
                ? new ConcursoPublicoTemporario.DadosConcursoPublicoTemporario.Edital(
                        AudespXmlUtil.createXmlDate(editalAberturaVO.getDataPublicacaoEdital()),
                        editalAberturaVO.getVeiculoPublicacao() != null ? editalAberturaVO.getVeiculoPublicacao().getNome() : null)
                : null));

        // Both containers are created even when there are no cargos, so every record gets a
        // function list and a classification list, possibly empty.
        ConcursoPublicoTemporario.ListaFuncoes listaFuncoes = new ConcursoPublicoTemporario.ListaFuncoes();
        List<ConcursoPublicoTemporario.Classificacao> classificacoes = new ArrayList<>();

        if (!concursoVO.getCargos().isEmpty()) {
            for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {

                // Each cargo becomes a Funcao tied to this builder's entity and municipality codes
                // plus the cargo code. The short flag is 1 when getAtribuicaoPontoTitulo is true
                // and 2 otherwise.
                ConcursoPublicoTemporario.ListaFuncoes.Funcao funcao = new ConcursoPublicoTemporario.ListaFuncoes.Funcao(
                        new CargoFuncaoEdital(
                                new CargoFuncaoEdital.EntidadePrevista(
                                        entidadeAudesp.getCodigoEntidade(),
                                        entidadeAudesp.getCodigoMunicipio()),
                                null,
                                cargoVO.getCodigo()
                        ),
                        (short) (cargoVO.getAtribuicaoPontoTitulo() ? 1 : 2),
                        cargoVO.getNumeroVagas());

                listaFuncoes.addFuncao(funcao);

                // A cargo with no classified candidates is still listed as a function but adds no
                // Classificacao. So classificacoes can be shorter than the function list.
                if (!cargoVO.getClassificados().isEmpty()) {
                    CPF cpfRespHomologacao = null;
                    String cargoRespHomologacao = null;
                    String funcaoRespHomologacao = null;
                    XMLGregorianCalendar dataHomologacao = null;
                    XMLGregorianCalendar dataPublicacaoHomologacao = null;

                    // The homologation fields stay null without a HOMOLOGACAO edital. They are
                    // read from the same edital for every cargo, so each Classificacao of one
                    // concurso carries identical homologation data.
                    if (editalHomologacaoVO != null) {
                        cpfRespHomologacao = AudespXmlUtil.createCPF(editalHomologacaoVO.getCpfResponsavel());
                        cargoRespHomologacao = editalHomologacaoVO.getCargoResponsavel();
                        funcaoRespHomologacao = editalHomologacaoVO.getFuncaoResponsavel();
                        dataHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataEdital());
                        dataPublicacaoHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataPublicacaoEdital());
                    }

                    // Reusing funcao.getFuncaoEdital() links the classification to the function
                    // just added. The result date comes from the RESULTADO_FINAL publication date,
                    // or null when that edital is missing.
                    DadosClassificacao dadosClassificacao = new DadosClassificacao(
                            funcao.getFuncaoEdital(),
                            editalResultadoFinalVO != null
                            ? AudespXmlUtil.createXmlDate(editalResultadoFinalVO.getDataPublicacaoEdital())
                            : null,
                            dataHomologacao,
                            AudespXmlUtil.createXmlDate(concursoVO.getValidadeInicial()),
                            dataPublicacaoHomologacao,
                            cpfRespHomologacao,
                            cargoRespHomologacao,
                            funcaoRespHomologacao);

                    Classificados classificados = new Classificados();
                    // One Classificado per candidate VO, in the order the cargo returns them, with
                    // the fourth argument left null.
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        classificados.addClassificado(
                                new Classificados.Classificado(
                                        AudespXmlUtil.createCPF(classificadoVO.getCpf()),
                                        classificadoVO.getNome(),
                                        classificadoVO.getOrdemClassificacao(),
                                        null
                                )
                        );
                    }

                    classificacoes.add(new ConcursoPublicoTemporario.Classificacao(dadosClassificacao, classificados));
                }
            }
        }

        concursoPublicoTemporario.setListaFuncoes(listaFuncoes);
        concursoPublicoTemporario.setClassificacoes(classificacoes);

        // Validity extension data is only set when validadeProrrogada exists. The interval runs
        // from the final validity to the extended date, and an empty split yields a null
        // prazoProrrogacao.
        if (concursoVO.getValidadeProrrogada() != null) {
            Map<String, Integer> prorrogacao = SIPDateUtil.toAnosMesesDias(
                    concursoVO.getValidadeFinal(),
                    concursoVO.getValidadeProrrogada());

            concursoPublicoTemporario.setPrazoProrrogacao(
                    prorrogacao.isEmpty()
                    ? null
                    : new PrazoProrrogacao.DadosPrazoProrrogacao(
                            new Prazo(prorrogacao.get("anos"),
                                    prorrogacao.get("meses"),
                                    prorrogacao.get("dias")),
                            AudespXmlUtil.createXmlDate(
                                    concursoVO.getValidadeProrrogada())));
        }

        // The record has no descriptor yet; build adds it.
        list.add(concursoPublicoTemporario);
    }

    @Override
    public ConcursoPublicoTemporarioBuilder build()
            throws BusinessExceptionList {

        // Throws BusinessExceptionList when the validator holds inconsistencies, before any
        // descriptor is set.
        validator.throwIfExistsInconsitencias();

        for (ConcursoPublicoTemporario concurso : list) {
            validator.throwIfExistsInconsitencias();

            // The descriptor uses the document type, the entity and only the exercise year, with
            // no month.
            Descritor descritor = AudespXmlUtil.createDescritor(
                    TipoDocumento.CONCURSO_PUBLICO_TEMPORARIO,
                    entidadeAudesp,
                    exercicio.getAno());

            concurso.setDescritor(descritor);
        }

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        // xml ends up as the last file written. Records lacking identificacao or dados are
        // skipped, and when none qualify xml stays null both for the hash below and for the return
        // value.
        File xml = null;
        for (ConcursoPublicoTemporario concurso : list) {
            if (concurso.getIdentificacao() != null
                    && concurso.getDados() != null) {
                // The file name joins numero and ano with a hyphen; for example, numero 7 and ano
                // 2021 give ConcursoPublicoTemporario_7-2021.xml.
                xml = SIPUtil.createFile(
                        pasta,
                        String.format(
                                "ConcursoPublicoTemporario_%s-%d.xml",
                                concurso.getIdentificacao().getNumero(),
                                concurso.getIdentificacao().getAno()));

                AudespXmlUtil.gerar(concurso, xml, exercicio.getAno());
            }
        }

        try {
            // The PDF uses the whole list, including records skipped for XML. HASH_FILE is
            // computed from the last XML only, and MES is zero-padded to two digits, so 3 becomes
            // "03".
            new ReportBuilder("reports/audesp/ConcursoPublicoTemporario.jrxml")
                    .beans(list)
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(exercicio.getAno()))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pasta, "ConcursoPublicoTemporario.pdf"));
        } catch (Exception e) {
            // Any report failure is caught and printed here, so write still returns the XML file.
            e.printStackTrace();
        }

        return xml;
    }

}
