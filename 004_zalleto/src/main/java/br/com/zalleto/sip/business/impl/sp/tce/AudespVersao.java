/*
 * Lists the AUDESP versions the user can choose from, each with a label, an optional reference
 * date and an active flag. getList filters on that flag and keeps declaration order. With the
 * constants shown it returns PRODUCAO and PILOTO, and leaves out DESENVOLVIMENTO.
 */
package br.com.zalleto.sip.business.impl.sp.tce;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public enum AudespVersao {
    PRODUCAO("Versão 1.0 - Produção", SIPDateUtil.toDate("16/12/2022"), true),
    PILOTO("Versão 1.1 - Piloto", SIPDateUtil.toDate("08/05/2023"), true),
    /**
     * This constant uses the two-argument constructor, so its data stays null and getTextData
     * passes null to SIPDateUtil.toString.
     */
    DESENVOLVIMENTO("Desenvolvimento", false);

    private final String descricao;
    private Date data;
    private final boolean ativa;

    private AudespVersao(String descricao, Boolean ativa) {
        this.descricao = descricao;
        this.ativa = ativa;
    }

    private AudespVersao(String descricao, Date data, Boolean ativa) {
        this.descricao = descricao;
        this.data = data;
        this.ativa = ativa;
    }

    public String getDescricao() {
        return descricao;
    }

    public Date getData() {
        return data;
    }

    public String getTextData() {
        return SIPDateUtil.toString(data);
    }

    public static List<AudespVersao> getList() {
        // A new list is built on every call, so callers can change it without touching the enum.
        List<AudespVersao> versoesAtivas = new ArrayList<>();
        for (AudespVersao versao : AudespVersao.values()) {
            if (versao.ativa) {
                versoesAtivas.add(versao);
            }
        }
        return versoesAtivas;
    }

}
