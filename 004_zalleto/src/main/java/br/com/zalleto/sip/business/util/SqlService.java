/*
 * Runs SQL typed by a user and records each attempt through LogService. executeSql sorts the
 * trimmed text into three cases. Forbidden DDL prefixes, or text that mentions MON$ or RDB$, are
 * logged and refused. SELECT goes to executeSelectQuery. INSERT, UPDATE, DELETE and SET GENERATOR
 * go to executeScript, which splits the text on semicolons and runs each statement through the
 * EntityManager. Selects run on the JDBC connection taken from the Hibernate Session; a second
 * overload returns rows as maps with Firebird FIRST/SKIP paging. getHistorico and
 * getHistoricoCount page over one user's Siplog entries of action SQL.
 */
package br.com.zalleto.sip.business.util;

import br.com.zalleto.sip.business.api.LogService;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.log.SqlInfoLog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.util.TipoSQL;
import br.com.zalleto.sip.persistence.util.UsuarioInterno;
import br.com.zalleto.sip.persistence.vo.ConsultaSqlVO;
import br.com.zalleto.sip.persistence.vo.HistoricoSqlVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.LocalBean;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;
import org.hibernate.jdbc.Work;
import org.joda.time.Duration;

@Stateless @LocalBean
public class SqlService {

	/**
	 * Page size for getHistorico, so page n starts at row n*10.
	 */
	private static final int MAX_RESULT = 10;

	@PersistenceContext private EntityManager em;

	/**
	 * Every path through executeSql logs here before it runs or refuses the SQL, so refused
	 * attempts are recorded too.
	 */
	@EJB private LogService siplog;

	/**
	 * maxResults is unboxed for the comparison, so null throws NullPointerException; 50 passes and
	 * 51 is refused.
	 */
	public ConsultaSqlVO executeSql(SqlInfoLog logInfo, Integer maxResults) throws BusinessExceptionRollbackEJB {

		if (maxResults > 50)
			throw new BusinessExceptionRollbackEJB("Número máximo de registros é 50");

		// The checks run on the trimmed text, but the SELECT branch passes the untrimmed original
		// to executeSelectQuery.
		String sql = logInfo.getSql().trim();
		// The MON$ and RDB$ tests match anywhere in the text, not only as prefixes, so "SELECT *
		// FROM RDB$RELATIONS" is refused here before the SELECT branch is reached.
		if (isComandoProibido(sql)
			|| (sql.toUpperCase().contains("MON$"))
			|| (sql.toUpperCase().contains("RDB$"))) {
			// The attempt is logged before the throw so that the refusal is still recorded.
			siplog.registerSql(logInfo);
			throw new BusinessExceptionRollbackEJB("Acesso Negado. Comando não permitido. Tentativa Registrada.");
		} else if (sql.toUpperCase().startsWith("SELECT")) {
			siplog.registerSql(logInfo);
			// maxResults becomes the JDBC row limit in executeSelectQuery.
			return executeSelectQuery(logInfo.getSql(), maxResults);
		} else if ((sql.toUpperCase().startsWith("INSERT"))
			|| (sql.toUpperCase().startsWith("UPDATE"))
			|| (sql.toUpperCase().startsWith("DELETE"))
			|| (sql.toUpperCase().startsWith("SET GENERATOR"))) {
			// The catch rethrows the exception unchanged; the log entry is written before the
			// script runs.
			try {
				siplog.registerSql(logInfo);
				return executeScript(logInfo, sql);
			} catch (Exception ex) {
				throw ex;
			}
		}
		// Any other leading keyword ends here, for example text starting with EXECUTE.
		throw new BusinessExceptionRollbackEJB("Comando inválido");
	}

