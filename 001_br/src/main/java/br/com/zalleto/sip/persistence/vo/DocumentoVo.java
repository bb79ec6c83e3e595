/*
 * Holds a named document with its type, its content as boxed bytes and a number-year text, all set
 * once by the constructor and exposed only through getters.
 */
package br.com.zalleto.sip.persistence.vo;

public class DocumentoVo {

    private String nome;
    private String tipo;
    private Byte[] conteudo;
    private String numeroAno;

    public String getNome() {
        return nome;
    }

    public String getTipo() {
        return tipo;
    }

    public Byte[] getConteudo() {
        return conteudo;
    }

    public String getNumeroAno() {
        return numeroAno;
    }

    public DocumentoVo(String nome, String tipo, Byte[] conteudo, String numeroAno) {
        this.nome = nome;
        this.tipo = tipo;
        this.conteudo = conteudo;
        this.numeroAno = numeroAno;
    }

}
