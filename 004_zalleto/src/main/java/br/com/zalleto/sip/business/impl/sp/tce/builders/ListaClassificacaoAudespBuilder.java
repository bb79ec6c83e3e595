/*
 * Turns public-exam records into classification-list documents for the Audesp export, one document
 * per exam. It then writes them as XML files plus a single PDF report. Callers feed records
 * through add, which keeps each finished document in an in-memory list. build then stops on any
 * inconsistency held by the validator handed to the superclass, and stamps each document with a
 * descriptor for the exercise year. write runs last and serializes only the documents that carry
 * at least one classification.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespFileUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.ListaClassificacaoAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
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
import br.gov.sp.tce.api.ListaClassificacao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public class ListaClassificacaoAudespBuilder extends AudespBuilder<ConcursoPublicoAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Documents built by add, in arrival order; build and write both iterate it, and the PDF
     * report receives the whole list, including documents that were left out of the XML output.
     */
    private final List<ListaClassificacao> list;

    public ListaClassificacaoAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new ListaClassificacaoAudespValidator());
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.list = new ArrayList<>();
    }

    @Override
    protected void add(ConcursoPublicoAudespVO concursoVO) {
        final ListaClassificacao listaClassificacao = new ListaClassificacao();
        listaClassificacao.setIdentificacao(new IdentificacaoProcessoSelecao(concursoVO.getNumero(), concursoVO.getAno()));
        listaClassificacao.setTipoProcessoSelecao(concursoVO.getTipoProcessoSelecao().getCodigo());

        final List<ListaClassificacao.Classificacao> classificacoes = new ArrayList<>();
        // Only the final-result and homologation notices are looked up; either may be absent from
        // the map, so the matching local stays null when the exam has no such notice.
        final Map<ConcursoEditalTipo, EditalConcursoAudespVO> mapEditais = AudespUtil.loadEditais(concursoVO.getEditais(), ConcursoEditalTipo.RESULTADO_FINAL, ConcursoEditalTipo.HOMOLOGACAO);
        EditalConcursoAudespVO editalResultadoFinalVO = null;
        EditalConcursoAudespVO editalHomologacaoVO = null;
        if (!mapEditais.isEmpty()) {
            editalResultadoFinalVO = mapEditais.get(ConcursoEditalTipo.RESULTADO_FINAL);
            editalHomologacaoVO = mapEditais.get(ConcursoEditalTipo.HOMOLOGACAO);
        }

        if (!concursoVO.getCargos().isEmpty()) {
            for (CargoConcursoAudespVO cargoVO : concursoVO.getCargos()) {
                // The code goes either into the cargo slot or into the function slot, never both,
                // according to isFuncao, and the entity and municipality always come from this
                // builder's entity. The short is 1 when title points are awarded and 2 otherwise.
                // Only getCargoEdital of this object is used further on.
                final ConcursoPublicoEfetivo.ListaCargos.Cargo cargo = new ConcursoPublicoEfetivo.ListaCargos.Cargo(
                        new CargoFuncaoEdital(
                                new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                                !cargoVO.isFuncao() ? cargoVO.getCodigo() : null,
                                cargoVO.isFuncao() ? cargoVO.getCodigo() : null
                        ),
                        (short) (cargoVO.getAtribuicaoPontoTitulo() ? 1 : 2),
                        cargoVO.getNumeroVagas()
                );

                // A position with no classified candidates contributes no Classificacao at all, so
                // an exam whose positions all lack candidates yields a document with an empty
                // list, which write then leaves out of the XML output.
                if (!cargoVO.getClassificados().isEmpty()) {
                    CPF cpfRespHomologacao = null;
                    String cargoRespHomologacao = null;
                    String funcaoRespHomologacao = null;
                    XMLGregorianCalendar dataHomologacao = null;
                    XMLGregorianCalendar dataPublicacaoHomologacao = null;

                    // Without a homologation notice, the responsible person's CPF, cargo and
                    // function and both homologation dates are left null in the classification
                    // data.
                    if (editalHomologacaoVO != null) {
                        cpfRespHomologacao = AudespXmlUtil.createCPF(editalHomologacaoVO.getCpfResponsavel());
                        cargoRespHomologacao = editalHomologacaoVO.getCargoResponsavel();
                        funcaoRespHomologacao = editalHomologacaoVO.getFuncaoResponsavel();
                        dataHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataEdital());
                        dataPublicacaoHomologacao = AudespXmlUtil.createXmlDate(editalHomologacaoVO.getDataPublicacaoEdital());
                    }
                    // The same homologation and final-result data is repeated for every position
                    // of the exam, and only the position reference changes; the validity start
                    // date comes from the exam itself.
                    final DadosClassificacao dadosClassificacao = new DadosClassificacao(
                            cargo.getCargoEdital(),
                            editalResultadoFinalVO != null ? AudespXmlUtil.createXmlDate(editalResultadoFinalVO.getDataPublicacaoEdital()) : null,
                            dataHomologacao,
                            AudespXmlUtil.createXmlDate(concursoVO.getValidadeInicial()),
                            dataPublicacaoHomologacao,
                            cpfRespHomologacao,
                            cargoRespHomologacao,
                            funcaoRespHomologacao
                    );

                    final Classificados classificados = new Classificados();

                    // Candidates are copied in the order the VO returns them; their ranking
                    // travels in ordemClassificacao rather than in list position.
                    for (ClassificadoConcursoAudespVO classificadoVO : cargoVO.getClassificados()) {
                        classificados.addClassificado(new Classificados.Classificado(
                                AudespXmlUtil.createCPF(classificadoVO.getCpf()),
                                classificadoVO.getNome(),
                                classificadoVO.getOrdemClassificacao(),
                                classificadoVO.getCodigoTipoGrupoEspecial()
                        ));
                    }
                    classificacoes.add(new ListaClassificacao.Classificacao(dadosClassificacao, classificados));
                }
            }
        }

        listaClassificacao.setClassificacoes(classificacoes);
        this.list.add(listaClassificacao);
    }

    @Override
    public AudespBuilder<ConcursoPublicoAudespVO> build() throws BusinessExceptionList {
        // Fails before any descriptor is set if the validator holds inconsistencies.
        validator.throwIfExistsInconsitencias();
        for (final ListaClassificacao listaClassificacao : this.list) {
            validator.throwIfExistsInconsitencias();

            // Each document gets its own descriptor, typed as a classification list and tied to
            // this builder's entity and the exercise year.
            final Descritor descritor = AudespXmlUtil.createDescritor(TipoDocumento.LISTA_CLASSIFICACAO, entidadeAudesp, exercicio.getAno());
            listaClassificacao.setDescritor(descritor);
        }
        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        if (!this.list.isEmpty()) {
            for (ListaClassificacao listaClassificacao : this.list) {
                if (listaClassificacao.getIdentificacao() != null && listaClassificacao.getClassificacoes() != null && !listaClassificacao.getClassificacoes().isEmpty()) {
                    // One file per exam, named from its identification: numero 12 with ano 5 gives
                    // ListaClassificacaoConcurso_12-5.xml, and ano must be integral for %d. xml is
                    // reassigned on each pass, so it ends up pointing at the last file written.
                    xml = SIPUtil.createFile(pasta, String.format("ListaClassificacaoConcurso_%s-%d.xml", listaClassificacao.getIdentificacao().getNumero(), listaClassificacao.getIdentificacao().getAno()));
                    AudespXmlUtil.gerar(listaClassificacao, xml, exercicio.getAno());
                }
            }

            // The report is produced whenever the list is non-empty, even when no document
            // qualified and xml is still null. Its hash is taken only from the last XML written,
            // and month 3 is passed as 03. Any failure is printed and swallowed, so write still
            // returns.
            try {
                new ReportBuilder("reports/audesp/ListaClassificacaoConcurso.jrxml")
                        .beans(list)
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(AudespFileUtil.getPastaRelatorio(pasta), "ListaClassificacaoConcurso.pdf"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when the list is empty or no document qualified; otherwise the last XML written.
        return xml;
    }
}
