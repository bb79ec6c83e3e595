/*
 * Read-only value object for user search results, built by a filter query rather than mapped as an
 * entity. The class annotations declare four filter inputs: codigo, login, nome and ativo. QUERY
 * refers to each input through a $P placeholder with the same id and to this class's four-argument
 * constructor in its select. The parameter ids, placeholder names and constructor signature must
 * therefore change together. Equality and hashing use codigo only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;

@FilterConfigType(autoFilter = true,
        query = UsuarioFilterVo.QUERY
)
@FilterConfigParameters({
    @FilterConfigParameter(
            order = 1,
            id = "codigo",
            fieldClass = Integer.class,
            inputType = FilterInputType.NUMBER,
            label = "Código"),
    @FilterConfigParameter(
            order = 2,
            id = "login",
            fieldClass = String.class,
            inputType = FilterInputType.TEXT,
            label = "Login"),
    @FilterConfigParameter(
            order = 3,
            id = "nome",
            fieldClass = String.class,
            inputType = FilterInputType.TEXT,
            label = "Nome"),
    @FilterConfigParameter(
            order = 4,
            id = "ativo",
            fieldClass = Boolean.class,
            inputType = FilterInputType.SELECT_ONE_MENU_BOOLEAN,
            label = "Ativo")
    })
public class UsuarioFilterVo {

    // The constructor expression passes u.codigo, u.login, u.nome and u.ativo in that order,
    // matching the constructor below by position and type. The $R and $P placeholders are left for
    // the filter library to resolve before the query runs.
    public static final String QUERY = "select $R{[u.codigo], [new br.com.zalleto.sip.persistence.entity.UsuarioFilterVo(u.codigo, u.login, u.nome, u.ativo)]} from Usuario u"
            + " WHERE $P{[codigo],[u.codigo],[:codigo]}"
            + " and $P{[login],[u.login],[:login]}"
            + " and $P{[nome],[u.nome],[:nome]}"
            + " and $P{[ativo],[u.ativo],[:ativo]} ";

    private final Integer codigo;
    private final String login;
    private final String nome;
    private final Boolean ativo;

    // All fields are final and have no setters, so a result keeps the values it was built with.
    public UsuarioFilterVo(Integer codigo, String login, String nome, Boolean ativo) {
        this.codigo = codigo;
        this.login = login;
        this.nome = nome;
        this.ativo = ativo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getLogin() {
        return login;
    }

    public String getNome() {
        return nome;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    @Override
    public int hashCode() {
        // Hash comes from codigo alone, matching equals; results with the same codigo count as one
        // item even if login or nome differ.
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
        UsuarioFilterVo other = (UsuarioFilterVo) obj;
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
        return "UsuarioFilterVo [codigo=" + codigo + "]";
    }
}
