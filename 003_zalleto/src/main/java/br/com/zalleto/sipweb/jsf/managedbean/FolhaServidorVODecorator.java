/*
 * Wraps a payroll record with a row-selection flag for a selectable table and formats its account
 * and branch numbers together with their check digits.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.persistence.vo.mt.fiplan.FolhaServidorVO;

import org.apache.commons.lang3.StringUtils;

public class FolhaServidorVODecorator {

    private final FolhaServidorVO folhaServidor;

    private boolean selected = false;

    public FolhaServidorVODecorator(FolhaServidorVO folhaServidor) {
        this.folhaServidor = folhaServidor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public FolhaServidorVO getFolhaServidor() {
        return folhaServidor;
    }

    public String getContaComDV() {
        String conta = folhaServidor.getConta();
        String dvconta = folhaServidor.getDvconta();
        // If either part is blank (null, empty or whitespace), only the account is returned,
        // unchanged; otherwise the parts are joined, so 12345 and 6 give 12345 - 6.
        if (StringUtils.isAnyBlank(conta, dvconta)) {
            return conta;
        }

        return conta + " - " + dvconta;
    }

    public String getAgenciaComDV() {
        String agencia = folhaServidor.getAgencia();
        String dvagencia = folhaServidor.getDvagencia();
        // Same rule for the branch: 0001 and 2 give 0001 - 2, while a blank check digit returns
        // the branch alone.
        if (StringUtils.isAnyBlank(agencia, dvagencia)) {
            return agencia;
        }

        return agencia + " - " + dvagencia;
    }

}
