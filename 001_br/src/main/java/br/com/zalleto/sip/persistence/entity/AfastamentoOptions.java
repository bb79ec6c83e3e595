package br.com.zalleto.sip.persistence.entity;

public enum AfastamentoOptions {

    TODOS("01", "Todos"),
    AFASTADOS("02", "Somente Afastados"),
    NAO_AFASTADOS("03", "Não Afastados");
    private final String codigo;
    private final String descricao;

    public static AfastamentoOptions get(final String codigo) {
        for (AfastamentoOptions r : AfastamentoOptions.values()) {
            if (r.getCodigo().equals(codigo)) {
                return r;
            }
        }
        return TODOS;
    }

    private AfastamentoOptions(final String codigo, final String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

}
