/*
 * Holds one commitment record as twelve nullable fields, filled one field at a time through the
 * setters by CamposNotaEmpenho. GET_BY_REFERENCIA_ENTIDADE is native SQL whose twelve columns
 * appear in the same order as these fields and as the enum ids. NaturezaAcao is the first
 * character of projativ and nrSequencialProjetoAtividade the next three, so a projativ of 1023
 * gives 1 and 023, which Integer.parseInt reads as 23. ElementoDespesa joins categoria, grupo,
 * modalidade and elemento with || into one string, which must stay within int range to parse as
 * elementoDespesa.
 */
package br.com.zalleto.sipweb.vo.go.tcetcm;

import java.util.Date;

public class NotaEmpenho {

    /**
     * Every field starts null and stays null for any key never read, so consumers must allow for
     * missing values.
     */
    private Integer codPrograma;
    private Integer codOrgao;
    private Integer codUnidade;
    private Integer codFuncao;
    private Integer codSubFuncao;
    private Integer naturezaAcao;
    private Integer numeroSequencialProjetoAtividade;
    private Integer elementoDespesa;
    private Integer subElementoDespesa;
    private Integer numeroEmpenho;
    private Date dataEmpenho;
    private Double valorTotalEmpenho;
    /**
     * Joins despes to desdis on ficha, then tabempresa on empresa and tabunidade on codlo; the
     * codaudesp of the company row and of the unit row become Codorgao and CodUnidade. Both
     * :referencia and :entidade must be bound. Rows are kept only when extra is 'N', folha_ctrl_id
     * is set, vadem is above zero and reforco is null, and they are ordered by nempg.
     */
    public static final String GET_BY_REFERENCIA_ENTIDADE
            = "SELECT "
            + "       b.programa                         AS CodPrograma                 , "
            + "        c.codaudesp                        AS Codorgao                    , "
            + "        d.codaudesp                        AS CodUnidade                  , "
            + "        b.funcao                           AS CodFuncao                   , "
            + "        b.subfuncao                        AS CodSubfuncao                , "
            + "        substring(b.projativ FROM 1 FOR 1) AS NaturezaAcao                , "
            + "        substring(b.projativ FROM 2 FOR 3) AS nrSequencialProjetoAtividade, "
            + "        a.categoria                 ||a.grupo                 ||a.modalidade                 ||a.elemento AS ElementoDespesa   , "
            + "        a.desdobro           AS SubelementoDespesa, "
            + "        a.Nempg              AS NroEmpenho        , "
            + "        a.datae              AS DtEmpenho         , "
            + "        a.vadem              AS ValorTotalEmpenho "
            + "FROM "
            + "        despes a "
            + "INNER JOIN "
            + "        desdis b "
            + "ON "
            + "        b.ficha = a.ficha "
            + "INNER JOIN "
            + "        tabempresa c "
            + "ON "
            + "        c.empresa = b.empresa "
            + "INNER JOIN "
            + "        tabunidade d "
            + "ON "
            + "        d.codlo = b.codlo "
            + "WHERE "
            + "        a.reffolha                = :referencia "
            + "    AND b.extra                   = 'N' "
            + "    AND a.empresafolha            = :entidade "
            + "    AND a.folha_ctrl_id IS NOT NULL "
            + "    AND a.vadem                   > 0 "
            + "    AND a.reforco           IS NULL "
            + "ORDER BY "
            + "        a.nempg ";

    public Integer getCodPrograma() {
        return codPrograma;
    }

    public Integer getCodOrgao() {
        return codOrgao;
    }

    public Integer getCodUnidade() {
        return codUnidade;
    }

    public Integer getCodFuncao() {
        return codFuncao;
    }

    public Integer getCodSubFuncao() {
        return codSubFuncao;
    }

    public Integer getNaturezaAcao() {
        return naturezaAcao;
    }

    public Integer getNumeroSequencialProjetoAtividade() {
        return numeroSequencialProjetoAtividade;
    }

    public Integer getElementoDespesa() {
        return elementoDespesa;
    }

    public Integer getSubElementoDespesa() {
        return subElementoDespesa;
    }

    public Integer getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public Date getDataEmpenho() {
        return dataEmpenho;
    }

    public Double getValorTotalEmpenho() {
        return valorTotalEmpenho;
    }

    /**
     * Called by CamposNotaEmpenho.read, one setter per recognised field name.
     */
    public void setCodPrograma(Integer codPrograma) {
        this.codPrograma = codPrograma;
    }

    public void setCodOrgao(Integer codOrgao) {
        this.codOrgao = codOrgao;
    }

    public void setCodUnidade(Integer codUnidade) {
        this.codUnidade = codUnidade;
    }

    public void setCodFuncao(Integer codFuncao) {
        this.codFuncao = codFuncao;
    }

    public void setCodSubFuncao(Integer codSubFuncao) {
        this.codSubFuncao = codSubFuncao;
    }

    public void setNaturezaAcao(Integer naturezaAcao) {
        this.naturezaAcao = naturezaAcao;
    }

    public void setNumeroSequencialProjetoAtividade(Integer numeroSequencialProjetoAtividade) {
        this.numeroSequencialProjetoAtividade = numeroSequencialProjetoAtividade;
    }

    public void setElementoDespesa(Integer elementoDespesa) {
        this.elementoDespesa = elementoDespesa;
    }

    public void setSubElementoDespesa(Integer subElementoDespesa) {
        this.subElementoDespesa = subElementoDespesa;
    }

    public void setNumeroEmpenho(Integer numeroEmpenho) {
        this.numeroEmpenho = numeroEmpenho;
    }

    public void setDataEmpenho(Date dataEmpenho) {
        this.dataEmpenho = dataEmpenho;
    }

    public void setValorTotalEmpenho(Double valorTotalEmpenho) {
        this.valorTotalEmpenho = valorTotalEmpenho;
    }
}
