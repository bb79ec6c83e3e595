/*
 * Builds the notification panel. Each active PainelNotificacoes row carries its own native SQL,
 * which is run for the given entity, and its description is filled from the first row of the
 * result. Notifications whose query returns a value come back with their text and display flag
 * set. When the SQL asks for it, the current month's payroll reference is resolved through
 * ReferenciaService.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.ReferenciaService;
import br.com.zalleto.sip.persistence.entity.PainelNotificacoes;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

@Stateless
public class NotificacoesService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private ReferenciaService referenciaService;

    public int getNotificacoesCount(Usuario usuarioSip) {
        return 0;
    }

    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public List<PainelNotificacoes> getNotificacoes(Usuario usuarioSip, String entidadeCodigo) throws Exception {
        String jpql = "select p from PainelNotificacoes p where p.ativo = true";
        List<PainelNotificacoes> notificacoes = em.createQuery(jpql, PainelNotificacoes.class).getResultList();
        List<PainelNotificacoes> notificacoesResult = new ArrayList<>(notificacoes.size());
        for (PainelNotificacoes notificacao : notificacoes) {
            
            // The :referencia and :empresa placeholders are lowercased, whatever case they are
            // written in, so they match the lowercase checks.
            String sql = notificacao.getConsulta().replaceAll("(?i):referencia", ":referencia").replaceAll("(?i):empresa", ":empresa");
            Object result = null;
            
            if (StringUtils.contains(notificacao.getConsulta().toLowerCase(), ":referencia")) {
                Calendar calendar = Calendar.getInstance();
                // Months are zero-padded, so March gives mes 03, and ano is the current year.
                String mes = StringUtils.leftPad(String.valueOf(calendar.get(Calendar.MONTH) + 1), 2, "0");
                String ano = String.valueOf(calendar.get(Calendar.YEAR));
                Integer codigoReferencia = referenciaService.findCodigoBy(entidadeCodigo, ano, mes, ReferenciaTipo.FOLHA_MENSAL);
                // With no FOLHA_MENSAL reference for the current month, the query is not run and
                // the notification is left out.
                if (codigoReferencia != null) {
                    // The reference code is pasted into the text rather than bound, so for code 57
                    // the placeholder becomes 57.
                    sql = sql.replaceAll(":referencia", String.valueOf(codigoReferencia));
                    result = executarConsulta(sql, entidadeCodigo);
                }
            } else {
                result = executarConsulta(sql, entidadeCodigo);
            }
            
            if (result != null) {
                setupNotificacao(result, notificacao);
                notificacoesResult.add(notificacao);
            }
        }
        return notificacoesResult;
    }

    private Object executarConsulta(String sql, String entidadeCodigo) {
        Query query = em.createNativeQuery(sql);
        if (sql.contains(":empresa")) {
            query.setParameter("empresa", entidadeCodigo);
        }
        // Only the first row is read. A query that returns no rows gives null, so the
        // notification is left out.
        try {
            return query.setMaxResults(1).getSingleResult();
        } catch (NoResultException e) {
            return null;
        }
    }

    /**
     * Each space-separated word of the description that contains < is replaced by a result value.
     * A multi-column row fills these words with its columns in order, while a single value fills
     * every such word. For the description Existem <n> pendentes and a result of 4L, the text
     * becomes Existem 4 pendentes with a trailing space, and exibir is set to true.
     */
    private void setupNotificacao(Object registro, PainelNotificacoes notificacao) {
        StringBuilder sb = new StringBuilder();
        String[] palavrasDescricao = notificacao.getDescricao().split(" ");
        int i = 0;
        for (String palavraDescricao : palavrasDescricao) {
            if (palavraDescricao.contains("<")) {
                if (registro instanceof Object[]) {
                    Object obj = ((Object[]) registro)[i];
                    // A null column drops the word and its space, and i still advances so the
                    // next placeholder reads the next column.
                    if (obj == null){
                        i++;
                        continue;
                    }
                    sb.append(obj);
                    if (i == 0) {
                        setupExibirNotificacao(obj, notificacao);
                    }
                    i++;
                } else {
                    if (registro == null){
                        continue;
                    }
                    sb.append(registro);
                    setupExibirNotificacao(registro, notificacao);
                }
            } else {
                sb.append(palavraDescricao);
            }
            sb.append(" ");
        }
        notificacao.setConsultaRealizada(sb.toString());
    }
    
    /**
     * Sets exibir to whether the value is above zero, only for Long, Double and Integer values.
     * Other types leave the flag as it was.
     */
    private void setupExibirNotificacao(Object obj, PainelNotificacoes notificacao){
        if (obj instanceof Long) {
            notificacao.setExibir((Long)obj > 0);
        }
        else if (obj instanceof Double){
                notificacao.setExibir((Double)obj > 0);
        }
        else if (obj instanceof Integer){
                notificacao.setExibir((Integer)obj > 0);
            }
    }

}
