/*
 * Session-scoped workbench for running ad-hoc JPQL. The text can be cleaned of Java
 * string-building residue, then runs through JpqlServiceIsolado with a row limit, and the
 * resulting tuples are reshaped into JSON arrays of rows and column metadata. Each successful run
 * adds its duration to a session-long history, from which minimum, average and maximum are
 * recomputed. onGerarVo turns the aliases and Java types of the first row into source text for a
 * value class. resultList is the shared state: onExecuteQuery sets it, and buildJsonResult and
 * onGerarVo read it.
 */
package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.jpql.model.QueryExecutionTime;
import br.com.zalleto.sip.business.util.other.JpqlServiceIsolado;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.SessionScoped;
import javax.persistence.Tuple;
import javax.persistence.TupleElement;

import org.joda.time.Duration;
import org.primefaces.event.SelectEvent;
import org.primefaces.json.JSONArray;
import org.primefaces.json.JSONException;
import org.primefaces.json.JSONObject;

@ManagedBean
@SessionScoped
public class JpqlMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Default query shown on first load; its as aliases become the column titles and generated
     * field names downstream.
     */
    private String jpql = "select e.codigo as codigo, e.nome as nome, e.identificador as cnpj from Entidade e";

    private List<Tuple> resultList;

    private JSONArray resultListJson;

    private JSONArray resultListFieldsJson;

    private JSONArray fieldsListJson;

    /**
     * Grows by one entry per successful execution for the whole session and is not trimmed in this
     * class; updateChart walks all of it.
     */
    private List<QueryExecutionTime> executeTimes = new ArrayList();

    /**
     * Durations in milliseconds, appended in the same order as executeTimes.
     */
    private JSONArray executeTimesJson = new JSONArray();

    private long executeTime;

    private long executeTimeMin, executeTimeAvg, executeTimeMax;

    private String vo;

    private Integer scrollWidth = 1300;

    private Date timestampUltimaConsulta;

    /**
     * Millisecond-precision time-of-day format used only for the last-query label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS");

    /**
     * Row limit passed with every execution.
     */
    private int maxResult = 10;

    private String voClassName;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @EJB
    private JpqlServiceIsolado service;

    /**
     * Strips residue left when JPQL is pasted from Java code: tabs, quote and plus pairs, double
     * slashes, append( calls, closing ); pairs, semicolons, quotes and newlines. Example:
     * sb.append("select e from E e"); first loses sb.append(, then );, then the quotes, leaving
     * select e from E e.
     */
    public void clearJqpl() {
        jpql = jpql.replaceAll("\t", "").replaceAll("\"\\+", "").replaceAll("\\+\"", "").replaceAll("\" \\+", "")
                .replaceAll("\\+ \"", "").replaceAll("//", "").replaceAll("/\\).from/ig", "\nfrom")
                .replaceAll("/\\)?\\nfrom/ig", "\nfrom").replaceAll("/\\) \\nfrom/ig", "\nfrom")
                .replaceAll("sb.append\\(", "").replaceAll("jpql.append\\(", "").replaceAll("s.append\\(", "")
                .replaceAll("\\)\\;", "").replaceAll(";", "").replaceAll("\"", "").replaceAll("\\n", "");

        // Text that lacks the word select anywhere, in any case, gets it prefixed, so e.nome from
        // Entidade e becomes select e.nome from Entidade e.
        if (!jpql.toLowerCase().contains("select")) {
            jpql = "select " + jpql;
        }
    }

    public void onExecuteQuery() throws IOException {
        // Timing starts before the service call, so the duration covers the whole call.
        Date start = new Date();
        try {
            resultList = service.executeQuery(jpql, maxResult);
            timestampUltimaConsulta = new Date();

            // The finish instant serves as both the end of the duration and the history timestamp.
            Duration duration = new Duration(start.getTime(), timestampUltimaConsulta.getTime());
            executeTimes.add(new QueryExecutionTime(timestampUltimaConsulta, duration));
            executeTime = duration.getMillis();
            executeTimesJson.put(executeTime);

            // updateChart must run after the history append above, since it divides by the history
            // size.
            updateChart();
            buildJsonResult();

        } catch (Exception e) {
            // On any failure the previous rows are dropped and the full stack trace text becomes
            // the error detail. The JSON arrays and timing figures keep their earlier values.
            resultList = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                PrintStream s = new PrintStream(out);
                e.printStackTrace(s);
                messages.addError("Erro ao Executar JPQL", out.toString());
            } finally {
                out.flush();
                out.close();
            }
        }
    }

    /**
     * Rebuilds three arrays from resultList. resultListJson gets one array of values per tuple, in
     * element order. resultListFieldsJson gets a title object holding the alias for each column,
     * and fieldsListJson gets an alias and Java type name pair for each column. Column metadata
     * comes from the first tuple only, and an empty result leaves all three as empty arrays.
     */
    private void buildJsonResult() throws JSONException {
        resultListJson = new JSONArray();
        if (!resultList.isEmpty()) {
            for (Tuple t : getResultList()) {
                JSONArray jsonRec = new JSONArray();
                List<TupleElement<?>> elements = t.getElements();
                for (int i = 0; i < elements.size(); i++) {
                    jsonRec.put(t.get(i));
                }
                resultListJson.put(jsonRec);
            }
        }

        resultListFieldsJson = new JSONArray();
        fieldsListJson = new JSONArray();

        if (!getResultList().isEmpty()) {
            Tuple t = getResultList().get(0);
            List<TupleElement<?>> elements = t.getElements();

            for (int i = 0; i < elements.size(); i++) {
                TupleElement<?> e = elements.get(i);

                resultListFieldsJson.put(new JSONObject().put("title", e.getAlias()));

                JSONArray jsonRec = new JSONArray();
                jsonRec.put(e.getAlias());
                jsonRec.put(e.getJavaType().getName());
                fieldsListJson.put(jsonRec);
            }
        }
    }

    /**
     * Recomputes min, average and max over the whole history. Example: durations of 12, 8 and 20
     * ms give a sum of 40, min 8, max 20 and average 13, because long division truncates.
     */
    private void updateChart() {
        long sum = 0;

        //reset
        executeTimeMin = 0;
        executeTimeMax = 0;

        for (QueryExecutionTime item : executeTimes) {
            long milis = item.getDuration().getMillis();
            sum += milis;

            // Zero marks the minimum as not yet set, so the first item always sets it.
            if (milis < executeTimeMin || executeTimeMin == 0) {
                executeTimeMin = milis;
            }

            if (milis > executeTimeMax) {
                executeTimeMax = milis;
            }
        }
        // The history is non-empty here because onExecuteQuery appends before calling this method,
        // so the divisor is at least one.
        executeTimeAvg = sum / executeTimes.size();
    }

    /**
     * Generates source text for a class named voClassName with one private final field and one
     * constructor argument per column of the first row, each typed by the simple name of its Java
     * type. Example: the aliases codigo (Long) and nome (String) give the fields Long codigo and
     * String nome and a constructor that assigns both. With no rows, vo becomes an empty string.
     */
    public void onGerarVo() {
        StringBuilder vobuilder = new StringBuilder();
        if (resultList != null && !resultList.isEmpty()) {
            vobuilder.append("public class " + voClassName + "{");
            vobuilder.append("\n");
            Tuple t = resultList.get(0);

            // Replaces fieldsListJson with plain alias (type) strings, a different shape from the
            // pairs that buildJsonResult stores.
            fieldsListJson = new JSONArray();
            for (TupleElement<?> te : t.getElements()) {

                fieldsListJson.put(te.getAlias() +" ("+te.getJavaType().getName()+ ")");

                vobuilder.append("private final ");
                vobuilder.append(te.getJavaType().getSimpleName());
                vobuilder.append(" ");
                vobuilder.append(te.getAlias());
                vobuilder.append(";");
                vobuilder.append("\n");
            }
            vobuilder.append("\n");
            vobuilder.append("public " + voClassName + "(");
            for (TupleElement<?> te : t.getElements()) {
                vobuilder.append(te.getJavaType().getSimpleName()).append(" ").append(te.getAlias()).append(",");
            }
            // Removes the comma after the last constructor argument.
            vobuilder.deleteCharAt(vobuilder.length() - 1);
            vobuilder.append("){").append("\n");
            for (TupleElement<?> te : t.getElements()) {
                vobuilder.append("\t").append("this.").append(te.getAlias()).append(" ").append("=").append(" ").append(te.getAlias()).append(";").append("\n");
            }
            vobuilder.append("}").append("\n");
            vobuilder.append("}");
        }
        vo = vobuilder.toString();
    }

    /**
     * Returns empty text until the first successful query.
     */
    public String getTimestampUltimaConsulta() {
        return timestampUltimaConsulta == null ? "" : dateFormat.format(timestampUltimaConsulta);
    }

    public String getJpql() {
        return jpql;
    }

    public void setJpql(String jpql) {
        this.jpql = jpql;
    }

    public List<Tuple> getResultList() {
        return resultList;
    }

    public List<QueryExecutionTime> getExecuteTimes() {
        return executeTimes;
    }

    /**
     * Only writes the selected object to standard output.
     */
    public void onSelectEntity(SelectEvent event) throws ClassNotFoundException {
        System.out.println(event.getObject());
    }

    public JSONArray getFieldsListJson() {
        return fieldsListJson;
    }

    public void setFieldsListJson(JSONArray fieldsListJson) {
        this.fieldsListJson = fieldsListJson;
    }

    public String getVo() {
        return vo;
    }

    public void setVo(String vo) {
        this.vo = vo;
    }

    public long getExecuteTimeAvg() {
        return executeTimeAvg;
    }

    public void setExecuteTimeAvg(long executeTimeAvg) {
        this.executeTimeAvg = executeTimeAvg;
    }

    public Integer getScrollWidth() {
        return scrollWidth;
    }

    public void setScrollWidth(Integer scrollWidth) {
        this.scrollWidth = scrollWidth;
    }

    public JSONArray getResultListJson() {
        return resultListJson;
    }

    public void setResultListJson(JSONArray resultListJson) {
        this.resultListJson = resultListJson;
    }

    public JSONArray getResultListFieldsJson() {
        return resultListFieldsJson;
    }

    public void setResultListFieldsJson(JSONArray resultListFieldsJson) {
        this.resultListFieldsJson = resultListFieldsJson;
    }

    public JSONArray getExecuteTimesJson() {
        return executeTimesJson;
    }

    public void setExecuteTimesJson(JSONArray executeTimesJson) {
        this.executeTimesJson = executeTimesJson;
    }

    public long getExecuteTimeMin() {
        return executeTimeMin;
    }

    public void setExecuteTimeMin(long executeTimeMin) {
        this.executeTimeMin = executeTimeMin;
    }

    public long getExecuteTimeMax() {
        return executeTimeMax;
    }

    public void setExecuteTimeMax(long executeTimeMax) {
        this.executeTimeMax = executeTimeMax;
    }

    public long getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(long executeTime) {
        this.executeTime = executeTime;
    }

    public int getMaxResult() {
        return maxResult;
    }

    public void setMaxResult(int maxResult) {
        this.maxResult = maxResult;
    }

    public String getVoClassName() {
        return voClassName;
    }

    public void setVoClassName(String voClassName) {
        this.voClassName = voClassName;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
    
}
