/*
 * Implements the calculation lookups with JPQL queries through the injected EntityManager, and
 * reads the retention flag from CadastroEntidadeService. Each query method returns zero values
 * when nothing matches, instead of throwing, so the calculation carries on with zeros. Earlier
 * payments are chosen by the same year, the same month, the same CPF and a lower codigo.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.persistence.entity.AliquotaIRRF;
import br.com.zalleto.sip.persistence.vo.BasesPrevidenciaAutonomoCpfVo;

import java.math.BigDecimal;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

@Stateless
public class CalculoAutonomoServiceImpl implements CalculoAutonomoService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private CadastroEntidadeService entidadeService;

    /**
     * Finds the bracket whose inclusive de..ate range contains the base for that year and month.
     * When no bracket matches, it returns an AliquotaIRRF built with zero in every numeric
     * argument.
     */
    @Override
    public AliquotaIRRF getAliquotaIrrf(String ano, String mes, BigDecimal base) {
        String jpql = "select a from AliquotaIRRF a "
                + "where a.ano = :ano "
                + "  and a.mes = :mes "
                + "  and :base between a.de and a.ate";

        TypedQuery<AliquotaIRRF> query = em.createQuery(jpql, AliquotaIRRF.class);
        query.setParameter("ano", ano);
        query.setParameter("mes", mes);
        query.setParameter("base", base);
        try {
            return query.getSingleResult();
        } catch (NoResultException nre) {
            return new AliquotaIRRF(mes, ano, (short) 0, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
        }

    }

    @Override
    public boolean isReterIRRFIgualOuInferiorA10Reais(String codigoEntidade) {
        return entidadeService.getParametrosCalculo(codigoEntidade).getReterIRRFIgualOuInferiorA10Reais();
    }

    /**
     * Reads ate from the row with the latest year and month and the highest faixa, taking only the
     * first row. It returns zero when the table is empty.
     */
    @Override
    public BigDecimal getTetoPrevidenciaNacional() {
        String jpql = "select ate from AliquotaINSS order by ano desc, mes desc, faixa desc";
        TypedQuery<BigDecimal> query = em.createQuery(jpql, BigDecimal.class);
        query.setMaxResults(1);
        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * The stored baseIrrf of a payment already includes the base of the payment before it, so
     * reading only the latest one carries the whole chain. For example, payment 1 stores 400,
     * payment 2 stores 400 + 300 = 700, and payment 3 reads 700. It returns zero when there is no
     * earlier payment.
     */
    @Override
    public BigDecimal getBaseIrrfAnteriorCpf(String ano, String mes, String cpf, int codigo) {
        String jpql = "SELECT m.baseIrrf FROM MovimentoAutonomo m "
                + "WHERE M.ano = :ano "
                + "  AND M.mes = :mes "
                + "  AND M.codigo < :codigo "
                + "  AND M.autonomo.cpf = :cpf "
                + "ORDER BY m.codigo DESC";
        TypedQuery<BigDecimal> query = em.createQuery(jpql, BigDecimal.class);
        query.setParameter("ano", ano);
        query.setParameter("mes", mes);
        query.setParameter("codigo", codigo);
        query.setParameter("cpf", cpf);
        // Reads only the first row, the highest earlier code, i.e. the payment just before
        // this payment.
        query.setMaxResults(1);
        try {
            return query.getSingleResult();
        } catch (NoResultException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * An aggregate query without GROUP BY always returns one row. When no earlier payment matches,
     * every SUM is null, and that row is replaced by a zero-filled value object.
     */
    @Override
    public BasesPrevidenciaAutonomoCpfVo getValoresAnterioresCpf(String ano, String mes, String cpf, int codigo) {
        String jpql = "SELECT new br.com.zalleto.sip.persistence.vo.BasesPrevidenciaAutonomoCpfVo("
                + "SUM(M.remSem13) as remuneracaoSem13,"
                + "SUM(M.rem13) as remuneracao13,"
                + "SUM(M.basePrevidencia13NoMes) as basePrevidencia13NoMes,"
                + "SUM(M.valorContribuinte) as valorContribuinte,"
                + "SUM(M.valorIrrf) as valorIrrf,"
                + "SUM(M.valorPensao) as valorPensao,"
                + "SUM(M.valorOutras) as valorOutras)"
                + " FROM MovimentoAutonomo M "
                + "WHERE M.ano = :ano "
                + "  AND M.mes = :mes "
                + "  AND M.codigo < :codigo "
                + "  AND M.autonomo.cpf = :cpf";
        TypedQuery<BasesPrevidenciaAutonomoCpfVo> query = em.createQuery(jpql, BasesPrevidenciaAutonomoCpfVo.class);
        query.setParameter("ano", ano);
        query.setParameter("mes", mes);
        query.setParameter("codigo", codigo);
        query.setParameter("cpf", cpf);
        BasesPrevidenciaAutonomoCpfVo result = query.getSingleResult();
        if (result.getBasePrevidencia13NoMes() == null
                && result.getRemuneracao13() == null
                && result.getRemuneracaoSem13() == null
                && result.getValorContribuinte() == null
                && result.getValorIrrf() == null
                && result.getValorOutras() == null
                && result.getValorPensao() == null) {
            return new BasesPrevidenciaAutonomoCpfVo(
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO,
                    BigDecimal.ZERO);
        }
        return result;
    }
}
