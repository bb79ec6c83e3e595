/*
 * Serializable holder for a pair of time strings, horaa and horab, set together by the constructor
 * and exposed through plain accessors; nothing here parses or validates them.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

public class JornadaDiasRep implements Serializable {

    private static final long serialVersionUID = 1L;

    private String horaa;
    private String horab;

    public JornadaDiasRep(String horaa, String horab) {
        this.horaa = horaa;
        this.horab = horab;
    }

    public String getHoraa() {
        return horaa;
    }

    public void setHoraa(String horaa) {
        this.horaa = horaa;
    }

    public String getHorab() {
        return horab;
    }

    public void setHorab(String horab) {
        this.horab = horab;
    }

}
