/*
 * Holds one vencimento amount for a combination of orgao, cargo, classe and nivel. All values are
 * stored exactly as given, with no null checks, and are only read back through getters, since the
 * class has no setters.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import java.math.BigDecimal;

public class QuadroPessoalClasseNivelVO {

    private String orgao;
    private String cargo;
    private String classe;
    private String nivel;
    private BigDecimal vencimento;

    public QuadroPessoalClasseNivelVO(String orgao, String cargo, String classe, String nivel, BigDecimal vencimento) {
        this.orgao = orgao;
        this.cargo = cargo;
        this.classe = classe;
        this.nivel = nivel;
        this.vencimento = vencimento;
    }
    
    public String getOrgao() {
        return orgao;
    }

    public String getCargo() {
        return cargo;
    }

    public String getClasse() {
        return classe;
    }

    public String getNivel() {
        return nivel;
    }

    public BigDecimal getVencimento() {
        return vencimento;
    }

}
