/*
 * Entity for one row of RPPS_PROCESSO, keyed by an IDPROCESSO that the caller supplies; no
 * generated value is declared. It carries the request number and date, the requester's identity
 * and contact fields, a benefit value, a closing date and a decree number. It also links to
 * document types, two worker rows, a status and a benefit kind. An optional RppsProcessoIndeferido
 * record hangs off it through a one-to-one link that this side does not own. Identity for equals
 * and hashCode rests on the id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "RPPS_PROCESSO")
@Audited
public class RppsProcesso implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDPROCESSO")
    private Integer idprocesso;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 16)
    @Column(name = "NUMPROCESSO")
    private String numprocesso;
    /**
     * Stored as a date only (TemporalType.DATE), so the time of day in the Date object is not kept
     * in the column.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 60)
    @Column(name = "REQUERENTENOME")
    private String requerentenome;
    @Size(max = 11)
    @Column(name = "REQUERENTECPF")
    private String requerentecpf;
    @Size(max = 15)
    @Column(name = "REQUERENTERG")
    private String requerenterg;
    @Size(max = 2)
    @Column(name = "REQUERENTERGUF")
    private String requerenterguf;
    /**
     * Date only, like data: any time part is not kept.
     */
    @Column(name = "REQUERENTERGDT")
    @Temporal(TemporalType.DATE)
    private Date requerentergdt;
    @Size(max = 3)
    @Column(name = "REQUERENTERGORGAO")
    private String requerentergorgao;
    /**
     * The embedded fields are stored in columns of RPPS_PROCESSO itself, under the column names
     * declared in EnderecoRequerenteProcessoRpps, and not in a separate table.
     */
    @Embedded
    private EnderecoRequerenteProcessoRpps enderecoRequerente;
    @Size(max = 11)
    @Column(name = "REQUERENTETELEFONE")
    private String requerentetelefone;
    @Size(max = 60)
    @Column(name = "REQUERENTEEMAIL")
    private String requerenteemail;

    /**
     * A boxed Double, so null stands for an empty column rather than zero.
     */
    @Column(name = "VALORBENEFICIO")
    private Double valorbeneficio;

    @Column(name = "DTENCERRAMENTO")
    @Temporal(TemporalType.DATE)
    private Date dtencerramento;

    @Size(max = 16)
    @Column(name = "NUMPORTARIACONCESSAO")
    private String numportariaconcessao;

    @Size(max = 60)
    @Column(name = "RESPONSAVEL_NOME")
    private String responsavelNome;

    @Size(max = 60)
    @Column(name = "RESPONSAVEL_CARGO")
    private String responsavelCargo;

    /**
     * This side owns the join table RPPS_PROCESSO_DOCS, which holds one row per IDPROCESSO and
     * CODIGO_TIPODOC pair. Changes to this list are what insert or delete those rows.
     */
    @JoinTable(name = "RPPS_PROCESSO_DOCS", joinColumns = {
        @JoinColumn(name = "IDPROCESSO", referencedColumnName = "IDPROCESSO")}, inverseJoinColumns = {
        @JoinColumn(name = "CODIGO_TIPODOC", referencedColumnName = "CODIGO")})
    @ManyToMany(fetch = FetchType.LAZY)
    private List<TipoDocumento> tipodocumentoList;

    /**
     * Optional worker link through the REQUERENTEEMPRESA and REQUERENTEREGISTRO columns. This pair
     * is separate from the EMPRESA and REGISTRO pair used by trabalhador1; both point at
     * Trabalhador's EMPRESA and REGISTRO, and each pair is written on its own.
     */
    @JoinColumns({
        @JoinColumn(name = "REQUERENTEEMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REQUERENTEREGISTRO", referencedColumnName = "REGISTRO")})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * Required (optional = false), so a process cannot be saved without it. Its own EMPRESA and
     * REGISTRO columns are filled from the referenced Trabalhador.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO")})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador1;

    /**
     * Nullable status reference, joined on RppsProcessoSituacao's CODIGO.
     */
    @JoinColumn(name = "SITUACAOPROCESSO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private RppsProcessoSituacao situacaoprocesso;

    /**
     * Required benefit kind, joined on RppsEspecieBeneficio's CODIGO. It must be set before the
     * process is saved.
     */
    @JoinColumn(name = "ESPECIEBENEFICIO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private RppsEspecieBeneficio especiebeneficio;

    /**
     * Inverse side of the link: RppsProcessoIndeferido.rppsProcesso maps it. CascadeType.ALL makes
     * persist, merge, remove and refresh on this process reach the linked record too, so removing
     * a process also removes its indeferido row.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "rppsProcesso", fetch = FetchType.LAZY)
    private RppsProcessoIndeferido rppsProcessoIndeferido;

    public RppsProcesso() {
    }

    public RppsProcesso(Integer idprocesso) {
        this.idprocesso = idprocesso;
    }

    /**
     * Sets only the id, number and date. trabalhador1 and especiebeneficio are also required and
     * must still be set before saving.
     */
    public RppsProcesso(Integer idprocesso, String numprocesso, Date data) {
        this.idprocesso = idprocesso;
        this.numprocesso = numprocesso;
        this.data = data;
    }

    public Integer getIdprocesso() {
        return idprocesso;
    }

    public void setIdprocesso(Integer idprocesso) {
        this.idprocesso = idprocesso;
    }

    public String getNumprocesso() {
        return numprocesso;
    }

    public void setNumprocesso(String numprocesso) {
        this.numprocesso = numprocesso;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getRequerentenome() {
        return requerentenome;
    }

    public void setRequerentenome(String requerentenome) {
        this.requerentenome = requerentenome;
    }

    public String getRequerentecpf() {
        return requerentecpf;
    }

    public void setRequerentecpf(String requerentecpf) {
        this.requerentecpf = requerentecpf;
    }

    public String getRequerenterg() {
        return requerenterg;
    }

    public void setRequerenterg(String requerenterg) {
        this.requerenterg = requerenterg;
    }

    public String getRequerenterguf() {
        return requerenterguf;
    }

    public void setRequerenterguf(String requerenterguf) {
        this.requerenterguf = requerenterguf;
    }

    public Date getRequerentergdt() {
        return requerentergdt;
    }

    public void setRequerentergdt(Date requerentergdt) {
        this.requerentergdt = requerentergdt;
    }

    public String getRequerentergorgao() {
        return requerentergorgao;
    }

    public void setRequerentergorgao(String requerentergorgao) {
        this.requerentergorgao = requerentergorgao;
    }

    public EnderecoRequerenteProcessoRpps getEnderecoRequerente() {
        return enderecoRequerente;
    }

    public void setEnderecoRequerente(EnderecoRequerenteProcessoRpps enderecoRequerente) {
        this.enderecoRequerente = enderecoRequerente;
    }

    public String getRequerentetelefone() {
        return requerentetelefone;
    }

    public void setRequerentetelefone(String requerentetelefone) {
        this.requerentetelefone = requerentetelefone;
    }

    public String getRequerenteemail() {
        return requerenteemail;
    }

    public void setRequerenteemail(String requerenteemail) {
        this.requerenteemail = requerenteemail;
    }

    public Double getValorbeneficio() {
        return valorbeneficio;
    }

    public void setValorbeneficio(Double valorbeneficio) {
        this.valorbeneficio = valorbeneficio;
    }

    public Date getDtencerramento() {
        return dtencerramento;
    }

    public void setDtencerramento(Date dtencerramento) {
        this.dtencerramento = dtencerramento;
    }

    public String getNumportariaconcessao() {
        return numportariaconcessao;
    }

    public void setNumportariaconcessao(String numportariaconcessao) {
        this.numportariaconcessao = numportariaconcessao;
    }

    public String getResponsavelNome() {
        return responsavelNome;
    }

    public void setResponsavelNome(String responsavelNome) {
        this.responsavelNome = responsavelNome;
    }

    public String getResponsavelCargo() {
        return responsavelCargo;
    }

    public void setResponsavelCargo(String responsavelCargo) {
        this.responsavelCargo = responsavelCargo;
    }

    public List<TipoDocumento> getTipodocumentoList() {
        return tipodocumentoList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list are seen by this
     * entity.
     */
    public void setTipodocumentoList(List<TipoDocumento> tipodocumentoList) {
        this.tipodocumentoList = tipodocumentoList;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Trabalhador getTrabalhador1() {
        return trabalhador1;
    }

    public void setTrabalhador1(Trabalhador trabalhador1) {
        this.trabalhador1 = trabalhador1;
    }

    public RppsProcessoSituacao getSituacaoprocesso() {
        return situacaoprocesso;
    }

    public void setSituacaoprocesso(RppsProcessoSituacao situacaoprocesso) {
        this.situacaoprocesso = situacaoprocesso;
    }

    public RppsEspecieBeneficio getEspeciebeneficio() {
        return especiebeneficio;
    }

    public void setEspeciebeneficio(RppsEspecieBeneficio especiebeneficio) {
        this.especiebeneficio = especiebeneficio;
    }

    public RppsProcessoIndeferido getRppsProcessoIndeferido() {
        return rppsProcessoIndeferido;
    }

    /**
     * Sets only this side. The IDPROCESSO column of RPPS_PROCESSO_INDEFERIDO is written from that
     * object's idprocesso, so it must be set there too.
     */
    public void setRppsProcessoIndeferido(RppsProcessoIndeferido rppsProcessoIndeferido) {
        this.rppsProcessoIndeferido = rppsProcessoIndeferido;
    }

    @Override
    public int hashCode() {
        // Uses only the id, so the hash is 0 while idprocesso is null and changes once an id is
        // set. Add instances to hashed sets only after the id is assigned.
        int hash = 0;
        hash += (idprocesso != null ? idprocesso.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RppsProcesso)) {
            return false;
        }
        RppsProcesso other = (RppsProcesso) object;
        // Two instances whose ids are both null compare equal. An instance with an id equals any
        // other RppsProcesso with the same id, whatever its other fields hold.
        if ((this.idprocesso == null && other.idprocesso != null) || (this.idprocesso != null && !this.idprocesso.equals(other.idprocesso))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id and reads no lazy association.
        return "entity.RppsProcesso[ idprocesso=" + idprocesso + " ]";
    }

}
