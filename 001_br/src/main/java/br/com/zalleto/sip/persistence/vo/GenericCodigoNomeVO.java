/*
 * Immutable pair of a code string and a name string, both fixed by the constructor and exposed
 * through getters.
 */
package br.com.zalleto.sip.persistence.vo;

public class GenericCodigoNomeVO {
    private final String codigo;
    private final String nome;

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public GenericCodigoNomeVO(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }
}
