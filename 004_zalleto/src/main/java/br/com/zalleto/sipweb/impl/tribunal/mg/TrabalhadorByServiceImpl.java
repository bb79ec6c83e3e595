/*
 * Finds a worker's current key from a usuarioLdap login or a time-clock card number, and lists the
 * fingerprints of active workers who have a card. Both lookups go through findFirstAtivo, which
 * appends the ATIVO clause and binds today's date as :data.
 */
package br.com.zalleto.sipweb.impl.tribunal.mg;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sipweb.api.tribunal.mg.TrabalhadorByService;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorBiometriaWsVo;

import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * A worker is active when its situation is normal or it is not dismissed at the date, as in
 * Trabalhador.TrabalhadorSql.FIND_ATIVOS_BY_ENTIDADE.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TrabalhadorByServiceImpl implements TrabalhadorByService {

    /**
     * The spaces on both sides let this fragment sit between "AND" and "ORDER BY" in the
     * concatenated JPQL; every query using it must bind :data.
     */
    private static final String ATIVO = " (t.situacao = '1' OR t.dataDemissao IS NULL OR t.dataDemissao >= :data) ";

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public TrabalhadorPK findFirstAtivoByLdap(String usuarioLdap) throws ClassNotFoundException {
        return findFirstAtivo("t.usuarioLdap = :valor", usuarioLdap);
    }

    @Override
    public TrabalhadorPK findFirstAtivoByCartaoPonto(String numeroCartao) throws ClassNotFoundException {
        return findFirstAtivo("t.ponto.numeroCartao = :valor", numeroCartao);
    }

    @Override
    public List<TrabalhadorBiometriaWsVo> findBiometrias() {
        // The inner JOIN with biometria drops workers who have no biometric record.
        return em.createQuery("SELECT NEW " + TrabalhadorBiometriaWsVo.class.getName() + "(t.ponto.numeroCartao, b.digital) "
                + "FROM Trabalhador t JOIN t.biometria b "
                + "WHERE t.ponto.numeroCartao IS NOT NULL AND b.digital IS NOT NULL AND" + ATIVO
                + "ORDER BY t.ponto.numeroCartao", TrabalhadorBiometriaWsVo.class)
                .setParameter("data", new Date())
                .getResultList();
    }

    private TrabalhadorPK findFirstAtivo(String condicao, String valor) throws ClassNotFoundException {
        // The condition text comes from the callers, while the searched value is bound as :valor;
        // when several contracts match, the newest admission wins.
        List<TrabalhadorPK> result = em.createQuery("SELECT t.trabalhadorPK FROM Trabalhador t WHERE " + condicao + " AND" + ATIVO
                + "ORDER BY t.dataAdmissao DESC", TrabalhadorPK.class)
                .setParameter("valor", valor)
                .setParameter("data", new Date())
                .setMaxResults(1)
                .getResultList();
        if (result.isEmpty()) {
            // No active match throws ClassNotFoundException with the searched value as its
            // message, so callers must catch it instead of testing for null.
            throw new ClassNotFoundException(valor);
        }
        return result.get(0);
    }
}
