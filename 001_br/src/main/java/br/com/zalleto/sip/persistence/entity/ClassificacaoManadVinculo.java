/*
 * MANAD employment-link classifications, each carrying only a display label. With no code field,
 * the only identifiers the enum offers besides the label are each constant's name and ordinal.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ClassificacaoManadVinculo {

    NENHUM("Nenhum"),
    VINCULO_NORMAL("Vínculo Normal"),
    VINCULO_TEMPORARIO_COM_REDUCAO_DE_CONTRIBUICOES_OBRIGACAO("Vínculo temporário com redução de contribuições/obrigação"),
    SERVIDOR_PUBLICO_EFETIVO_ESTATUTARIO("Servidor público Efetivo Estatutário"),
    SERVIDOR_PUBLICO_EFETIVO_CLT("Servidor público Efetivo CLT"),
    SERVIDOR_PUBLICO_COMISSIONADO("Servidor público Comissionado"),
    SERVIDOR_PUBLICO_CEDIDO("Servidor público Cedido"),
    AGENTES_POLITICOS("Agentes Político"),
    CONTRIBUINTE_INDIVIDUAL("Contribuinte Individual"),
    OUTROS_VINCULOS("Outros vínculo");

    private final String label;

    private ClassificacaoManadVinculo(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
