/*
 * Reads audit log entries (Siplog) from the sipwebPU persistence unit, builds SQL query strings
 * for callers, and extracts field values from log text. The JPQL finders all filter by date range
 * and table name; a private getWhereStringBy overload adds per-TipoLog text conditions before the
 * ORDER BY. Each finder then binds :entidade only if the generated clause contains it, and
 * :registro under the same non-empty test the clause uses. The getQueryNativeBy methods run no
 * query: they return SQL text whose date parameters the caller must still bind. getValorOfLog and
 * getValorMantidoOfLog parse "campo=valor" pairs out of a log text with regular expressions.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.business.api.SipLogService;
import br.com.zalleto.sip.persistence.entity.Siplog;
import br.com.zalleto.sip.persistence.entity.SiplogAction;
import br.com.zalleto.sip.persistence.entity.TipoGozo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;
import br.com.zalleto.sip.persistence.enums.TipoLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;

/**
 * NOT_SUPPORTED runs every method outside any container transaction, which these read-only queries
 * do not need.
 */
@Stateless
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
public class SipLogServiceImpl implements SipLogService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @Override
    public List<Siplog> findBy(String chave, String tableName) {
        // The user is fetched with a left join, so entries without a user are still returned and
        // the user is loaded in the same query.
        return em
                .createQuery(
                        "SELECT "
                        + "        sl "
                        + "FROM "
                        + "        Siplog sl LEFT JOIN FETCH sl.user INNER JOIN "
                        + "        sl.table slt "
                        + "WHERE "
                        + "        sl.chave = :chave AND "
                        + "    slt.nome = :tableName "
                )
                .setParameter("chave", chave)
                .setParameter("tableName", tableName)
                .getResultList();
    }

    @Override
    public List<Siplog> findBy(String entidade, SiplogAction action, TipoLog tipoLog, Date dataInicial, Date dataFinal, Integer startPosition, Integer maxPosition) {
        // Passing false selects the JPQL form, which uses the :entidade parameter rather than an
        // inlined literal. Results are ordered by date only.
        String jpql = "select sl from Siplog sl left join fetch sl.user inner join sl.table slt where sl.date between :dataInicial and :dataFinal and slt.nome = :tableName and sl.action = :action " + getWhereStringBy(tipoLog, entidade, false) + " order by sl.date asc ";
        Query query = em
                .createQuery(jpql)
                .setParameter("action", action)
                .setParameter("dataInicial", dataInicial)
                .setParameter("dataFinal", dataFinal)
                .setParameter("tableName", tipoLog.getTableName());

        // For a TipoLog the switch does not handle, the clause is empty, and setting a parameter
        // the query lacks would throw IllegalArgumentException.
        if (jpql.contains(":entidade")) {
            query.setParameter("entidade", entidade);
        }

        // A null start or max leaves that paging bound unset.
        if (startPosition != null) {
            query.setFirstResult(startPosition);
        }
        if (maxPosition != null) {
            query.setMaxResults(maxPosition);
        }

        return query.getResultList();
    }

    @Override
    public List<Siplog> findBy(String entidade, String registro, TipoLog tipoLog, Date dataInicial, Date dataFinal) {
        // Unlike the action-filtered finder, this one does not filter on action and orders by
        // date, then hour.
        String jpql = "select sl from Siplog sl left join fetch sl.user inner join sl.table slt where sl.date between :dataInicial and :dataFinal and slt.nome = :tableName " + getWhereStringBy(tipoLog, entidade, registro) + " order by sl.date, sl.hour asc ";
        Query query = em
                .createQuery(jpql)
                .setParameter("dataInicial", dataInicial)
                .setParameter("dataFinal", dataFinal)
                .setParameter("tableName", tipoLog.getTableName());

        if (jpql.contains(":entidade")) {
            query.setParameter("entidade", entidade);
        }
        // This test must match the one in getWhereStringBy, so :registro is bound exactly when its
        // clause exists.
        if (registro != null && !registro.isEmpty()) {
            query.setParameter("registro", registro);
        }

        return query.getResultList();
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal: O'B becomes
     * O''B. A null input yields the text "null".
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * queryNative switches three things: the LOGTEXT column or the text field, the SUBSTRING
     * syntax (FROM 1 FOR 3 or comma arguments), and an inlined quoted literal or the :entidade
     * parameter.
     */
    private String getWhereStringBy(TipoLog tipoLog, String entidade, boolean queryNative) {
        String entidadeValor = queryNative ? "'" + escapeLiteral(entidade) + "'" : ":entidade";
        // Native example: entidade 001 gives '%EMPRESA=001%'. JPQL builds the same pattern at
        // query time with nested CONCAT.
        String empresaPadrao = queryNative
                ? "'%EMPRESA=" + escapeLiteral(entidade) + "%'"
                : "CONCAT(CONCAT('%EMPRESA=', :entidade), '%')";

        switch (tipoLog) {
            case FERIAS:
            case LICENCA_PREMIO:
                // Compares the first three characters of chave with entidade, so chave 001ABC
                // matches entidade 001.
                String where =
                        " AND SUBSTRING(sl.chave" + (queryNative ? " FROM 1 FOR 3" : ", 1, 3") + ") = " + entidadeValor + " ";
                // For FERIAS, a row is kept if its text lacks CANCELAMENTO=Cancelado, or if it
                // mentions CANCELAMENTO without Novo=Cancelado.
                if (tipoLog.equals(TipoLog.FERIAS)) {
                    where += "AND "
                            + "((" + (queryNative ? "sl.LOGTEXT" : "sl.text") + " NOT LIKE '%CANCELAMENTO=Cancelado%')"
                            + "    OR ((" + (queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE '%CANCELAMENTO%') "
                            + "       AND (" + (queryNative ? "sl.LOGTEXT" : "sl.text") + " NOT LIKE '%Novo=Cancelado%'))) ";
                }

                return where;

            case FALTA:
                StringBuilder stringBuilder = new StringBuilder();
                // FALTA requires the company marker and one of three CLASSIFICACAO codes, grouped
                // in parentheses so the ORs do not escape the AND.
                stringBuilder.append(" AND " + (queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE ").append(empresaPadrao).append(" ");
                stringBuilder.append(" AND (");
                stringBuilder.append((queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE '%CLASSIFICACAO=07%' ");
                stringBuilder.append(" OR " + (queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE '%CLASSIFICACAO=23%' ");
                stringBuilder.append(" OR " + (queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE '%CLASSIFICACAO=05%' ");
                stringBuilder.append(") ");
                return stringBuilder.toString();

            case AFASTAMENTO:
                return " AND " + (queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE " + empresaPadrao + " ";

            case CANCELAMENTO_FERIAS:
            case CANCELAMENTO_LICENCA_PREMIO:
                stringBuilder = new StringBuilder();
                stringBuilder.append(" AND " + (queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE ").append(empresaPadrao).append(" ");
                // The code of TipoGozo.CANCELADO is written into the LIKE pattern after TIPO=.
                stringBuilder.append(" AND " + (queryNative ? "sl.LOGTEXT" : "sl.text") + " LIKE '%TIPO=").append(TipoGozo.CANCELADO.getCodigo()).append("%' ");
                return stringBuilder.toString();

        }
        // A TipoLog without a case adds no extra filter.
        return "";
    }

    /**
     * This JPQL-only variant wraps the FERIAS and LICENCA_PREMIO conditions in one parenthesised
     * group. It also adds the optional registro filter.
     */
    private String getWhereStringBy(TipoLog tipoLog, String entidade, String registro) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (tipoLog) {
            case FERIAS:
            case LICENCA_PREMIO:
                stringBuilder.append(" AND (SUBSTRING(sl.chave, 1, 3) = :entidade ");
                if (tipoLog.equals(TipoLog.FERIAS)) {
                    stringBuilder.append("AND "
                            + "((sl.text NOT LIKE '%CANCELAMENTO=Cancelado%')    OR ((sl.text LIKE '%CANCELAMENTO%')        AND (sl.text NOT LIKE '%Novo=Cancelado%'))) ");
                }
                stringBuilder.append(") ");

                break;

            case FALTA:
                stringBuilder.append(" AND sl.text LIKE CONCAT(CONCAT('%EMPRESA=', :entidade), '%') ");
                stringBuilder.append(" AND (");
                stringBuilder.append("sl.text LIKE '%CLASSIFICACAO=07%' ");
                stringBuilder.append(" OR sl.text LIKE '%CLASSIFICACAO=23%' ");
                stringBuilder.append(" OR sl.text LIKE '%CLASSIFICACAO=05%' ");
                stringBuilder.append(") ");

                break;

            case AFASTAMENTO:
                stringBuilder.append(" AND sl.text LIKE CONCAT(CONCAT('%EMPRESA=', :entidade), '%') ");

                break;

            case CANCELAMENTO_FERIAS:
            case CANCELAMENTO_LICENCA_PREMIO:
                stringBuilder.append(" AND sl.text LIKE CONCAT(CONCAT('%EMPRESA=', :entidade), '%') ");
                stringBuilder.append(" AND sl.text LIKE '%TIPO=").append(TipoGozo.CANCELADO.getCodigo()).append("%' ");
                break;

        }

        // Registro may match in either chave or text, as REGISTRO= followed by the value.
        if (registro != null && !registro.isEmpty()) {
            stringBuilder.append(" AND ((sl.chave LIKE CONCAT(CONCAT('%REGISTRO=', :registro), '%')) ");
            stringBuilder.append("      OR (sl.text LIKE CONCAT(CONCAT('%REGISTRO=', :registro), '%'))) ");
        }

        return stringBuilder.toString();
    }

    @Override
    public String findChaveBy(TrabalhadorPK trabalhadorPK, String codigoEvento, Date data) {

        // All four filters are substring LIKE tests on the text. Entidade is matched anywhere in
        // the text, with no EMPRESA= prefix.
        StringBuilder sb = new StringBuilder("SELECT sl.chave FROM Siplog sl ");
        sb.append(" WHERE sl.text like :entidade ");
        sb.append(" AND sl.text like :registro ");
        sb.append(" AND sl.text like :evento ");
        sb.append(" AND sl.text like :data ");

        // getSingleResult throws NoResultException if no entry matches and
        // NonUniqueResultException if several do. The date is formatted as two-digit day,
        // two-digit month and four-digit year, separated by slashes.
        return em.createQuery(sb.toString(), String.class)
                .setParameter("entidade", "%" + trabalhadorPK.getEntidade() + "%")
                .setParameter("registro", "%REGISTRO=" + trabalhadorPK.getRegistro() + "%")
                .setParameter("evento", "%EVENTO=" + codigoEvento + "%")
                .setParameter("data", "%DATA=" + new SimpleDateFormat("dd/MM/yyyy").format(data) + "%")
                .getSingleResult();

    }

    @Override
    public String getValorOfLog(String campo, String log, String tag) {
        // campo and tag are inserted as regex fragments, not literals. With an empty tag, campo
        // TIPO and log "TIPO Antigo=1 Novo=2" give "2". The greedy groups pick the last Novo=
        // after campo and capture to the end of the text or the last tag.
        String regex = (StringUtils.isEmpty(tag) ? "" : tag) + campo + ".*Novo=(.*)" + (StringUtils.isEmpty(tag) ? "" : tag);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(log);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // When no Novo= follows the field, the value is read as a plain campo=valor pair.
        return getValorMantidoOfLog(campo, log, tag);
    }

    @Override
    public String getValorMantidoOfLog(String campo, String log, String tag) {
        // With an empty tag, "REGISTRO=123 X=9" gives "123 X=9", because the greedy group runs to
        // the end. Null means the field is absent.
        String regex = (StringUtils.isEmpty(tag) ? "" : tag) + campo + "=(.*)" + (StringUtils.isEmpty(tag) ? "" : tag);
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(log);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }

    @Override
    public String getQueryNativeBy(String entidadeCodigo, TipoLog tipoLog) {
        // The empty and zero columns cast to fixed widths are placeholders that keep the result
        // shape fixed. The table name and the entidade literal are inlined, while :dataInicial,
        // :dataFinal and :action stay as named parameters.
        String query =
                "SELECT "
                + " CAST('' AS VARCHAR(3)) AS EMPRESA, "
                + " CAST('' AS VARCHAR(6)) AS REGISTRO, "
                + " NULL AS GOZOINI, "
                + " NULL AS GOZOFIM, "
                + " sl.TABLEID AS TIPO, "
                + " sl.CHAVE, "
                + " 0 AS MATRICULA, "
                + " 0 AS CONTRATO, "
                + " CAST('' AS VARCHAR(11)) AS CPF, "
                + " sl.LOGDATE AS DATA, "
                + " sl.LOGTEXT, "
                + " sl.LOGHOUR "
                + "FROM SIPLOG sl "
                + "INNER JOIN SIPLOG_TABLE slt ON slt.CODIGO = sl.TABLEID "
                + "WHERE sl.LOGDATE BETWEEN :dataInicial AND :dataFinal "
                + " AND sl.ACTIONID = :action "
                + " AND slt.NOME = '" + tipoLog.getTableName() + "' "
                + getWhereStringBy(tipoLog, entidadeCodigo, true);

        return query;
    }

    @Override
    public String getQueryNativeBy(String entidadeCodigo, TipoLog tipoLog, SiplogAction action) {
        // Replaces :action with the enum ordinal, so the third SiplogAction constant becomes 2.
        return this.getQueryNativeBy(entidadeCodigo, tipoLog)
                .replace(":action", String.valueOf(action.ordinal()));
    }
}
