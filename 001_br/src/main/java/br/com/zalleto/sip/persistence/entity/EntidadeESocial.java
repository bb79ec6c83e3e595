/*
 * Holds an entity's eSocial settings as an embeddable value stored on the columns of the table
 * that embeds it. Several fields keep a raw database code, while their getters and setters expose
 * a typed enum and convert on each call. The FAP process is mapped twice on one column: a lazy
 * read-only association and a writable integer id, which setProcessoFap keeps in step. equals,
 * hashCode and toString work on the stored values, including the raw codes and the associated
 * objects.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeESocial {

    private static final long serialVersionUID = 1L;

    @Type(type = "BooleanTypeSip")
    @Column(name = "enviar_esocial")
    private Boolean enviar;

    @Column(name = "aliquota_fap")
    private Double aliquotaFap;

    /**
     * This is the read-only view of the FAP process. Because insertable and updatable are false,
     * Hibernate never writes the column through this association, so the saved value comes from
     * processoFapId.
     */
    @JoinColumn(
            name = "processo_fap",
            referencedColumnName = "id",
            insertable = false,
            updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private ProcessoAdmJudicial processoFap;

    /**
     * This is the writable side of the column that processoFap reads, and it is what gets
     * persisted.
     */
    @Column(name = "PROCESSO_FAP")
    private Integer processoFapId;

    @JoinColumn(name = "ESOCIAL_OUTBOX_ID", referencedColumnName = "id")
    @ManyToOne
    private EsocialOutbox outbox;

    @Column(name = "NATJUR")
    private String naturezaJuridica;

    @Column(name = "MESDICIDIO")
    private String mesDicidio;

    @Enumerated
    @Column(name = "TIPO_CONTROLE_PONTO")
    private EntidadeTipoControlePonto tipoControlePonto;

    /**
     * The size limits are Bean Validation constraints, checked when the object is validated. The
     * setters themselves accept longer strings.
     */
    @Size(max = 6)
    @Column(name = "SIAFSIPREV")
    private String codigoSIAFI;

    @Type(type = "BooleanTypeSip")
    @Column(name = "CONTRIBUI_RPPS")
    private Boolean contribuiRpps;

    @Size(max = 8)
    @Column(name = "CODCIDADE")
    private String codigoMunicipioIBGE;

    public Boolean getEnviar() {
        return enviar;
    }

    public void setEnviar(Boolean enviarESocial) {
        this.enviar = enviarESocial;
    }

    public Double getAliquotaFap() {
        return aliquotaFap;
    }

    public void setAliquotaFap(Double aliquotaFap) {
        this.aliquotaFap = aliquotaFap;
    }

    public ProcessoAdmJudicial getProcessoFap() {
        return processoFap;
    }

    /**
     * Copies the process id into processoFapId before keeping the object, so the persisted column
     * follows the association. Passing null clears both.
     */
    public void setProcessoFap(ProcessoAdmJudicial processoFap) {
        if (processoFap != null)
            this.processoFapId = processoFap.getId();
        else
            this.processoFapId = null;
        this.processoFap = processoFap;
    }

    public EsocialOutbox getOutbox() {
        return outbox;
    }

    public void setOutbox(EsocialOutbox outbox) {
        this.outbox = outbox;
    }

    /**
     * Decodes the stored code on every call through EntidadeNaturezaJuridica.get. The setter
     * stores getCodigo(), so a round trip returns the same constant.
     */
    public EntidadeNaturezaJuridica getNaturezaJuridica() {
        return EntidadeNaturezaJuridica.get(naturezaJuridica);
    }

    public void setNaturezaJuridica(EntidadeNaturezaJuridica naturezaJuridica) {
        if (naturezaJuridica != null)
            this.naturezaJuridica = naturezaJuridica.getCodigo();
        else
            this.naturezaJuridica = null;
    }

    /**
     * A null column and the stored code "0" both come back as null, and any other code goes to
     * MesNomeEnum.of. The setter never writes "0", so that value only arrives from rows already in
     * the table.
     */
    public MesNomeEnum getMesDicidio() {
        if (mesDicidio == null) {
            return null;
        }

        if (mesDicidio.equals("0")) {
            return null;
        }

        return MesNomeEnum.of(mesDicidio);
    }

    public void setMesDicidio(MesNomeEnum mesdicidio) {
        if (mesdicidio != null)
            this.mesDicidio = mesdicidio.getCodigo();
        else
            this.mesDicidio = null;
    }

    public EntidadeTipoControlePonto getTipoControlePonto() {
        return tipoControlePonto;
    }

    public void setTipoControlePonto(EntidadeTipoControlePonto tipoControlePonto) {
        this.tipoControlePonto = tipoControlePonto;
    }

    public String getCodigoSIAFI() {
        return codigoSIAFI;
    }

    public void setCodigoSIAFI(String codigoSiaf) {
        this.codigoSIAFI = codigoSiaf;
    }

    public Boolean getContribuiRpps() {
        return contribuiRpps;
    }

    public void setContribuiRpps(Boolean contribuiRpps) {
        this.contribuiRpps = contribuiRpps;
    }

    public String getCodigoMunicipioIBGE() {
        return codigoMunicipioIBGE;
    }

    public void setCodigoMunicipioIBGE(String codcidade) {
        this.codigoMunicipioIBGE = codcidade;
    }

    public Integer getProcessoFapId() {
        return processoFapId;
    }

    /**
     * Sets the id alone and leaves processoFap untouched, so getProcessoFap can disagree with this
     * id on the same instance.
     */
    public void setProcessoFapId(Integer processoFapId) {
        this.processoFapId = processoFapId;
    }

    /**
     * Compares every field, including the raw codes and the processoFap and outbox objects, so
     * equality also depends on how those classes define equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntidadeESocial that = (EntidadeESocial) o;
        return Objects.equals(enviar, that.enviar) && Objects.equals(aliquotaFap, that.aliquotaFap) && Objects.equals(processoFap, that.processoFap) && Objects.equals(processoFapId, that.processoFapId) && Objects.equals(outbox, that.outbox) && Objects.equals(naturezaJuridica, that.naturezaJuridica) && Objects.equals(mesDicidio, that.mesDicidio) && tipoControlePonto == that.tipoControlePonto && Objects.equals(codigoSIAFI, that.codigoSIAFI) && Objects.equals(contribuiRpps, that.contribuiRpps) && Objects.equals(codigoMunicipioIBGE, that.codigoMunicipioIBGE);
    }

    @Override
    public int hashCode() {
        return Objects.hash(enviar, aliquotaFap, processoFap, processoFapId, outbox, naturezaJuridica, mesDicidio, tipoControlePonto, codigoSIAFI, contribuiRpps, codigoMunicipioIBGE);
    }

    @Override
    public String toString() {
        return "EntidadeESocial{" +
                "enviar=" + enviar +
                ", aliquotaFap=" + aliquotaFap +
                ", processoFap=" + processoFap +
                ", processoFapId=" + processoFapId +
                ", outbox=" + outbox +
                ", naturezaJuridica='" + naturezaJuridica + '\'' +
                ", mesDicidio='" + mesDicidio + '\'' +
                ", tipoControlePonto=" + tipoControlePonto +
                ", codigoSIAFI='" + codigoSIAFI + '\'' +
                ", contribuiRpps=" + contribuiRpps +
                ", codigoMunicipioIBGE='" + codigoMunicipioIBGE + '\'' +
                '}';
    }
}
