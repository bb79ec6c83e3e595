/*
 * Embeddable group of worker fields carrying TCEMS column names, stored in the embedding entity's
 * table. Besides plain scalar columns, it holds a lazy many-to-one link to SipmsTrabalhador that
 * is joined on the embedding row's EMPRESA and REGISTRO. The link is read-only, so the embedding
 * entity's own key values decide which SipmsTrabalhador row is reached.
 */
package br.com.zalleto.sip.persistence.entity;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorTceMs {

    private static final long serialVersionUID = 1L;

    @Column(name = "RN_CIDADE_TCEMS")
    private Integer rnCidadeTceMs;

    @Size(max = 15)
    @Column(name = "NUM_ACORDAO_TCEMS")
    private String numAcordaoTcems;

    @Size(max = 15)
    @Column(name = "NUM_PROTOCOLO_TCEMS")
    private String numProtocoloTcems;

    @Column(name = "TIPOADM_TCEMS")
    private Integer tipoadmTcems;

    @Size(max = 10)
    @Column(name = "MATRICULA_TCEMS")
    private String matriculaTceMs;

    @Column(name = "CONTRATO_TCEMS")
    private Short contratoTceMs;

    /**
     * LAZY means the SipmsTrabalhador row is only loaded when it is first accessed, which needs an
     * open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        // With insertable and updatable both false, this mapping never writes EMPRESA or REGISTRO.
        // Calling setTceMs therefore does not change which row is linked after a save.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private SipmsTrabalhador tceMs;

    public String getNumAcordaoTcems() {
        return numAcordaoTcems;
    }

    public void setNumAcordaoTcems(String numAcordaoTcems) {
        this.numAcordaoTcems = numAcordaoTcems;
    }

    public String getNumProtocoloTcems() {
        return numProtocoloTcems;
    }

    public void setNumProtocoloTcems(String numProtocoloTcems) {
        this.numProtocoloTcems = numProtocoloTcems;
    }

    public Integer getTipoadmTcems() {
        return tipoadmTcems;
    }

    public void setTipoadmTcems(Integer tipoadmTcems) {
        this.tipoadmTcems = tipoadmTcems;
    }

    public Integer getRnCidadeTceMs() {
        return rnCidadeTceMs;
    }

    public void setRnCidadeTceMs(Integer rnCidadeTceMs) {
        this.rnCidadeTceMs = rnCidadeTceMs;
    }

    public String getMatriculaTceMs() {
        return matriculaTceMs;
    }

    public void setMatriculaTceMs(String matriculaTceMs) {
        this.matriculaTceMs = matriculaTceMs;
    }

    public Short getContratoTceMs() {
        return contratoTceMs;
    }

    public void setContratoTceMs(Short contratoTceMs) {
        this.contratoTceMs = contratoTceMs;
    }

    public SipmsTrabalhador getTceMs() {
        return tceMs;
    }

    public void setTceMs(SipmsTrabalhador tceMs) {
        this.tceMs = tceMs;
    }

    /**
     * Appending tceMs calls the associated object's toString, so a not-yet-loaded lazy reference
     * must be loaded at that point.
     */
    @Override
    public String toString() {
        return "TrabalhadorTceMs{" +
                "rnCidadeTceMs=" + rnCidadeTceMs +
                ", numAcordaoTcems='" + numAcordaoTcems + '\'' +
                ", numProtocoloTcems='" + numProtocoloTcems + '\'' +
                ", tipoadmTcems=" + tipoadmTcems +
                ", matriculaTceMs='" + matriculaTceMs + '\'' +
                ", contratoTceMs=" + contratoTceMs +
                ", tceMs=" + tceMs +
                '}';
    }
}
