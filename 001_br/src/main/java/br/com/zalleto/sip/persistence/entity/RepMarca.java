/*
 * Lists the REP marcas, each with the display text getDescricao returns, and finds each marca's
 * models by scanning RepModelo. RepModelo constants refer to RepMarca constants, but RepMarca
 * holds no reference back and reads RepModelo.values() only when a method runs, so the two enums
 * initialize without a cycle.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.LinkedList;
import java.util.List;

public enum RepMarca {

    CONTROL_ID("Control Id"),
    HENRY("Henry"),
    TOPDATA("TOPData"),
    PROVEU("Proveu"),
    RWTECH("RWTECH"),
    EVO("EVO");

    private final String descricao;

    RepMarca(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isControlID() {
        return this == CONTROL_ID;
    }

    public boolean isHenry() {
        return this == HENRY;
    }

    public boolean isTopdata() {
        return this == TOPDATA;
    }

    public boolean isProveu() {
        return this == PROVEU;
    }

    public boolean isRWTECH() {
        return this == RWTECH;
    }

    /**
     * Returns a new list in RepModelo declaration order. The list is empty when no model names
     * this marca.
     */
    public List<RepModelo> getModelos() {
        List<RepModelo> list = new LinkedList<>();
        for (RepModelo m : RepModelo.values()) {
            if (m.getMarca() == this) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Same scan, keeping only RELOGIO models. For a marca with five models of which one is a
     * CATRACA, four come back.
     */
    public List<RepModelo> getModelosRelogios() {
        List<RepModelo> list = new LinkedList<>();
        for (RepModelo m : RepModelo.values()) {
            if (m.getMarca() == this && m.getTipoModelo() == RepTipoModelo.RELOGIO) {
                list.add(m);
            }
        }
        return list;
    }
}
