/*
 * Backs a page where the logged-in user runs a typed SQL statement and browses the history of
 * earlier statements. onExecuteQuery sends a log entry and the row limit to the SQL service, shows
 * any error messages it returns, then rebuilds the lazy history model so the table reloads. The
 * history model asks the same service for the current user's row count and pages on demand, and
 * keeps the last loaded page to resolve rows by key.
 */
package br.com.zalleto.sip.commmons.managedbeans;

import br.com.zalleto.sip.business.impl.SipUserSessionCdi;
import br.com.zalleto.sip.business.util.SqlService;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.log.SqlInfoLog;
import br.com.zalleto.sip.persistence.vo.ConsultaSqlVO;
import br.com.zalleto.sip.persistence.vo.HistoricoSqlVo;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;
import javax.inject.Inject;

import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

@ManagedBean
@ViewScoped
public class sqlMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Statement shown in the editor when the view opens.
     */
    private String sql = "select e.codigo, e.nome, e.identificador from empresa e";
    private LazyDataModel<HistoricoSqlVo> historico;
    /**
     * Row limit sent with each execution; starts at 10.
     */
    private int maxResult = 10;
    private ConsultaSqlVO consulta;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @Inject
    private SipUserSessionCdi user;

    @EJB
    private SqlService service;

    @PostConstruct
    private void init() {
        // The history model must exist before the first render reads getHistorico.
        updateHistorico();
    }

    private void updateHistorico() {
        // A fresh instance each time, so replacing it after a query drops the cached page and
        // forces the table to load again.
        historico = new LazyDataModel<HistoricoSqlVo>() {
            private static final long serialVersionUID = 1L;
            // Last page returned by load; getRowData and getWrappedData see only these rows.
            private List<HistoricoSqlVo> items;

            @Override
            public int getRowCount() {
                // The count is asked of the service again on every call, for the current user's
                // code.
                return service.getHistoricoCount(user.getUsuario().getCodigo()).intValue();
            }

            @Override
            public List<HistoricoSqlVo> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
                // The page argument is the row offset divided by ten, so first 20 gives 2; sort
                // and filter arguments are not passed on.
                items = service.getHistorico(user.getUsuario().getCodigo(), first / 10);
                return items;
            }

            @Override
            public List<HistoricoSqlVo> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
                // Same lookup for the multi-sort variant, also ignoring its sort and filter
                // arguments.
                items = service.getHistorico(user.getUsuario().getCodigo(), first / 10);
                return items;
            }

            @Override
            public HistoricoSqlVo getRowData(String rowKey) {
                // Keys are compared as strings, matching getRowKey's id through toString, so id 42
                // matches rowKey "42".
                for (HistoricoSqlVo h : items) {
                    if (rowKey.equals(h.getId().toString())) {
                        return h;
                    }
                }
                return null;
            }

            @Override
            public Object getRowKey(HistoricoSqlVo object) {
                return object.getId();
            }

            @Override
            public List<HistoricoSqlVo> getWrappedData() {
                return items;
            }
        };
    }

    public void onExecuteQuery() throws IOException, SQLException {
        try {
            consulta = service.executeSql(createLogInfo(), getMaxResult());
            // Return messages are shown only when an error message is present, each added as its
            // own error.
            if (consulta.getMensagemErro() != null) {
                messages.addError(consulta.getMensagemErro());
                List<String> msgs = consulta.getMensagensRetorno();
                if (msgs != null) {
                    for (String msg : msgs) {
                        messages.addError(msg);
                    }
                }
            }
        } catch (BusinessExceptionRollbackEJB e) {
            messages.addWarning(e.getMessage());
        }
        // Runs after both success and failure, so the history table reloads after every attempt.
        updateHistorico();
    }

    private SqlInfoLog createLogInfo() {
        // Each log entry carries the current user, the time of the call and the statement text as
        // it stands.
        return new SqlInfoLog(user.getUsuario(), new Date(), sql);
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public int getMaxResult() {
        return maxResult;
    }

    public void setMaxResult(int maxResult) {
        this.maxResult = maxResult;
    }

    public ConsultaSqlVO getConsulta() {
        return consulta;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public LazyDataModel<HistoricoSqlVo> getHistorico() {
        return historico;
    }
}