	private ConsultaSqlVO executeScript(SqlInfoLog logInfo, String sql) throws BusinessExceptionRollbackEJB {
		// Splits on a semicolon only when an even number of single quotes follows it, that is,
		// outside a quoted literal: "UPDATE t SET a='x;y'; DELETE FROM t" gives two statements.
		// String.split drops trailing empty elements, so a final semicolon adds no empty
		// statement.
		String[] scripts = sql.trim().split(";(?=(?:[^']*'[^']*')*[^']*$)");
		ConsultaSqlVO consultaSqlVO = new ConsultaSqlVO();
		String mensagem;

		List<String> mensagens = new ArrayList<>();
		int linha = 1;
		// Statements run in order, and the first refusal or failure throws, so later statements do
		// not run and no message list is returned.
		for (String query : scripts) {
			// Blocks SELECT inside a script, because this path reports only update counts.
			if (query.toUpperCase().trim().startsWith("SELECT ")) {
				throw new BusinessExceptionRollbackEJB("Não é possível utilizar linhas de INSERT, UPDATE ou DELETE e linhas de SELECT misturadas");
			}
			if (isComandoProibido(query)) {
				siplog.registerSql(logInfo);
				throw new BusinessExceptionRollbackEJB("Acesso Negado. Comando não permitido. Tentativa Registrada.");
			}
			// The match is anywhere in the statement, so even a WHERE clause that mentions SIPLOG
			// is refused.
			if (query.toUpperCase().trim().contains("SIPLOG")) {
				siplog.registerSql(logInfo);
				throw new BusinessExceptionRollbackEJB("Acesso Negado. Alterações no SIPLOG não são permitidas. Tentativa Registrada.");
			}

			Query q = em.createNativeQuery(query);
			int res = 0;
			try {
				// executeUpdate returns the number of affected rows; a failure is rethrown with
				// only its message.
				res = q.executeUpdate();
			} catch (Exception e) {
				throw new BusinessExceptionRollbackEJB(e.getMessage());
			}

			// The third statement affecting 3 rows gives "COMANDO 3  --  3 registros inseridos";
			// counts of 0 or 1 take the singular form below.
			mensagem = "COMANDO ".concat(String.valueOf(linha))
				.concat("  --  ")
				.concat(String.valueOf(res));
			if (query.toUpperCase().trim().startsWith("INSERT")) {
				if (res > 1) {
					mensagem = mensagem.concat(" registros inseridos");
				} else {
					mensagem = mensagem.concat(" registro inserido");
				}
				// tipo is overwritten for each statement, so the returned VO holds the type of the
				// last one.
				consultaSqlVO.setTipo(TipoSQL.INSERT);
			} else if (query.toUpperCase().trim().startsWith("UPDATE")) {
				if (res > 1) {
					mensagem = mensagem.concat(" registros atualizados");
				} else {
					mensagem = mensagem.concat(" registro atualizado");
				}
				consultaSqlVO.setTipo(TipoSQL.UPDATE);
			} else if (query.toUpperCase().trim().startsWith("DELETE")) {
				if (res > 1) {
					mensagem = mensagem.concat(" registros excluídos");
				} else {
					mensagem = mensagem.concat(" registro excluído");
				}
				consultaSqlVO.setTipo(TipoSQL.DELETE);
			} else if (query.toUpperCase().trim().startsWith("SET")) {
				// SET statements replace the whole message and ignore the row count.
				mensagem = "COMANDO ".concat(String.valueOf(linha))
					.concat("  --  ")
					.concat("generator atualizado");
				consultaSqlVO.setTipo(TipoSQL.SET_GENERATOR);
			}
			// linha numbers the statements from 1 in the order they run.
			linha++;
			mensagens.add(mensagem);
		}
		consultaSqlVO.setMensagensRetorno(mensagens);
		return consultaSqlVO;
	}

	/**
	 * ALTER, DROP, CREATE and GRANT are refused both for the whole SQL and for each statement of a
	 * script.
	 */
	private static boolean isComandoProibido(String sql) {
		String sqlUpper = sql.toUpperCase().trim();
		return sqlUpper.startsWith("ALTER ")
			|| sqlUpper.startsWith("DROP ")
			|| sqlUpper.startsWith("CREATE ")
			|| sqlUpper.startsWith("GRANT ");
	}

	/**
	 * Runs inside Session.doWork to use the persistence context's own JDBC connection. Errors are
	 * not thrown; their message goes to mensagemErro, and nomes and valores stay unset.
	 */
	public ConsultaSqlVO executeSelectQuery(final String sql, final Integer maxResults) {
		final ConsultaSqlVO consultaSqlVO = new ConsultaSqlVO();
		consultaSqlVO.setTipo(TipoSQL.SELECT);
		Session session = em.unwrap(Session.class);
		session.doWork(new Work() {
			@Override
			public void execute(Connection connection) throws SQLException {
				PreparedStatement ps = null;
				try {
					Date inicio = new Date();
					ps = connection.prepareStatement(sql);
					// A null maxResults leaves the row count unlimited.
					if (maxResults != null) {
						ps.setMaxRows(maxResults);
					}
					ResultSet rs = ps.executeQuery();
					// The duration covers only preparing and executing the statement, not fetching
					// the rows.
					Duration duracao = new Duration(inicio.getTime(), new Date().getTime());
					consultaSqlVO.setDuracao(duracao.getMillis());
					int cols = rs.getMetaData().getColumnCount();
					List<Object[]> records = new ArrayList<>();
					String[] columns = new String[cols];
					for (int i = 0; i < cols; i++) {
						// Column labels are used, so SQL aliases become the names; JDBC columns
						// are 1-based, hence i + 1.
						columns[i] = rs.getMetaData().getColumnLabel(i + 1);
					}
					while (rs.next()) {
						Object[] arr = new Object[cols];
						for (int i = 0; i < cols; i++) {
							arr[i] = rs.getObject(i + 1);
						}
						records.add(arr);
					}
					rs.close();
					ps.close();
					consultaSqlVO.setNomes(columns);
					consultaSqlVO.setValores(records);
				} catch (SQLException e) {
					consultaSqlVO.setMensagemErro(e.getMessage());
				} catch (Exception ex) {
					consultaSqlVO.setMensagemErro(ex.getMessage());
				} finally {
					if (ps != null) {
						ps.close();
					}
				}
			}
		});
		return consultaSqlVO;
	}

