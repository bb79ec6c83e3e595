/*
 * Builds the monthly payroll summary document for Audesp. Each addResumo call appends one
 * ResumoFolha built from a VO, and build attaches a monthly descriptor for the exercise's year and
 * month. write serialises the result to ResumoMensal.xml and renders a matching PDF. No validation
 * happens here, so build never rejects the data.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.ResumoDaFolhaAudespVO;
import br.gov.sp.tce.api.DescritorMensal;
import br.gov.sp.tce.api.MunicipioEntidade;
import br.gov.sp.tce.api.ResumoFolha;
import br.gov.sp.tce.api.ResumoFolhaPagamento;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;

public class ResumoDaFolhaAudespBuilder {
    
    private final EntidadeAudesp entidadeAudesp;
    /**
     * Year and month are copied out of the exercise at construction and reused by the descriptor,
     * the XML generation and the report parameters.
     */
    private final int anoExercicio;
    private final int mesExercicio;
    private final ResumoFolhaPagamento resumoFolhaPagamento;

    public ResumoDaFolhaAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        this.entidadeAudesp = entidadeAudesp;
        this.anoExercicio = exercicio.getAno();
        this.mesExercicio = exercicio.getMes();
    
        this.resumoFolhaPagamento = new ResumoFolhaPagamento();
    }
    
    public ResumoDaFolhaAudespBuilder build() {

        // Calling build again replaces the descriptor rather than adding a second one.
        this.resumoFolhaPagamento.setDescritor(createDescriptor());
        return this;
    }

    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {

        File xml = SIPUtil.createFile(pastaTemporaria, "ResumoMensal.xml");
        // The XML is generated before the report so that the MD2 hex digest of the file can be
        // passed as HASH_FILE.
        AudespXmlUtil.gerar(resumoFolhaPagamento, xml, anoExercicio);

        try {
            new ReportBuilder("reports/audesp/ResumoMensal.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", SIPUtil.md2Hex(xml))
                    .beans(resumoFolhaPagamento.getListaResumoFolhaPagamento())
                    .build()
                    .exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "ResumoMensal.pdf"));
        } catch (IOException | JRException | BusinessException e) {
            // Only IO, Jasper and business exceptions are caught and printed; the XML is still
            // returned when the PDF fails.
            e.printStackTrace();
        }

        return xml;
    }

    public ResumoDaFolhaAudespBuilder addResumo(ResumoDaFolhaAudespVO vo) {

        ResumoFolha r = new ResumoFolha();
        // The municipality and entity codes always come from the builder's EntidadeAudesp, not
        // from the VO, so every summary line carries the same lotação.
        r.setMunicipioEntidadeLotacao(createMunicipioEntidade());
        r.setVlContribPrevGeralAgNaoPolitico(SIPUtil.getBigDecimal(vo.getValorInssNaoAgentePolitico()));
        r.setVlContribPrevGeralAgPolitico(SIPUtil.getBigDecimal(vo.getValorInssAgentePolitico()));
        r.setVlContribPrevProprioAgNaoPolitico(SIPUtil.getBigDecimal(vo.getValorRppsNaoAgentePolitico()));
        r.setVlContribPrevProprioAgPolitico(SIPUtil.getBigDecimal(vo.getValorRppsAgentePolitico()));
        r.setVlFGTS(SIPUtil.getBigDecimal(vo.getFgts()));

        // Rows accumulate in call order, and equal VOs are not merged.
        this.resumoFolhaPagamento.getListaResumoFolhaPagamento().add(r);
        return this;
    }

    private DescritorMensal createDescriptor() {
        return AudespXmlUtil.createDescritorMensal(TipoDocumento.RESUMO_MENSAL_DA_FOLHA_DE_PAGAMENTO, entidadeAudesp, anoExercicio, mesExercicio);
    }

    private MunicipioEntidade createMunicipioEntidade() {

        MunicipioEntidade municipioEntidade = new MunicipioEntidade();
        municipioEntidade.setCodigoEntidade(entidadeAudesp.getCodigoEntidade());
        municipioEntidade.setCodigoMunicipio(entidadeAudesp.getCodigoMunicipio());
        return municipioEntidade;
    }

}
