/*
 * Overtime schedule of a worker on a time clock (REP_HORAEXTRA): between dataInicio and dataFim the
 * worker is sent to the REP of repConfigId so that punches outside the journey are accepted; the
 * collector timer adds the workers whose schedule starts today and removes those whose schedule
 * ends today. Ids come from GEN_REP_HORAEXTRA_ID. EMPRESA and REGISTRO are written through the
 * plain fields; the trabalhador association only reads them.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "REP_HORAEXTRA")
@Audited
public class RepHoraextra implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    @Column(name = "REP_CONFIG_ID")
    private Integer repConfigId;

    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    @Size(max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    @Column(name = "DATA_INICIO")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    @Column(name = "DATA_FIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public RepHoraextra() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRepConfigId() {
        return repConfigId;
    }

    public void setRepConfigId(Integer repConfigId) {
        this.repConfigId = repConfigId;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio = dataInicio;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RepHoraextra)) {
            return false;
        }
        return Objects.equals(id, ((RepHoraextra) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "RepHoraextra[ id=" + id + " ]";
    }
}