	/**
	 * Unlike the other overload, this one throws on failure. start is a 1-based row position and
	 * max is the page size. The original SQL is logged with the false flag only after it executes.
	 */
	public List<Map<String, Object>> executeSelectQuery(final String sql, final boolean returnEmpty, final Usuario usuario, final UsuarioInterno usuarioInterno, final Integer start, final Integer max) {
		final List<Map<String, Object>> result = new ArrayList<>();

		Session session = em.unwrap(Session.class);
		session.doWork(new Work() {
			@Override
			public void execute(Connection connection) throws SQLException {
				PreparedStatement ps = null;
				try {
					// Firebird pagination: FIRST n SKIP m
					String firstCommand = "";
					// A null or non-positive max adds no FIRST clause.
					if (max != null && max > 0) {
						firstCommand = String.format("first %d", max);
					}

					String skipCommand = "";
					// A start of null or 1 adds no SKIP clause; start=21 with max=10 gives "select
					// first 10 skip 20".
					if (start != null && start > 1) {
						skipCommand = String.format("skip %d", start - 1);
					}

					if (StringUtils.isNotBlank(firstCommand) || StringUtils.isNotBlank(skipCommand)) {
						// Any FIRST n or SKIP n already in the text is removed, then the new
						// clause is put after the first "select" in any letter case.
						ps = connection.prepareStatement(sql
							.replaceAll("(?i)(first\\s\\d+)", "")
							.replaceAll("(?i)(skip\\s\\d+)", "")
							.replaceFirst("(?i)select", String.format("select %s %s", firstCommand, skipCommand)));
					} else {
						ps = connection.prepareStatement(sql);
					}
					ResultSet rs = ps.executeQuery();
					// Logging follows executeQuery, so a statement that fails to execute is not
					// recorded.
					siplog.registerSql(new SqlInfoLog(usuario, new Date(), sql, usuarioInterno, false));
					int cols = rs.getMetaData().getColumnCount();
					while (rs.next()) {
						// A HashMap keeps no column order, and duplicate labels overwrite each
						// other.
						Map<String, Object> map = new HashMap<>();
						for (int i = 0; i < cols; i++) {
							map.put(rs.getMetaData().getColumnLabel(i + 1), rs.getObject(i + 1));
						}
						result.add(map);
					}
					// With returnEmpty, an empty result becomes one row of default values, so
					// callers still see the column names.
					if (returnEmpty && result.isEmpty()) {
						Map<String, Object> map = new HashMap<>();
						for (int i = 0; i < cols; i++) {
							map.put(rs.getMetaData().getColumnLabel(i + 1), getDefaultFieldValue(rs.getMetaData().getColumnType(i + 1)));
						}
						result.add(map);
					}
					rs.close();
				} catch (Exception ex) {
					throw ex;
				} finally {
					if (ps != null) {
						ps.close();
					}
				}

			}
		});
		return result;
	}

	/**
	 * pageNumber is 0-based: page 2 returns entries 20 to 29, newest id first.
	 */
	public List<HistoricoSqlVo> getHistorico(Integer usuarioId, int pageNumber) {
		final String jpql = new StringBuilder().append("select new ").append(HistoricoSqlVo.class.getName())
			.append("(l.text, l.date, l.hour, l.id) ")
			.append("from Siplog l ")
			.append("where l.userId = :userId ")
			.append("and l.action = :action ")
			.append("order by l.id desc")
			.toString();

		TypedQuery<HistoricoSqlVo> q = em.createQuery(jpql, HistoricoSqlVo.class);
		q.setMaxResults(MAX_RESULT);
		q.setFirstResult(pageNumber * MAX_RESULT);
		q.setParameter("userId", usuarioId);
		q.setParameter("action", SiplogAction.SQL);

		return q.getResultList();
	}

	/**
	 * Counts the same filter as getHistorico, so callers can work out the number of pages.
	 */
	public Long getHistoricoCount(Integer usuarioId) {
		final String jpql = "select count(l.id) from Siplog l where l.userId = :userId and l.action = :action ";

		TypedQuery<Long> q = em.createQuery(jpql, Long.class);
		q.setParameter("userId", usuarioId);
		q.setParameter("action", SiplogAction.SQL);

		return q.getSingleResult();
	}

	/**
	 * Character types map to "", numeric types map to Integer 0, and any other type, such as DATE,
	 * maps to null.
	 */
	private Object getDefaultFieldValue(int fieldType) {
		switch (fieldType) {
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.CHAR:
			case Types.VARCHAR:
				return "";
			case Types.TINYINT:
			case Types.BIGINT:
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.FLOAT:
			case Types.DOUBLE:
				return 0;
		}
		return null;
	}
}
