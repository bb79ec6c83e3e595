package br.com.zalleto.sipweb.vo;

import java.io.Serializable;

/**
 * An event and the TRCT (termination form) rubric it is shown under; rubrica is null for events
 * not yet mapped.
 */
public class EventoTrctVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String codigo;
    private final String nome;
    private final String rubrica;

    public EventoTrctVo(String codigo, String nome, String rubrica) {
        this.codigo = codigo;
        this.nome = nome;
        this.rubrica = rubrica;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getRubrica() {
        return rubrica;
    }
}
