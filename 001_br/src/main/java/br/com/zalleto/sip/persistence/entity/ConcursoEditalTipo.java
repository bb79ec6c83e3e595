/*
 * Lists the kinds of notice a ConcursoEdital can have, each with a display label returned by
 * getLabel. ConcursoEdital stores this type by ordinal, so the position of each constant is its
 * persisted value.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ConcursoEditalTipo {
    
    /**
     * DIVERSOS is ordinal 0; new types must be added after the last constant so that stored rows
     * keep meaning the same type.
     */
    DIVERSOS("Diversos"),
    ABERTURA("Abertura"),
    INSCRITOS("Inscritos"),
    INSCRITOS_INDEFERIDOS("Inscritos Indeferidos"),
    APROVADOS("Aprovados"),
    HOMOLOGACAO("Homologação"),
    CONVOCADOS("Convocados"),
    RETIFICACAO_EDITAL_ABERTURA("Retificação do Edital de Abertura"),
    RETIFICACAO_HOMOLOGACAO("Retificação da Homologação"),
    PRORROGACAO_VALIDADE("Prorrogação da Validade"),
    CANCELAMENTO_ANULACAO("Cancelamento/Anulação"),
    PARALISACAO("Paralisação"),
    EDITAL_ENSALAMENTO("Ensalamento"),
    EDITAL_GABARITO("Gabarito"),
    EDITAL_RESULTADO_PROVA_ESCRITA_OBJETIVA("Resultado da Prova Escrita Objetiva"),
    EDITAL_ENSALAMENTO_PROVA_PRATICA("Ensalamento Prova Prática"),
    EDITAL_ENSALEMENTO_TESTE_APTIDAO_FISICA("Ensalemento Teste Aptidão Física"),
    EDITAL_RESULTADO_PROVA_PRATICA("Resultado Prova Prática"),
    EDITAL_RESULTADO_PROVA_TITULOS("Resultado  Prova de Títulos"),
    EDITAL_RECURSOS_DEFERIDOS_EINDEFEREIDO("Recursos Deferidos e Indefereido"),
    RESULTADO_FINAL("Resultado Final"),
    CERTIDAO_REGULARIDADE("Cetidão de Regularidade do Concurso"),
    PUBLICACAO_CLASSIFICACAO_PARCIAL("Publicação Classificação Parcial"),
    RETIFICACAO_CLASSIFICACAO("Retificação de classificação"),
    CLASSIFICACAO_PROVA_OBJETIVA_PRATICA("Classificação da Prova Objetiva e Prática"),
    RETIFICACAO_CLASSIFICACAO_PROVA_OBJETIVA_PRATICA("Retificação Classificação da Prova Objetiva e Prática");

    /**
     * Display text only; the database holds the ordinal, not this label.
     */
    private final String label;

    private ConcursoEditalTipo(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
