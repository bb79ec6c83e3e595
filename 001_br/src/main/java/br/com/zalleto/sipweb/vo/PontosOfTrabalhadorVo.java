/*
 * Groups a list of PontoOfTrabalhadorVo under a nome, keeping the list as passed, and orders
 * groups by that nome.
 */
package br.com.zalleto.sipweb.vo;

import java.util.List;

public class PontosOfTrabalhadorVo implements Comparable<PontosOfTrabalhadorVo> {

    private final String nome;
    private final List<PontoOfTrabalhadorVo> pontos;

    public PontosOfTrabalhadorVo(String nome, List<PontoOfTrabalhadorVo> pontos) {
        this.nome = nome;
        this.pontos = pontos;
    }

    public String getNome() {
        return nome;
    }

    public List<PontoOfTrabalhadorVo> getPontos() {
        return pontos;
    }

    /**
     * Uses case-sensitive String.compareTo, so uppercase initials sort first; for example, "Bruno"
     * comes before "ana".
     */
    @Override
    public int compareTo(PontosOfTrabalhadorVo o) {
        return nome.compareTo(o.getNome());
    }
}
