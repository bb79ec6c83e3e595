/*
 * One span of a worker in a cargo for the length-of-service declaration, built by the history and
 * current-cargo queries (same constructor order). The service clips dataInicio to the requested
 * period and fills the day count, the "years/months/days" text and, when grouping by cargo, the
 * running totals. Two spans are the same when every queried value matches, so a span found in both
 * queries is listed once.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@EqualsAndHashCode(of = {"tipo", "registro", "matricula", "contrato", "nome", "rg", "cpf", "cargoCodigo", "nomeCargo", "dataInicio", "dataFim"})
public class DeclaracaoTempoServicoCargoVo {

    private final Integer tipo;
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nome;
    private final String rg;
    private final String cpf;
    private final String cargoCodigo;
    private final String nomeCargo;
    @Setter
    private Date dataInicio;
    private final Date dataFim;
    @Setter
    private Long dias;
    /**
     * "years/months/days" of the span, e.g. "1/2/10".
     */
    @Setter
    private String anosMesesAnos;
    @Setter
    private Integer ano;
    @Setter
    private Integer mes;
    @Setter
    private Integer dia;

    public DeclaracaoTempoServicoCargoVo(Integer tipo, String registro, Integer matricula, Short contrato, String nome, String rg,
            String cpf, String cargoCodigo, String nomeCargo, Date dataInicio, Date dataFim) {
        this.tipo = tipo;
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
        this.rg = rg;
        this.cpf = cpf;
        this.cargoCodigo = cargoCodigo;
        this.nomeCargo = nomeCargo;
        this.dataInicio = dataInicio;
        this.dataFim = dataFim;
    }
}
