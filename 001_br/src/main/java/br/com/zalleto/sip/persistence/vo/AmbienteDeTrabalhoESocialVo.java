/*
 * Builds, from raw work-environment data, the string values an eSocial environment record needs,
 * computing every field once in the constructor.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.util.Date;

public class AmbienteDeTrabalhoESocialVo {

    private final String cobCodAmb;
    private final String iniValid;
    private final String fimValid;
    private final String dscAmb;
    /**
     * Both bytes are the constant 1 for every instance; no constructor argument changes them.
     */
    private final byte tpInsc = 1;
    private final byte localAmb = 1;
    private final String nrInsc;

    public AmbienteDeTrabalhoESocialVo(String entidade, String codigo, Date dataCriacao, Date dataExtincao, String descricao, String identificador) {

        // Entity and code are joined with a hyphen, e.g. entity "01" and code "7" give "01-7".
        this.cobCodAmb = entidade + "-" + codigo;
        this.iniValid = SIPDateUtil.toString("yyyy-MM", dataCriacao);
        this.fimValid = SIPDateUtil.toString("yyyy-MM", dataExtincao);
        this.dscAmb = descricao;
        // Takes the first 8 characters of the cleaned identifier. A cleaned value shorter than 8
        // makes substring throw StringIndexOutOfBoundsException, and the object is not built.
        this.nrInsc = SIPUtil.limparCodigo(identificador).substring(0, 8);
    }

    public String getCodAmb() {
        return cobCodAmb;
    }

    public String getIniValid() {
        return iniValid;
    }

    public String getFimValid() {
        return fimValid;
    }

    public String getNrInsc() {
        return nrInsc;
    }

    public byte getTpInsc() {
        return tpInsc;
    }

    public byte getLocalAmb() {
        return localAmb;
    }

    public String getDscAmb() {
        return dscAmb;
    }

}
