/*
 * Pairs a TRCT rubric's code and name with the list of events grouped under it. That list starts
 * empty and grows only through addEventos or through the list that getEventos hands out.
 */
package br.com.zalleto.sipweb.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rubric of the TRCT (termination form), with the events shown under it when listed grouped.
 */
public class RubricaTrctVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String codigo;
    private String nome;
    /**
     * The list is created here and is final, so it is never null. getEventos returns this same
     * list rather than a copy, so whatever a caller adds to it lands in the rubric. Duplicates and
     * insertion order are kept.
     */
    private final List<EventoTrctVo> eventos = new ArrayList<>();

    public RubricaTrctVo() {
    }

    public RubricaTrctVo(String codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public List<EventoTrctVo> getEventos() {
        return eventos;
    }

    public void addEventos(EventoTrctVo evento) {
        eventos.add(evento);
    }
}
