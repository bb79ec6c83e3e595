/*
 * Writes Siplog entries asynchronously, except entity audits: their text is read from the entity
 * through the caller's Hibernate session, which another thread must not use, so they run in the
 * caller's thread, in a transaction of their own. SQL traces, messages and entity audits are turned into
 * Siplog records by SiplogBuilder, and all of them funnel into registerLog, which assigns the id
 * and persists. Entity audits carry a table code looked up in SiplogTable by the entity's Table
 * name. An unknown name gets a new SiplogTable row created on the fly.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.util.log.AuditEntity;
import br.com.zalleto.sip.business.util.log.MessageLogInfo;
import br.com.zalleto.sip.business.util.log.SiplogBuilder;
import br.com.zalleto.sip.business.util.log.SqlInfoLog;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.entity.SipLogSistema;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.SiplogTable;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Table;
import javax.persistence.TypedQuery;

@Stateless
public class LogServiceImpl implements LogService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genid;
    /**
     * Accumulates each distinct Table annotation resolved by getTableName for the life of the
     * bean instance.
     */
    List<Object> objects = new ArrayList<>();

    @Override
    @Asynchronous
    public void registerLog(Siplog siplog) {

        // Only entries without an id, null or 0, are numbered from GEN_SIPLOG and persisted. An
        // entry that already has an id is left untouched and not saved.
        if (siplog.getId() == null || siplog.getId().equals(0d)) {
            siplog.setId(genid.getNext("GEN_SIPLOG").doubleValue());
            // Entries built without a system default to SIP_PONTO.
            if (siplog.getSistema() == null) {
                siplog.setSistema(SipLogSistema.SIP_PONTO);
            }
            em.persist(siplog);
        }
    }

    @Override
    @Asynchronous
    public void registerSql(SqlInfoLog info) {
        Siplog siplog = new SiplogBuilder()
                .withBasicInfo(info)
                .setAction(SiplogAction.SQL)
                .setText(info.toLog())
                .build();
        // This is a call on the bean itself, not through the container, so it runs inside the
        // current asynchronous invocation rather than starting another.
        registerLog(siplog);
    }

    @Override
    @Asynchronous
    public void registerMessage(MessageLogInfo info) {
        Siplog logEntry = new SiplogBuilder()
                .withBasicInfo(info)
                .setAction(SiplogAction.MSG)
                .setText(info.getMessage())
                .build();

        registerLog(logEntry);
    }

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void registerAuditEntity(AuditEntity audit) {
        // Skips null entities and classes without the Audited annotation, so those produce no log
        // at all.
        if (audit.getEntity() != null
                && audit.getEntity().getClass().getAnnotation(Audited.class) != null) {
            String tableName = getTableName(audit.getEntity());
            Siplog siplog = new SiplogBuilder()
                    .withAudit(audit)
                    .setTableId(tableName == null ? null : getTableId(tableName))
                    .withSistema(SipLogSistema.SIP_PONTO)
                    .build();
            registerLog(siplog);
        }
    }

    @Override
    @Asynchronous
    public void registerAuditEntityForLogin(AuditEntity audit) {
        Siplog siplog = new SiplogBuilder()
                .withAudit(audit)
                .withSistema(SipLogSistema.SIP_PONTO)
                .build();
        registerLog(siplog);
    }

    /**
     * Returns null when the entity class has no Table annotation, and the audit then carries no
     * table code.
     */
    private String getTableName(Object entity) {
        Table annotation = entity.getClass().getAnnotation(Table.class);
        if (annotation != null) {
            addAnnotation(annotation);
            return annotation.name();
        }
        return null;
    }

    public void addAnnotation(Object annotation) {
        if (!objects.contains(annotation)) {
            objects.add(annotation);
        }
    }

    @Override
    public Integer getTableId(String nome) {
        TypedQuery<Integer> query = em
                .createQuery("SELECT t.codigo FROM SiplogTable t where t.nome = :nome",
                             Integer.class);
        // An empty result makes get(0) throw, which lands in the catch and creates the table row.
        // Any other query failure also ends in createTable.
        try {
            List<Integer> lista = query.setParameter("nome", nome).getResultList();
            return lista.get(0);
        } catch (Exception e) {
            return createTable(nome);
        }
    }

    /**
     * Registers a new table name under the next GEN_SIPLOGTABLEID value and returns that code.
     */
    private Integer createTable(String nome) {
        SiplogTable t = new SiplogTable(genid.getNext("GEN_SIPLOGTABLEID").intValue(), nome);
        em.persist(t);
        return t.getCodigo();
    }
}
