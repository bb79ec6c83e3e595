/*
 * Deletes everything a previous payroll calculation wrote for one worker (entity code plus
 * registro) in one reference period. excluirRegistro is the only public entry point. It runs bulk
 * JPQL statements against the movement, bases and apportionment tables. Then, depending on the
 * reference type, it either deletes the vacation and premium-leave movements paid in that
 * reference or only detaches them from it. Every statement filters by the same three keys and goes
 * through the injected EntityManager, so entities already loaded in the persistence context are
 * not updated by these changes.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless session bean; under the EJB default container-managed transaction, all statements
 * issued by one excluirRegistro call commit or roll back together.
 */
@Stateless
public class ExcluirCalculoService {

    /**
     * Container-injected EntityManager for the sipwebPU persistence unit, used by every private
     * helper below.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Only the reference code and its type are read from referencia, and a null referencia throws
     * NullPointerException before any statement runs. Each bulk statement affects zero rows when
     * nothing matches, so calling this for a worker with no calculation in the reference changes
     * nothing.
     */
    public void excluirRegistro(Referencia referencia, String entidadeCodigo, String registro) {

        excluirMovimento(referencia.getCodigo(), entidadeCodigo, registro);

        excluirBases(referencia.getCodigo(), entidadeCodigo, registro);

        excluirMovimentoRateio(referencia.getCodigo(), entidadeCodigo, registro);

        excluirBasesRateio(referencia.getCodigo(), entidadeCodigo, registro);

        // For a termination reference, the vacation and premium-leave movements paid in it are
        // deleted outright. Any other type keeps those rows and only clears their link to this
        // reference, along with the SEFIP movement link. That includes a null type, since equals
        // is called on the constant.
        if (ReferenciaTipo.DESLIGAMENTO.equals(referencia.getTipoReferencia())) {
            excluirMovtoFerias(referencia.getCodigo(), entidadeCodigo, registro);
            excluirMovtoLicencaPremio(referencia.getCodigo(), entidadeCodigo, registro);
        } else {
            limparReferenciaPagamentoFerias(referencia.getCodigo(), entidadeCodigo, registro);
            limparReferenciaPagamentoLicencaPrmeio(referencia.getCodigo(), entidadeCodigo, registro);
            limparReferenciaAfastamento(referencia.getCodigo(), entidadeCodigo, registro);
        }

    }

    /**
     * Sets referenciaCodigo to null on this worker's MovimentoSefip rows that point to the
     * reference, keeping the rows themselves; rows tied to other references are untouched.
     */
    private void limparReferenciaAfastamento(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = " update MovimentoSefip m set m.referenciaCodigo = null "
                + " where m.entidadeCodigo = :entidadeCodigo "
                + "   and m.registro = :registro "
                + "   and m.referenciaCodigo = :referenciaCodigo";

        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();

    }

    /**
     * Clears referenciaPagtoCodigo on premium-leave movements paid in this reference, keeping the
     * movement rows.
     */
    private void limparReferenciaPagamentoLicencaPrmeio(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = " update LicencaPremioMovimento m set m.referenciaPagtoCodigo = null "
                + " where m.licencaPremioMovimentoPK.entidade = :entidadeCodigo "
                + "   and m.licencaPremioMovimentoPK.registro = :registro "
                + "   and m.referenciaPagtoCodigo = :referenciaCodigo";

        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }

    /**
     * Clears referenciaPagamentoCodigo on vacation movements paid in this reference, keeping the
     * movement rows.
     */
    private void limparReferenciaPagamentoFerias(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = " update FeriasMovimento m set m.referenciaPagamentoCodigo = null "
                + " where m.feriasMovimentoPK.entidade = :entidadeCodigo "
                + "   and m.feriasMovimentoPK.registro = :registro "
                + "   and m.referenciaPagamentoCodigo = :referenciaCodigo";

        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }

    /**
     * Matches on the payment reference, not on when the leave was earned, so premium-leave
     * movements of the same worker paid in other references remain.
     */
    private void excluirMovtoLicencaPremio(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = " delete from LicencaPremioMovimento m "
                + " where m.licencaPremioMovimentoPK.entidade = :entidadeCodigo "
                + "   and m.licencaPremioMovimentoPK.registro = :registro "
                + "   and m.referenciaPagtoCodigo = :referenciaCodigo";

        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }

    /**
     * Runs two statements over the same filter: an update setting excluindo to true on the
     * matching vacation movements, then a delete of those same rows. The update must come first,
     * because after the delete no row is left for it to mark.
     */
    private void excluirMovtoFerias(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = " update FeriasMovimento m set m.excluindo = true "
                + " where m.feriasMovimentoPK.entidade = :entidadeCodigo "
                + "   and m.feriasMovimentoPK.registro = :registro "
                + "   and m.referenciaPagamentoCodigo = :referenciaCodigo";

        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();

        // Reuses the jpql variable with an identical where clause, so the delete targets exactly
        // the rows just marked.
        jpql = " delete from FeriasMovimento m "
                + " where m.feriasMovimentoPK.entidade = :entidadeCodigo "
                + "   and m.feriasMovimentoPK.registro = :registro "
                + "   and m.referenciaPagamentoCodigo = :referenciaCodigo";
        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }

    /**
     * Deletes apportioned bases for the worker and reference, matching on plain columns rather
     * than an embedded key.
     */
    private void excluirBasesRateio(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = "delete from BasesRateio b "
                + " where b.entidadeCodigo = :entidadeCodigo "
                + "   and b.registro = :registro "
                + "   and b.referenciaCodigo = :referenciaCodigo";
        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }

    /**
     * Same filter as excluirBasesRateio, applied to apportioned movements.
     */
    private void excluirMovimentoRateio(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = "delete from MovimentoRateio m "
                + " where m.entidadeCodigo = :entidadeCodigo "
                + "   and m.registro = :registro "
                + "   and m.referenciaCodigo = :referenciaCodigo";
        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }

    /**
     * Bases is keyed through its embedded basesPK, so the reference column here is
     * basesPK.referencia rather than a referenciaCodigo field.
     */
    private void excluirBases(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = "delete from Bases b "
                + " where b.basesPK.entidade = :entidadeCodigo "
                + "   and b.basesPK.registro = :registro "
                + "   and b.basesPK.referencia = :referenciaCodigo";
        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }

    /**
     * Deletes the calculated payroll movements; excluirRegistro calls this first.
     */
    private void excluirMovimento(Integer referenciaCodigo, String entidadeCodigo, String registro) {
        String jpql = "delete from Movimento m "
                + " where m.entidadeCodigo = :entidadeCodigo "
                + "   and m.registro = :registro "
                + "   and m.referenciaCodigo = :referenciaCodigo";

        em.createQuery(jpql)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("registro", registro)
                .setParameter("referenciaCodigo", referenciaCodigo)
                .executeUpdate();
    }
}
