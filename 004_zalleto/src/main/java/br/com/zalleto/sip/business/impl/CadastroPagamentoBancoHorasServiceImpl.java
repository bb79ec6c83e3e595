/*
 * Implements, as a stateless EJB, the service for hour-bank payment records (PagamentoBancoHoras)
 * and the hour-bank balance reports, all through one container-injected entity manager. Saving
 * stamps the launch date, copies the worker's registration onto the payment, and then either
 * persists with a freshly computed id or merges. The worker and event lookups reach those entities
 * only through payment rows and run without a transaction. The balance queries sum
 * BancoHoraMovimento hours per event name and type label for one worker and validity period, and
 * the period list returns the latest ten BancoHorasParametros rows.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.CadastroPagamentoBancoHorasService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.EntityNotFoundException;
import br.com.zalleto.sip.business.util.exception.NullEntityException;
import br.com.zalleto.sip.business.util.exception.PrimaryKeyInUseException;
import br.com.zalleto.sip.commons.util.TimeUtils;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoPK;
import br.com.zalleto.sip.persistence.entity.PagamentoBancoHoras;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo;
import br.com.zalleto.sip.persistence.vo.SaldoBancoDeHorasSipwebVo;
import br.com.zalleto.sip.persistence.vo.SaldoBancoHorasTrabalhadorVo;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class CadastroPagamentoBancoHorasServiceImpl implements CadastroPagamentoBancoHorasService {

    /**
     * Container-managed persistence context for the "sipwebPU" unit, used by every method here.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    @EJB
    private CadastroReferenciaService cadastroReferenciaService;

    @Override
    public void savePagamentoBancoHoras(PagamentoBancoHoras pagamentoBancoHoras, boolean isCreate) throws BusinessException {
        if (pagamentoBancoHoras == null) {
            throw new NullEntityException();
        }

        // Runs on updates as well as creates, so every save overwrites the launch date with the
        // current server time.
        pagamentoBancoHoras.setDataLancamento(new Date());

        if (isCreate) {
            // On create, both a null id and 0 count as unassigned. Any other id is refused instead
            // of being silently replaced.
            if (pagamentoBancoHoras.getId() != null && pagamentoBancoHoras.getId() != 0) {
                throw new PrimaryKeyInUseException();
            }

            // The next id is one past the highest id already stored in any entity (id alone is
            // the key), or 1 when there is none yet. Two concurrent creates can read the same
            // maximum, so the later persist collides on the key.
            int nextItem = (Integer) em.createQuery(PagamentoBancoHoras.GET_NEXT_ITEM).getSingleResult();
            pagamentoBancoHoras.setId(nextItem);
            // Copies the registration from the worker's composite key into the payment's own
            // column. The worker and its key must be set, or this line throws a
            // NullPointerException before anything is written.
            pagamentoBancoHoras.setRegistro(pagamentoBancoHoras.getTrabalhador().getTrabalhadorPK().getRegistro());
            em.persist(pagamentoBancoHoras);
        } else {
            pagamentoBancoHoras.setRegistro(pagamentoBancoHoras.getTrabalhador().getTrabalhadorPK().getRegistro());
            // The merge result is not kept, so the caller's instance stays detached. Later changes
            // to it are not tracked.
            em.merge(pagamentoBancoHoras);
        }
    }

    @Override
    public void deletePagamentoBancoHoras(int codigo) throws BusinessException {
        if (StringUtils.isNotBlank(String.valueOf(codigo))) {
            // Looks up by primary key, the same int id that save assigns. A missing row becomes
            // EntityNotFoundException rather than a silent no-op.
            PagamentoBancoHoras pagamentoBancoHoras = em.find(PagamentoBancoHoras.class, codigo);
            if (pagamentoBancoHoras != null) {
                em.remove(pagamentoBancoHoras);

            } else {
                throw new EntityNotFoundException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Trabalhador getTrabalhadorByRegistro(TrabalhadorPK trabalhadorPK) {
        try {
            // The worker is reached through a payment row, so a worker with no payment yields
            // null. If several payments match, only the first is read.
            TypedQuery<PagamentoBancoHoras> query = em.createQuery("SELECT DISTINCT p FROM PagamentoBancoHoras p "
                + "JOIN FETCH p.trabalhador "
                + "WHERE p.trabalhador.trabalhadorPK.entidade = :entidade AND p.trabalhador.trabalhadorPK.registro = :registro", PagamentoBancoHoras.class);
            query.setParameter("entidade", trabalhadorPK.getEntidade());
            query.setParameter("registro", trabalhadorPK.getRegistro());
            // setMaxResults(1) keeps getSingleResult from failing when several payments share the
            // worker. No match raises NoResultException, which the catch turns into null.
            return query.setMaxResults(1).getSingleResult().getTrabalhador();
        } catch (NoResultException nre) {
        }
        return null;
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public Evento getEventoByCodigo(EventoPK eventoPK) {
        try {
            // Same pattern as the worker lookup: null when no payment uses the event, and the
            // first match when more than one does.
            TypedQuery<PagamentoBancoHoras> query = em.createQuery("SELECT DISTINCT p FROM PagamentoBancoHoras p "
                + "JOIN FETCH p.evento "
                + "WHERE p.evento.eventoPK.entidade = :entidade AND p.evento.eventoPK.codigo = :codigo", PagamentoBancoHoras.class);
            query.setParameter("entidade", eventoPK.getEntidade());
            query.setParameter("codigo", eventoPK.getCodigo());
            // The fetched event comes from the first payment row. An unmatched key falls through
            // to the null return.
            return query.setMaxResults(1).getSingleResult().getEvento();
        } catch (NoResultException nre) {
        }
        return null;
    }

    @Override
    public List<SaldoBancoHorasTrabalhadorVo> getSaldoBancoHorasTrabalhador(PagamentoBancoHoras pagamentoBancoHoras) {

        String entidadeCodigo = pagamentoBancoHoras.getEntidadeCodigo();
        // The entity code comes from the payment, but the registration comes from the worker's
        // key, so the payment must carry a worker.
        String registroTrabalhador = pagamentoBancoHoras.getTrabalhador().getTrabalhadorPK().getRegistro();

        // Sums hours per event name and type, labelling tipo 0, 1 and 2 as Crédito, Débito and
        // Pagamento and any other value as an empty label. For example, two credit movements of
        // 2.5 and 1.0 for one event give a single row with 3.5 hours. Rows are ordered by total
        // hours descending, then by name. The condition on p.codigo drops movements that have no
        // linked parameter row.
        String queryStr = "SELECT NEW br.com.zalleto.sip.persistence.vo.SaldoBancoHorasTrabalhadorVo( \n"
            + "e.nome as nome, \n"
            + "case(s.tipo) when 0 then 'Crédito' when 1 then 'Débito' when 2 then 'Pagamento' else '' end as tipo, \n"
            + "sum(s.horas) as horas) \n"
            + "FROM BancoHoraMovimento s \n"
            + "LEFT JOIN s.eventos e \n"
            + "LEFT JOIN s.sipbhParametros p \n"
            + "WHERE s.pk.entidade = :entidadeCodigo \n"
            + "and p.codigo = :vigencia and s.pk.registro = :registroTrabalhador \n"
            + "group by 1,2 order by 3 desc,1 ";

        Query query = em.createQuery(queryStr);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("registroTrabalhador", registroTrabalhador);
        query.setParameter("vigencia", pagamentoBancoHoras.getVigencia());

        List<SaldoBancoHorasTrabalhadorVo> resultList = query.getResultList();
        for (SaldoBancoHorasTrabalhadorVo saldoBancoHoras : resultList) {
            // Keeps the numeric hours and adds a text form produced by
            // TimeUtils.toStringFromDecimal as the balance shown per row.
            String horas = TimeUtils.toStringFromDecimal(saldoBancoHoras.getHoras());
            saldoBancoHoras.setSaldo(horas);
        }

        return resultList;
    }

    @Override
    public List<SaldoBancoDeHorasSipwebVo> findSaldosDeBancoDeHoras(String entidade,
                                                                    String registro,
                                                                    Integer codVigencia) {
        // Builds the same per-event, per-type sum as getSaldoBancoHorasTrabalhador, but ordered by
        // type label and with no text conversion of the hours. The VO class name is taken from the
        // class itself, so it follows a rename.
        String ql = "select new "
            + SaldoBancoDeHorasSipwebVo.class.getName()
            + "( ev.nome, "
            + "case mo.tipo "
            + "       when 0 then 'Crédito' "
            + "       when 1 then 'Débito' "
            + "       when 2 then 'Pagamento' "
            + "       else '' "
            + "   end, "
            + "sum(mo.horas) ) "
            + "from BancoHoraMovimento mo "
            + "left join mo.eventos ev "
            + "left join mo.sipbhParametros pa "
            + "where mo.pk.entidade = :entidade "
            + "and mo.pk.registro = :registro "
            + "and pa.codigo = :codVigencia "
            + "group by 1,2 "
            + "order by 2 ";
        // The typed query binds the entity, the registration and the validity code directly from
        // the arguments. No payment object is needed here.
        return em.createQuery(ql, SaldoBancoDeHorasSipwebVo.class)
            .setParameter("entidade", entidade)
            .setParameter("registro", registro)
            .setParameter("codVigencia", codVigencia)
            .getResultList();
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<RelacaoVigenciasVo> getUltmDezVigencias(String entidadeCodigo) {

        // Returns up to ten validity periods for the entity, newest start date first. An entity
        // with fewer periods gets all of them, and one with none gets an empty list.
        TypedQuery<RelacaoVigenciasVo> query = em.createQuery("SELECT NEW br.com.zalleto.sip.persistence.vo.RelacaoVigenciasVo("
            + "b.codigo, b.dataVigenciaInicio, b.dataVigenciaTermino) "
            + "FROM BancoHorasParametros b "
            + "WHERE b.entidadeCodigo = :entidadeCodigo "
            + "ORDER BY b.dataVigenciaInicio DESC ", RelacaoVigenciasVo.class)
            .setParameter("entidadeCodigo", entidadeCodigo)
            .setMaxResults(10);

        return query.getResultList();
    }
}
