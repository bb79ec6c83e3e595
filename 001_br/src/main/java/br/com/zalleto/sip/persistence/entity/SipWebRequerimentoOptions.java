/*
 * Lists the placeholder codes that request templates may contain, each paired with a label a user
 * can read, and resolves a code back to its constant.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum SipWebRequerimentoOptions {
    NOME_TRABALHADOR("{trabalhador.nome}", "Nome do Trabalhador"),
    CPF("{trabalhador.cpf}", "CPF"),
    RG("{trabalhador.rg}", "RG"),
    ENDERECO("{trabalhador.endereco}", "Endereço"),
    ADMISSAO("{trabalhador.admissao}", "Admissão"),
    CARGO_INICIAL("{trabalhador.cargoInicial}", "Cargo Inicial"),
    CARGO_ATUAL("{trabalhador.cargoAtual}", "Cargo Atual"),
    DIVISAO("{trabalhador.divisao}", "Divisão"),
    SUBDIVISAO("{trabalhador.subdivisao}", "Subdivisão"),
    UNIDADE_ORCAMENTARIA("{trabalhador.unidade}", "Unidade Orçamentária"),
    LOCAL_TRABALHO("{trabalhador.localTrabalho}", "Local de Trabalho"),
    NOME_ENTIDADE("{entidade.nome}", "Nome da Entidade"),
    CIDADE_UF("{entidade.cidade}", "Cidade/UF"),
    DATA("{data}", "Data Atual"),
    DATA_EXTENSO("{data.extenso}", "Data Atual por Extenso");

    private String code;
    private String label;

    SipWebRequerimentoOptions(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Wraps a new values() array, so the list has a fixed size and follows declaration order.
     */
    public static List<SipWebRequerimentoOptions> getList() {
        return Arrays.asList(SipWebRequerimentoOptions.values());
    }

    /**
     * A linear, case-sensitive scan that needs an exact match, braces included; for example
     * "{data}" gives DATA, while "data", an unknown code or null gives null.
     */
    public static SipWebRequerimentoOptions getBy(String code) {
        for (SipWebRequerimentoOptions option : getList()) {
            if (option.getCode().equals(code)) {
                return option;
            }
        }
        return null;
    }
}
