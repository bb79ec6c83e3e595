/*
 * Collects ContratacaoTemporarioAudespVO records into a single ContratacaoTemporarios root.
 * Records with the same function code, legal basis and maximum term share one Contratacao, and
 * each record adds a Contratado to it. build() raises the validator's inconsistencies and sets a
 * quadrimestre descriptor for the exercise. write() emits one XML and one PDF report for the whole
 * root, and only when at least one contratação exists.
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
import br.gov.sp.tce.api.ContratacaoTemporarios;
import br.gov.sp.tce.api.DescritorQuadrimestre;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;

public class ContratacaoTemporariosBuilder extends AudespBuilder<ContratacaoTemporarioAudespVO> {

    private final EntidadeAudesp entidadeAudesp;
    private final ExercicioAudesp exercicio;
    /**
     * Single root shared by every add() call; build() sets its descriptor and write() serializes
     * it, so records added after build() still appear in the XML but under the descriptor already
     * set.
     */
    private final ContratacaoTemporarios root;

    public ContratacaoTemporariosBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        super(new ContratacaoTemporarioAudespValidator(false));
        this.entidadeAudesp = entidadeAudesp;
        this.exercicio = exercicio;
        this.root = new ContratacaoTemporarios();
    }

    @Override
    protected void add(ContratacaoTemporarioAudespVO contratacaoTemporarioAudespVO) {
        ContratacaoTemporarios.ListaContratacoes.Contratacao newContratacao = null;

        // Linear search for an existing group: two records equal in codigoFuncao, fundamentoLegal
        // and prazoMaximoContratacao land in one Contratacao with two Contratados, while a
        // difference in any one of the three creates a second group.
        for (ContratacaoTemporarios.ListaContratacoes.Contratacao contratacao : this.root.getListaContratacoes().getContratacoes()) {
            if (contratacao.getDadosContratacao().getCodigoFuncao().equals(contratacaoTemporarioAudespVO.getCodigoFuncao())
                    && contratacao.getDadosContratacao().getFundamentoLegal().equals(contratacaoTemporarioAudespVO.getFundamentoLegal())
                    && contratacao.getDadosContratacao().getPrazoMaximoContratacao().equals(contratacaoTemporarioAudespVO.getPrazoMaximoContratacao())) {
                newContratacao = contratacao;
                break;
            }
        }

        if (newContratacao == null) {
            // The group's data is taken from the first record that creates it; later matching
            // records contribute only their Contratado.
            newContratacao = new ContratacaoTemporarios.ListaContratacoes.Contratacao(new ContratacaoTemporarios.ListaContratacoes.Contratacao.DadosContratacao(contratacaoTemporarioAudespVO.getCodigoFuncao(),
                    null,
                    null,
                    null,
                    contratacaoTemporarioAudespVO.getPrazoMaximoContratacao(),
                    contratacaoTemporarioAudespVO.getFundamentoLegal()));
            this.root.getListaContratacoes().getContratacoes().add(newContratacao);
        }

        // An empty PIS/PASEP string is sent as null, the same as a missing one.
        newContratacao.getContratados().addContratado(new ContratacaoTemporarios.ListaContratacoes.Contratacao.Contratados.Contratado(
                AudespXmlUtil.createCPF(contratacaoTemporarioAudespVO.getCpf()),
                contratacaoTemporarioAudespVO.getNome(),
                contratacaoTemporarioAudespVO.getPisPasep() != null && !contratacaoTemporarioAudespVO.getPisPasep().isEmpty() ? contratacaoTemporarioAudespVO.getPisPasep() : null,
                AudespXmlUtil.createXmlDate(contratacaoTemporarioAudespVO.getDataInicio()),
                AudespXmlUtil.createXmlDate(contratacaoTemporarioAudespVO.getDataTermino()),
                contratacaoTemporarioAudespVO.getHouveEntregaDeclaracaoBens(),
                AudespXmlUtil.createCPF(contratacaoTemporarioAudespVO.getCpfReponsavelContratacao()))
        );
    }

    @Override
    public AudespBuilder<ContratacaoTemporarioAudespVO> build() throws BusinessExceptionList {
        this.validator.throwIfExistsInconsitencias();

        // Unlike the per-concurso year used elsewhere, the descriptor here comes straight from
        // this builder's entity and exercise, once for the whole root.
        DescritorQuadrimestre descritor = AudespXmlUtil.createDescritorQuadrimestre(this.entidadeAudesp, this.exercicio, TipoDocumento.CONTRATACAO_TEMPORARIOS);
        this.root.setDescritor(descritor);

        return this;
    }

    @Override
    public File write(Path pasta, EntidadeMinVo entidadeMinVo) {
        File xml = null;

        // With no contratações nothing is written and null is returned.
        if (!this.root.getListaContratacoes().getContratacoes().isEmpty()) {

            xml = SIPUtil.createFile(pasta, "ContratacaoTemporarios.xml");
            // The generation year is always exercicio.getAno().
            AudespXmlUtil.gerar(root, xml, exercicio.getAno());

            try {
                // The report's beans are the grouped contratações; HASH_FILE is the hash of the
                // XML just written, and the PDF is placed directly in pasta.
                new ReportBuilder("reports/audesp/ContratacaoTemporarios.jrxml")
                        .beans(this.root.getListaContratacoes().getContratacoes())
                        .addParameter("ENTIDADE", entidadeMinVo)
                        .addParameter("ANO", String.valueOf(exercicio.getAno()))
                        .addParameter("MES", StringUtils.leftPad(String.valueOf(exercicio.getMes()), 2, '0'))
                        .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                        .build()
                        .exportToPdfFile(SIPUtil.createFile(pasta, "ContratacaoTemporarios.pdf"));
            } catch (Exception e) {
                // Report failures are printed and swallowed, and the XML file is still returned.
                e.printStackTrace();
            }
        }

        return xml;
    }


}
