/*
 * Error kinds for a qualification file, each with a display message; of turns a numeric position
 * into a constant by declaration order.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.ESocialQualificacaoCadastralErro;

public enum ESocialQualificacaoCadastralErroArquivo implements ESocialQualificacaoCadastralErro {

    COD_CPF_INV("CPF incosistente"),
    COD_NIS_INV("NIS incosistente"),
    COD_NOME_INV("Nome incosistente"),
    COD_DN_INV("Data de Nascimento incosistente"),
    SEPARADOR("Separador inválido"),
    REG_DESFORMATADO("Formatação inválida"), ;

    private final String msg;

    private ESocialQualificacaoCadastralErroArquivo(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public static ESocialQualificacaoCadastralErro of(int i) {
        // Offset by 4, so of(4) gives COD_CPF_INV and of(9) gives REG_DESFORMATADO. Values outside
        // 4 to 9 throw ArrayIndexOutOfBoundsException, and reordering the constants changes the
        // mapping.
        i = i - 4;
        return ESocialQualificacaoCadastralErroArquivo.values()[i];
    }

}
