/*
 * A file the worker attaches in the portal before sending a request: a number within the list,
 * the file name, its content type and bytes. Equality uses the number alone.
 */
package br.com.zalleto.sipweb.vo;

import java.io.Serializable;

public class AnexoTrabalhadorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String nome;
    private String tipo;
    private byte[] conteudo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public byte[] getConteudo() {
        return conteudo;
    }

    public void setConteudo(byte[] conteudo) {
        this.conteudo = conteudo;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return id == ((AnexoTrabalhadorVo) obj).id;
    }
}
