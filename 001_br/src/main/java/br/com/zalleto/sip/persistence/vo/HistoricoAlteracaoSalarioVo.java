/*
 * Holds one salary change entry: the legal document behind it, the operation, the value before and
 * after, the index applied, a date and a user name. The constructor builds the document text once
 * from the document's type, number and date, and it keeps only that text, not the three parts. All
 * fields are final, so after construction the object is read only through its getters.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.DocumentoDescricao;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.math.BigDecimal;
import java.util.Date;

public class HistoricoAlteracaoSalarioVo {

    private final String descricao;
    private final String operacao;
    private final BigDecimal valorAnterior;
    private final BigDecimal indice;
    private final BigDecimal valorAtual;
    private final Date data;
    private final String nomeUsuario;

    public HistoricoAlteracaoSalarioVo(
            TipoDocumentoLegal tipoLegal,
            String numeroDocumento,
            Date dataDocumento,
            String operacao,
            BigDecimal valorAnterior,
            BigDecimal indice,
            BigDecimal valorAtual,
            Date data,
            String nomeUsuario) {

        // Built once through DocumentoDescricao from type, number and date; getDocumentoDescricao
        // returns this text, and the three parts are not kept.
        this.descricao = new DocumentoDescricao(tipoLegal, numeroDocumento, dataDocumento).getDescricao();
        this.operacao = operacao;
        this.valorAnterior = valorAnterior;
        this.indice = indice;
        this.valorAtual = valorAtual;
        this.data = data;
        this.nomeUsuario = nomeUsuario;
    }

    public String getDocumentoDescricao() {
        return descricao;
    }

    public String getOperacao() {
        return operacao;
    }

    public BigDecimal getValorAnterior() {
        return valorAnterior;
    }

    public BigDecimal getIndice() {
        return indice;
    }

    public BigDecimal getValorAtual() {
        return valorAtual;
    }

    public Date getData() {
        return data;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

}
