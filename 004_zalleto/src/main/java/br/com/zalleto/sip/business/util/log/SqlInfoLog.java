/*
 * Carries an SQL statement together with the user and timestamp. When an internal user is given,
 * toLog puts a web service header naming that user's login before the SQL.
 */
package br.com.zalleto.sip.business.util.log;

import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sip.persistence.util.UsuarioInterno;

import java.util.Date;

public class SqlInfoLog extends BasicLogInfo {

    private final String sql;
    private final UsuarioInterno usuarioInterno;
    private final boolean tentativa;

    /**
     * With no internal user, toLog returns only the SQL followed by a newline.
     */
    public SqlInfoLog(Usuario user, Date timestamp, String sql) {
        super(user, timestamp);
        this.sql = sql;
        this.usuarioInterno = null;
        this.tentativa = false;
    }

    public SqlInfoLog(Usuario user, Date timestamp, String sql, UsuarioInterno usuarioInterno, boolean tentativa) {
        super(user, timestamp);
        this.sql = sql;
        this.usuarioInterno = usuarioInterno;
        this.tentativa = tentativa;
    }

    public String getSql() {
        return sql;
    }

    public UsuarioInterno getUsuarioInterno() {
        return usuarioInterno;
    }

    /**
     * tentativa chooses the header: true says the requested SQL was not executed, and false says
     * it was executed. A blank line separates the header from the SQL.
     */
    public String toLog() {
        StringBuilder sb = new StringBuilder();
        if (usuarioInterno != null) {
            sb.append(String.format(tentativa
                    ? "SQL solicitado pelo usuário '%s' via Web Service não executado:\n\n"
                    : "SQL executado pelo usuário '%s' via Web Service:\n\n", usuarioInterno.getLogin()));
        }
        sb.append(sql).append("\n");
        return sb.toString();
    }

}
