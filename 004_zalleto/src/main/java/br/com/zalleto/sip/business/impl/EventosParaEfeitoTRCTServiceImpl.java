/*
 * Keeps the mapping between payroll eventos and TRCT rubricas for each entidade, stored as
 * EventoTrct rows whose composite key holds entidade, evento, rubrica and an item number. For
 * rubricas whose RubricaTrct row has enumerar set, saving and deleting keep a 1-based item
 * sequence per rubrica and entidade: saving appends after the current maximum and deleting
 * renumbers the rows that remain. setDefaultEventosTrct wipes an entidade's mapping and rebuilds
 * it from each evento's classification, code and nature, saving each row through the same
 * numbering path. The read methods build value objects directly in JPQL constructor expressions,
 * and all work goes through one container-injected EntityManager.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.EventosParaEfeitoTRCTService;
import br.com.zalleto.sip.persistence.entity.ClassificacaoInformeRendimentosEvento;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.EventoNatureza;
import br.com.zalleto.sip.persistence.entity.EventoTrct;
import br.com.zalleto.sip.persistence.entity.EventoTrctPK;
import br.com.zalleto.sip.persistence.entity.TipoCalculoEvento;
import br.com.zalleto.sipweb.vo.EventoTrctVo;
import br.com.zalleto.sipweb.vo.RubricaTrctVo;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * As a stateless EJB, methods without an explicit attribute run under the container default,
 * REQUIRED, so a call joins the caller's transaction or starts its own.
 */
@Stateless
public class EventosParaEfeitoTRCTServiceImpl implements EventosParaEfeitoTRCTService {

    /**
     * Container-injected persistence context for the sipwebPU unit; this is the only field, so
     * calls share no other state.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    /**
     * Persists one mapping row and assigns its item number first when the rubrica is numbered; a
     * null argument does nothing, but a row with a null key fails at the next line.
     */
    @Override
    public void saveEventoTrct(EventoTrct eventoTrct) {
        if (eventoTrct != null) {
            // The rubrica code comes from the key, so the key must be filled in before saving.
            String rubricaCodigo = eventoTrct.getSiptrctEventoPK().getRubricaTrct();

            // rubricaIsNumbered looks up the rubrica's enumerar flag; if the code has no
            // RubricaTrct row, getSingleResult throws NoResultException and nothing is saved.
            if (rubricaIsNumbered(rubricaCodigo)) {
                // The item is one past the highest item found for this rubrica within the same
                // entidade, so each entidade keeps its own sequence.
                // Example: rows with items 1, 2 and 4 give item 5.
                eventoTrct.getSiptrctEventoPK().setRubricaTrctItem((short) (getUltimoItemRubricaTrct(rubricaCodigo, eventoTrct.getSiptrctEventoPK().getEntidade()) + 1));
            }
            // The item is part of the primary key, so it has to be set before persist; otherwise
            // the caller's item value, 0 for default rows, is kept.
            em.persist(eventoTrct);
        }
    }

    /**
     * Removes the mapping of one evento to one rubrica in an entidade, then closes the gap in that
     * rubrica's numbering; both steps run in one transaction.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRED)
    public void deleteEventoTrct(EventoTrctPK eventoTrctPk) {
        // The item is not part of the filter, so every row with this evento, rubrica and entidade
        // goes, whatever its item.
        em.createQuery("DELETE EventoTrct e WHERE e.eventoTrctPK.evento = :evento AND e.eventoTrctPK.rubricaTrct = :rubrica AND e.eventoTrctPK.entidade = :entidade")
                .setParameter("evento", eventoTrctPk.getEvento())
                .setParameter("rubrica", eventoTrctPk.getRubricaTrct())
                .setParameter("entidade", eventoTrctPk.getEntidade())
                .executeUpdate();
        // Renumbering runs after the delete so the removed row is no longer counted; for example,
        // deleting item 2 from items 1, 2 and 3 leaves 1 and 3, which become 1 and 2.
        if (rubricaIsNumbered(eventoTrctPk.getRubricaTrct())) {
            renumberRubricaItem(eventoTrctPk.getRubricaTrct(), eventoTrctPk.getEntidade());
        }
    }

    /**
     * Bulk delete of every mapping row of an entidade, across all rubricas, with no renumbering
     * because nothing is left to number.
     */
    @Override
    public void deleteAllEventoTrct(String entidadeCodigo) {
        em.createQuery("DELETE EventoTrct e WHERE e.eventoTrctPK.entidade = :entidadeCodigo")
                .setParameter("entidadeCodigo", entidadeCodigo)
                .executeUpdate();
    }

