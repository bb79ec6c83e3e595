/*
 * Each of the three findBy overloads passes its filters to SipLogService and sends the returned
 * Siplog list through toLogWsVo. The result is the same flat view whatever the filters. The bean
 * runs with no container transaction because it only reads.
 */
package br.com.zalleto.sipweb.impl.ws;

import br.com.zalleto.sip.business.api.SipLogService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.enums.TipoLog;
import br.com.zalleto.sipweb.vo.ws.LogWsVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.PersistenceException;

/**
 * Audit log (SIPLOG) entries of the absence tables, read through SipLogService and shaped for the
 * web service. A failing lookup is reported as a BusinessException carrying its cause.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class LogWsService {

    @EJB
    private SipLogService sipLogService;

    public List<LogWsVo> findBy(String chave, TipoLog tipoLog) throws BusinessException {
        try {
            // The lookup by key passes the table name of the log type, not the enum, to
            // SipLogService.
            return toLogWsVo(sipLogService.findBy(chave, tipoLog.getTableName()));
        } catch (PersistenceException e) {
            // All three overloads use the same message. Only PersistenceException is wrapped;
            // other runtime exceptions pass through unchanged.
            throw new BusinessException("Não foi possível consultar o log.", e);
        }
    }

    public List<LogWsVo> findBy(String entidade, SiplogAction action, TipoLog tipoLog, Date dataInicial, Date dataFinal) throws BusinessException {
        try {
            return toLogWsVo(sipLogService.findBy(entidade, action, tipoLog, dataInicial, dataFinal, null, null));
        } catch (PersistenceException e) {
            throw new BusinessException("Não foi possível consultar o log.", e);
        }
    }

    public List<LogWsVo> findBy(String entidade, String registro, TipoLog tipoLog, Date dataInicial, Date dataFinal) throws BusinessException {
        try {
            return toLogWsVo(sipLogService.findBy(entidade, registro, tipoLog, dataInicial, dataFinal));
        } catch (PersistenceException e) {
            throw new BusinessException("Não foi possível consultar o log.", e);
        }
    }

    private List<LogWsVo> toLogWsVo(List<Siplog> logs) {
        // The list is sized to the input up front, and it holds one VO per log entry in the same
        // order.
        List<LogWsVo> result = new ArrayList<>(logs.size());
        for (Siplog log : logs) {
            // A log entry may have no user. In that case the login is null, and the other fields
            // are copied as they are.
            result.add(new LogWsVo(log.getDate(), log.getHour(), log.getText(), log.getChave(),
                    log.getUser() != null ? log.getUser().getLogin() : null, log.getAction()));
        }
        return result;
    }
}
