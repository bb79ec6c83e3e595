/*
 * Admission types, each with a two-digit string code and a description. of() turns a stored code
 * back into a constant. getTiposCessao() returns the codes of the two transfer constants and
 * CEDIDO.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum TipoAdmissao {
    PRIMEIRO_EMPREGO("10", "Primeiro Emprego"),
    REEMPREGO("20", "Reemprego"),
    CONTRATO_DETERMINADO("25", "Contrato por prazo determinado"),
    REINTEGRACAO("35", "Reintegração"),
    TRANFERENCIA("70", "Transferência de empregado oriundo de estabelecimento da mesma empresa ou de outra empresa com ônus para a cedente"),
    TRANFERENCIA_SEM_ONUS("71", "Transferência de empregado oriundo de estabelecimento da mesma empresa ou de outra empresa sem ônus para a cedente"),
    RECONDUCAO("72", "Recondução (específico para servidor público)"),
    REVERSAO("73", "Reversão, (específico para servidor público)"),
    CEDIDO("74", "Cedido"),
    READAPTACAO("76", "Readaptação (específico para servidor público)");

    private final String codigo;
    private final String descricao;

    private TipoAdmissao(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public static final TipoAdmissao of(String codigo) {
        // Linear scan over values(). Because the comparison is t.codigo.equals(codigo), a null
        // argument matches no constant.
        for (TipoAdmissao t : TipoAdmissao.values()) {
            if (t.codigo.equals(codigo)) {
                return t;
            }
        }
        // código desconhecido: assume transferência
        return TipoAdmissao.TRANFERENCIA;
    }

    public String getCodigo() {
        return this.codigo;
    }

    public String getDescricao() {
        return this.descricao;
    }

    public static List<String> getTiposCessao() {
        // Returns a fixed-size list, "70", "71", "74". Arrays.asList rejects add and remove on it.
        return Arrays.asList(TipoAdmissao.TRANFERENCIA.getCodigo(),
                TipoAdmissao.TRANFERENCIA_SEM_ONUS.codigo,
                TipoAdmissao.CEDIDO.getCodigo());
    }
}
