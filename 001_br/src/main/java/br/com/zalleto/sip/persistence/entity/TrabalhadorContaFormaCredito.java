/*
 * Lists the credit methods, each with a one-character stored code and a display description.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TrabalhadorContaFormaCredito {
    
    //0=Sem conta, 1=Corrente, 2=Poupança, 3=DOC, 4=Cheque Pagto. Admintivo. ou 5=Cartão Salário Eletrônico

    SEM_CONTA("0", "Sem Conta"),
    CONTA_CORRENTE("1", "Conta Corrente"),
    CONTA_POUPANCA("2", "Conta Poupança"),
    DOC("3", "DOC"),
    CHEQUE("4", "Cheque Pagto. Admintivo."),
    CARTAO_SALARIO("5", "Cartão Salário Eletrônico");

    /**
     * This is the code that TrabalhadorConta keeps in its FORMA_CREDITO column.
     */
    private final String codigo;
    private final String descricao;

    private TrabalhadorContaFormaCredito(String codigo, String descricao) {
        this.codigo = codigo;
        this.descricao = descricao;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    /**
     * Scans values() for an exact code match. A null or unknown code, such as "9", falls back to
     * SEM_CONTA instead of null.
     */
    public static TrabalhadorContaFormaCredito get(String codigo) {
        for (TrabalhadorContaFormaCredito f : TrabalhadorContaFormaCredito.values()) {
            if (f.codigo.equals(codigo)) {
                return f;
            }
        }
        return TrabalhadorContaFormaCredito.SEM_CONTA;
    }
}
