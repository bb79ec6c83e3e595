/*
 * Defines the row type and filter setup for a report that lists, per worker, movements from
 * movtolicencapremioList with diasAbono above zero. Each row carries the worker's identifiers, the
 * aquisitivo and gozo dates, and baselicencapremio from the worker's base in one referencia. The
 * annotations give a filter library the query text and the list of user inputs. The JPA
 * constructor expression then fills the ten final fields, and totalProventos is left for a caller
 * to set afterwards.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * Fixed conditions keep only bases in the referencia bound to :referenciaCodigo, movements with
 * diasAbono above zero, and movements whose mesPagamento and anoPagamento equal that referencia's
 * month and year. Each $P{[id],[path],[:name]} placeholder pairs a parameter id declared below
 * with the entity path it filters and a named parameter. Because the WHERE clause tests b, r and m
 * directly, joined rows with no base or no movement do not pass. A worker gets one row per
 * matching base and movement, so two qualifying movements paid in the same month give two rows.
 */
@FilterConfigType(
        query = "" 
                + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioVO (\n"
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.documentosPessoais.cpf, \n"
                + "l.aquisitivoInicio, l.aquisitivoFim, m.gozoInicio, m.gozoFim, b.baselicencapremio) \n"
                + "FROM Trabalhador t \n"
                + "LEFT JOIN t.bases b \n"
                + "LEFT JOIN b.referencia r \n"
                + "LEFT JOIN t.movtolicencapremioList m \n"
                + "LEFT JOIN m.licencaPremio l \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "WHERE b.referencia.codigo = :referenciaCodigo and m.diasAbono > 0 AND \n"
                + " (r.mesCodigo = m.mesPagamento and r.ano = m.anoPagamento) AND "
                + "$P{[dtaPgto],[r.dataPagamento],[:dtaPgto]} AND "
                + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                + "$P{[matricula],[t.matricula],[:matricula]} AND "
                + "$P{[contrato],[t.contrato],[:contrato]} AND "
                + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
                + "$P{[cpf],[t.documentosPessoais.cpf],[:cpf]} AND "
                + "$P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} AND "
                + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
                + "$P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:sudivisaoCodigo]} AND "
                + "$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
                + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
                + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
                + "$P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} AND "
                + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
                + "$P{[cargoCodigo],[b.cargoCodigo],[:cargoCodigo]} AND "
                + "$P{[cargoNome],[c.nome],[:cargoNome]} "
)
@FilterConfigParameters({
    // Declares the user's filter inputs, and each id must match the first part of a placeholder in
    // the query. fieldClass gives the Java type of the value. For example, registro is a String
    // though entered as a number, which matches the String registro field. The order values place
    // Nome (4) before Contrato (5) even though Contrato is declared first.
    @FilterConfigParameter(fieldClass = Date.class, id = "dtaPgto", label = "Dt. Pagamento",
            inputType = FilterInputType.CALENDAR, order = 1),
    @FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro",
            inputType = FilterInputType.NUMBER, order = 2),
    @FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula",
            inputType = FilterInputType.NUMBER, order = 3),
    @FilterConfigParameter(fieldClass = Short.class, id = "contrato", label = "Contrato",
            inputType = FilterInputType.NUMBER, order = 5),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeTrabalhador", label = "Nome",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "cpf", label = "CPF.",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoNome", label = "Nome Divisão",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "subdivisaoNome", label = "Nome Subdivisão",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade Orçamentária",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeVinculo", label = "Nome Vínculo",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo", label = "Cargo",
            inputType = FilterInputType.NUMBER),
    @FilterConfigParameter(fieldClass = String.class, id = "cargoNome", label = "Cargo Nome",
            inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
})
public class RelatorioReciboAbonoPecuniarioLicencaPremioVO {

