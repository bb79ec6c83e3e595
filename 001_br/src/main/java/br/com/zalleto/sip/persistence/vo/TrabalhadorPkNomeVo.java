/*
 * Carries a worker's key, registration number, contract and name as the result of JPQL constructor
 * queries, so worker lists can be read without loading the full Trabalhador entity. The four query
 * strings share one shape: they pick workers of one entity that have at least one Ponto row for
 * the given reference with an alteration or occurrence attached. They differ only in the filter,
 * by subdivision or by subdivision item, and in whether that alteration or occurrence must carry a
 * given status.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

public class TrabalhadorPkNomeVo {

    /**
     * Filled only through the constructor and exposed read-only; there are no setters.
     */
    private TrabalhadorPK pk;
    private Integer matricula;
    private Short contrato;
    private String nome;
    
    /**
     * Binds :entidadeCodigo, :subdivisoes and :referenciaCodigo; :entidadeCodigo appears in both
     * the outer query and the subquery, so one binding covers both. Both joins are LEFT, so a
     * Ponto with neither alterations nor occurrences yields a row where a and o are null, and the
     * final condition drops it.
     */
    public static final String QUERY_TRABALHADOR_WITH_ALTERACAO_BY_SUBDIVISAO
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo(t.trabalhadorPK, t.matricula, t.contrato, t.nome) "
            + "FROM Trabalhador t "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.subdivisao IN (:subdivisoes) "
            + "AND EXISTS(SELECT p FROM Ponto p "
            + "INNER JOIN p.trabalhador "
            + "LEFT JOIN p.trabAlteracoes a "
            + "LEFT JOIN p.trabOcorrencias o "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.trabalhador = t "
            + "\tAND p.referenciaCodigo = :referenciaCodigo "
            + "\tAND (a != null OR o != null) "
            + "           )";
    
    /**
     * Needs :status as well. On the side with no joined row the status is null, so that comparison
     * fails and only the other side can match.
     */
    public static final String QUERY_TRABALHADOR_WITH_ALTERACAO_BY_SUBDIVISAO_AND_STATUS
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo(t.trabalhadorPK, t.matricula, t.contrato, t.nome) "
            + "FROM Trabalhador t "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.subdivisao IN (:subdivisoes) "
            + "AND EXISTS(SELECT p FROM Ponto p "
            + "INNER JOIN p.trabalhador "
            + "LEFT JOIN p.trabAlteracoes a "
            + "LEFT JOIN p.trabOcorrencias o "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.trabalhador = t "
            + "\tAND p.referenciaCodigo = :referenciaCodigo "
            + "\tAND ((a.status = :status) OR (o.status = :status)) "
            + "           )";
    
    /**
     * Same as the subdivision query, but it filters on t.subdivisaoItem and binds the collection
     * as :itensSubdivisao.
     */
    public static final String QUERY_TRABALHADOR_WITH_ALTERACAO_BY_SUBDIVISAOITEM
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo(t.trabalhadorPK, t.matricula, t.contrato, t.nome) "
            + "FROM Trabalhador t "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.subdivisaoItem IN (:itensSubdivisao) "
            + "AND EXISTS(SELECT p FROM Ponto p "
            + "INNER JOIN p.trabalhador "
            + "LEFT JOIN p.trabAlteracoes a "
            + "LEFT JOIN p.trabOcorrencias o "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.trabalhador = t "
            + "\tAND p.referenciaCodigo = :referenciaCodigo "
            + "\tAND (a != null OR o != null) "
            + "           )";
    
    /**
     * Combines the subdivision item filter with the status condition, so it needs
     * :itensSubdivisao, :entidadeCodigo, :referenciaCodigo and :status.
     */
    public static final String QUERY_TRABALHADOR_WITH_ALTERACAO_BY_SUBDIVISAOITEM_AND_STATUS
            = "SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorPkNomeVo(t.trabalhadorPK, t.matricula, t.contrato, t.nome) "
            + "FROM Trabalhador t "
            + "WHERE t.trabalhadorPK.entidade = :entidadeCodigo "
            + "AND t.subdivisaoItem IN (:itensSubdivisao) "
            + "AND EXISTS(SELECT p FROM Ponto p "
            + "INNER JOIN p.trabalhador "
            + "LEFT JOIN p.trabAlteracoes a "
            + "LEFT JOIN p.trabOcorrencias o "
            + "WHERE p.entidadeCodigo = :entidadeCodigo "
            + "   AND p.trabalhador = t "
            + "\tAND p.referenciaCodigo = :referenciaCodigo "
            + "\tAND ((a.status = :status) OR (o.status = :status)) "
            + "           )";

    /**
     * The SELECT NEW clauses pass the values in this exact order and these types; changing the
     * signature breaks all four queries when they run.
     */
    public TrabalhadorPkNomeVo(TrabalhadorPK pk, Integer matricula, Short contrato, String nome) {
        this.pk = pk;
        this.matricula = matricula;
        this.contrato = contrato;
        this.nome = nome;
    }

    public TrabalhadorPK getPk() {
        return pk;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public String getNome() {
        return nome;
    }

}
