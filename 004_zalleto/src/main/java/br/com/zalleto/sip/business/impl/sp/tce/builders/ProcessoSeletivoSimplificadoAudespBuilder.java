/*
 * Converts simplified selection process records into Audesp documents: one XML per process, a copy
 * of each opening notice PDF, and a single report over all of them. add reads the process's
 * notices (opening, final result and homologation), validity periods, positions and ranked
 * candidates into a ProcessoSeletivoSimplificado kept in list. build checks the inherited
 * validator and sets each descriptor with the year from getAnoExercicio. write then emits the
 * files, so the order add, build, write must hold.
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

public class ProcessoSeletivoSimplificadoAudespBuilder extends ConcursoPublicoAudespBuilder {

    /**
     * Source of the entity and municipality codes placed on every position.
     */
    private final EntidadeAudesp entidadeAudesp;
    /**
     * Passed to getAnoExercicio to pick each process's year, and supplies the year and month shown
     * in the report.
     */
    private final ExercicioAudesp exercicio;

    /**
     * Documents in the order add received them.
     */
    private final List<ProcessoSeletivoSimplificado> list;

    public ProcessoSeletivoSimplificadoAudespBuilder(EntidadeAudesp entidadeAudesp,
            ExercicioAudesp exercicio) {
        super(true);

        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;

        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConcursoPublicoAudespVO concursoVO) {
        ProcessoSeletivoSimplificado processoSeletivo = new ProcessoSeletivoSimplificado();

        processoSeletivo.setIdentificacao(new IdentificacaoProcessoSelecao(concursoVO.getNumero(), concursoVO.getAno()));

        // Only the three notice types requested are looked up; any of them may be missing, and the
        // code below treats each missing one as null.
        Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = AudespUtil.loadEditais(concursoVO.getEditais(),
                ConcursoEditalTipo.ABERTURA, ConcursoEditalTipo.RESULTADO_FINAL, ConcursoEditalTipo.HOMOLOGACAO);

        EditalConcursoAudespVO editalAberturaVO = null;
        EditalConcursoAudespVO editalResultadoFinalVO = null;
        EditalConcursoAudespVO editalHomologacaoVO = null;

        if (!mapEditais.isEmpty()) {
            editalAberturaVO = mapEditais.get(ConcursoEditalTipo.ABERTURA);
            editalResultadoFinalVO = mapEditais.get(ConcursoEditalTipo.RESULTADO_FINAL);
            editalHomologacaoVO = mapEditais.get(ConcursoEditalTipo.HOMOLOGACAO);
        }

        // The signature date comes from the homologation notice when there is one, otherwise from
        // the opening notice; with neither it stays unset.
        if (editalHomologacaoVO != null) {
            processoSeletivo.getIdentificacao().setDataAssinaturaEdital(editalHomologacaoVO.getDataEdital());
        } else if (editalAberturaVO != null) {
            processoSeletivo.getIdentificacao().setDataAssinaturaEdital(editalAberturaVO.getDataEdital());
        }

        // Validity runs from the initial to the final date. The projected extension runs from the
        // final date to the projected date and becomes null below when its split is empty.
        Map<String, Integer> validade = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeInicial(), concursoVO.getValidadeFinal());
        Map<String, Integer> previsaoProrrogcao = SIPDateUtil.toAnosMesesDias(concursoVO.getValidadeFinal(), concursoVO.getPrevisaoProrrogacao());

        // Dados is always set. Its Edital part exists only when there is an opening notice, and
        // the publication vehicle name is null when no vehicle is recorded.
        processoSeletivo.setDados(new ProcessoSeletivoSimplificado.DadosProcessoSeletivoSimplificado(
                new Prazo(
                        validade.get("anos"),
                        validade.get("meses"),
                        validade.get("dias")),
                previsaoProrrogcao.isEmpty() ? null :
                new Prazo(
                        previsaoProrrogcao.get("anos"),
                        previsaoProrrogcao.get("meses"),
                        previsaoProrrogcao.get("dias")),
                (editalAberturaVO != null ?
                        new ProcessoSeletivoSimplificado.DadosProcessoSeletivoSimplificado.Edital(
                                AudespXmlUtil.createXmlDate(editalAberturaVO.getDataPublicacaoEdital()),
                                (editalAberturaVO.getVeiculoPublicacao() != null ? editalAberturaVO.getVeiculoPublicacao().getNome() : null),
                                editalAberturaVO.getPdf()) : null)));

        // Positions and classifications are filled together: every cargo yields one Funcao, but a
        // Classificacao only when that cargo has ranked candidates.
        ProcessoSeletivoSimplificado.ListaFuncoes listaFuncoes = new ProcessoSeletivoSimplificado.ListaFuncoes();
        List<ProcessoSeletivoSimplificado.Classificacao> classificacoes = new ArrayList<>();

        if (!concursoVO.getCargos().isEmpty()) {
            for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
                // Each function is placed in this builder's entity and municipality, with the
                // middle CargoFuncaoEdital argument null and the cargo code last, and it carries
                // the cargo's number of vacancies.
                ProcessoSeletivoSimplificado.ListaFuncoes.Funcao funcao = new ProcessoSeletivoSimplificado.ListaFuncoes.Funcao(
                        new CargoFuncaoEdital(new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                                null,
                                cargoVO.getCodigo()),
                        cargoVO.getNumeroVagas());

                listaFuncoes.add(funcao);

                if (!cargoVO.getClassificados().isEmpty()) {
                    // Homologation fields stay null unless a homologation notice exists, so a
                    // classification is still produced without them.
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

                    // Reuses the function just built and adds the final-result publication date
                    // when that notice exists, then the homologation date, the initial validity
                    // date and the homologation publication and responsible-person data.
                    DadosClassificacao dadosClassificacao = new DadosClassificacao(
                            funcao.getFuncaoEdital(),
                            editalResultadoFinalVO != null ? AudespXmlUtil.createXmlDate(editalResultadoFinalVO.getDataPublicacaoEdital()) : null,
                            dataHomologacao,
                            AudespXmlUtil.createXmlDate(concursoVO.getValidadeInicial()),
                            dataPublicacaoHomologacao,
                            cpfRespHomologacao,
                            cargoRespHomologacao,
                            funcaoRespHomologacao);

                    Classificados classificados = new Classificados();
                    // Candidates keep the order of the cargo's list and each carries its own
                    // ranking number and special group code.
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        classificados.addClassificado(new Classificados.Classificado(
                                AudespXmlUtil.createCPF(classificadoVO.getCpf()),
                                classificadoVO.getNome(),
                                classificadoVO.getOrdemClassificacao(),
                                classificadoVO.getCodigoTipoGrupoEspecial()));
                    }

                    classificacoes.add(new ProcessoSeletivoSimplificado.Classificacao(dadosClassificacao, classificados));
                }
            }
        }

        processoSeletivo.setListaFuncoes(listaFuncoes);
        processoSeletivo.setClassificacoes(classificacoes);

        // Extension data are added only with an extended validity date, and an empty split leaves
        // them null; here the attached XML date is the extended validity date itself.
        if (concursoVO.getValidadeProrrogada() != null) {
            Map<String, Integer> prorrogacao = SIPDateUtil.toAnosMesesDias(
                    concursoVO.getValidadeFinal(), concursoVO.getValidadeProrrogada());
            processoSeletivo.setPrazoProrrogacao(prorrogacao.isEmpty() ? null : new PrazoProrrogacao.DadosPrazoProrrogacao(
                    new Prazo(
                            prorrogacao.get("anos"),
                            prorrogacao.get("meses"),
                            prorrogacao.get("dias")),
                    AudespXmlUtil.createXmlDate(concursoVO.getValidadeProrrogada())));
        }

        this.list.add(processoSeletivo);
    }

    @Override
    public AudespBuilder<ConcursoPublicoAudespVO> build() throws BusinessExceptionList {
        // Inconsistencies abort with BusinessExceptionList before any descriptor is set.
        validator.throwIfExistsInconsitencias();

        for (ProcessoSeletivoSimplificado processo : list) {
            // The year is chosen per process by the inherited getAnoExercicio, from the process's
            // identification and the builder's exercise, so processes in one run can carry
            // different years.
            Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.PROCESSO_SELETIVO_SIMPLIFICADO,
                    entidadeAudesp,
                    this.getAnoExercicio(processo.getIdentificacao(), exercicio));
            processo.setDescritor(descritor);
        }

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;

        // With an empty list nothing is written, not even the report, and null is returned.
        if (!this.list.isEmpty()) {
            for (ProcessoSeletivoSimplificado processo : list) {
                // add always sets identification and dados, so every process gets an XML named
                // after its number and year, e.g. number 5 of 2024 gives
                // ProcessoSeletivoSimplificado_5-2024.xml.
                if (processo.getIdentificacao() != null && processo.getDados() != null) {
                    xml = SIPUtil.createFile(pasta, String.format("ProcessoSeletivoSimplificado_%s-%d.xml", processo.getIdentificacao().getNumero(), processo.getIdentificacao().getAno()));
                    // The XML uses the same per-process year as its descriptor.
                    AudespXmlUtil.gerar(processo, xml, this.getAnoExercicio(processo.getIdentificacao(), exercicio));
                }

                //Edital                
                if (processo.getDados() != null && processo.getDados().getEdital() != null
                        && processo.getDados().getEdital().getPdf() != null) {
                    // The opening notice's PDF content is written beside the XML, under a path
                    // built from the folder, the process number and the year.
                    AudespFileUtil.writePDF(processo.getDados().getEdital().getPdf(), String.format("%s/ProcessoSeletivoSimplificado_%s-%d_Edital.pdf", pasta, processo.getIdentificacao().getNumero(), processo.getIdentificacao().getAno()));
                }
            }

            //PDF            
            try {
                // One report covers every process and goes to the report subfolder; its hash comes
                // from the last XML written.
                new ReportBuilder("reports/audesp/ProcessoSeletivoSimplificado.jrxml")
                        .beans(this.list)
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(AudespFileUtil.getPastaRelatorio(pasta), "ProcessoSeletivoSimplificado.pdf"));
            } catch (Exception e) {
                // Report failures are rethrown unchecked, so the method does not return the XML.
                throw new IllegalStateException(e);
            }
        }

        // Returns the XML of the last process in the list.
        return xml;
    }

}
