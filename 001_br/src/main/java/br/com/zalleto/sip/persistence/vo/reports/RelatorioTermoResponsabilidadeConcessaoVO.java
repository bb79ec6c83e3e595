/*
 * Holds one row of a report on workers' dependents, built directly by the JPQL constructor
 * expression in SELECT. The class annotations register SELECT as the report query and declare
 * eight optional filter fields. Each result row becomes an instance through the ten-argument
 * constructor, whose fields are final and only read back by the getters. Because the query joins
 * dependents, a worker with several qualifying dependents yields one instance per dependent.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;

import java.util.Date;

/**
 * Points the filter configuration at SELECT; each filter id declared below reappears as the first
 * bracket of a $P block at the end of that query, so renaming one requires renaming the other.
 */
@FilterConfigType(query = RelatorioTermoResponsabilidadeConcessaoVO.SELECT)
@FilterConfigParameters({
                // Order runs from 1 to 8. Only the two name filters set a condition, COMECE;
                // registro takes numeric input although its fieldClass is String.
                @FilterConfigParameter(id = "registro", label = "Registro", fieldClass = String.class, inputType = FilterInputType.NUMBER, order = 1),
                @FilterConfigParameter(id = "matricula", label = "Matrícula", fieldClass = Integer.class, inputType = FilterInputType.NUMBER, order = 2),
                @FilterConfigParameter(id = "contrato", label = "Contrato", fieldClass = Short.class, inputType = FilterInputType.NUMBER, order = 3),
                @FilterConfigParameter(id = "dataAdmissao", label = "Data Admissão", fieldClass = Date.class, inputType = FilterInputType.CALENDAR, order = 4),
                @FilterConfigParameter(id = "nomeTrabalhador", label = "Nome Trabalhador", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 5),
                @FilterConfigParameter(id = "nomeDependente", label = "Nome Dependente", fieldClass = String.class, inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE, order = 6),
                @FilterConfigParameter(id = "dataNasc", label = "Dt.Nasc.Dept", fieldClass = Date.class, inputType = FilterInputType.CALENDAR, order = 7),
                @FilterConfigParameter(id = "idade", label = "Idade", fieldClass = Short.class, inputType = FilterInputType.NUMBER, order = 8),
})
public class RelatorioTermoResponsabilidadeConcessaoVO {

    // NEW passes ten values in the constructor's order: dependent name, birth date and age, then
    // the worker's registro, name, CTPS numero and serie, matricula, contrato and admission date.
    // Only workers of :entidade are read. Because WHERE tests dependent columns, a worker with no
    // passing dependent yields no row despite the LEFT JOIN. The CASE accepts a disabled dependent
    // at any age. Otherwise age is checked against the vinculo's male limit, then the female one,
    // with a null sex tried as both: with limits 14 and 21, an unknown-sex dependent aged 18 fails
    // the first WHEN but passes the second.
    public static final String SELECT =
            " SELECT NEW br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoResponsabilidadeConcessaoVO( \n"
                    + "d.nome, d.dataNascimento, d.idade, t.trabalhadorPK.registro, t.nome as nomeTrabalhador, t.documentosPessoais.ctps.numero,"
                    + " t.documentosPessoais.ctps.serie,t.matricula, t.contrato, t.dataAdmissao) \n"
                    + "  FROM Trabalhador t \n"
                    + "LEFT JOIN t.dependentes d \n"
                    + "LEFT JOIN t.vinculo v \n"
                    + "WHERE t.trabalhadorPK.entidade = :entidade \n"
                    + "And t.situacao <> '6' \n"
                    + "AND d.salarioFamilia = 'S' \n"
                    + "AND CASE WHEN (d.deficiente = 'S') THEN 1 \n"
                    + "WHEN ((COALESCE(d.sexo,'M') = 'M') AND (d.idade <= v.idadeSalarioFamilia.idadeSalarioFamiliaMasculino)) THEN 1 \n"
                    + "WHEN ((COALESCE(d.sexo,'F') = 'F') AND (d.idade <= v.idadeSalarioFamilia.idadeSalarioFamiliaFeminimo)) THEN 1 \n"
                    + "ELSE 0 \n"
                    + "END = 1 \n"
                    + "AND d.parentesco in ('03','04','08','09','10','11') AND \n"
                    + "$P{[registro], [t.trabalhadorPK.registro], [:registro]} AND $P{[matricula], [t.matricula], [:matricula]} "
                    + "AND $P{[contrato], [t.contrato], [:contrato]} AND $P{[dataAdmissao],[t.dataAdmissao],[:dataAdmissao]} "
                    + "AND $P{[nomeTrabalhador], [t.nome], [:nomeTrabalhador]} "
                    + "AND $P{[nomeDependente],[d.nome],[:nomeDependente]} "
                    + "AND $P{[dataNasc],[d.dataNascimento],[:dataNasc]} "
                    + "AND $P{[idade],[d.idade],[:idade]}";

    // Dependent columns taken from d: name, birth date and age.
    private final String nome;
    private final Date dataNascimento;
    private final Short idade;
    // Worker columns taken from t; numero and serie come from the worker's CTPS document.
    private final String registro;
    private final String nomeTrabalhador;
    private final String numero;
    private final String serie;
    private final Integer matricula;
    private final Short contrato;
    private final Date dataAdmissao;

    // The parameter order is the contract with the NEW expression in SELECT. Reordering one side
    // alone either fails to find a matching constructor or silently swaps values of the same type,
    // such as the two String names or the two dates.
    public RelatorioTermoResponsabilidadeConcessaoVO(String nome, Date dataNascimento, Short idade, String registro, String nomeTrabalhador, String numero, String serie, Integer matricula, Short contrato, Date dataAdmissao) {
        this.nome = nome;
        this.dataNascimento = dataNascimento;
        this.idade = idade;
        this.registro = registro;
        this.nomeTrabalhador = nomeTrabalhador;
        this.numero = numero;
        this.serie = serie;
        this.matricula = matricula;
        this.contrato = contrato;
        this.dataAdmissao = dataAdmissao;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Short getIdade() {
        return idade;
    }

    public String getRegistro() {
        return registro;
    }

    public String getNomeTrabalhador() {
        return nomeTrabalhador;
    }

    public String getNumero() {
        return numero;
    }

    public String getSerie() {
        return serie;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }
}
