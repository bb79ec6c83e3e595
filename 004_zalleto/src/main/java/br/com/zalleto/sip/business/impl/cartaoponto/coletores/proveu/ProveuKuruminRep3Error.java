/*
 * Maps the numeric exit codes of the external collection client to a code string and a Portuguese
 * message.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.proveu;

public enum ProveuKuruminRep3Error {

    ERRO_16001("16001", "Mensagem de Alerta."),
    ERRO_16002("16002", "Mensagem de Erro."),
    ERRO_16003("16003", "Mensagem de informação."),
    ERRO_16004("16004", "Mensagem de Erro, parâmetro 'NR' não encontrado."),
    ERRO_16005("16005", "Mensagem de Erro, número de série inválido."),
    ERRO_16006("16006", "Mensagem de Erro, parâmetro inválido.");

    private final String codigo;
    private final String mensagem;

    ProveuKuruminRep3Error(String codigo, String mensagem) {
        this.codigo = codigo;
        this.mensagem = mensagem;
    }

    /**
     * Linear search that parses each code string and compares it with the int, so 16005 returns
     * ERRO_16005; unknown codes, including 0, return null.
     */
    public static ProveuKuruminRep3Error getBy(int codigo) {
        for (ProveuKuruminRep3Error error : ProveuKuruminRep3Error.values()) {
            if (Integer.parseInt(error.getCodigo()) == codigo) {
                return error;
            }
        }

        return null;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getMensagem() {
        return mensagem;
    }
}