    /**
     * Replaces an entidade's whole mapping with defaults, giving each evento at most one rubrica
     * chosen by the first matching test below.
     */
    @Override
    public void setDefaultEventosTrct(String entidadeCodigo) {
        // Clearing first keeps the new rows from colliding with existing keys and restarts every
        // numbered rubrica's sequence from item 1.
        deleteAllEventoTrct(entidadeCodigo);
        // Ordering by codigo sets the save order, so inside a numbered rubrica the items follow
        // the evento codes, for example codes 908, 910 and 916 under rubrica 068 get items 1, 2
        // and 3 if that rubrica is numbered.
        TypedQuery<Evento> query = em.createQuery("SELECT e FROM Evento e WHERE e.eventoPK.entidade = :entidadeId ORDER BY e.eventoPK.codigo", Evento.class);
        query.setParameter("entidadeId", entidadeCodigo);
        List<Evento> allEventos = query.getResultList();
        List<EventoTrctPK> defaultEventos = new ArrayList<>();
        EventoTrctPK eventoTrctPk;
        // The if/else chain is order-sensitive: an evento classified as HORA_EXTRA gets rubrica
        // 056 even if its code is 949, and an evento with an active tempoServico gets 077 before
        // the aposentadoria codes 954 and 977 are checked.
        for (Evento evento : allEventos) {
            // Every key is built with item 0; saveEventoTrct replaces it only for numbered
            // rubricas.
            if (evento.getClassificacaoEvento() == EventoClassificacao.GRATIFICACAO_RESCISORIA) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "052", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getClassificacaoEvento() == EventoClassificacao.INSALUBRIDADE) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "053", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getClassificacaoEvento() == EventoClassificacao.PERICULOSIDADE) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "054", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getClassificacaoEvento() == EventoClassificacao.HORA_EXTRA) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "056", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("949")) {// DNS
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "058", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("950")) {// ADSN
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "059", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getClassificacaoEvento() == EventoClassificacao.SALARIO_FAMILIA) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "062", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("913")) {// Ferias Proporcionais
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "063", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("907")) {// FERIAS NORMAIS
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "065", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("906")) {// FERIAS EM DOBRO
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "066", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("908") || evento.getEventoPK().getCodigo().equals("910") || evento.getEventoPK().getCodigo().equals("916")) {// abono 1/3 proporcional, abono 1/3 normal e abono 1/3 em dobro
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "068", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("932")) {// 13 proporcional
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "069", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getTempoServico().getAtivo()) {// Bases Previdenciarias
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "077", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("954") || evento.getEventoPK().getCodigo().equals("977")) {// Aposentadoria
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "084", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("918")) {//subsidio
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "085", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getInformeRendimentos() == ClassificacaoInformeRendimentosEvento.DIRF_PENSAO_JUDICIAL) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "100", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("934")) {// IPREV
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "101", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("924")) {// INSS
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "102", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getClassificacaoEvento() == EventoClassificacao.CONVENIO_CONSIGNACAO) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "105", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("919")// IRRF
                    || evento.getEventoPK().getCodigo().equals("942")// IRRF sobre complementação salarial
                    || evento.getEventoPK().getCodigo().equals("946")// IRRF Decimo Terceiro
                    || evento.getEventoPK().getCodigo().equals("947")) {// IRRF sobre Aposentadorias
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "112.1", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("943") || evento.getEventoPK().getCodigo().equals("922")) {//IRRF sobre RRA e IRRF Compensado
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "112.2", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("920") || evento.getEventoPK().getCodigo().equals("921")) {//FGTS e FGTS Rescisão
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "114.1", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getEventoPK().getCodigo().equals("923")) {//Multa FGTS
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "114.2", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if ((evento.getVantagem() == TipoCalculoEvento.VANTAGEM_VIXA && evento.getNaturezaEvento() == EventoNatureza.PROVENTO)
                    || evento.getClassificacao() == EventoClassificacao.FALTA_JUSTIFICADA || evento.getClassificacao() == EventoClassificacao.FALTA_INJUSTIFICADA) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "050", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getNaturezaEvento() == EventoNatureza.PROVENTO) {
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "095", (short) 0);
                defaultEventos.add(eventoTrctPk);
            } else if (evento.getNaturezaEvento() == EventoNatureza.DESCONTO) {
                // An evento that matches none of the tests gets no mapping row at all.
                eventoTrctPk = new EventoTrctPK(entidadeCodigo, evento.getEventoPK().getCodigo(), "115", (short) 0);
                defaultEventos.add(eventoTrctPk);
            }
        }
        if (!defaultEventos.isEmpty()) {
            // Each row goes through saveEventoTrct one by one, so each save sees the items
            // persisted before it when computing the next number, within the same persistence
            // context.
            for (EventoTrctPK defEvento : defaultEventos) {
                EventoTrct eventoTrct = new EventoTrct(defEvento);
                saveEventoTrct(eventoTrct);
            }
        }
    }

    /**
     * Lists every rubrica by code; NOT_SUPPORTED runs the read with any caller transaction
     * suspended.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<RubricaTrctVo> getAllRubricasTRCT() {
        TypedQuery<RubricaTrctVo> query = em.createQuery("SELECT NEW br.com.zalleto.sipweb.vo.RubricaTrctVo "
                + "(r.codigo, r.nomeRubrica)"
                + " FROM RubricaTrct r ORDER BY r.codigo", RubricaTrctVo.class);
        return query.getResultList();
    }

    /**
     * Lists the eventos of an entidade with their rubrica code, joining from EventoTrct to Evento
     * with a right join; the query is unordered and not typed at creation, hence the raw cast.
     */
    @Override
    public List<EventoTrctVo> getAllEventosParaTRCT(String entidadeCodigo) {
        TypedQuery<EventoTrctVo> query = (TypedQuery) em.createQuery("SELECT NEW br.com.zalleto.sipweb.vo.EventoTrctVo"
                + "(ev.eventoPK.codigo, ev.nome, et.rubrica.codigo)"
                + " FROM EventoTrct et RIGHT JOIN et.evento ev"
                + " WHERE ev.eventoPK.entidade = :entidadeCodigo");
        query.setParameter("entidadeCodigo", entidadeCodigo);

        return query.getResultList();
    }

    /**
     * Lists the eventos mapped to one rubrica in an entidade, in item order. Since the WHERE
     * clause compares r.codigo with the parameter, rows where no rubrica is joined cannot match,
     * so only actual mappings are returned.
     */
    @Override
    public List<EventoTrctVo> getEventosByRubrica(String rubricaCodigo, String entidadeCodigo) {
        TypedQuery<EventoTrctVo> query = em.createQuery("SELECT NEW br.com.zalleto.sipweb.vo.EventoTrctVo "
                + "(e.eventoPK.codigo, e.nome, r.codigo AS rubrica)"
                + " FROM EventoTrct et RIGHT JOIN et.evento e LEFT JOIN et.rubrica r"
                + " WHERE r.codigo = :rubricaCodigo AND e.eventoPK.entidade = :entidadeCodigo ORDER BY et.eventoTrctPK.rubricaTrctItem", EventoTrctVo.class);
        query.setParameter("rubricaCodigo", rubricaCodigo);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        return query.getResultList();
    }

    /**
     * Returns 0 when the rubrica has no rows, through COALESCE, so the first item saved becomes 1.
     * Only the rows of the given entidade are counted.
     */
    public short getUltimoItemRubricaTrct(String rubricaCodigo, String entidadeCodigo) {
        // COALESCE covers the case where no row matches, when MAX alone would yield null and the
        // unboxing on return would fail.
        TypedQuery<Short> query = em.createQuery("SELECT COALESCE(MAX(e.eventoTrctPK.rubricaTrctItem), 0) as ultimoItem FROM EventoTrct e WHERE e.rubrica.codigo = :rubricaCodigo AND e.eventoTrctPK.entidade = :entidadeCodigo", Short.class);
        query.setParameter("rubricaCodigo", rubricaCodigo);
        query.setParameter("entidadeCodigo", entidadeCodigo);

        return query.getSingleResult();
    }

    /**
     * Reads the enumerar flag of one rubrica; getSingleResult throws NoResultException when the
     * code is unknown.
     */
    public Boolean rubricaIsNumbered(String rubricaCodigo) {
        TypedQuery<Boolean> query = em.createQuery("SELECT r.enumerar FROM RubricaTrct r WHERE r.codigo = :rubricaCodigo", Boolean.class);
        query.setParameter("rubricaCodigo", rubricaCodigo);

        return query.getSingleResult();
    }

    /**
     * Rewrites the items of one rubrica in an entidade as 1, 2, 3 and so on, keeping their current
     * relative order. Example: items 1, 3 and 4 become 1, 2 and 3.
     */
    public void renumberRubricaItem(String rubricaCodigo, String entidadeCodigo) {
        // The rows are read and sorted before any update, so the new numbers follow the old order
        // even though each update changes the sorting key.
        TypedQuery<EventoTrct> query = em.createQuery("SELECT e FROM EventoTrct e WHERE e.eventoTrctPK.entidade = :entidadeCodigo AND e.eventoTrctPK.rubricaTrct = :rubricaCodigo ORDER BY e.eventoTrctPK.rubricaTrctItem", EventoTrct.class);
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("rubricaCodigo", rubricaCodigo);

        List<EventoTrct> itensRubricasTrct = query.getResultList();
        if (!itensRubricasTrct.isEmpty()) {
            short i = 1;
            for (EventoTrct item : itensRubricasTrct) {
                // Each row gets its own bulk UPDATE keyed by entidade, rubrica and evento rather
                // than by the old item; bulk updates bypass the loaded entities, whose item values
                // stay stale, but only their key fields, which do not change, are read here.
                em.createQuery("UPDATE EventoTrct e SET e.eventoTrctPK.rubricaTrctItem = :novoItem WHERE e.eventoTrctPK.entidade = :entidadeCodigo AND e.eventoTrctPK.rubricaTrct = :rubricaCodigo AND e.eventoTrctPK.evento = :eventoCodigo")
                        .setParameter("novoItem", i)
                        .setParameter("entidadeCodigo", item.getSiptrctEventoPK().getEntidade())
                        .setParameter("rubricaCodigo", item.getSiptrctEventoPK().getRubricaTrct())
                        .setParameter("eventoCodigo", item.getSiptrctEventoPK().getEvento())
                        .executeUpdate();
                // The counter is a short, matching the item column type, and advances once per row
                // in the sorted list.
                i++;
            }
        }
    }
}
