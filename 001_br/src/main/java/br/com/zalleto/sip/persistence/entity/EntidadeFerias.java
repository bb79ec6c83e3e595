/*
 * Groups an entity's vacation payment settings into an embeddable, serializable value stored on
 * the embedding table's columns. Most options are nullable Boolean flags mapped through
 * BooleanTypeSip. Four options are kept as raw codes, two strings and two integers, and exposed
 * through enums: getters decode with each enum's get method, and setters store getCodigo() or
 * null. equals and hashCode cover ten of the fourteen fields, while toString prints all of them
 * with the codes as stored.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeFerias implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the raw code behind getTipoPagamento. Callers read and write it as a
     * FeriasTipoPagamento, never as this string.
     */
    @Column(name = "TIPOPAGTOFERIAS")
    private String tipoPagamento;

    /**
     * The flags are nullable wrappers, so null is a separate state from false. Getters return it
     * unchanged, which means callers that unbox must handle null first.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "IRRF_FERIAS_SEPARADO")
    private Boolean irrfSeparado;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SEMPRE_APENAS_TERCO")
    private Boolean sempreApenasTerco;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIA_FERIAS")
    private Boolean mediaFerias;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULAR_MEDIA_FERIAS")
    private Boolean calcularMediaFerias;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULA_UMTERCO_MEDIAFERIAS")
    private Boolean calculaUmTercoMedia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "MEDIA_FERIAS_ABONO")
    private Boolean mediaFeriasAbono;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CALCULAR_SALFAM_RECFERIAS")
    private Boolean calcularSalarioFamilia;

    /**
     * Holds the string code of FeriasInteracaoAbonoComUmTerco. A null field is passed unchanged to
     * the enum's get by the getter.
     */
    @Column(name = "ABONO_COM_UMTERCO")
    private String abonoComUmTerco;

    /**
     * The column is numeric, so the FeriasTipoMedia code is held as an Integer rather than a
     * string like tipoPagamento.
     */
    @Column(name = "TIPOMEDIAFERIAS")
    private Integer tipoMedia;

    @Type(type = "BooleanTypeSip")
    @Column(name = "AVOS_FERIAS_NOVO")
    private Boolean calcularAvosDentroDoPeriodoAquisitivo;

    @Type(type = "BooleanTypeSip")
    @Column(name = "SEPARAR_PREVIDENCIA_FERIAS")
    private Boolean separarPrevidencia;

    /**
     * Holds the integer code of FeriasIRRFSeparadoBase. It appears in toString but is not part of
     * equals or hashCode.
     */
    @Column(name = "IRRF_FERIAS_SEPARADO_BASE")
    private Integer irrfFeriasSeparadoBase;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CONTROLAR_FERIAS_DTPAGTO")
    private Boolean controlarDataPagamento;

    public Boolean getControlarDataPagamento() {
        return controlarDataPagamento;
    }

    public void setControlarDataPagamento(Boolean controlarDataPagamento) {
        this.controlarDataPagamento = controlarDataPagamento;
    }

    /**
     * Decodes on every call with nothing cached, so a value set through setTipoPagamento is seen
     * at once.
     */
    public FeriasTipoPagamento getTipoPagamento() {
        return FeriasTipoPagamento.get(tipoPagamento);
    }

    /**
     * Stores only the constant's code, or null to clear it. The enum itself is never held, which
     * keeps the column value as the single source.
     */
    public void setTipoPagamento(FeriasTipoPagamento tipoPagamento) {
        if (tipoPagamento != null)
            this.tipoPagamento = tipoPagamento.getCodigo();
        else
            this.tipoPagamento = null;
    }

    public Boolean getIrrfSeparado() {
        return irrfSeparado;
    }

    public void setIrrfSeparado(Boolean irrfSeparado) {
        this.irrfSeparado = irrfSeparado;
    }

    public Boolean getSempreApenasTerco() {
        return sempreApenasTerco;
    }

    public void setSempreApenasTerco(Boolean sempreApenasTerco) {
        this.sempreApenasTerco = sempreApenasTerco;
    }

    public Boolean getMediaFerias() {
        return mediaFerias;
    }

    public void setMediaFerias(Boolean mediaFerias) {
        this.mediaFerias = mediaFerias;
    }

    public Boolean getCalculaUmTercoMedia() {
        return calculaUmTercoMedia;
    }

    public void setCalculaUmTercoMedia(Boolean calculaUmTercoMedia) {
        this.calculaUmTercoMedia = calculaUmTercoMedia;
    }

    public Boolean getMediaFeriasAbono() {
        return mediaFeriasAbono;
    }

    public void setMediaFeriasAbono(Boolean mediaFeriasAbono) {
        this.mediaFeriasAbono = mediaFeriasAbono;
    }

    public FeriasInteracaoAbonoComUmTerco getAbonoComUmTerco() {
        return FeriasInteracaoAbonoComUmTerco.get(abonoComUmTerco);
    }

    public void setAbonoComUmTerco(FeriasInteracaoAbonoComUmTerco abonoComUmTerco) {
        if (abonoComUmTerco != null)
            this.abonoComUmTerco = abonoComUmTerco.getCodigo();
        else
            this.abonoComUmTerco = null;
    }

    public FeriasTipoMedia getTipoMedia() {
        return FeriasTipoMedia.get(tipoMedia);
    }

    public void setTipoMedia(FeriasTipoMedia tipoMedia) {
        if (tipoMedia != null)
            this.tipoMedia = tipoMedia.getCodigo();
        else
            this.tipoMedia = null;
    }

    public Boolean getCalcularAvosDentroDoPeriodoAquisitivo() {
        return calcularAvosDentroDoPeriodoAquisitivo;
    }

    public void setCalcularAvosDentroDoPeriodoAquisitivo(Boolean calcularAvosDentroDoPeriodoAquisitivo) {
        this.calcularAvosDentroDoPeriodoAquisitivo = calcularAvosDentroDoPeriodoAquisitivo;
    }

    public Boolean getSepararPrevidencia() {
        return separarPrevidencia;
    }

    public void setSepararPrevidencia(Boolean separarPrevidencia) {
        this.separarPrevidencia = separarPrevidencia;
    }

    public FeriasIRRFSeparadoBase getIrrfFeriasSeparadoBase() {
        return FeriasIRRFSeparadoBase.get(irrfFeriasSeparadoBase);
    }

    public void setIrrfFeriasSeparadoBase(FeriasIRRFSeparadoBase irrfFeriasSeparadoBase) {
        if (irrfFeriasSeparadoBase != null)
            this.irrfFeriasSeparadoBase = irrfFeriasSeparadoBase.getCodigo();
        else
            this.irrfFeriasSeparadoBase = null;
    }

    public Boolean getCalcularSalarioFamilia() {
        return calcularSalarioFamilia;
    }

    public void setCalcularSalarioFamilia(Boolean calcularSalarioFamilia) {
        this.calcularSalarioFamilia = calcularSalarioFamilia;
    }

    public Boolean getCalcularMediaFerias() {
        return calcularMediaFerias;
    }

    public void setCalcularMediaFerias(Boolean calcularMediaFerias) {
        this.calcularMediaFerias = calcularMediaFerias;
    }

    /**
     * Hashes the same ten fields that equals compares, so equal objects always get equal hashes.
     * calcularMediaFerias, calcularSalarioFamilia, irrfFeriasSeparadoBase and
     * controlarDataPagamento are left out of both. With all ten fields null, each step adds 0, so
     * the result is 1 multiplied by 31 ten times, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((abonoComUmTerco == null) ? 0 : abonoComUmTerco.hashCode());
        result = prime * result + ((calculaUmTercoMedia == null) ? 0 : calculaUmTercoMedia.hashCode());
        result = prime * result + ((calcularAvosDentroDoPeriodoAquisitivo == null) ? 0
                : calcularAvosDentroDoPeriodoAquisitivo.hashCode());
        result = prime * result + ((mediaFerias == null) ? 0 : mediaFerias.hashCode());
        result = prime * result + ((irrfSeparado == null) ? 0 : irrfSeparado.hashCode());
        result = prime * result + ((mediaFeriasAbono == null) ? 0 : mediaFeriasAbono.hashCode());
        result = prime * result + ((sempreApenasTerco == null) ? 0 : sempreApenasTerco.hashCode());
        result = prime * result + ((separarPrevidencia == null) ? 0 : separarPrevidencia.hashCode());
        result = prime * result + ((tipoMedia == null) ? 0 : tipoMedia.hashCode());
        result = prime * result + ((tipoPagamento == null) ? 0 : tipoPagamento.hashCode());
        return result;
    }

    /**
     * Compares the ten hashed fields one by one, treating null carefully. Two instances that
     * differ only in the four excluded fields are equal. Codes are compared as stored strings or
     * integers, not as decoded enums.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        EntidadeFerias other = (EntidadeFerias) obj;
        // Each block returns false as soon as one side is null and the other is not, or when the
        // non-null values differ. Matching fields fall through to the next block.
        if (abonoComUmTerco == null) {
            if (other.abonoComUmTerco != null)
                return false;
        } else if (!abonoComUmTerco.equals(other.abonoComUmTerco))
            return false;
        if (calculaUmTercoMedia == null) {
            if (other.calculaUmTercoMedia != null)
                return false;
        } else if (!calculaUmTercoMedia.equals(other.calculaUmTercoMedia))
            return false;
        if (calcularAvosDentroDoPeriodoAquisitivo == null) {
            if (other.calcularAvosDentroDoPeriodoAquisitivo != null)
                return false;
        } else if (!calcularAvosDentroDoPeriodoAquisitivo.equals(other.calcularAvosDentroDoPeriodoAquisitivo))
            return false;
        if (mediaFerias == null) {
            if (other.mediaFerias != null)
                return false;
        } else if (!mediaFerias.equals(other.mediaFerias))
            return false;
        if (irrfSeparado == null) {
            if (other.irrfSeparado != null)
                return false;
        } else if (!irrfSeparado.equals(other.irrfSeparado))
            return false;
        if (mediaFeriasAbono == null) {
            if (other.mediaFeriasAbono != null)
                return false;
        } else if (!mediaFeriasAbono.equals(other.mediaFeriasAbono))
            return false;
        if (sempreApenasTerco == null) {
            if (other.sempreApenasTerco != null)
                return false;
        } else if (!sempreApenasTerco.equals(other.sempreApenasTerco))
            return false;
        if (separarPrevidencia == null) {
            if (other.separarPrevidencia != null)
                return false;
        } else if (!separarPrevidencia.equals(other.separarPrevidencia))
            return false;
        if (tipoMedia == null) {
            if (other.tipoMedia != null)
                return false;
        } else if (!tipoMedia.equals(other.tipoMedia))
            return false;
        // The last field decides the result directly instead of falling through to a final return
        // of true.
        if (tipoPagamento == null) {
            return other.tipoPagamento == null;
        } else return tipoPagamento.equals(other.tipoPagamento);
    }

    /**
     * Prints all fourteen fields, including those left out of equals, with the code fields shown
     * raw rather than decoded.
     */
    @Override
    public String toString() {
        return "EntidadeFerias{" +
                "tipoPagamento='" + tipoPagamento + '\'' +
                ", irrfSeparado=" + irrfSeparado +
                ", sempreApenasTerco=" + sempreApenasTerco +
                ", mediaFerias=" + mediaFerias +
                ", calcularMediaFerias=" + calcularMediaFerias +
                ", calculaUmTercoMedia=" + calculaUmTercoMedia +
                ", mediaFeriasAbono=" + mediaFeriasAbono +
                ", calcularSalarioFamilia=" + calcularSalarioFamilia +
                ", abonoComUmTerco='" + abonoComUmTerco + '\'' +
                ", tipoMedia=" + tipoMedia +
                ", calcularAvosDentroDoPeriodoAquisitivo=" + calcularAvosDentroDoPeriodoAquisitivo +
                ", separarPrevidencia=" + separarPrevidencia +
                ", irrfFeriasSeparadoBase=" + irrfFeriasSeparadoBase +
                ", controlarDataPagamento=" + controlarDataPagamento +
                '}';
    }
}
