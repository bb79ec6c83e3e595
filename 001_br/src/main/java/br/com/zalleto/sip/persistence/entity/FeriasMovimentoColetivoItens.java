/*
 * Maps each row of MOVTOFERIAS_COLETIVO_ITENS. Each row joins one collective vacation header to
 * one individual vacation movement. The class also holds two query strings that turn these rows
 * into vacation absence records for a period. The embedded pk carries the row's key columns. Both
 * associations are read-only views over columns written through other mappings, so setting them
 * changes the object graph but not the stored foreign keys. Equality follows the pk only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sipweb.vo.FrequenciaVO;
import br.com.zalleto.sipweb.vo.TipoAusencia;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "MOVTOFERIAS_COLETIVO_ITENS")
public class FeriasMovimentoColetivoItens implements Serializable {

    /**
     * JPQL constructor expression that builds one FrequenciaVO per item. It keeps items whose
     * header belongs to :entidadeCodigo, was included between :periodoInicio and :periodoFim (both
     * ends inclusive) and has a leave start date. The absence type is the FERIAS id embedded as a
     * quoted literal. The key string joins entidade, itemFerias, itemMovto and registro with
     * dashes: entidade 1, itemFerias 2, itemMovto 3 and registro 45 give "1-2-3-45". The left
     * joins keep items with no matching movement or worker, and leave matricula, contrato and cpf
     * null for them.
     */
    public static String SQL_FIND_FREQUENCIA_VO_BY_PERIOD =
            "SELECT DISTINCT new " + FrequenciaVO.class.getCanonicalName() + "("
                    + "i.pk.entidade, "
                    + "i.pk.registro, "
                    + "c.gozoInicio, "
                    + "c.gozoFim, "
                    + "'" + TipoAusencia.FERIAS.getId() + "', "
                    + "(i.pk.entidade || '-' || i.pk.itemFerias || '-' || i.pk.itemMovto || '-' || i.pk.registro), "
                    + "t.matricula, "
                    + "t.contrato, "
                    + "t.documentosPessoais.cpf, "
                    + "c.dhinclusao) "
                    + "FROM FeriasMovimentoColetivoItens i "
                    + "INNER JOIN i.feriasMovimentoColetivo c "
                    + "LEFT JOIN i.feriasMovimento m "
                    + "LEFT JOIN m.trabalhador t "
                    + "WHERE i.pk.entidade = :entidadeCodigo AND c.dhinclusao BETWEEN :periodoInicio AND :periodoFim AND c.gozoInicio IS NOT NULL";

    /**
     * Native SQL form of the same filter over the physical tables. It joins MOVTOFERIAS on all
     * four key columns and TRABALHADOR on EMPRESA and REGISTRO. It returns plain columns instead
     * of a FrequenciaVO and adds an empty LOGTEXT column. It also splits the inclusion timestamp
     * into a date column and a LOGHOUR time column.
     */
    public static String SQL_FIND_FREQUENCIA_VO_BY_PERIOD_NATIVE = ""
            + "SELECT DISTINCT i.EMPRESA, i.REGISTRO, c.GOZOINI, c.GOZOFIM, '" + TipoAusencia.FERIAS.getId() + "', "
            + "(i.EMPRESA || '-' || i.ITEM_FERIAS || '-' || i.ITEM_MOVTO || '-' || i.REGISTRO), "
            + "t.MATRICULA, "
            + "t.CONTRATO, "
            + "t.CPF, "
            + "CAST(c.DHINCLUSAO AS DATE),"
            + "'' AS LOGTEXT,"
            + "CAST(c.DHINCLUSAO AS TIME) AS LOGHOUR "
            + "FROM MOVTOFERIAS_COLETIVO_ITENS i "
            + "INNER JOIN MOVTOFERIAS_COLETIVO c ON c.CODIGO = i.ID_COLETIVO "
            + "LEFT JOIN MOVTOFERIAS m ON m.EMPRESA = i.EMPRESA AND m.REGISTRO = i.REGISTRO AND m.ITEM = i.ITEM_MOVTO AND m.FERIAS = i.ITEM_FERIAS "
            + "LEFT JOIN TRABALHADOR t ON t.EMPRESA = m.EMPRESA AND t.REGISTRO = m.REGISTRO "
            + "WHERE i.EMPRESA = :entidadeCodigo AND c.DHINCLUSAO BETWEEN :periodoInicio AND :periodoFim AND c.GOZOINI IS NOT NULL";

    @EmbeddedId
    private FeriasMovimentoColetivoItensPK pk;

    /**
     * Required lazy link to the header through ID_COLETIVO. It is read-only here, so the stored
     * value comes from another mapping of that column.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumn(name = "ID_COLETIVO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private FeriasMovimentoColetivo feriasMovimentoColetivo;

    /**
     * Lazy one-to-one link to the individual movement whose key matches this row's EMPRESA,
     * REGISTRO, ITEM_FERIAS and ITEM_MOVTO. On the movement side, ITEM_FERIAS pairs with FERIAS
     * and ITEM_MOVTO pairs with ITEM.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "ITEM_FERIAS", referencedColumnName = "FERIAS", insertable = false, updatable = false),
            @JoinColumn(name = "ITEM_MOVTO", referencedColumnName = "ITEM", insertable = false, updatable = false)
    })
    private FeriasMovimento feriasMovimento;

    public FeriasMovimentoColetivoItens() {
    }

    public FeriasMovimentoColetivoItens(FeriasMovimentoColetivoItensPK pk) {
        this.pk = pk;
    }

    public FeriasMovimentoColetivoItensPK getPk() {
        return pk;
    }

    public void setPk(FeriasMovimentoColetivoItensPK pk) {
        this.pk = pk;
    }

    public FeriasMovimentoColetivo getFeriasMovimentoColetivo() {
        return feriasMovimentoColetivo;
    }

    public void setFeriasMovimentoColetivo(FeriasMovimentoColetivo feriasMovimentoColetivo) {
        this.feriasMovimentoColetivo = feriasMovimentoColetivo;
    }

    public FeriasMovimento getFeriasMovimento() {
        return feriasMovimento;
    }

    public void setFeriasMovimento(FeriasMovimento feriasMovimento) {
        this.feriasMovimento = feriasMovimento;
    }

    /**
     * Compares exact classes, so a subclass instance never equals a base instance. Two items whose
     * pk is null on both sides compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeriasMovimentoColetivoItens that = (FeriasMovimentoColetivoItens) o;
        return Objects.equals(pk, that.pk);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pk);
    }

}
