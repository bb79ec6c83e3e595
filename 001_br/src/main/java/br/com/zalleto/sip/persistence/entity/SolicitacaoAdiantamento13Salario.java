/*
 * Records, per company, worker registration and year, that a worker asked for the 13th-salary
 * advance, and carries the bulk statements that maintain those rows. NATIVE_INSERT creates a row
 * for every active worker (SITUACAO '1') of a company that has none for the year. The UPDATE
 * statements then set Trabalhador.adiantamento13SalarioAutomaticoMensal to '3' for active workers
 * with a row and to '1' for those without. DELETE_ALL_BY_ENTIDADE_ANO clears one company's year,
 * and every statement takes :entidade and :ano.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Audited
@Table(name = "SOLICITA13NIVER")
public class SolicitacaoAdiantamento13Salario implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A bulk JPQL statement runs in the database and does not touch instances already loaded in
     * the persistence context; those keep their old state until they are refreshed.
     */
    public static final String DELETE_ALL_BY_ENTIDADE_ANO = "DELETE FROM SolicitacaoAdiantamento13Salario so WHERE so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade AND so.solicitacaoAdiantamento13SalarioPK.ano = :ano";

    /**
     * Sets '1' for active workers of the company with no request row for :ano. After NATIVE_INSERT
     * has run for the same company and year, every active worker has a row, so this statement then
     * matches none.
     */
    public static final String UPDATE_TRABALHADORES_AUSENTES = "UPDATE Trabalhador tr "
            + "SET tr.adiantamento13SalarioAutomaticoMensal = '1' "
            + "WHERE tr.situacao = '1' "
            + "AND tr.trabalhadorPK.entidade = :entidade "
            + "AND NOT EXISTS (SELECT 1 "
            + "FROM SolicitacaoAdiantamento13Salario so "
            + "WHERE so.solicitacaoAdiantamento13SalarioPK.ano = :ano "
            + "AND so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade"
            + " AND so.solicitacaoAdiantamento13SalarioPK.registro = tr.trabalhadorPK.registro)";

    public static final String UPDATE_TRABALHADORES = "UPDATE Trabalhador tr "
            + "SET tr.adiantamento13SalarioAutomaticoMensal = '3' "
            + "WHERE tr.situacao = '1' "
            + "AND tr.trabalhadorPK.entidade = :entidade "
            + "AND EXISTS (SELECT 1 "
            + "FROM SolicitacaoAdiantamento13Salario so "
            + "WHERE so.solicitacaoAdiantamento13SalarioPK.ano = :ano "
            + "AND so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade"
            + " AND so.solicitacaoAdiantamento13SalarioPK.registro = tr.trabalhadorPK.registro)";

    /**
     * Matches the same workers as UPDATE_TRABALHADORES and additionally sets
     * carenciaAdiantamento13Salario to '2'.
     */
    public static final String UPDATE_TRABALHADORES_WITH_CARENCIA = "UPDATE Trabalhador tr "
            + "SET tr.adiantamento13SalarioAutomaticoMensal = '3', "
            + "tr.carenciaAdiantamento13Salario = '2' "
            + "WHERE tr.situacao = '1' "
            + "AND tr.trabalhadorPK.entidade = :entidade "
            + "AND EXISTS (SELECT 1 "
            + "FROM SolicitacaoAdiantamento13Salario so "
            + "WHERE so.solicitacaoAdiantamento13SalarioPK.ano = :ano "
            + "AND so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade"
            + " AND so.solicitacaoAdiantamento13SalarioPK.registro = tr.trabalhadorPK.registro)";

    /**
     * The left join with so.REGISTRO IS NULL keeps only active workers who have no row for :ano,
     * so a second run inserts nothing. :ano serves both as the inserted year and as the join
     * filter.
     */
    public static final String NATIVE_INSERT = "INSERT INTO SOLICITA13NIVER (REGISTRO, EMPRESA, ANO) SELECT tr.REGISTRO, tr.EMPRESA, :ano FROM TRABALHADOR tr "
            + "LEFT JOIN SOLICITA13NIVER so ON so.EMPRESA = tr.EMPRESA AND so.REGISTRO = tr.REGISTRO AND so.ANO = :ano"
            + " WHERE so.REGISTRO IS NULL AND tr.SITUACAO = '1' AND tr.EMPRESA = :entidade";

    @EmbeddedId
    protected SolicitacaoAdiantamento13SalarioPK solicitacaoAdiantamento13SalarioPK;

    /**
     * The join columns are read-only: the key values come from the embedded PK, and setTrabalhador
     * never changes EMPRESA or REGISTRO. The worker is required and is loaded lazily.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public SolicitacaoAdiantamento13Salario() {
    }

    public SolicitacaoAdiantamento13Salario(SolicitacaoAdiantamento13SalarioPK solicita13niverPK) {
        this.solicitacaoAdiantamento13SalarioPK = solicita13niverPK;
    }

    /**
     * The arguments map in order to the PK's entidade, registro and ano.
     */
    public SolicitacaoAdiantamento13Salario(String empresa, String registro, String ano) {
        this.solicitacaoAdiantamento13SalarioPK = new SolicitacaoAdiantamento13SalarioPK(empresa, registro, ano);
    }

    public SolicitacaoAdiantamento13SalarioPK getSolicita13niverPK() {
        return solicitacaoAdiantamento13SalarioPK;
    }

    public void setSolicita13niverPK(SolicitacaoAdiantamento13SalarioPK solicitacaoAdiantamento13SalarioPK) {
        this.solicitacaoAdiantamento13SalarioPK = solicitacaoAdiantamento13SalarioPK;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    /**
     * Returns the PK's hash, or 0 when the PK is null, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (solicitacaoAdiantamento13SalarioPK != null ? solicitacaoAdiantamento13SalarioPK.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof, so a subclass instance can be equal to this one. Two instances whose PKs
     * are both null count as equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SolicitacaoAdiantamento13Salario)) {
            return false;
        }
        SolicitacaoAdiantamento13Salario other = (SolicitacaoAdiantamento13Salario) object;
        if ((this.solicitacaoAdiantamento13SalarioPK == null && other.solicitacaoAdiantamento13SalarioPK != null) || (this.solicitacaoAdiantamento13SalarioPK != null && !this.solicitacaoAdiantamento13SalarioPK.equals(other.solicitacaoAdiantamento13SalarioPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Solicita13niver[ solicita13niverPK=" + solicitacaoAdiantamento13SalarioPK + " ]";
    }

}
