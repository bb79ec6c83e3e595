/*
 * Holds a certificate path, the passwords and fixed key-pair settings, and builds a
 * distinguished-name string for either an entity or a worker. Both with methods overwrite
 * keyPairRdn and return this for chaining, so the last call wins, and getKeyPairRdn returns null
 * until one of them is called.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.Serializable;

public class CertificadoDigitalApi implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String certificatePath;
    private final String certificatePassword;
    private final String keyPairPassword;
    private final String keyPairAlgorithm = "SHA384withRSA";
    private final String keyPairSize = "4096";
    /**
     * Evaluates to the text "73000".
     */
    private final String keyPairExpires = Integer.toString(200 * 365);
    private String keyPairRdn;
    /**
     * Filled in order with the name without accents, the identifier or CPF passed through
     * SIPUtil.tirarPontos, the city without accents, and the UF name. The parts are separated by
     * semicolons.
     */
    private final String TEMPLATE_RDN = "CN=%s;OU=%s;O=SIP;L=%s;ST=%s;C=BR";

    public CertificadoDigitalApi(String certificatePath, String certificatePassword, String keyPairPassword) {
        this.certificatePath = certificatePath;
        this.certificatePassword = certificatePassword;
        this.keyPairPassword = keyPairPassword;
    }

    public String getCertificatePath() {
        return certificatePath;
    }

    public String getCertificatePassword() {
        return certificatePassword;
    }

    public String getKeyPairPassword() {
        return keyPairPassword;
    }

    public String getKeyPairAlgorithm() {
        return keyPairAlgorithm;
    }

    public String getKeyPairSize() {
        return keyPairSize;
    }

    public String getKeyPairExpires() {
        return keyPairExpires;
    }

    public String getKeyPairRdn() {
        return keyPairRdn;
    }

    /**
     * Uses the entity's name, identifier and address, and needs a non-null endereco and uf.
     */
    public CertificadoDigitalApi withEntidade(EntidadeMinVo entidade) {
        keyPairRdn = String.format(TEMPLATE_RDN,
                SIPUtil.getSemAcento(entidade.getNome()),
                SIPUtil.tirarPontos(entidade.getIdentificador()),
                SIPUtil.getSemAcento(entidade.getEndereco().getCidade()),
                entidade.getEndereco().getUf().getName()
        );
        return this;
    }

    /**
     * Uses the worker's name, CPF and the address from the personal data, and needs each of those
     * objects to be non-null.
     */
    public CertificadoDigitalApi withTrabalhador(Trabalhador trabalhador) {
        keyPairRdn = String.format(TEMPLATE_RDN,
                SIPUtil.getSemAcento(trabalhador.getNome()),
                SIPUtil.tirarPontos(trabalhador.getDocumentosPessoais().getCpf()),
                SIPUtil.getSemAcento(trabalhador.getDadosPessoais().getEndereco().getCidade()),
                trabalhador.getDadosPessoais().getEndereco().getUf().getName()
        );
        return this;
    }

}