    // Repeats the annotation's query text exactly, so a change to one must be copied to the other
    // to keep them the same.
    public static final String QUERY = "" 
                + "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioReciboAbonoPecuniarioLicencaPremioVO (\n"
                + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.nome, t.documentosPessoais.cpf, \n"
                + "l.aquisitivoInicio, l.aquisitivoFim, m.gozoInicio, m.gozoFim, b.baselicencapremio) \n"
                + "FROM Trabalhador t \n"
                + "LEFT JOIN t.bases b \n"
                + "LEFT JOIN b.referencia r \n"
                + "LEFT JOIN t.movtolicencapremioList m \n"
                + "LEFT JOIN m.licencaPremio l \n"
                + "LEFT JOIN b.unidade u \n"
                + "LEFT JOIN b.divisao d \n"
                + "LEFT JOIN b.subdivisao s \n"
                + "LEFT JOIN b.vinculo v \n"
                + "LEFT JOIN b.cargo c \n"
                + "WHERE b.referencia.codigo = :referenciaCodigo and m.diasAbono > 0 AND \n"
                + " (r.mesCodigo = m.mesPagamento and r.ano = m.anoPagamento) AND "
                + "$P{[dtaPgto],[r.dataPagamento],[:dtaPgto]} AND "
                + "$P{[registro],[t.trabalhadorPK.registro],[:registro]} AND "
                + "$P{[matricula],[t.matricula],[:matricula]} AND "
                + "$P{[contrato],[t.contrato],[:contrato]} AND "
                + "$P{[nomeTrabalhador],[t.nome],[:nomeTrabalhador]} AND "
                + "$P{[cpf],[t.documentosPessoais.cpf],[:cpf]} AND "
                + "$P{[divisaoCodigo],[b.divisaoCodigo],[:divisaoCodigo]} AND "
                + "$P{[divisaoNome],[d.nome],[:divisaoNome]} AND "
                + "$P{[subdivisaoCodigo],[b.subdivisaoCodigo],[:sudivisaoCodigo]} AND "
                + "$P{[subdivisaoNome],[s.nome],[:subdivisaoNome]} AND "
                + "$P{[departamentoDespesa],[u.departamentoDespesa],[:departamentoDespesa]} AND "
                + "$P{[nomeUnidade],[u.nome],[:nomeUnidade]} AND "
                + "$P{[vinculoCodigo],[b.vinculoCodigo],[:vinculoCodigo]} AND "
                + "$P{[nomeVinculo],[v.nome],[:nomeVinculo]} AND "
                + "$P{[cargoCodigo],[b.cargoCodigo],[:cargoCodigo]} AND "
                + "$P{[cargoNome],[c.nome],[:cargoNome]} ";

    
    // Worker key from t.trabalhadorPK.registro, held as a String like the registro filter value.
    private final String registro;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final String cpf;
    // Comes from licencaPremio l, reached by a LEFT JOIN from the movement, so this and
    // aquisitivoFim may be null. gozoInicio and gozoFim come from the movement itself.
    private final Date aquisitivoInicio;
    private final Date aquisitivoFim;
    private final Date gozoInicio;
    private final Date gozoFim;
    // Value of b.baselicencapremio for the worker's base in the selected referencia.
    private final Double baseLicencaPremio;
    
    // The only non-final field. The query never sets it, so it is null until setTotalProventos is
    // called.
    private Double totalProventos;

    
    // The constructor expression calls this once per result row. Parameter order and types must
    // stay aligned with the select list in both copies of the query text.
    public RelatorioReciboAbonoPecuniarioLicencaPremioVO(String registro, Integer matricula, Short contrato, String nomeTrabalhador, String cpf, Date aquisitivoInicio, Date aquisitivoFim, Date gozoInicio, Date gozoFim, Double baseLicencaPremio) {
        this.registro = registro;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.cpf = cpf;
        this.aquisitivoInicio = aquisitivoInicio;
        this.aquisitivoFim = aquisitivoFim;
        this.gozoInicio = gozoInicio;
        this.gozoFim = gozoFim;
        this.baseLicencaPremio = baseLicencaPremio;
    }

    public String getRegistro() {
        return registro;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getCpf() {
        return cpf;
    }

    public Date getAquisitivoInicio() {
        return aquisitivoInicio;
    }

    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    public Double getBaseLicencaPremio() {
        return baseLicencaPremio;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    // Stores the value as given, null included; no other field is derived from it.
    public void setTotalProventos(Double totalProventos) {
        this.totalProventos = totalProventos;
    }
    
}
