/*
 * Defines a filterable entity listing. The annotations declare three filter inputs and point to
 * QUERY, whose rows are built through the constructor into instances holding code, name,
 * identifier and state. Identity rests on the code alone, which is all that equals, hashCode and
 * toString use.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.UF;

/**
 * The root alias "e" matches the alias given to Entidade in QUERY, and each parameter id matches a
 * name used in a WHERE placeholder.
 */
@FilterConfigType(query = EntidadeFilterVo.QUERY, autoFilter = true, rootEntityAlias = "e")
@FilterConfigParameters(
        value = {
            @FilterConfigParameter(id = "codigo", label = "Cóidgo", inputType = FilterInputType.NUMBER, order = 1, fieldClass = String.class),
            @FilterConfigParameter(id = "nome", label = "Nome", inputType = FilterInputType.TEXT, order = 2, fieldClass = String.class),
            @FilterConfigParameter(id = "identificador", label = "Identificador", inputType = FilterInputType.TEXT, order = 3, fieldClass = String.class)
        }
)
public class EntidadeFilterVo {

    // The constructor expression must list its arguments in the constructor's order: code, name,
    // identifier, then the address state. Each WHERE placeholder pairs a filter id with an entity
    // path and a named parameter of the same name.
    public static final String QUERY = "select $R{[e.codigo], [new br.com.zalleto.sip.persistence.vo.EntidadeFilterVo(e.codigo as codigo, e.nome as nome, e.identificador as identificador, e.endereco.uf)]} from Entidade e "
            + "WHERE $P{[codigo],[e.codigo],[:codigo]} and "
            + "$P{[nome],[e.nome],[:nome]} and "
            + "$P{[identificador],[e.identificador],[:identificador]} ";

    private final String codigo;
    private final String nome;
    private final String identificador;
    private final UF uf;

    public EntidadeFilterVo(String codigo, String nome, String identificador, UF uf) {
        this.codigo = codigo;
        this.nome = nome;
        this.identificador = identificador;
        this.uf = uf;
    }

    public static String getQuery() {
        return QUERY;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getIdentificador() {
        return identificador;
    }

    // Hashes only codigo, in line with equals, so two rows with the same code count as one set
    // element even if their name or state differ. A null code hashes to 31 * 1 + 0 = 31.
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((codigo == null) ? 0 : codigo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EntidadeFilterVo other = (EntidadeFilterVo) obj;
        if (codigo == null) {
            if (other.codigo != null) {
                return false;
            }
        } else if (!codigo.equals(other.codigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EntidadeFilterVo [codigo=" + codigo + "]";
    }

    public UF getUf() {
        return uf;
    }

}
