/*
 * Pairs a municipio code and an orgao code with the orgao type. The constructor resolves the type
 * once from the raw tipo string through TcmgoTipoOrgao.of, so getTipoOrgao returns the resolved
 * value rather than the string.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.TcmgoTipoOrgao;

public class ArquivoIdentificacaoDoMunicipioVO {
    
    private final String codigoMunicipio;
    private final String codigoOrgao;
    private final TcmgoTipoOrgao tipoOrgao;

    public ArquivoIdentificacaoDoMunicipioVO(String codigoMunicipio, String codigoOrgao, String tipo) {
        this.codigoMunicipio = codigoMunicipio;
        this.codigoOrgao = codigoOrgao;
        this.tipoOrgao = TcmgoTipoOrgao.of(tipo);

    }

    public String getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public TcmgoTipoOrgao getTipoOrgao() {
        return tipoOrgao;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }   
    
}
