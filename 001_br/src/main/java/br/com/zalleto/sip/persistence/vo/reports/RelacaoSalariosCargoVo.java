/*
 * Describes one row of the salaries-by-cargo report and the two JPQL queries that build it. The
 * class annotation declares each filter a user can apply, with an id, label, input type and match
 * condition. Each id reappears in a $P{[id],[path],[:param]} placeholder in the queries, which
 * pairs the filter with the entity path it restricts and the named parameter it binds. Both
 * queries create rows through a JPQL constructor expression that calls the five-argument
 * constructor, and the getters expose the resulting immutable values.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import static br.com.zalleto.filter.model.FilterCondition.COMECE;
import static br.com.zalleto.filter.model.FilterCondition.IGUAL;
import static br.com.zalleto.filter.model.FilterInputType.BOOLEAN_RADIO;
import static br.com.zalleto.filter.model.FilterInputType.CALENDAR;
import static br.com.zalleto.filter.model.FilterInputType.DECIMAL;
import static br.com.zalleto.filter.model.FilterInputType.NUMBER;
import static br.com.zalleto.filter.model.FilterInputType.SELECT_ONE_MENU;
import static br.com.zalleto.filter.model.FilterInputType.TEXT;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.sip.persistence.entity.CargoNatureza;

import java.util.Date;

/**
 * Each id here is also the first bracket of a $P placeholder in both queries, so an id must be
 * renamed in all three places together.
 */
