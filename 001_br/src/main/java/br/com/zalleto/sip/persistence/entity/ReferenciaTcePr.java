/*
 * JPA entity, audited, that pairs a Referencia code with an integer TCE-PR code stored in the
 * TIPO_SIAP column of SIPPR_REFERENCIA. The REFERENCIA column is both the primary key and the join
 * to Referencia. The join is mapped read-only, so the key is written only through
 * referenciaCodigo. The JPQL constant builds instances through the two-argument constructor.
 * equals and hashCode use both fields.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPPR_REFERENCIA")
@Audited
public class ReferenciaTcePr implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Primary key, which is also the Referencia code; it is the only field that writes the
     * REFERENCIA column.
     */
    @Id
    @Column(name = "REFERENCIA", nullable = false)
    private Integer referenciaCodigo;
    @Basic
    @Column(name = "TIPO_SIAP", nullable = false)
    private Integer codigoTcepr;
    /**
     * Reuses the key column with insertable and updatable false, so assigning this association
     * never changes REFERENCIA; it is loaded lazily for reading only.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Referencia referencia;


    public ReferenciaTcePr() {
    }

    /**
     * Target of the constructor expression in FIND_BY_CODIGOTCE_ANO_MES_AND_SITUACAO_NORMAL; its
     * parameter order must match the select list (r.codigo, tcr.codigoTcepr).
     */
    public ReferenciaTcePr(Integer referenciaCodigo, Integer codigoTcepr) {
        this.referenciaCodigo = referenciaCodigo;
        this.codigoTcepr = codigoTcepr;
    }

    public Integer getReferenciaCodigo() {
        return referenciaCodigo;
    }

    public void setReferenciaCodigo(Integer referencia) {
        this.referenciaCodigo = referencia;
    }

    public Integer getCodigoTcepr() {
        return codigoTcepr;
    }

    public void setCodigoTcepr(Integer codigoTcepr) {
        this.codigoTcepr = codigoTcepr;
    }

    /**
     * Compares both fields, treating null as equal to null. The getClass check means an object of
     * any other runtime class, subclasses included, is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ReferenciaTcePr that = (ReferenciaTcePr) o;

        if (referenciaCodigo != null ? !referenciaCodigo.equals(that.referenciaCodigo) : that.referenciaCodigo != null) {
            return false;
        }
        if (codigoTcepr != null ? !codigoTcepr.equals(that.codigoTcepr) : that.codigoTcepr != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the integer's own value, so referenciaCodigo 10 and codigoTcepr 3
        // give 31 * 10 + 3 = 313; a null field counts as 0.
        int result = referenciaCodigo != null ? referenciaCodigo.hashCode() : 0;
        result = 31 * result + (codigoTcepr != null ? codigoTcepr.hashCode() : 0);
        return result;
    }
    /**
     * Needs the parameters codigoTcePr, ano and mes, and keeps only references with situacao 0.
     * The WHERE test on tce.pessoaId drops rows where the entity has no TCE-PR link, despite the
     * left join. tcr stays optional, so codigoTcepr can come back null. DISTINCT removes repeated
     * (codigo, codigoTcepr) pairs.
     */
    public static final String FIND_BY_CODIGOTCE_ANO_MES_AND_SITUACAO_NORMAL = "select distinct new " + ReferenciaTcePr.class.getName() + "(r.codigo, tcr.codigoTcepr) "
            + "FROM "
            + "        Referencia r "
            + "LEFT JOIN "
            + "        r.entidade e "
            + "LEFT JOIN "
            + "        e.tcePr tce "
            + "LEFT JOIN "
            + "        r.tcePr tcr "
            + "WHERE "
            + "        tce.pessoaId = :codigoTcePr "
            + "AND     r.ano        = :ano "
            + "AND     r.mesCodigo  = :mes "
            + "AND     r.situacao   = 0 ";
}
