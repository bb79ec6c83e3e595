/*
 * Holds one grouped row of the lookup built from FIND: a legal type's codigo and nome, a document
 * number and date, and how many items share them.
 */
package br.com.zalleto.sipweb.vo;

import java.util.Date;

public class TransferenciaColetivaVo {

    /**
     * String.format template. %1$s is a path segment appended to hi in both COUNT calls, so it
     * must be empty or start with a dot. %2$s is the entity queried. %3$s holds extra conditions
     * that run straight into GROUP BY, so a non-empty value must end with a space. HAVING drops
     * groups of one: three items with the same type, number and date give one row with quantidade
     * 3.
     */
    public static final String FIND
            = "SELECT NEW br.com.zalleto.sipweb.vo.TransferenciaColetivaVo(tl.codigo, tl.nome, hi.numeroDocumento, hi.dataDocumento, COUNT(hi%1$s.item)) "
            + "FROM %2$s hi "
            + "JOIN hi.tipoLegal tl "
            + "WHERE hi.trabalhador.trabalhadorPK.entidade = :entidade %3$s"
            + "GROUP BY tl.codigo, tl.nome, hi.numeroDocumento, hi.dataDocumento "
            + "HAVING COUNT(hi%1$s.item) > 1 "
            + "ORDER BY hi.dataDocumento DESC, tl.codigo";

    private Integer tipoLegalCodigo;
    private String tipoLegalNome;
    private String numeroDocumento;
    private Date dataDocumento;
    private Long quantidade;

    /**
     * Parameter order and types must match the NEW expression; quantidade is Long because JPQL
     * COUNT yields Long.
     */
    public TransferenciaColetivaVo(Integer tipoLegalCodigo, String tipoLegalNome,
            String numeroDocumento, Date dataDocumento, Long quantidade) {
        this.tipoLegalCodigo = tipoLegalCodigo;
        this.tipoLegalNome = tipoLegalNome;
        this.numeroDocumento = numeroDocumento;
        this.dataDocumento = dataDocumento;
        this.quantidade = quantidade;
    }

    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public String getTipoLegalNome() {
        return tipoLegalNome;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public Long getQuantidade() {
        return quantidade;
    }

}
