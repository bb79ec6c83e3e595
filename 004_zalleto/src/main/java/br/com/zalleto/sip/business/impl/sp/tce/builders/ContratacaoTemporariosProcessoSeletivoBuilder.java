/*
 * Groups temporary hires from a selective process into contratacao entries and produces an XML
 * document and a PDF report from them. Each add merges one VO into the shared root: it finds a
 * contratacao with the same function, process, legal basis and maximum term, or creates one, and
 * then appends the person as a contratado. build must run after the adds; it throws any
 * inconsistencies the validator collected, and only then sets the descritor. write serialises root
 * and renders the report, and it produces no files when no contratacao was added.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.ContratacaoTemporarioAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.ContratacaoTemporarioAudespVO;
import br.gov.sp.tce.api.CargoFuncaoEdital;
import br.gov.sp.tce.api.ContratacaoTemporariosProcessoSeletivo;
import br.gov.sp.tce.api.DescritorQuadrimestre;
import br.gov.sp.tce.api.EntidadeDetentora;
import br.gov.sp.tce.api.IdentificacaoProcessoSelecao;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;

public class ContratacaoTemporariosProcessoSeletivoBuilder extends AudespBuilder<ContratacaoTemporarioAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Single document built up across every add call; build and write both act on it, so one
     * builder instance yields one XML file.
     */
    private final ContratacaoTemporariosProcessoSeletivo root;

    public ContratacaoTemporariosProcessoSeletivoBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new ContratacaoTemporarioAudespValidator(true));
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.root = new ContratacaoTemporariosProcessoSeletivo();
    }

    @Override
    protected void add(ContratacaoTemporarioAudespVO contratacaoTemporarioAudespVO) {
        //verifica se a contratacao ja existe, comparando cargoFuncaoEdital, identificacaoProcessoSelecao, fundamentoLegal e prazoMaximoContratacao
        ContratacaoTemporariosProcessoSeletivo.ListaContratacoes.Contratacao newContratacao = null;
        // Concurso number and year form the process part of the grouping key, so VOs from the same
        // concurso can match here.
        IdentificacaoProcessoSelecao identificacaoProcessoSelecao = new IdentificacaoProcessoSelecao(contratacaoTemporarioAudespVO.getConcursoNumero(), contratacaoTemporarioAudespVO.getConcursoAno());
        // The edital entry uses this entity's codes and getCodigoFuncaoConcurso, with a null cargo
        // code; equality of this object is part of what decides whether two VOs share a
        // contratacao.
        CargoFuncaoEdital cargoFuncaoEdital = new CargoFuncaoEdital(
                new CargoFuncaoEdital.EntidadePrevista(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                null, contratacaoTemporarioAudespVO.getCodigoFuncaoConcurso());
        // Linear scan over the groups built so far, so each add costs time in proportion to them;
        // the first match found is used.
        for (ContratacaoTemporariosProcessoSeletivo.ListaContratacoes.Contratacao contratacao : root.getListaContratacoes().getContratacoes()) {
            if (contratacao.getDadosContratacao().getCargoFuncaoEdital().equals(cargoFuncaoEdital)
                    && contratacao.getDadosContratacao().getIdentificacaoProcessoSeletivo().equals(identificacaoProcessoSelecao)
                    && contratacao.getDadosContratacao().getFundamentoLegal().equals(contratacaoTemporarioAudespVO.getFundamentoLegal())
                    && contratacao.getDadosContratacao().getPrazoMaximoContratacao().equals(contratacaoTemporarioAudespVO.getPrazoMaximoContratacao())) {
                newContratacao = contratacao;
                break;
            }
        }
        // No group matched, so a new one is created and registered; its DadosContratacao takes
        // getCodigoFuncao, while the key above used getCodigoFuncaoConcurso.
        if (newContratacao == null) {
            newContratacao = new ContratacaoTemporariosProcessoSeletivo.ListaContratacoes.Contratacao(
                    new ContratacaoTemporariosProcessoSeletivo.ListaContratacoes.Contratacao.DadosContratacao(contratacaoTemporarioAudespVO.getCodigoFuncao(),
                            new EntidadeDetentora(entidadeAudesp.getCodigoEntidade(), entidadeAudesp.getCodigoMunicipio()),
                            contratacaoTemporarioAudespVO.getTipoProcessoSeletivo(),
                            identificacaoProcessoSelecao,
                            cargoFuncaoEdital, contratacaoTemporarioAudespVO.getPrazoMaximoContratacao(),
                            contratacaoTemporarioAudespVO.getFundamentoLegal()));
            root.getListaContratacoes().getContratacoes().add(newContratacao);
        }
        // Runs for both found and new groups, so two VOs with the same key become two contratados
        // under one contratacao; a null or empty PIS/PASEP is passed as null rather than an empty
        // string.
        newContratacao.getContratados().addContratado(
                new ContratacaoTemporariosProcessoSeletivo.ListaContratacoes.Contratacao.Contratados.Contratado(
                        AudespXmlUtil.createCPF(contratacaoTemporarioAudespVO.getCpf()),
                        contratacaoTemporarioAudespVO.getNome(),
                        (contratacaoTemporarioAudespVO.getPisPasep() != null && !contratacaoTemporarioAudespVO.getPisPasep().isEmpty())
                                ? contratacaoTemporarioAudespVO.getPisPasep() : null,
                        AudespXmlUtil.createXmlDate(contratacaoTemporarioAudespVO.getDataInicio()),
                        AudespXmlUtil.createXmlDate(contratacaoTemporarioAudespVO.getDataTermino()),
                        contratacaoTemporarioAudespVO.getHouveEntregaDeclaracaoBens(),
                        AudespXmlUtil.createCPF(contratacaoTemporarioAudespVO.getCpfReponsavelContratacao())
                )
        );
    }

    @Override
    public AudespBuilder<ContratacaoTemporarioAudespVO> build() throws BusinessExceptionList {
        // Throws before root is touched if the validator collected problems, which leaves the
        // descritor unset.
        validator.throwIfExistsInconsitencias();

        // The descritor depends only on entity, exercise and document type, so it is set once per
        // document however many adds ran.
        DescritorQuadrimestre descritor = AudespXmlUtil.createDescritorQuadrimestre(entidadeAudesp, exercicio, TipoDocumento.CONTRATACAO_TEMPORARIOS_PROCESSO_SELETIVO);
        root.setDescritor(descritor);
        
        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        // With no contratacoes, neither XML nor PDF is created and null is returned.
        if (!root.getListaContratacoes().getContratacoes().isEmpty()) {
            xml = SIPUtil.createFile(pasta, "ContratacaoTemporariosProcessoSeletivo.xml");
            // The XML must exist before the report is built, because the HASH_FILE parameter
            // hashes this file.
            AudespXmlUtil.gerar(root, xml, exercicio.getAno());

            // Create Report
            try {
                ReportBuilder builder = new ReportBuilder("reports/audesp/ContratacaoTemporariosProcessoSeletivo.jrxml")
                        .beans(root.getListaContratacoes().getContratacoes())
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml));
                builder.build()
                       .exportToPdfFile(SIPUtil.createFile(pasta, "ContratacaoTemporariosProcessoSeletivo.pdf"));
            } catch (Exception e) {
                // Report failures are only printed; the XML file is still returned.
                e.printStackTrace();
            }
        }
        return xml;
    }
}
