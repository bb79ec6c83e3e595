/*
 * Result of a statement run from the SQL screen: for a SELECT the column names, the rows and the
 * time taken; for INSERT/UPDATE/DELETE/SET GENERATOR one message per command; and the database's
 * error message when the statement failed.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.util.TipoSQL;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ConsultaSqlVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private TipoSQL tipo;
    private String[] nomes;
    private List<Object[]> valores;
    /**
     * Milliseconds the SELECT took to execute.
     */
    private long duracao;
    private String mensagemErro;
    private List<String> mensagensRetorno;
}
