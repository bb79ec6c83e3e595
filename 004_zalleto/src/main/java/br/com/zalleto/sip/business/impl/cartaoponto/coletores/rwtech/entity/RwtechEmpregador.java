package br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.entity;

import org.apache.commons.lang3.StringUtils;

/**
 * Employer record read from a Rwtech clock. tipoIdentificador is 1 for CNPJ and 0 for CPF.
 */
public class RwtechEmpregador {

    private int tipoIdentificador;
    private String CNPJ;
    private String CPF;
    private String CEI;
    private String razaoSocial;
    private String local;

    public int getTipoIdentificador() {
        return tipoIdentificador;
    }

    public void setTipoIdentificador(int tipoIdentificador) {
        this.tipoIdentificador = tipoIdentificador;
    }

    public String getCNPJ() {
        return CNPJ;
    }

    public void setCNPJ(String CNPJ) {
        this.CNPJ = CNPJ;
    }

    public String getCPF() {
        return CPF;
    }

    public void setCPF(String CPF) {
        this.CPF = CPF;
    }

    public String getCEI() {
        return CEI;
    }

    public void setCEI(String CEI) {
        this.CEI = CEI;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    /**
     * Employer fields of the AFD header (Portaria 671): identifier type ("1" CNPJ, "2" CPF), the
     * identifier in 14 digits, the CEI in 14 positions (blank when the clock has none) and the
     * company name in 150 positions.
     */
    @Override
    public String toString() {
        String identificador = tipoIdentificador == 1 ? CNPJ : CPF;
        String cei = StringUtils.containsOnly(StringUtils.defaultString(CEI), "0") ? "" : CEI;
        return (tipoIdentificador == 1 ? "1" : "2")
                + StringUtils.leftPad(StringUtils.defaultString(identificador), 14, "0")
                + StringUtils.rightPad(cei, 14)
                + StringUtils.rightPad(StringUtils.left(StringUtils.defaultString(razaoSocial), 150), 150);
    }
}
