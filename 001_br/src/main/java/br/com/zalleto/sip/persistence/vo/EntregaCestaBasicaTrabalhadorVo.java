/*
 * The worker found by badge at the food basket counter: key, name, matricula and whether the
 * worker is entitled to the basket. Built by the constructor expression of FIND_BY_CRACHA.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.io.Serializable;

public class EntregaCestaBasicaTrabalhadorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Active workers whose time card number is :cracha.
     */
    public static final String FIND_BY_CRACHA = "SELECT NEW " + EntregaCestaBasicaTrabalhadorVo.class.getName()
            + "(t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.nome, t.matricula, t.cestabasica) "
            + "FROM Trabalhador t "
            + "WHERE t.ponto.numeroCartao = :cracha AND t.situacao = '1'";

    private final TrabalhadorPK pk;
    private final String nome;
    private final Integer matricula;
    private final boolean cestaBasica;

    public EntregaCestaBasicaTrabalhadorVo(String entidade, String registro, String nome, Integer matricula, Boolean cestaBasica) {
        this.pk = new TrabalhadorPK(entidade, registro);
        this.nome = nome;
        this.matricula = matricula;
        this.cestaBasica = Boolean.TRUE.equals(cestaBasica);
    }

    public TrabalhadorPK getPk() {
        return pk;
    }

    public String getNome() {
        return nome;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public boolean isCestaBasica() {
        return cestaBasica;
    }
}
