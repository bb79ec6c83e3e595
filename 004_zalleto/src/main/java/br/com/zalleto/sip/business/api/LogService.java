/*
 * Local EJB view for writing log and audit records: a Siplog row, SQL info, messages and audited
 * entities, with a separate entry point for login audits.
 */
package br.com.zalleto.sip.business.api;

import br.com.zalleto.sip.business.util.log.AuditEntity;
import br.com.zalleto.sip.business.util.log.MessageLogInfo;
import br.com.zalleto.sip.business.util.log.SqlInfoLog;
import br.com.zalleto.sip.persistence.entity.Siplog;

import javax.ejb.Local;

@Local
public interface LogService {

	void registerLog(Siplog siplog);

	void registerSql(SqlInfoLog sqlInfoLog);

	void registerMessage(MessageLogInfo messageLog);

	void registerAuditEntity(AuditEntity auditEntity);

	void registerAuditEntityForLogin(AuditEntity auditEntity);

	/**
	 * Maps a table name to a boxed Integer id.
	 */
	Integer getTableId(String tableName);

}
