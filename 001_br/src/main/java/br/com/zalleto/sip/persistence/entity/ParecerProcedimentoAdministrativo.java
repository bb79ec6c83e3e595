/*
 * Holds the PARECER_ group of columns as an embeddable value, mapped into whichever entity embeds
 * it: a document date, a document number, text of up to 512 characters and a legal type. The
 * column PARECER_TIPOLEGAL is mapped twice: once as the raw tipoLegalId and once as a read-only
 * lazy TipoDocumentoLegal association. Writes to that column therefore go only through
 * tipoLegalId.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Embeddable
public class ParecerProcedimentoAdministrativo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @Column(name = "PARECER_DATADOC")
    private Date dataDocumento;
    
    @Column(name = "PARECER_NUMDOC")
    private String numeroDocumento;
    
    @Column(name = "PARECER_TEXTO", length = 512)
    private String texto;
    
    /**
     * Read-only because insertable and updatable are false, so setTipoLegal alone never changes
     * the stored column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARECER_TIPOLEGAL", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;
    
    /**
     * Writable side of PARECER_TIPOLEGAL; after changing it, tipoLegal may still hold the previous
     * row until the owner is reloaded.
     */
    @Column(name = "PARECER_TIPOLEGAL")
    private Integer tipoLegalId; 

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public String getTexto() {
        return texto;
    }

    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    public Integer getTipoLegalId() {
        return tipoLegalId;
    }

    public void setDataDocumento(Date parecerDataDocumento) {
        this.dataDocumento = parecerDataDocumento;
    }

    public void setNumeroDocumento(String parecerNumeroDocumento) {
        this.numeroDocumento = parecerNumeroDocumento;
    }

    public void setTexto(String parecerTexto) {
        this.texto = parecerTexto;
    }

    public void setTipoLegal(TipoDocumentoLegal parecerTipoLegal) {
        this.tipoLegal = parecerTipoLegal;
    }

    public void setTipoLegalId(Integer parecerTipoLegal) {
        this.tipoLegalId = parecerTipoLegal;
    }

    @Override
    public String toString() {
        // tipoLegal is left out, so printing never loads the lazy association.
        return "ParecerProcedimentoAdministrativo{" +
                "dataDocumento=" + dataDocumento +
                ", numeroDocumento='" + numeroDocumento + '\'' +
                ", texto='" + texto + '\'' +
                ", tipoLegalId=" + tipoLegalId +
                '}';
    }
}
