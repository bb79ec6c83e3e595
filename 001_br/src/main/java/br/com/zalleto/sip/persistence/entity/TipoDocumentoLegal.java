/*
 * Audited JPA entity for the TIPOLEGAL table, keyed by an integer codigo and holding a name, a
 * nullable codigoAudesp and lazy inverse links to cargo and salary history rows. The annotations
 * on codigo and nome drive the generic filter and search, and getItemLabel, getItemId and
 * getHashId expose the name and the key as strings. Equality and hashing rest on codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "TIPOLEGAL")
@Audited
public class TipoDocumentoLegal implements Serializable, Filterable, GenericEntity {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_TIPOLEGAL";
    public static final String FIND_ALL = "SELECT t FROM TipoDocumentoLegal t";
    /**
     * Matches :param as a substring anywhere in codigo followed by nome, so one term can hit
     * either field; results are sorted by name.
     */
    public static final String FIND_FOR_FILTER = "SELECT t FROM TipoDocumentoLegal T "
            + "WHERE concat(t.codigo, t.nome) LIKE concat('%', :param, '%') "
            + "ORDER BY t.nome";

    @SearchCodigo
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER, order = 1)
    @Id
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Bean validation limits the name to 60 characters, and the filter matches it by containment.
     */
    @SearchNome
    @FilterConfig(label = "Nome", condition = FilterCondition.CONTENHA, order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @Column(name = "CODIGO_AUDESP")
    private Integer codigoAudesp;

    /**
     * Inverse side of a one-to-one owned by the tipoDocumentoLegal field of
     * TipoDocumentoLegalTcePr, which holds the link column; it is loaded lazily.
     */
    @OneToOne(fetch = FetchType.LAZY, mappedBy = "tipoDocumentoLegal")
    private TipoDocumentoLegalTcePr tcePr;

    /**
     * Lazy inverse collections, each owned by the tipoLegal field of its history entity, so
     * editing these lists alone does not change the stored links.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tipoLegal")
    private List<HistoricoTrabalhadorCargo> historicoTrabCargo;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tipoLegal")
    private List<HistoricoTrabalhadorCargoInicial> historicoTrabCargoInicial;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tipoLegal")
    private List<HistoricoTrabalhadorSalario> historicoTrabSalario;
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tipoLegal")
    private List<HistoricoTrabalhadorSalarioInicial> historicoTrabSalarioInicial;

    public TipoDocumentoLegal() {
    }

    /**
     * Builds an instance carrying only the key, which is enough for equals, hashCode and use as a
     * reference by key.
     */
    public TipoDocumentoLegal(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getCodigoAudesp() {
        return codigoAudesp;
    }

    public void setCodigoAudesp(Integer codigoAudesp) {
        this.codigoAudesp = codigoAudesp;
    }

    public List<HistoricoTrabalhadorCargo> getHistoricoTrabCargo() {
        return historicoTrabCargo;
    }

    public void setHistoricoTrabCargo(List<HistoricoTrabalhadorCargo> historicoTrabCargo) {
        this.historicoTrabCargo = historicoTrabCargo;
    }

    public List<HistoricoTrabalhadorCargoInicial> getHistoricoTrabCargoInicial() {
        return historicoTrabCargoInicial;
    }

    public void setHistoricoTrabCargoInicial(List<HistoricoTrabalhadorCargoInicial> historicoTrabCargoInicial) {
        this.historicoTrabCargoInicial = historicoTrabCargoInicial;
    }

    public List<HistoricoTrabalhadorSalario> getHistoricoTrabSalario() {
        return historicoTrabSalario;
    }

    public void setHistoricoTrabSalario(List<HistoricoTrabalhadorSalario> historicoTrabSalario) {
        this.historicoTrabSalario = historicoTrabSalario;
    }

    public List<HistoricoTrabalhadorSalarioInicial> getHistoricoTrabSalarioInicial() {
        return historicoTrabSalarioInicial;
    }

    public void setHistoricoTrabSalarioInicial(List<HistoricoTrabalhadorSalarioInicial> historicoTrabSalarioInicial) {
        this.historicoTrabSalarioInicial = historicoTrabSalarioInicial;
    }

    @Override
    public int hashCode() {
        // The hash is the codigo's own hash, or 0 when codigo is null, which keeps it consistent
        // with equals, since equals also compares only codigo.
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TipoDocumentoLegal)) {
            return false;
        }
        TipoDocumentoLegal other = (TipoDocumentoLegal) object;
        // Returns false when exactly one side has a null codigo, or when both are set but differ.
        // Two instances with a null codigo compare equal.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Tipolegal[ codigo=" + codigo + " ]";
    }

    public String getItemLabel() {
        return nome;
    }

    /**
     * Integer.toString takes an int, so codigo is unboxed here and must not be null.
     */
    public String getItemId() {
        return Integer.toString(codigo);
    }

    @Override
    public String getHashId() {
        // String.valueOf on the Integer object gives the text "null" for a missing codigo instead
        // of failing.
        return String.valueOf(codigo);
    }

    public static class TipoDocumentoLegalSql {

        /**
         * Counts rows with the given codigo; since codigo is the primary key, the result is 0 or
         * 1.
         */
        public static final String DOES_EXIST_BY_CODIGO = "  SELECT COUNT(t.codigo) "
                + " FROM TipoDocumentoLegal t "
                + " WHERE t.codigo = :codigo ";
        /**
         * Case-insensitive substring match on nome, using the || operator to wrap :param in
         * wildcards, ordered by name.
         */
        public static final String FIND_BY_NOME = "SELECT t FROM TipoDocumentoLegal t "
                + "WHERE lower(t.nome) LIKE lower('%'||:param||'%') "
                + "ORDER BY t.nome";
    }

}
