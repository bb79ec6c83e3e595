/*
 * Read-only view of a cargo record shaped for eSocial. It keeps entity, code, name, CBO and the
 * CargoCriacao records for creation and extinction, and derives the output strings on each getter
 * call.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.CargoCriacao;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CargoESocialVo {

    private final String entidade;
    private final String codigo;
    private final String nome;
    private final String cbo;
    private final CargoCriacao criacao;
    private final CargoCriacao extincao;

    public CargoESocialVo(String entidade, String codigo, String nome, String cbo, CargoCriacao criacao, CargoCriacao extincao) {
        this.entidade = entidade;
        this.codigo = codigo;
        this.nome = nome;
        this.cbo = cbo;
        this.criacao = criacao;
        this.extincao = extincao;
    }

    public String getEntidade() {
        return entidade;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public String getCbo() {
        return cbo;
    }

    public CargoCriacao getCriacao() {
        return criacao;
    }

    public CargoCriacao getExtincao() {
        return extincao;
    }

    /**
     * Joined with a hyphen, e.g. entidade "01" and codigo "15" give "01-15".
     */
    public String getCodCargo() {
        return entidade + "-" + codigo;
    }

    /**
     * Requires a non-null criacao; a null one throws NullPointerException here and in getDtLei,
     * unlike getNrLei, which checks it.
     */
    public String getIniValid() {
        return new SimpleDateFormat("yyyy-MM").format(criacao.getData());
    }

    /**
     * Returns null when there is no extinction record, otherwise its date as yyyy-MM.
     */
    public String getFimValid() {
        return extincao == null ? null : SIPDateUtil.toString("yyyy-MM", extincao.getData());
    }

    public String getNrLei() {
        if (criacao != null && criacao.getTipoLegalCodigo() != null) {
            return criacao.getTipoLegalCodigo().toString();
        }
        return null;
    }

    /**
     * Always 1; nothing in the object changes it.
     */
    public byte getSitCargo() {
        return 1;
    }

    public Date getDtLei() {
        return criacao.getData();
    }
}
