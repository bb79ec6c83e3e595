/*
 * Keeps per-year lists of workers of an entidade and, when the wizard is finished, sets flags on
 * Trabalhador rows with situacao '1' according to whether they are on that year's list.
 * adicionarTrabalhador and removerTrabalhador work on one key. The bulk insert adds the missing
 * workers of the entidade, and the bulk delete clears the year. finalizarAssistente can flag
 * workers outside the list with '1', then flags those inside it with '3'. These two worker sets
 * never overlap, so the order of the two updates does not change the result.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.SolicitacaoAdiantamento13SalarioService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundForRemove;
import br.com.zalleto.sip.business.util.exception.NullPrimaryKeyException;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAdiantamento13Salario;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAdiantamento13SalarioPK;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.math.NumberUtils;

@Stateless
public class SolicitacaoAdiantamento13SalarioServiceImpl implements SolicitacaoAdiantamento13SalarioService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public void adicionarTrabalhador(String ano, TrabalhadorPK pk) throws BusinessException {
        if (pk != null) {
            // isDigits accepts only strings made of digit characters, so values such as "-1", "1 "
            // or null are rejected before anything is persisted.
            if (NumberUtils.isDigits(ano)) {
                SolicitacaoAdiantamento13Salario s = new SolicitacaoAdiantamento13Salario(pk.getEntidade(), pk.getRegistro(), ano);
                // persist, not merge, so adding a worker already on that year's list fails with an
                // exception, either here or at flush, instead of being ignored.
                em.persist(s);
            } else {
                throw new BusinessException("O ano informado é inválido");
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    public void removerTrabalhador(SolicitacaoAdiantamento13SalarioPK pk) throws BusinessException {
        if (pk != null) {
            // find returns null when no row has this key, and that case is reported as
            // EntityNotFoundForRemove rather than passing null to remove.
            SolicitacaoAdiantamento13Salario s = em.find(SolicitacaoAdiantamento13Salario.class, pk);
            if (s != null) {
                em.remove(s);
            } else {
                throw new EntityNotFoundForRemove();
            }
        } else {
            throw new NullPrimaryKeyException();
        }
    }

    @Override
    public void adicionarTodosTrabalhadoresAtivos(String entidade, String ano) {
        // Insere os trabalhadores ativos da entidade que ainda não constam na lista do ano
        em.createNativeQuery("INSERT INTO SOLICITA13NIVER (REGISTRO, EMPRESA, ANO) "
                + "SELECT tr.REGISTRO, tr.EMPRESA, :ano FROM TRABALHADOR tr "
                + "LEFT JOIN SOLICITA13NIVER so ON so.EMPRESA = tr.EMPRESA AND so.REGISTRO = tr.REGISTRO AND so.ANO = :ano "
                + "WHERE so.REGISTRO IS NULL AND tr.SITUACAO = '1' AND tr.EMPRESA = :entidade")
                .setParameter("ano", ano)
                .setParameter("entidade", entidade)
                .executeUpdate();
    }

    @Override
    public void removerTodosTrabalhadores(String entidade, String ano) {
        // Bulk delete of every row of the entidade for that year; it skips the persistence
        // context, so entities already loaded in em are not detached or refreshed.
        em.createQuery("DELETE FROM SolicitacaoAdiantamento13Salario so WHERE so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade AND so.solicitacaoAdiantamento13SalarioPK.ano = :ano")
                .setParameter("ano", ano)
                .setParameter("entidade", entidade)
                .executeUpdate();
    }

    @Override
    public void finalizarAssistente(String entidade, String ano, boolean alterarTrabalhadoresAusentesNaLista, boolean apenasApos1AnoAdmissao) {
        // Example: with workers 1, 2 and 3 of the entidade at situacao '1' and only 2 on the list,
        // 1 and 3 get '1' here and 2 gets '3' below.
        if (alterarTrabalhadoresAusentesNaLista) {
            em.createQuery("UPDATE Trabalhador tr SET tr.adiantamento13SalarioAutomaticoMensal = '1' "
                    + "WHERE tr.situacao = '1' AND tr.trabalhadorPK.entidade = :entidade "
                    + "AND NOT EXISTS (SELECT 1 FROM SolicitacaoAdiantamento13Salario so WHERE so.solicitacaoAdiantamento13SalarioPK.ano = :ano "
                    + "AND so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade AND so.solicitacaoAdiantamento13SalarioPK.registro = tr.trabalhadorPK.registro)")
                    .setParameter("entidade", entidade)
                    .setParameter("ano", ano)
                    .executeUpdate();
        }

        Query query;

        // Both queries share the same WHERE clause and parameters. They differ only in the extra
        // carenciaAdiantamento13Salario = '2' assignment.
        if (apenasApos1AnoAdmissao) {
            query = em.createQuery("UPDATE Trabalhador tr SET tr.adiantamento13SalarioAutomaticoMensal = '3', tr.carenciaAdiantamento13Salario = '2' "
                    + "WHERE tr.situacao = '1' AND tr.trabalhadorPK.entidade = :entidade AND EXISTS "
                    + "(SELECT 1 FROM SolicitacaoAdiantamento13Salario so WHERE so.solicitacaoAdiantamento13SalarioPK.ano = :ano "
                    + "AND so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade AND so.solicitacaoAdiantamento13SalarioPK.registro = tr.trabalhadorPK.registro)");

        } else {
            query = em.createQuery("UPDATE Trabalhador tr SET tr.adiantamento13SalarioAutomaticoMensal = '3' "
                    + "WHERE tr.situacao = '1' AND tr.trabalhadorPK.entidade = :entidade AND EXISTS "
                    + "(SELECT 1 FROM SolicitacaoAdiantamento13Salario so WHERE so.solicitacaoAdiantamento13SalarioPK.ano = :ano "
                    + "AND so.solicitacaoAdiantamento13SalarioPK.entidade = :entidade AND so.solicitacaoAdiantamento13SalarioPK.registro = tr.trabalhadorPK.registro)");
        }

        // Both branches declare :entidade and :ano, so one binding serves whichever query was
        // chosen.
        query.setParameter("entidade", entidade)
                .setParameter("ano", ano)
                .executeUpdate();

    }

}
