/*
 * Maps a change record for a Cargo (table CARGOS_ALTERACAO) and exposes it as a Documento with a
 * legal type, a number and a date. The Cargo, VeiculoPublicacao and TipoDocumentoLegal
 * associations are read-only. Their columns are written through entidade and cargoCodigo,
 * veiculoPublicacaoCodigo and tipoLegalCodigo, and each association setter copies the related key
 * into those fields. Identity, for equals and hashCode, rests on the primitive id alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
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
@Table(name = "CARGOS_ALTERACAO")
@Audited
public class CargoAlteracao implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_CARGOALTERACAO";

    /**
     * The primitive id defaults to 0, so all unsaved instances share id 0 and compare equal until
     * one is set.
     */
    @Id
    private int id;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargoCodigo;

    @Basic(optional = false)
    @NotNull
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;

    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;

    @Size(max = 512)
    @Column(name = "OBS")
    private String obs;

    @Column(name = "CODIGO_TCEPR")
    private Integer codigoTCEPR;

    /**
     * Enumerated with no type stores the ordinal, so reordering the CargoAlteracaoTipo constants
     * changes the meaning of saved rows.
     */
    @Enumerated
    @Column(name = "TIPO")
    private CargoAlteracaoTipo tipo;

    @Column(name = "VEICULO_PUBLICACAO")
    private Integer veiculoPublicacaoCodigo;

    @JoinColumn(name = "VEICULO_PUBLICACAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private VeiculoPublicacao veiculoPublicacao;

    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    /**
     * Stored as a Double; the BigDecimal accessors convert on each call.
     */
    @Column(name = "QUANTIDADE")
    private Double quantidade;

    /**
     * Read-only join on EMPRESA and CARGO; those columns are written through entidade and
     * cargoCodigo.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Cargo cargo;

    public CargoAlteracao() {
    }

    public CargoAlteracao(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getEntidade() {
        return entidade;
    }

    public final void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public final String getCargoCodigo() {
        return cargoCodigo;
    }

    public final void setCargoCodigo(String cargoCodigo) {
        this.cargoCodigo = cargoCodigo;
    }

    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    @Override
    public void setNumeroDocumento(String numdoc) {
        this.numeroDocumento = numdoc;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Integer getCodigoTCEPR() {
        return codigoTCEPR;
    }

    public void setCodigoTCEPR(Integer codigoTcepr) {
        this.codigoTCEPR = codigoTcepr;
    }

    public CargoAlteracaoTipo getTipo() {
        if (this.tipo == null) {
            // A null tipo is reported as NENHUM without being written back, so the column stays
            // null.
            return CargoAlteracaoTipo.NENHUM;
        }
        return this.tipo;
    }

    public void setTipo(CargoAlteracaoTipo tipo) {
        this.tipo = tipo;
    }

    public VeiculoPublicacao getVeiculoPublicacao() {
        return veiculoPublicacao;
    }

    public void setVeiculoPublicacao(VeiculoPublicacao veiculoPublicacao) {
        this.veiculoPublicacao = veiculoPublicacao;
        if (veiculoPublicacao != null) {
            this.veiculoPublicacaoCodigo = veiculoPublicacao.getCodigo();
        } else {
            this.veiculoPublicacaoCodigo = null;
        }
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return this.tipoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal tipolegal) {
        this.tipoLegal = tipolegal;
        if (tipolegal != null) {
            this.tipoLegalCodigo = tipolegal.getCodigo();
        } else {
            this.tipoLegalCodigo = null;
        }
    }

    @Override
    public String toString() {
        // Describes the record by legal type code, number and date rather than by id.
        return "Tipo: " + tipoLegalCodigo
                + ", número: " + numeroDocumento
                + ", data: " + data;
    }

    public Integer getVeiculoPublicacaoCodigo() {
        return veiculoPublicacaoCodigo;
    }

    public void setVeiculoPublicacaoCodigo(Integer veiculoPublicacaoCodigo) {
        this.veiculoPublicacaoCodigo = veiculoPublicacaoCodigo;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    @Override
    public Date getData() {
        return data;
    }

    @Override
    public void setData(Date data) {
        this.data = data;
    }

    public BigDecimal getQuantidade() {
        if (this.quantidade == null) {
            return null;
        }
        // valueOf goes through Double.toString, so a value set as new BigDecimal("1.50") comes
        // back as 1.5, and the trailing zero is lost.
        return BigDecimal.valueOf(this.quantidade.doubleValue());
    }

    public void setQuantidade(BigDecimal quantidade) {
        if (quantidade == null) {
            this.quantidade = null;
        } else {
            // Narrows the value to double, so digits beyond double precision are lost.
            this.quantidade = quantidade.doubleValue();
        }
    }

    public void setCargo(Cargo cargo) {
        // A non-null Cargo overwrites entidade and cargoCodigo with its key; null clears only the
        // association and leaves both codes as they were.
        if (cargo != null) {
            this.entidade = cargo.getCargoPK().getEntidade();
            this.cargoCodigo = cargo.getCargoPK().getCodigo();
        }
        this.cargo = cargo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With prime 31 and a start value of 1, the hash is 31 + id; for example, id 5 gives 36.
        result = prime * result + this.id;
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
        // An exact class match is required, so a subclass instance never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CargoAlteracao other = (CargoAlteracao) obj;

        if (this.id != other.id) {
            return false;
        }
        return true;
    }

}
