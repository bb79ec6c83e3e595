/*
 * Turns each ConcursoPublicoAudespVO into its own ConcursoPublicoTemporario object. Each object
 * gets an identification, general data, its functions and classifications, and an optional
 * extension term, and is kept in a list. The inherited flow feeds records to add(), then build()
 * raises any inconsistencies the inherited validator collected and attaches a Descritor to every
 * stored object. write() then saves one XML file per complete object, plus that object's
 * opening-edital PDF when one is present. It finishes with a single report covering the whole
 * list.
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

public class ConcursoPublicoTemporarioAudespBuilder extends ConcursoPublicoAudespBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Holds one entry per add() call, in call order; build() and write() both iterate it, so
     * build() must run first for the descriptors to be present when the XML is generated.
     */
    private final List<ConcursoPublicoTemporario> list;

    public ConcursoPublicoTemporarioAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(false);
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConcursoPublicoAudespVO concursoVO) {
        ConcursoPublicoTemporario concursoPublicoTemporario = new ConcursoPublicoTemporario();
        concursoPublicoTemporario.setIdentificacao(new IdentificacaoProcessoSelecao(concursoVO.getNumero(), concursoVO.getAno()));

        // Only the three listed edital types are requested from AudespUtil.loadEditais.
        Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = AudespUtil.loadEditais(concursoVO.getEditais(),
                ConcursoEditalTipo.ABERTURA,
                ConcursoEditalTipo.RESULTADO_FINAL,
                ConcursoEditalTipo.HOMOLOGACAO);

        EditalConcursoAudespVO editalAberturaVO = null;
        EditalConcursoAudespVO editalResultadoFinalVO = null;
        EditalConcursoAudespVO editalHomologacaoVO = null;

        // When no matching edital is loaded, all three stay null and every later edital-dependent
        // field is left out.
        if (!mapEditais.isEmpty()) {
            editalAberturaVO = mapEditais.get(ConcursoEditalTipo.ABERTURA);
            editalResultadoFinalVO = mapEditais.get(ConcursoEditalTipo.RESULTADO_FINAL);
            editalHomologacaoVO = mapEditais.get(ConcursoEditalTipo.HOMOLOGACAO);
        }

        // The signing date prefers the homologation edital's date and falls back to the opening
        // edital's; with neither, it is never set.
        if (editalHomologacaoVO != null) {
            concursoPublicoTemporario.getIdentificacao().setDataAssinaturaEdital(editalHomologacaoVO.getDataEdital());
        } else if (editalAberturaVO != null) {
            concursoPublicoTemporario.getIdentificacao().setDataAssinaturaEdital(editalAberturaVO.getDataEdital());
        }

        // The validity term is the years/months/days span between validadeInicial and
        // validadeFinal, read from the returned map under the keys "anos", "meses" and "dias".
        Map<String, Integer> validade = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeInicial(), concursoVO.getValidadeFinal());
        // The expected-extension span is measured from validadeFinal to previsaoProrrogacao; an
        // empty map below leaves that Prazo null instead of building one from missing keys.
        Map<String, Integer> previsaoProrrogcao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getPrevisaoProrrogacao());

        concursoPublicoTemporario.setDados(new ConcursoPublicoTemporario.DadosConcursoPublicoTemporario(SIPUtil.getBigDecimal(concursoVO.getPercentualVagaAfrodescendente()),
                SIPUtil.getBigDecimal(concursoVO.getPercentualVagaDeficiente()),
                concursoVO.getFatorArredondamentoVagas(),
                new Prazo(validade.get("anos"),
                        validade.get("meses"),
                        validade.get("dias")),
                previsaoProrrogcao.isEmpty() ? null
                : new Prazo(
                        previsaoProrrogcao.get("anos"),
                        previsaoProrrogcao.get("meses"),
                        previsaoProrrogcao.get("dias")
                ),
                editalAberturaVO != null ? new ConcursoPublicoTemporario.DadosConcursoPublicoTemporario.Edital(AudespXmlUtil.createXmlDate(editalAberturaVO.getDataPublicacaoEdital()),
                                editalAberturaVO.getVeiculoPublicacao() != null ? editalAberturaVO.getVeiculoPublicacao().getNome() : null, // Veiculo da Publicação
                                editalAberturaVO.getPdf())
                : null));
        
        // Every cargo gets a Funcao in listaFuncoes, but only cargos with classified people get a
        // Classificacao entry, so the two lists can differ in length.
        ConcursoPublicoTemporario.ListaFuncoes listaFuncoes = new ConcursoPublicoTemporario.ListaFuncoes();
        List<ConcursoPublicoTemporario.Classificacao> classificacoes = new ArrayList<>();

        if (!concursoVO.getCargos().isEmpty()) {
            for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
                // Each function points at the builder's own entity and municipality codes, not
                // values from the VO.
                ConcursoPublicoTemporario.ListaFuncoes.Funcao funcao = new ConcursoPublicoTemporario.ListaFuncoes.Funcao(new CargoFuncaoEdital(new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()), null, cargoVO.getCodigo()),
                        (short) (cargoVO.getAtribuicaoPontoTitulo() ? 1 : 2),
                        cargoVO.getNumeroVagas());

                listaFuncoes.addFuncao(funcao);

                if (!cargoVO.getClassificados().isEmpty()) {

                    // These homologation fields stay null unless a homologation edital was loaded;
                    // they are filled the same way for every cargo of the concurso.
                    CPF cpfRespHomologacao = null;
                    String cargoRespHomologacao = null;
                    String funcaoRespHomologacao = null;
                    XMLGregorianCalendar dataHomologacao = null;
                    XMLGregorianCalendar dataPublicacaoHomologacao = null;

                    if (editalHomologacaoVO != null) {
                        cpfRespHomologacao = AudespXmlUtil.createCPF(editalHomologacaoVO.getCpfResponsavel());
                        cargoRespHomologacao = editalHomologacaoVO.getCargoResponsavel();
                        funcaoRespHomologacao = editalHomologacaoVO.getFuncaoResponsavel();
                        dataHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataEdital());
                        dataPublicacaoHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataPublicacaoEdital());
                    }

                    // The classification reuses the same CargoFuncaoEdital object as the function
                    // just added, so both point to the same cargo.
                    DadosClassificacao dadosClassificacao = new DadosClassificacao(
                            funcao.getFuncaoEdital(),
                            editalResultadoFinalVO != null ? AudespXmlUtil.createXmlDate(editalResultadoFinalVO.getDataPublicacaoEdital()) : null, // resultado final
                            dataHomologacao, // data edital homologação
                            AudespXmlUtil.createXmlDate(concursoVO.getValidadeInicial()), // data homologação
                            dataPublicacaoHomologacao, // data publicação homologação
                            cpfRespHomologacao,
                            cargoRespHomologacao,
                            funcaoRespHomologacao);

                    Classificados classificados = new Classificados();
                    // Classified people are added in the order the VO returns them; the VO's
                    // ordemClassificacao is copied as given, without sorting.
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        classificados.addClassificado(new Classificados.Classificado(AudespXmlUtil.createCPF(classificadoVO.getCpf()),
                                classificadoVO.getNome(),
                                classificadoVO.getOrdemClassificacao(),
                                classificadoVO.getCodigoTipoGrupoEspecial()));
                    }

                    classificacoes.add(new ConcursoPublicoTemporario.Classificacao(dadosClassificacao, classificados));
                }
            }
        }

        concursoPublicoTemporario.setListaFuncoes(listaFuncoes);
        concursoPublicoTemporario.setClassificacoes(classificacoes);

        // The extension block is set only when validadeProrrogada exists; its term runs from
        // validadeFinal to validadeProrrogada, and an empty span map yields null.
        if (concursoVO.getValidadeProrrogada() != null) {
            Map<String, Integer> prorrogacao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getValidadeProrrogada());
            concursoPublicoTemporario.setPrazoProrrogacao(prorrogacao.isEmpty() ? null
                    : new PrazoProrrogacao.DadosPrazoProrrogacao(new Prazo(prorrogacao.get("anos"), prorrogacao.get("meses"), prorrogacao.get("dias")), AudespXmlUtil.createXmlDate(concursoVO.getValidadeProrrogada())));
        }

        this.list.add(concursoPublicoTemporario);
    }

    @Override
    public ConcursoPublicoTemporarioAudespBuilder build() throws BusinessExceptionList {
        // Collected validation inconsistencies are thrown here, before any descriptor is attached,
        // so a failing build leaves the objects without descriptors.
        this.validator.throwIfExistsInconsitencias();

        for (ConcursoPublicoTemporario concurso : this.list) {
            // The descriptor's year comes from the inherited getAnoExercicio, computed per
            // concurso from its identification and the exercise, so concursos in one batch can
            // carry different years.
            Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.CONCURSO_PUBLICO_TEMPORARIO, entidadeAudesp, getAnoExercicio(concurso.getIdentificacao(), exercicio));
            concurso.setDescritor(descritor);
        }

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        // Returns null when the list is empty or no entry has both identification and data.
        File xml = null;

        if (!this.list.isEmpty()) {
            for (ConcursoPublicoTemporario concurso : this.list) {
                // XML is generated only for entries with identification and data; numero 7 and ano
                // 21 give "ConcursoPublicoTemporario_7-21.xml".
                if (concurso.getIdentificacao() != null && concurso.getDados() != null) {
                    // xml is reassigned on each qualifying entry, so after the loop it refers to
                    // the last file written; that file is what the method returns and what
                    // HASH_FILE is computed from.
                    xml = SIPUtil.createFile(pasta, String.format("ConcursoPublicoTemporario_%s-%d.xml", concurso.getIdentificacao().getNumero(), concurso.getIdentificacao().getAno()));
                    AudespXmlUtil.gerar(concurso, xml, getAnoExercicio(concurso.getIdentificacao(), exercicio));
                }

                // the opening edital is optional, so it may be absent
                if (concurso.getDados() != null && concurso.getDados().getEdital() != null
                        && concurso.getDados().getEdital().getPdf() != null) {
                    // The edital PDF goes straight into pasta, next to the XML and named after it
                    // with an "_Edital.pdf" suffix.
                    AudespFileUtil.writePDF(concurso.getDados().getEdital().getPdf(), String.format("%s/ConcursoPublicoTemporario_%s-%d_Edital.pdf", pasta, concurso.getIdentificacao().getNumero(), concurso.getIdentificacao().getAno()));
                }
            }

            try {
                // A single report covers the whole list. MES is left-padded to two digits (month 3
                // becomes "03"), and the PDF goes to the report folder derived from pasta.
                new ReportBuilder("reports/audesp/ConcursoPublicoTemporario.jrxml")
                        .beans(this.list)
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(AudespFileUtil.getPastaRelatorio(pasta), "ConcursoPublicoTemporario.pdf"));
            } catch (Exception e) {
                // Report failures are printed and swallowed, so the XML already written is still
                // returned.
                e.printStackTrace();
            }
        }

        return xml;
    }

}