@FilterConfigParameters({
    // cargoCodigo is typed as a number but declared as String, like the first constructor
    // argument. Its lookup query lists cargos of the current entity whose code joined to their
    // name contains the typed text, ignoring case, ordered by name.
    @FilterConfigParameter(fieldClass = String.class, id = "cargoCodigo", label = "Cargo", inputType = NUMBER,
            query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome",
            condition = IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeCargo", label = "Nome Cargo", condition = COMECE, inputType = TEXT),
    @FilterConfigParameter(fieldClass = String.class, id = "refSalarial", label = "Ref. Salarial", inputType = NUMBER, condition = IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "nomeRefSalarial", label = "Nome Ref. Salarial", inputType = TEXT, condition = COMECE),
    @FilterConfigParameter(fieldClass = Double.class, id = "valor", label = "Valor Salário", condition = IGUAL, inputType = DECIMAL),
    @FilterConfigParameter(fieldClass = String.class, id = "cbo", label = "C.B.O", condition = IGUAL, inputType = TEXT),
    @FilterConfigParameter(fieldClass = Short.class, id = "vagaCargo", label = "Vagas Cargo", inputType = DECIMAL, condition = IGUAL),
    @FilterConfigParameter(fieldClass = Short.class, id = "vagaFuncao", label = "Vagas Função", inputType = DECIMAL, condition = IGUAL),
    @FilterConfigParameter(fieldClass = Short.class, id = "vagaEmprego", label = "Vagas Emprego", inputType = DECIMAL, condition = IGUAL),
    @FilterConfigParameter(fieldClass = Boolean.class, id = "mudaRefSal", label = "Muda Ref. Sal. [S/N]", inputType = BOOLEAN_RADIO, condition = IGUAL),
    @FilterConfigParameter(fieldClass = Double.class, id = "mudaRefSalAnos", label = "Muda Ref. Sal. [Anos]", inputType = DECIMAL, condition = IGUAL),
    @FilterConfigParameter(fieldClass = Date.class, id = "dtCriacao", label = "Dt. Criação", inputType = CALENDAR, condition = IGUAL),
    @FilterConfigParameter(fieldClass = Integer.class, id = "tipoLegalCriacao", label = "Tipo Legal Criação", inputType = NUMBER, condition = IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "numDocCriacao", label = "Num. Doc. Criação", condition = IGUAL, inputType = TEXT),
    @FilterConfigParameter(fieldClass = Integer.class, id = "conselhoRegional", label = "Conselho Regional", condition = IGUAL, inputType = NUMBER),
    @FilterConfigParameter(fieldClass = Date.class, id = "dtExtincao", label = "Dt. Extinção", condition = IGUAL, inputType = CALENDAR),
    @FilterConfigParameter(fieldClass = Integer.class, id = "tipoLegalExtincao", label = "Tipo Legal Extinção", inputType = NUMBER, condition = IGUAL),
    @FilterConfigParameter(fieldClass = String.class, id = "numeroDocumentoExtincao", label = "Num. Doc. Extinção", condition = IGUAL, inputType = TEXT),
    @FilterConfigParameter(fieldClass = Double.class, id = "horasMes", label = "Horas/Mês", condition = IGUAL, inputType = DECIMAL),
    @FilterConfigParameter(fieldClass = Double.class, id = "horasSemana", label = "Horas/Semana", condition = IGUAL, inputType = DECIMAL),
    @FilterConfigParameter(fieldClass = Double.class, id = "diasSemana", label = "Dias/Semana", condition = IGUAL, inputType = DECIMAL),
    @FilterConfigParameter(fieldClass = Double.class, id = "horasEfetivas", label = "Horas/Efetivas", condition = IGUAL, inputType = DECIMAL),
    @FilterConfigParameter(fieldClass = CargoNatureza.class, id = "natureza", label = "Natureza", inputType = SELECT_ONE_MENU, enumClass = CargoNatureza.class, enumLabel = "descricao"),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculoNome", label = "Vínculo Nome", condition = COMECE, inputType = TEXT),
    @FilterConfigParameter(fieldClass = String.class, id = "vinculo", label = "Vínculo", inputType = NUMBER, condition = IGUAL)
})
public class RelacaoSalariosCargoVo {
    
    // Reads the salary bases (basesList) of the Referencia for one entity, year and month, limited
    // to tipo '1' or '7', with cargo, salary and vinculo left-joined. DISTINCT drops repeated
    // rows, and rows come ordered by cargo name. The NEW arguments map to the constructor by
    // position: b.cargoCodigo to cargoCodigo, c.nome to cargoNome, s.nome to nomeRefSalarial,
    // b.referenciaSalarial to refSalarial and b.valorsalario to valor.
    public static final String QUERY_1 = 
            "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoVo( \n"
            + "b.cargoCodigo, c.nome, s.nome as nomeRefSalarial, b.referenciaSalarial as refSalarial, b.valorsalario as valor) \n"
            + "FROM Referencia r \n LEFT JOIN r.basesList b \n"
            + "LEFT JOIN b.cargo c \n"
            + "LEFT JOIN b.salario s \n"
            + "LEFT JOIN b.vinculo v \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
            + "AND r.ano = :ano \n"
            + "AND r.mesCodigo = :mes AND r.tipo IN ('1', '7') AND \n"
            
            + "$P{[cargoCodigo],[b.cargoCodigo],[:cargoCodigo]} AND "
            + "$P{[nomeCargo],[c.nome],[:nomeCargo]} AND "
            + "$P{[refSalarial],[b.referenciaSalarial],[:refSalarial]} AND "
            + "$P{[nomeRefSalarial],[s.nome],[:nomeRefSalarial]} AND "
            + "$P{[valor],[b.valorsalario],[:valor]} AND "
            + "$P{[cbo],[b.cbo],[:cbo]} AND "
            + "$P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} AND "
            + "$P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} AND "
            + "$P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]} AND "
            + "$P{[mudaRefSal],[c.mudarSalarioAutomaticamente],[:mudaRefSal]} AND "
            + "$P{[mudaRefSalAnos],[c.tempoAnos],[:mudaRefSalAnos]} AND "
            + "$P{[dtCriacao],[c.criacao.data],[:dtCriacao]} AND "
            + "$P{[tipoLegalCriacao],[c.criacao.tipoLegalCodigo],[:tipoLegalCriacao]} AND "
            + "$P{[numDocCriacao],[c.criacao.numeroDocumento],[:numDocCriacao]} AND "
            + "$P{[conselhoRegional],[c.conselhoRegionalCodigo],[:conselhoRegional]} AND "
            + "$P{[dtExtincao],[c.extincao.data],[:dtExtincao]} AND "
            + "$P{[tipoLegalExtincao],[c.extincao.tipoLegalCodigo],[:tipoLegalExtincao]} AND "
            + "$P{[numeroDocumentoExtincao],[c.extincao.numeroDocumento],[:numeroDocumentoExtincao]} AND "
            + "$P{[horasMes],[c.horasMes],[:horasMes]} AND "
            + "$P{[horasSemana],[c.horasSemanal],[:horasSemana]} AND "
            + "$P{[diasSemana],[c.diasSemana],[:diasSemana]} AND "
            + "$P{[horasEfetivas],[c.horasEfetivas],[:horasEfetivas]} AND "
            + "$P{[natureza],[c.natureza],[:natureza]} AND "
            + "$P{[vinculo],[b.vinculoCodigo],[:vinculo]} AND "
            + "$P{[vinculoNome],[v.nome],[:vinculoNome]} "
            
            + " ORDER BY c.nome";
    
    // Reads cargos through the entity's cargo plans that have ativo = 'S'. The inner joins keep
    // only cargos with at least one linked salary, and each row's reference code and value come
    // from that salary (s.salarioPK.codigo, s.valor), not from a monthly base. It takes no year or
    // month parameter, and it maps to the constructor by position in the same way as QUERY_1.
    public static final String QUERY_2 = 
            "SELECT DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelacaoSalariosCargoVo( \n"
            + "c.codigo, c.nome, s.nome as nomeRefSalarial, s.salarioPK.codigo as refSalarial, s.valor) \n"
            + "FROM PlanoCargo pc \n"
            + "INNER JOIN pc.planoCargosCargoList pcc \n"
            + "INNER JOIN pcc.cargo c \n"
            + "INNER JOIN pcc.cargoSalarioList cs \n"
            + "INNER JOIN cs.salario s \n"
            + "WHERE pc.entidadeCodigo = :entidadeCodigo AND pc.ativo = 'S' AND \n"
            
            + "$P{[cargoCodigo],[c.codigo],[:cargoCodigo]} AND "
            + "$P{[nomeCargo],[c.nome],[:nomeCargo]} AND "
            + "$P{[refSalarial],[s.salarioPK.codigo],[:refSalarial]} AND "
            + "$P{[nomeRefSalarial],[s.nome],[:nomeRefSalarial]} AND "
            + "$P{[valor],[s.valor],[:valor]} AND "
            + "$P{[cbo],[c.cbo],[:cbo]} AND "
            + "$P{[vagaCargo],[c.vagaCargo],[:vagaCargo]} AND "
            + "$P{[vagaFuncao],[c.vagaFuncao],[:vagaFuncao]} AND "
            + "$P{[vagaEmprego],[c.vagaEmprego],[:vagaEmprego]} AND "
            + "$P{[mudaRefSal],[c.mudarSalarioAutomaticamente],[:mudaRefSal]} AND "
            + "$P{[mudaRefSalAnos],[c.tempoAnos],[:mudaRefSalAnos]} AND "
            + "$P{[dtCriacao],[c.criacao.data],[:dtCriacao]} AND "
            + "$P{[tipoLegalCriacao],[c.criacao.tipoLegalCodigo],[:tipoLegalCriacao]} AND "
            + "$P{[numDocCriacao],[c.criacao.numeroDocumento],[:numDocCriacao]} AND "
            + "$P{[conselhoRegional],[c.conselhoRegionalCodigo],[:conselhoRegional]} AND "
            + "$P{[dtExtincao],[c.extincao.data],[:dtExtincao]} AND "
            + "$P{[tipoLegalExtincao],[c.extincao.tipoLegalCodigo],[:tipoLegalExtincao]} AND "
            + "$P{[numeroDocumentoExtincao],[c.extincao.numeroDocumento],[:numeroDocumentoExtincao]} AND "
            + "$P{[horasMes],[c.horasMes],[:horasMes]} AND "
            + "$P{[horasSemana],[c.horasSemanal],[:horasSemana]} AND "
            + "$P{[diasSemana],[c.diasSemana],[:diasSemana]} AND "
            + "$P{[horasEfetivas],[c.horasEfetivas],[:horasEfetivas]} AND "
            + "$P{[natureza],[c.natureza],[:natureza]} AND "
            + "$P{[vinculo],[b.vinculoCodigo],[:vinculo]} AND "
            + "$P{[vinculoNome],[v.nome],[:vinculoNome]} "
            
            + " ORDER BY c.nome";
    
    // The fields are final and set only by the constructor, so a row cannot change after the query
    // creates it. Any of them is null where the joined value in the query is null.
    private final String cargoCodigo;
    private final String cargoNome;
    private final String nomeRefSalarial;
    private final String refSalarial;
    private final Double valor;

    // Parameter order and types form a contract with both queries. A JPQL constructor expression
    // calls this constructor by position, so reordering or retyping a parameter means changing
    // both NEW clauses.
    public RelacaoSalariosCargoVo(String cargoCodigo, String cargoNome, String nomeRefSalarial, String refSalarial, Double valor) {
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.nomeRefSalarial = nomeRefSalarial;
        this.refSalarial = refSalarial;
        this.valor = valor;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public String getCargoNome() {
        return cargoNome;
    }

    public String getNomeRefSalarial() {
        return nomeRefSalarial;
    }

    public String getRefSalarial() {
        return refSalarial;
    }

    // This is a wrapper type and can be null when the base or salary carries no value, so code
    // that sums these values must check for null.
    public Double getValor() {
        return valor;
    }
    
}
