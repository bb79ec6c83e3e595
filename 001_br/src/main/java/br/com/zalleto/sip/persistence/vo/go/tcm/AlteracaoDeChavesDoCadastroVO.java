/*
 * Carries a key change for a registration record (orgao, unidade orcamentaria, CPF, decree and
 * cargo). The constructor resolves which decree and cargo values to keep from the tipoRegistro
 * code. After that, the object only exposes getters.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class AlteracaoDeChavesDoCadastroVO {
    
    /**
     * These codes are matched against tipoRegistro. They are instance fields, not static, so each
     * object holds its own copy.
     */
    final String ATIVO = "20";
    final String INATIVO = "30";
    final String PENSIONISTA = "40";

    private String orgao;
    private String unidadeOrcamentaria;
    private String cpf;
    private String tipoRegistro;
    private String decretoNomeacao;
    private String cargo;
    private String novoCargo;
    private String novoDecretoDeNomeacaoConcessao;
    private Date dataInicioValidade;

    public AlteracaoDeChavesDoCadastroVO(String orgao, String unidadeOrcamentaria, String cpf, String tipoRegistro, String decretoNomeacao, String decretoTrabalhador, String decretoConcessaoAposentadoria, String cargo, String cargoInicial, String novoCargo, String novoDecretoDeNomeacaoConcessao, Date dataInicioValidade) {
        this.orgao = orgao;
        this.unidadeOrcamentaria = unidadeOrcamentaria;
        this.cpf = cpf;
        this.tipoRegistro = tipoRegistro;
        // tipoRegistro must not be null, because equals is called on it. For any code other than
        // these three, both decree fields stay null. For ATIVO, a null or empty decretoNomeacao
        // falls back to decretoTrabalhador. For INATIVO and PENSIONISTA, both decree fields get
        // the same argument and the novoDecretoDeNomeacaoConcessao parameter is ignored.
        if(tipoRegistro.equals(ATIVO)){
            this.decretoNomeacao = StringUtils.isEmpty(decretoNomeacao)? decretoTrabalhador: decretoNomeacao;
            this.novoDecretoDeNomeacaoConcessao = novoDecretoDeNomeacaoConcessao;
        } else if(tipoRegistro.equals(INATIVO)){
            this.decretoNomeacao = decretoConcessaoAposentadoria;
            this.novoDecretoDeNomeacaoConcessao = decretoConcessaoAposentadoria;
        }else if(tipoRegistro.equals(PENSIONISTA)){
            this.decretoNomeacao = decretoTrabalhador;
            this.novoDecretoDeNomeacaoConcessao = decretoTrabalhador;
        }
        // StringUtils.isEmpty treats null and "" as empty, so cargo "" with cargoInicial "123"
        // stores "123". A blank " " counts as present and is kept.
        this.cargo = StringUtils.isEmpty(cargo)? cargoInicial: cargo;
        this.novoCargo = novoCargo;
        this.dataInicioValidade = dataInicioValidade;
    }

    public String getOrgao() {
        return orgao;
    }

    public String getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public String getCpf() {
        return cpf;
    }

    public String getTipoRegistro() {
        return tipoRegistro;
    }

    public String getDecretoNomeacao() {
        return decretoNomeacao;
    }

    public String getCargo() {
        return cargo;
    }

    public String getNovoCargo() {
        return novoCargo;
    }

    public String getNovoDecretoDeNomeacaoConcessao() {
        return novoDecretoDeNomeacaoConcessao;
    }

    public Date getDataInicioValidade() {
        return dataInicioValidade;
    }
    
    

}
