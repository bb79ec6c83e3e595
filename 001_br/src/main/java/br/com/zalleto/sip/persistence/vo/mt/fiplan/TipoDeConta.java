/*
 * How the net pay reaches the server's account in the FIPLAN payroll file: straight into a Banco
 * do Brasil current account (full bank data known) or by DOC/TED. The code is the value sent.
 */
package br.com.zalleto.sip.persistence.vo.mt.fiplan;

public enum TipoDeConta {
    CCBB(1),
    DOC_TED(2);

    private final int codigo;

    TipoDeConta(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }
}
