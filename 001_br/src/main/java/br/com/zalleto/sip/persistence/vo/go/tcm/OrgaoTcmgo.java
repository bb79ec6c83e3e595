/*
 * Describes a TCM-GO organ code for an entity and is built by JPQL constructor expressions in the
 * two query strings it defines. FIND_ALL reads the code and type from the entity's tcmGo
 * association plus the optional SCPI code, and reaches the constructor whose third argument is an
 * Integer. FIND_ALL_NEW reads them per division and reaches the all-String constructor, which also
 * records the division code. Both constructors build descricao as "code - type description".
 * Lombok generates getters and equals/hashCode over all five instance fields.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.TcmgoTipoOrgao;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class OrgaoTcmgo {

    private final String codigo;
    private final String descricao;
    private final Integer codEntidadeNoScpi;
    private final String codigoEntidade;
    private final String codigoDivisao;

    public static final String FIND_ALL
            = "SELECT DISTINCT "
            + "        NEW " + OrgaoTcmgo.class.getName()
            + "        (go.codigoOrgao, go.tipoOrgao, CAST(scpi.codigoNoScpi AS integer), e.codigo) "
            + "FROM "
            + "        Entidade e "
            + "INNER JOIN "
            + "        e.tcmGo go "
            + "LEFT JOIN "
            + "        e.scpi scpi";

    /**
     * Must be run with the :entidade parameter bound. Rows whose codigoTcmgo or tipoOrgao is null
     * or empty are dropped, so the constructor always receives non-empty values for both.
     */
    public static final String FIND_ALL_NEW
            = "SELECT DISTINCT "
            + "        NEW " + OrgaoTcmgo.class.getName()
            + "        (dgo.codigoTcmgo, dgo.tipoOrgao, e.codigo, d.divisaoPK.codigo) "
            + "FROM "
            + "        DivisaoTcmgo dgo "
            + "INNER JOIN "
            + "        dgo.divisao d "
            + "INNER JOIN "
            + "        d.entidade e "
            + "LEFT JOIN "
            + "        e.scpi scpi "
            + "WHERE "
            + "        e.codigo = :entidade "
            + "AND   "
            + "        dgo.codigoTcmgo is not null "
            + "AND   "
            + "        dgo.codigoTcmgo <> '' "
            + "AND   "
            + "        dgo.tipoOrgao is not null "
            + "AND   "
            + "        dgo.tipoOrgao <> '' ";

    public OrgaoTcmgo(String codigo, String tipoOrgao, Integer codEntidadeNoScpi, String codigoEntidade) {
        this.codigo = codigo;
        // There is no fallback here: whatever TcmgoTipoOrgao.of throws for an unrecognised type
        // propagates to the query that builds the object.
        this.descricao = codigo + " - " + TcmgoTipoOrgao.of(tipoOrgao).getDescricao();
        this.codEntidadeNoScpi = codEntidadeNoScpi;
        this.codigoEntidade = codigoEntidade;
        this.codigoDivisao = null;
    }

    public OrgaoTcmgo(String codigo, String tipoOrgao, String codigoEntidade, String codigoDivisao) {
        this.codigo = codigo;

        String descricaoTmp;

        try {
            TcmgoTipoOrgao tipoOrgaoEnum = TcmgoTipoOrgao.of(tipoOrgao);
            descricaoTmp = codigo + " - " + tipoOrgaoEnum.getDescricao();
        } catch (IllegalArgumentException e) {
            descricaoTmp = codigo + " - Tipo de órgão não identificado";
        }

        this.descricao = descricaoTmp;
        this.codEntidadeNoScpi = null;
        this.codigoEntidade = codigoEntidade;
        this.codigoDivisao = codigoDivisao;
    }
}
