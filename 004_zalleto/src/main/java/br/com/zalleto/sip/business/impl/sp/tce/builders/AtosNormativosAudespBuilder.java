/*
 * Gathers digital documents into one AtosNormativos XML root for a single year and month, then
 * writes it as an XML file and a PDF report. addAtosNormativos validates each list as a whole and
 * adds none of its documents when the validator reports an inconsistency. build then throws those
 * inconsistencies and attaches the descriptor, which uses only the year. The month appears only in
 * the PDF parameters.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.AudespXmlUtil;
import br.com.zalleto.sip.business.impl.sp.tce.ExercicioAudesp;
import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.AtosNormativosAudespValidator;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;
import br.gov.sp.tce.api.AtosNormativos;
import br.gov.sp.tce.api.Descritor;
import br.gov.sp.tce.api.ListaAtosNormativos;
import br.gov.sp.tce.api.TipoDocumento;

import java.io.File;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang3.StringUtils;

public class AtosNormativosAudespBuilder {

    /**
     * The year and month are read from the exercicio once, at construction.
     */
    private final int ano;
    private final int mes;
    private final AtosNormativosAudespValidator validator;

    private final EntidadeAudesp entidadeAudesp;
    private final AtosNormativos root;

    public AtosNormativosAudespBuilder(EntidadeAudesp entidadeAudesp,
                                       ExercicioAudesp exercicio) {

        this.entidadeAudesp = entidadeAudesp;
        this.ano = exercicio.getAno();
        this.mes = exercicio.getMes();

        this.validator = new AtosNormativosAudespValidator();

        // The list is created up front, so add and write never meet a null list.
        this.root = new AtosNormativos();
        this.root.setListaAtosNormativos(new ListaAtosNormativos());
    }

    public AtosNormativosAudespBuilder build() throws BusinessExceptionList {
        validator.throwIfExistsInconsitencias();

        root.setDescritor(createDescriptor());

        return this;
    }

    public File write(Path pastaTemporaria, EntidadeMinVo entidadeMinVo) {
        File xml = null;
        // An empty list writes no XML and xml stays null; the PDF below is still made, with no
        // rows and no hash.
        if (!root.getListaAtosNormativos().getAtoNormativo().isEmpty()) {
            xml = SIPUtil.createFile(pastaTemporaria, "AtosNormativos.xml");
            AudespXmlUtil.gerar(root, xml, ano);
        }

        // Report failures are passed on to the caller.
        try {
            new ReportBuilder("reports/audesp/AtosNormativos.jrxml")
                            .addParameter("ENTIDADE", entidadeMinVo)
                            .addParameter("ANO", String.valueOf(ano))
                            .addParameter("MES", StringUtils.leftPad(String.valueOf(mes), 2, '0'))
                            .addParameter("HASH_FILE", SIPUtil.getHashOfFile(xml))
                            .beans(root.getListaAtosNormativos().getAtoNormativo())
                            .build()
                            .exportToPdfFile(SIPUtil.createFile(pastaTemporaria, "AtosNormativos.pdf"));
        } catch (Exception e) {
            throw new IllegalStateException("Falha ao gerar AtosNormativos.pdf", e);
        }

        return xml;
    }

    private Descritor createDescriptor() {
        return AudespXmlUtil.createDescritor(TipoDocumento.ATOS_NORMATIVOS, entidadeAudesp, ano);
    }

    public AtosNormativosAudespBuilder addAtosNormativos(List<DocumentoDigital> documentos) {
        validator.validate(documentos);

        // Validation is all-or-nothing for a list: one inconsistency keeps every document in it
        // out, and build later reports the errors.
        if (validator.isExisteInconsistencia()) {
            return this;
        }

        for (DocumentoDigital d : documentos) {
            add(d);
        }

        return this;
    }

    private void add(DocumentoDigital d) {
        ListaAtosNormativos.AtoNormativo ato = new ListaAtosNormativos.AtoNormativo();

        ato.setAnoDoAto(d.getAnoDocumento());
        ato.setSemDataPublicacao(getSemDataPublicadao(d.getDataPublicacao()));
        ato.setDataPublicacao(getDataPublicacao(d.getDataPublicacao()));
        ato.setDataVigencia(AudespXmlUtil.createXmlDate(d.getDataInicioVigencia()));
        ato.setDescricao(getDescricao(d.getObs()));
        ato.setNumeroDoAto(d.getNumDocSemAno());
        // The AUDESP code is parsed through its text form. A non-numeric code, or one outside the
        // short range, makes parseShort throw NumberFormatException.
        ato.setTipoDeNorma(Short.parseShort(d.getTipoLegal().getCodigoAudesp().toString()));

        root.getListaAtosNormativos().getAtoNormativo().add(ato);
    }

    /**
     * Returns an empty string when the publication date is absent and null when it is present.
     * This is the reverse of getDataPublicacao, so exactly one of the two fields is non-null.
     */
    private String getSemDataPublicadao(Date dataPublicacao) {
        if (dataPublicacao == null) {
            return "";
        }
        return null;
    }

    private XMLGregorianCalendar getDataPublicacao(Date dataPublicacao) {
        if (dataPublicacao == null) {
            return null;
        }
        return AudespXmlUtil.createXmlDate(dataPublicacao);
    }

    /**
     * Text is cut to its first 254 characters before accents are removed, so a 300-character note
     * keeps 254.
     */
    private String getDescricao(String obs) {
        if (obs.length() > 254) {
            return SIPUtil.getSemAcento(obs.substring(0, 254));
        }
        return SIPUtil.getSemAcento(obs);
    }

}
