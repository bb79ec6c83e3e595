/*
 * Defines one JPQL query and the immutable row it builds, listing per health-plan operator event
 * the worker's charged value and, where present, each dependent's value. The query starts from
 * Referencia rows of one entity, inner-joins their entity medical expense records and left-joins
 * the operator event, movements, the movement's dependent expenses, the worker and the dependent.
 * The DISTINCT NEW constructor expression passes the ten selected values by position into the
 * constructor, whose fields are read back through getters.
 */
package br.com.zalleto.sip.persistence.vo.reports;

public class RelatorioDespesasMedicasPagasPelaEntidadeVo {

    /**
     * The WHERE equalities on m compare with NULL when no movement matches, which is not true, so
     * those rows are dropped even though m is LEFT joined. DISTINCT merges rows whose ten values
     * are all equal, such as two dependents with the same name, age and value under one movement.
     * The aliases and \n breaks do not affect the positional mapping; :entidadeCodigo is the only
     * parameter to bind.
     */
    public static final String QUERY = "SELECT "
            + "DISTINCT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioDespesasMedicasPagasPelaEntidadeVo( \n"
            + "ed.nome as nomeOperadora, ed.cnpj, m.valor as valorTrabalhador, t.matricula, t.contrato, t.nome as nomeTrabalhador, \n"
            + "dme.idade as idadeTrabalhador, coalesce(d.nome, 'Nenhum Dependente') as nomeDependente,\n"
            + " dmd.idade as idadeDependente, dmd.valor as valorDependente) \n"
            + "FROM Referencia r \n"
            + "INNER JOIN r.despmedicaEntidadeList dme \n"
            + "LEFT JOIN dme.eventosDespmedica ed \n"
            + "LEFT JOIN r.movimentoList m \n"
            + "LEFT JOIN m.despesaMedicaDependenteList dmd \n"
            + "LEFT JOIN m.trabalhador t \n"
            + "LEFT JOIN dmd.dependente d \n"
            + "WHERE r.entidadeCodigo = :entidadeCodigo \n"
            + "AND m.entidade = dme.entidadeCodigo AND m.eventoCodigo = dme.eventoCodigo AND m.registro = dme.registro \n";

    /**
     * One final field per selected column, filled only by the constructor.
     */
    private final String nomeOperadora;
    private final String cnpj;
    private final Double valorTrabalhador;
    private final Integer matricula;
    private final Short contrato;
    private final String nomeTrabalhador;
    private final Short idadeTrabalhador;
    /**
     * Never null from QUERY, because COALESCE supplies fixed text when no dependent is joined.
     */
    private final String nomeDependente;
    private final Short idadeDependente;
    private final Double valorDependente;

    /**
     * Parameter order must match the ten expressions in QUERY; swapping two of the same type, such
     * as idadeTrabalhador and idadeDependente, compiles but exchanges their values.
     */
    public RelatorioDespesasMedicasPagasPelaEntidadeVo(final String nomeOperadora,
            final String cnpj,
            final Double valorTrabalhador, final Integer matricula,
            final Short contrato,
            final String nomeTrabalhador,
            final Short idadeTrabalhador,
            final String nomeDependente,
            final Short idadeDependente,
            final Double valorDependente) {

        this.nomeOperadora = nomeOperadora;
        this.cnpj = cnpj;
        this.valorTrabalhador = valorTrabalhador;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nomeTrabalhador = nomeTrabalhador;
        this.idadeTrabalhador = idadeTrabalhador;
        this.nomeDependente = nomeDependente;
        this.idadeDependente = idadeDependente;
        this.valorDependente = valorDependente;
    }

    public String getNomeOperadora() {
        return nomeOperadora;
    }

    public String getCnpj() {
        return cnpj;
    }

    /**
     * Comes from the movement's m.valor, so it repeats on every dependent row of the same
     * movement.
     */
    public Double getValorTrabalhador() {
        return valorTrabalhador;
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

    public Short getIdadeTrabalhador() {
        return idadeTrabalhador;
    }

    public String getNomeDependente() {
        return nomeDependente;
    }

    /**
     * Taken from dmd.idade, not the dependent entity, and is null when the movement has no
     * dependent expense.
     */
    public Short getIdadeDependente() {
        return idadeDependente;
    }

    /**
     * Null when the movement has no dependent expense row, since dmd.valor is not coalesced.
     */
    public Double getValorDependente() {
        return valorDependente;
    }

}
