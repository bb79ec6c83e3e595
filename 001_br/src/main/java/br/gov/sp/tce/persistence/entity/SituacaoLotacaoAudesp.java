/*
 * Holds the lotação situations with their short codes from 0 to 25 and resolves a code to a
 * constant. It also groups constants for two checks: whether a situation is a licence, and which
 * situations end the servant's stay in the lotação.
 */
package br.gov.sp.tce.persistence.entity;

import java.util.Arrays;
import java.util.List;

public enum SituacaoLotacaoAudesp {

    /**
     * Declaration order does not follow the codes: APOSENTADO (2) comes before ATIVO (1), and 11
     * comes before 10. Because of this, ordinal() must not be used as the code.
     */
    NAO_ENVIAR((short) 0, "Não Enviar para AUDESP"),
    APOSENTADO((short) 2, "Aposentado"),
    ATIVO((short) 1, "Ativo"),
    CEDIDO_DE((short) 3, "Cedido de"),
    CEDIDO_PARA((short) 4, "Cedido para"),
    DEMITIDO((short) 5, "Demitido"),
    ENCERRAMENTO_DE_LOTACAO((short) 6, "Encerramento de Lotação"),
    EXONERADO((short) 7, "Exonerado"),
    FALECIDO((short) 8, "Falecido"),
    FIM_DE_CESSAO((short) 9, "Fim de cessão"),
    LICENCA_SAUDE_SUPERIOR_15_DIAS((short) 11, "Licença saúde superior a 15 dias"),
    LICENCA_SEM_VENCIMENTO((short) 10, "Licença sem vencimento"),
    REFORMADO((short) 12, "Reformado"),
    TRANSFERIDO_PARA_RESERVA((short) 13, "Transferido para Reserva"),
    LICENCA_POR_MOTIVO_DE_DOENCA_EM_PESSOA_DA_FAMILIA((short) 14, "Licença por Motivo de Doença em Pessoa da Família"),
    LICENCA_POR_MOTIVO_DE_AFASTAMENTO_DO_CONJUGE((short) 15, "Licença por Motivo de Afastamento do Cônjuge"),
    LICENCA_PARA_O_SERVICO_MILITAR((short) 16, "Licença para o Serviço Militar"),
    LICENCA_PARA_ATIVIDADE_POLITICA((short) 17, "Licença para Atividade Política"),
    LICENCA_PARA_CAPACITACAO((short) 18, "Licença para Capacitação"),
    LICENCA_PARA_TRATAR_INTERESSES_PARTICULARES((short) 19, "Licença Para Tratar Interesses Particulares"),
    LICENCA_PARA_DESEMPENHO_DE_MANDATO_CLASSISTA((short) 20, "Licença para desempenho de Mandato Classista"),
    LICENCA_PARA_TRATAMENTO_DE_SAUDE((short) 21, "Licença para Tratamento de Saúde"),
    LICENCA_GESTANTE_OU_ADOTANTE((short) 22, "Licença-Gestante ou Adotante"),
    LICENCA_PATERNIDADE((short) 23, "Licença Paternidade"),
    LICENCA_POR_ACIDENTE_NO_EXERCICIO_DE_SUAS_ATRIBUICOES((short) 24, "Licença por acidente no exercício de suas atribuições"),
    LICENCA_POR_DOENCA_PROFISSIONAL((short) 25, "Licença por doença profissional");

    private final short id;
    private final String label;

    private SituacaoLotacaoAudesp(short id, String label) {
        this.id = id;
        this.label = label;
    }

    public short getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public static SituacaoLotacaoAudesp of(Short id) {
        for (SituacaoLotacaoAudesp situacao : SituacaoLotacaoAudesp.values()) {
            // The Short id is unboxed, so null throws NullPointerException. Codes 0 to 25 each
            // match exactly one constant, and any other value returns null.
            if (situacao.getId() == id) {
                return situacao;
            }
        }
        return null;
    }

    /**
     * Retorna true se uma determinada situação servidor por lotação for de
     * licença
     */
    public boolean isLicenca() {
        // Covers codes 10, 11 and 14 to 25. Every constant whose name starts with LICENCA is
        // listed, while the others, such as CEDIDO_PARA or FIM_DE_CESSAO, return false.
        return this == LICENCA_SAUDE_SUPERIOR_15_DIAS
                || this == LICENCA_SEM_VENCIMENTO
                || this == LICENCA_POR_MOTIVO_DE_DOENCA_EM_PESSOA_DA_FAMILIA
                || this == LICENCA_POR_MOTIVO_DE_AFASTAMENTO_DO_CONJUGE
                || this == LICENCA_PARA_O_SERVICO_MILITAR
                || this == LICENCA_PARA_ATIVIDADE_POLITICA
                || this == LICENCA_PARA_CAPACITACAO
                || this == LICENCA_PARA_TRATAR_INTERESSES_PARTICULARES
                || this == LICENCA_PARA_DESEMPENHO_DE_MANDATO_CLASSISTA
                || this == LICENCA_PARA_TRATAMENTO_DE_SAUDE
                || this == LICENCA_GESTANTE_OU_ADOTANTE
                || this == LICENCA_PATERNIDADE
                || this == LICENCA_POR_ACIDENTE_NO_EXERCICIO_DE_SUAS_ATRIBUICOES
                || this == LICENCA_POR_DOENCA_PROFISSIONAL;
    }

    /**
     * Retorna a lista de situações que terminam o servidor na lotação
     */
    public static List<SituacaoLotacaoAudesp> getSituacoesDeTermino() {
        // Builds a new fixed-size list on each call, and add or remove on it throws
        // UnsupportedOperationException. FALECIDO, APOSENTADO and the remaining situations are not
        // counted as endings here.
        return Arrays.asList(DEMITIDO, ENCERRAMENTO_DE_LOTACAO, EXONERADO);
    }

}
