/*
 * Row type and filter configuration for searching people by CPF, name, sex, birth date and marital
 * status. The annotations declare the five filter parameters and point at QUERY, whose constructor
 * expression fills one immutable instance per matching Pessoa. Sex and marital status are only
 * filter criteria and are not carried in the result.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.entity.EstadoCivil;
import br.com.zalleto.sip.persistence.entity.Sexo;

import java.util.Date;

@FilterConfigType(
        query = PessoaFilterVo.QUERY,
        autoFilter = true,
        rootEntityAlias = "p"
)
@FilterConfigParameters({
    @FilterConfigParameter(fieldClass = String.class, id = "cpf" , label = "CPF" , inputType = FilterInputType.TEXT         , condition = FilterCondition.COMECE, order = 1),
    @FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", inputType = FilterInputType.TEXT         , condition = FilterCondition.COMECE, order = 2),
    @FilterConfigParameter(fieldClass = String.class, id = "sexo", label = "Sexo", inputType = FilterInputType.SELECT_ONE_MENU, enumClass = Sexo.class        , enumLabel = "label", order = 3),
    @FilterConfigParameter(fieldClass = String.class, id = "dataNascimento", label = "Data Nascimento", inputType = FilterInputType.CALENDAR, condition = FilterCondition.IGUAL, order = 4),
    @FilterConfigParameter(fieldClass = String.class, id = "estadoCivil", label = "Estado Civil", inputType = FilterInputType.SELECT_ONE_MENU, enumClass = EstadoCivil.class, enumId = "codigo", enumLabel = "nome", order = 5)
})
public class PessoaFilterVo implements Filterable {

    // Each $P block ties a parameter id to a Pessoa path and its named parameter. The constructor
    // values must follow the five-argument constructor's order, with p.dtnascimento arriving as
    // the Date.
    public static final String QUERY = "SELECT $R{[p.cpf], [new br.com.zalleto.sip.persistence.vo.PessoaFilterVo( p.cpf as cpf, p.nome as nome, p.ctps as ctps, p.pis as pis, p.dtnascimento as dataNascimento)]} "
            + "FROM Pessoa p "
            + "WHERE $P{[cpf],[p.cpf],[:cpf]} and $P{[nome],[p.nome],[:nome]} and $P{[sexo],[p.sexo],[:sexo]} and $P{[dataNascimento],[p.dtnascimento],[:dataNascimento]} and $P{[estadoCivil],[p.estadoCivil],[:estadoCivil]}";

    // cpf is also the value QUERY places first in its $R block, next to the constructor
    // expression.
    private final String cpf;
    private final String nome;
    private final String ctps;
    private final String pis;
    private final Date dataNascimento;

    public PessoaFilterVo(String cpf, String nome, String ctps, String pis, Date dataNascimento) {
        this.cpf = cpf;
        this.nome = nome;
        this.ctps = ctps;
        this.pis = pis;
        this.dataNascimento = dataNascimento;
    }

    public String getCpf() {
        return cpf;
    }

    public String getNome() {
        return nome;
    }

    public String getCtps() {
        return ctps;
    }

    public String getPis() {
        return pis;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    /**
     * The CPF keys the row in the grid, so a reloaded page finds the same selection.
     */
    @Override
    public String getItemId() {
        return cpf;
    }

    @Override
    public String getItemLabel() {
        return nome;
    }
}
