/*
 * Decides whether the worker with a given CPF is available. It first loads the situations of that
 * CPF's contracts in force. It then tests the absences in a fixed order: vacation, premium leave,
 * a leave situation and an excused absence. The first one that applies is returned with its
 * description.
 */
package br.com.zalleto.sipweb.impl.ws;

import br.com.zalleto.sip.persistence.entity.Falta;
import br.com.zalleto.sip.persistence.entity.FeriasMovimento;
import br.com.zalleto.sip.persistence.entity.LicencaPremioMovimento;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sipweb.api.ws.TrabalhadorDisponivelWsService;
import br.com.zalleto.sipweb.vo.TipoAusencia;
import br.com.zalleto.sipweb.vo.ws.TrabalhadorDisponivelWsVo;

import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class TrabalhadorDisponivelWsServiceImpl implements TrabalhadorDisponivelWsService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public TrabalhadorDisponivelWsVo findBy(String cpf) throws ClassNotFoundException {
        // Contracts in force: normal, on leave or under notice.
        List<String> situacoes = em.createQuery("SELECT t.situacao FROM Trabalhador t "
                + "WHERE t.documentosPessoais.cpf = :cpf AND t.situacao IN ('1', '3', '4', '5')", String.class)
                .setParameter("cpf", cpf)
                .getResultList();
        // If the CPF has no contract in one of the listed situations, it is treated as unknown and
        // reported by a ClassNotFoundException that carries the CPF.
        if (situacoes.isEmpty()) {
            throw new ClassNotFoundException(cpf);
        }
        // The order decides which reason is reported when several apply. Vacation comes before
        // premium leave, which comes before a leave situation, which comes before an excused
        // absence.
        if (isVerdadeiro(FeriasMovimento.IS_TRABALHADOR_EM_FERIAS, cpf)) {
            return new TrabalhadorDisponivelWsVo(false, TipoAusencia.FERIAS.getDescricao());
        }
        if (isVerdadeiro(LicencaPremioMovimento.IS_TRABALHADOR_EM_LICENCA, cpf)) {
            return new TrabalhadorDisponivelWsVo(false, TipoAusencia.LICENCA_PREMIO.getDescricao());
        }
        // Uses the situations already loaded, so no extra query runs. One contract on leave is
        // enough.
        if (situacoes.contains(TrabalhadorSituacao.AFASTADO.getCodigo())) {
            return new TrabalhadorDisponivelWsVo(false, TipoAusencia.AFASTAMENTO.getDescricao());
        }
        if (isVerdadeiro(Falta.IS_TRABALHADOR_EM_FALTA_ABONADA, cpf)) {
            return new TrabalhadorDisponivelWsVo(false, "Falta Abonada");
        }
        // Reached only when none of the four checks matched.
        return new TrabalhadorDisponivelWsVo(true, "Disponível");
    }

    /**
     * The query must return a single Boolean for the CPF; a null result counts as false. As JPA
     * requires, getSingleResult throws NoResultException if no row comes back.
     */
    private boolean isVerdadeiro(String jpql, String cpf) {
        return Boolean.TRUE.equals(em.createQuery(jpql, Boolean.class).setParameter("cpf", cpf).getSingleResult());
    }
}
