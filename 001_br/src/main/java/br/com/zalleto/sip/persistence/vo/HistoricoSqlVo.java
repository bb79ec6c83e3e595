/*
 * One statement the user ran on the SQL screen, read back from the log (Siplog): its text, day,
 * time and log id, the id being the row key of the history table.
 */
package br.com.zalleto.sip.persistence.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class HistoricoSqlVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String sql;
    private final Date data;
    private final Date hora;
    private final Double id;
}
