/*
 * JPA entity for one PONTO_MOTIVO row, which records the reason for, and the kind of, a change to
 * one entry or exit slot (campo) of a Ponto belonging to a Trabalhador. The factory of builds a
 * partly filled row from a Ponto and the slot's previous time: it copies the Ponto's code, company
 * and registro and chooses the date. The caller still has to fill id, campo, horaBatida, motivo
 * and ocorrencia. The ocorrencia is stored as a single character and exposed as
 * PontoMotivoOcorrencia, and getDataHora joins the stored date with horaBatida.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PONTO_MOTIVO")
public class PontoMotivo implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_PONTOMOTIVO";

    /**
     * JPQL constructor query that yields one PontoMotivoAlteracaoVo per distinct motivo and
     * ocorrencia pair over all rows; it ends in a space so that a WHERE or ORDER BY clause can be
     * appended directly.
     */
    public static final String FIND_ALL_MOTIVOS_ALTERACAO_VO = "SELECT DISTINCT new br.com.zalleto.sip.persistence.vo.cartaoponto.PontoMotivoAlteracaoVo(pm.motivo, pm.ocorrencia) FROM PontoMotivo pm ";

    // <editor-fold defaultstate="collapsed" desc="Attributes">
    @Id
    @NotNull
    @Column(name = "ID")
    private Integer id;
    /**
     * Stored as the enum constant's name, so renaming a PontoMovimento constant leaves existing
     * rows holding a name that no longer maps to any constant.
     */
    @Basic(optional = false)
    @NotNull
    @Enumerated(EnumType.STRING)
    @Column(name = "CAMPO")
    private PontoMovimento campo;
    @Size(max = 5)
    @Column(name = "HBATIDA")
    private String horaBatida;
    @Size(max = 150)
    @Column(name = "MOTIVO")
    private String motivo;
    /**
     * Raw code character; the accessors below read and write it only as a PontoMotivoOcorrencia.
     */
    @Column(name = "OCORRENCIA")
    private Character ocorrencia;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;
    /**
     * The join reuses EMPRESA and REGISTRO as read-only, so entidadeCodigo and registro are the
     * fields that actually write those columns; CODPONTO is split the same way between pontoCodigo
     * and ponto.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false) })
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    @Column(name = "CODPONTO")
    private Integer pontoCodigo;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CODPONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Ponto ponto;
    /**
     * Not persisted, so it holds a value only for the lifetime of this object.
     */
    @Transient
    private String horaBatidaAnterior;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructors">
    public PontoMotivo() {
    }

    public PontoMotivo(Integer id) {
        this.id = id;
    }

    /**
     * Looks for oldValue among the ten slot times of ponto in the order ENTRADA1, SAIDA1 through
     * SAIDA5 and takes the date of the first slot that matches. If the same time sits in two
     * slots, the earlier slot's date wins.
     */
    public static PontoMotivo of(Ponto ponto, String oldValue) {
        PontoMotivo motivo = new PontoMotivo();

        if (oldValue != null) {
            if (oldValue.equals(ponto.getEntrada1())) {
                motivo.data = ponto.getDataEntrada1();
            } else if (oldValue.equals(ponto.getSaida1())) {
                motivo.data = ponto.getDataSaida1();
            } else if (oldValue.equals(ponto.getEntrada2())) {
                motivo.data = ponto.getDataEntrada2();
            } else if (oldValue.equals(ponto.getSaida2())) {
                motivo.data = ponto.getDataSaida2();
            } else if (oldValue.equals(ponto.getEntrada3())) {
                motivo.data = ponto.getDataEntrada3();
            } else if (oldValue.equals(ponto.getSaida3())) {
                motivo.data = ponto.getDataSaida3();
            } else if (oldValue.equals(ponto.getEntrada4())) {
                motivo.data = ponto.getDataEntrada4();
            } else if (oldValue.equals(ponto.getSaida4())) {
                motivo.data = ponto.getDataSaida4();
            } else if (oldValue.equals(ponto.getEntrada5())) {
                motivo.data = ponto.getDataEntrada5();
            } else if (oldValue.equals(ponto.getSaida5())) {
                motivo.data = ponto.getDataSaida5();
            }
        }

        // Falls back to the Ponto's own date when nothing matched, when oldValue was null or when
        // the matched slot had no date; ponto must not be null, because its getters are called in
        // every case.
        if (motivo.data == null) {
            motivo.data = ponto.getData();
        }

        // Only the keys are copied; id, campo, horaBatida, motivo and ocorrencia stay null for the
        // caller to set, and id has no generated value in this mapping.
        motivo.pontoCodigo = ponto.getCodigo();
        motivo.entidadeCodigo = ponto.getEntidadeCodigo();
        motivo.registro = ponto.getRegistro();

        return motivo;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Getters/Setters">
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PontoMovimento getCampo() {
        return campo;
    }

    public void setCampo(PontoMovimento campo) {
        this.campo = campo;
    }

    public String getHoraBatida() {
        return horaBatida;
    }

    public void setHoraBatida(String hbatida) {
        this.horaBatida = hbatida;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public PontoMotivoOcorrencia getOcorrencia() {
        // A null code or an unknown code comes back as null.
        return PontoMotivoOcorrencia.of(ocorrencia);
    }

    public void setOcorrencia(PontoMotivoOcorrencia ocorrencia) {
        if (ocorrencia == null) {
            this.ocorrencia = null;
        } else {
            this.ocorrencia = ocorrencia.getCodigo();
        }
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidade) {
        this.entidadeCodigo = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Ponto getPonto() {
        return ponto;
    }

    public void setPonto(Ponto ponto) {
        this.ponto = ponto;
    }

    public Integer getPontoCodigo() {
        return pontoCodigo;
    }

    public void setPontoCodigo(Integer pontoCodigo) {
        this.pontoCodigo = pontoCodigo;
    }

    public String getHoraBatidaAnterior() {
        return horaBatidaAnterior;
    }

    public void setHoraBatidaAnterior(String horaBatidaAnterior) {
        this.horaBatidaAnterior = horaBatidaAnterior;
    }

    // </editor-fold>

    public Date getDataHora() {
        // Formats data with SIPDateUtil.toString, appends horaBatida after a space and parses the
        // result with dd/MM/yyyy HH:mm, so horaBatida "08:30" gives that day at 08:30; the text
        // from toString must match the dd/MM/yyyy part for the parse to line up.
        return SIPDateUtil.toDate("dd/MM/yyyy HH:mm", String.format("%s %s", SIPDateUtil.toString(data), horaBatida));
    }

    // <editor-fold defaultstate="collapsed" desc="Default Methods">
    @Override
    public int hashCode() {
        // Identity rests on id alone, so two unsaved rows whose id is null are equal and both hash
        // to 0.
        int hash = 0;
        hash += (id != null ? id.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PontoMotivo)) {
            return false;
        }
        PontoMotivo other = (PontoMotivo) object;
        if ((this.id == null && other.id != null) || (this.id != null && !this.id.equals(other.id))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PontoMotivo[ id=" + id + " ]";
    }
    // </editor-fold> 
}
