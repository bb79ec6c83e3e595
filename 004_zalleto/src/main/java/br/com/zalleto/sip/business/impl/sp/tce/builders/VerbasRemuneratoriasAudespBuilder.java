/*
 * Builds the remuneration-items register (CADASTRO_DE_VERBAS_REMUNERATORIAS) for Audesp. addVerbas
 * validates a batch and converts each VO into a VerbasRemuneratoriasT on the shared root, but only
 * when the validator reports no inconsistency. build throws the validator's inconsistencies before
 * attaching a yearly descriptor, so it must follow the additions. write emits the XML only when
 * items exist, but it always renders the PDF.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.VerbasRemuneratoriasAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.com.zalleto.sip.persistence.vo.audesp.VerbaDeRemuneracaoAudespVO;
import br.gov.sp.tce.api.CadastroVerbasRemuneratoriasT;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.TipoDocumento;
import br.gov.sp.tce.api.VerbasRemuneratoriasT;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang3.StringUtils;

public class VerbasRemuneratoriasAudespBuilder {

    private final EntidadeAudesp entidadeAudesp;
    private final int anoExercicio;
    private final CadastroVerbasRemuneratoriasT root;
    private final VerbasRemuneratoriasAudespValidator validator;
    /**
     * Used only for the report's MES parameter, since the descriptor is yearly and does not take a
     * month.
     */
    private final Integer mesExercicio;

    public VerbasRemuneratoriasAudespBuilder(EntidadeAudesp entidadeAudesp, ExercicioAudesp exercicio) {
        this.entidadeAudesp = entidadeAudesp;
        this.anoExercicio = exercicio.getAno();
        this.mesExercicio = exercicio.getMes();
        this.root = new CadastroVerbasRemuneratoriasT();
        this.validator = new VerbasRemuneratoriasAudespValidator();
    }

    public VerbasRemuneratoriasAudespBuilder build() throws BusinessExceptionList {

        validator.throwIfExistsInconsitencias();

        this.root.setDescritor(createDescriptor());
        return this;
    }

    private Descritor createDescriptor() {

        return AudespXmlUtil.createDescritor(TipoDocumento.CADASTRO_DE_VERBAS_REMUNERATORIAS, entidadeAudesp, anoExercicio);
    }

    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {
        // Stays null when no items were added, so callers of write must accept a null result; the
        // PDF is still produced with an empty HASH_FILE.
        File xml = null;

        if (!root.getVerbasRemuneratorias().isEmpty()) {
            xml = SIPUtil.createFile(pastaTemporaria, "CadastroVerbas.xml");
            AudespXmlUtil.gerar(root, xml, anoExercicio);
        }

        try {
            // HASH_FILE is the MD2 hex digest of the XML. Report exceptions are printed and
            // swallowed, so a missing PDF does not change the returned value.
            new ReportBuilder("reports/audesp/CadastroVerbas.jrxml")
                    .addParameter("ENTIDADE", entidadeMinVo)
                    .addParameter("ANO", String.valueOf(anoExercicio))
                    .addParameter("MES", StringUtils.leftPad(String.valueOf(mesExercicio), 2, '0'))
                    .addParameter("HASH_FILE", xml != null ? SIPUtil.md2Hex(xml) : "")
                    .beans(root.getVerbasRemuneratorias())
                    .build().exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "CadastroVerbas.pdf"));
        } catch (IOException | JRException | BusinessException e) {
            e.printStackTrace();
        }

        return xml;
    }

    public VerbasRemuneratoriasAudespBuilder addVerbas(List<VerbaDeRemuneracaoAudespVO> verbasVO) {
        // A rejected batch adds no items, and build later consults this same validator through
        // throwIfExistsInconsitencias.
        validator.validate(verbasVO);
        if (!validator.isExisteInconsistencia()) {
            for (VerbaDeRemuneracaoAudespVO vo : verbasVO) {
                root.getVerbasRemuneratorias().add(createVerbaRemuneratoria(vo));
            }
        }

        return this;
    }

    private VerbasRemuneratoriasT createVerbaRemuneratoria(VerbaDeRemuneracaoAudespVO vo) {

        VerbasRemuneratoriasT verba = new VerbasRemuneratoriasT();
        // The code joins entity and event with a hyphen, so entity 1 and event 250 give "1-250".
        verba.setCodigo(vo.getEntidade() + "-" + vo.getEvento());
        // The name is upper-cased before export, and a null name fails here.
        verba.setNome(vo.getNome().toUpperCase());
        // The teto flag is narrowed through byteValue before widening to short, so only its low
        // eight bits survive; a value of 1 stays 1.
        verba.setEntraNoCalculoDoTetoConstitucional((short) vo.getEntraCalculoTeto().byteValue());
        return verba;
    }
}
