/*
 * The worker found by badge at the transport voucher counter: key, name, matricula and whether the
 * worker's time card grants the voucher. Built by the constructor expression of FIND_BY_CRACHA.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.io.Serializable;

public class EntregaValeTransporteTrabalhadorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Active workers whose time card number is :cracha.
     */
    public static final String FIND_BY_CRACHA = "SELECT NEW " + EntregaValeTransporteTrabalhadorVo.class.getName()
            + "(t.trabalhadorPK.entidade, t.trabalhadorPK.registro, t.nome, t.matricula, t.ponto.valeTransporte) "
            + "FROM Trabalhador t "
            + "WHERE t.ponto.numeroCartao = :cracha AND t.situacao = '1'";

    private final TrabalhadorPK pk;
    private final String nome;
    private final Integer matricula;
    private final boolean valeTransporte;

    public EntregaValeTransporteTrabalhadorVo(String entidade, String registro, String nome, Integer matricula, Boolean valeTransporte) {
        this.pk = new TrabalhadorPK(entidade, registro);
        this.nome = nome;
        this.matricula = matricula;
        this.valeTransporte = Boolean.TRUE.equals(valeTransporte);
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

    public boolean isValeTransporte() {
        return valeTransporte;
    }
}
