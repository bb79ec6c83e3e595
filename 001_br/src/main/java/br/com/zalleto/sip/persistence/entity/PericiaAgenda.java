/*
 * Maps one scheduled examination in PERICIA_AGENDA: when it was registered, its start and end
 * times, the worker, the perito and the attending medico, plus that doctor's CID, leave code and
 * days. Foreign keys sit in plain fields (entidadeId, registro, medicoId, peritoId) that JPA
 * writes, while the Trabalhador, Medico and CodigoAfastamento associations are read-only views of
 * the same columns. Two JPQL strings support lookup by doctor and by id, and equality rests on id
 * alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PERICIA_AGENDA")
@Audited
public class PericiaAgenda implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The :medicoId parameter binds to medicoId, not peritoId, and results come ordered by
     * consultation start.
     */
    public static final String FIND_BY_MEDICO = "SELECT p FROM PericiaAgenda p WHERE p.medicoId = :medicoId ORDER BY p.dataHoraConsultaInicio";
    /**
     * Filters on the primary key id, so it returns at most one row.
     */
    public static final String FIND_BY_PROTOCOLO = "select a from PericiaAgenda a where a.id = :id";

    /**
     * Primitive int with no generator, so the caller must assign it before persist; an unsaved
     * instance starts at 0.
     */
    @Id
    @Column(unique = true,
            nullable = false)
    private int id;
    @Column(name = "DH_CADASTRO",
            nullable = false)
    private Date dataHoraCadastro;
    @Column(name = "DH_CONSULTA_INI",
            nullable = false)
    private Date dataHoraConsultaInicio;
    @Column(name = "DH_CONSULTA_FIM",
            nullable = false)
    private Date dataHoraConsultaFim;
    /**
     * Three-character entity code; together with registro it forms the two-column join to
     * Trabalhador.
     */
    @Column(name = "EMPRESA",
            nullable = false,
            length = 3)
    private String entidadeId;
    @Column(nullable = false,
            length = 6)
    private String registro;
    @Column(name = "MEDICO_ID",
            nullable = false)
    private Integer medicoId;
    /**
     * Integer without nullable=false, so it may be null when no leave days are recorded.
     */
    @Column(name = "DIAS_AFAST_MEDICO")
    private Integer diasAfastamentoMedico;
    @Column(name = "PERITO_ID",
            nullable = false)
    private Integer peritoId;

    /**
     * Read-only: EMPRESA and REGISTRO are stored from entidadeId and registro, so assigning a
     * different Trabalhador does not change them.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;
    @ManyToOne
    @JoinColumn(name = "PERITO_ID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Medico perito;
    @ManyToOne
    @JoinColumn(name = "MEDICO_ID", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Medico medico;
    /**
     * Unlike the other associations, this join column is writable, so CID_MEDICO_ID is stored from
     * the assigned Cid; no separate id field maps it.
     */
    @ManyToOne
    @JoinColumn(name = "CID_MEDICO_ID")
    private Cid cidMedico;
    /**
     * Both AFAST_ columns are read-only and no other field here maps them, so setAfastamentoMedico
     * does not store a leave code.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "AFAST_CODIGO_MEDICO", referencedColumnName = "CODIGO", insertable = false, updatable = false),
        @JoinColumn(name = "AFAST_EMPRESA_MEDICO", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
    })
    private CodigoAfastamento afastamentoMedico;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getDataHoraCadastro() {
        return dataHoraCadastro;
    }

    public void setDataHoraCadastro(Date dhCadastro) {
        this.dataHoraCadastro = dhCadastro;
    }

    public Date getDataHoraConsultaFim() {
        return dataHoraConsultaFim;
    }

    public void setDataHoraConsultaFim(Date dhConsultaFim) {
        this.dataHoraConsultaFim = dhConsultaFim;
    }

    public Date getDataHoraConsultaInicio() {
        return dataHoraConsultaInicio;
    }

    public void setDataHoraConsultaInicio(Date dhConsultaIni) {
        this.dataHoraConsultaInicio = dhConsultaIni;
    }

    public String getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(String empresa) {
        this.entidadeId = empresa;
    }

    public Integer getPeritoId() {
        return peritoId;
    }

    /**
     * Whatever the parameter is called, this sets the PERITO_ID column; MEDICO_ID is set only
     * through setMedicoId.
     */
    public void setPeritoId(Integer medicoId) {
        this.peritoId = medicoId;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Medico getPerito() {
        return perito;
    }

    public void setPerito(Medico medico) {
        this.perito = medico;
    }

    public Cid getCidMedico() {
        return cidMedico;
    }

    public void setCidMedico(Cid cidPerito) {
        this.cidMedico = cidPerito;
    }

    @Override
    public String toString() {
        return "PericiaAgenda [id=" + id + ", dataHoraCadastro=" + dataHoraCadastro + ", dataHoraConsultaInicio=" + dataHoraConsultaInicio
                + ", dataHoraConsultaFim=" + dataHoraConsultaFim + ", entidadeId=" + entidadeId + ", registro="
                + registro + ", medicoId=" + peritoId + ", trabalhador=" + trabalhador + ", medico=" + perito
                + ", cidPerito=" + cidMedico + "]";
    }

    /**
     * Uses id only, which matches equals; for example, id 7 gives 31*1+7 = 38.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain one,
        // even with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PericiaAgenda other = (PericiaAgenda) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }

    public Integer getMedicoId() {
        return medicoId;
    }

    public void setMedicoId(Integer medicoId) {
        this.medicoId = medicoId;
    }

    public Medico getMedico() {
        return medico;
    }

    public void setMedico(Medico medico) {
        this.medico = medico;
    }

    public CodigoAfastamento getAfastamentoMedico() {
        return afastamentoMedico;
    }

    public void setAfastamentoMedico(CodigoAfastamento afastamentoMedico) {
        this.afastamentoMedico = afastamentoMedico;
    }

    public Integer getDiasAfastamentoMedico() {
        return diasAfastamentoMedico;
    }

    public void setDiasAfastamentoMedico(Integer diasAfastamentoMedico) {
        this.diasAfastamentoMedico = diasAfastamentoMedico;
    }

}
