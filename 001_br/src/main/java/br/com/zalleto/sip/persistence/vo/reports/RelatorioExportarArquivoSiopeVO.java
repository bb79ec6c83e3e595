/*
 * Holds one row of a report built from two JPQL constructor queries kept as constants here. The
 * synthetic query totals amounts per month, worker, place of work, category and funding source,
 * and splits the net amount into three funding columns. The analytic query totals each amount
 * component per classification, source, month, year, worker and unit. Each query's select list
 * matches one constructor argument for argument, so the query builds these objects directly. Both
 * queries bind :entidadeCodigo, :ano, :mesIni, :mesFim, :mesIniInt and :mesFimInt, and keep only
 * groups whose net amount is above zero.
 */
package br.com.zalleto.sip.persistence.vo.reports;

import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;

import java.math.BigDecimal;

public class RelatorioExportarArquivoSiopeVO {

    /**
     * Month label of a synthetic row. For references of tipo '6' it is the :mesIni or :mesFim
     * string, chosen by comparing the payment month with :mesIniInt and :mesFimInt. For other
     * references it is the reference's own mesCodigo.
     */
    private String mes;
    private String cpf;
    private String nome;

    private String localExercicioCodigo;
    private String nomeLocalExercicio;

    private Integer tipoCategoriaCodigo;
    private String nomeTipoCategoria;

    private Integer categoriaCodigo;
    private String nomeCategoria;

    /**
     * Built from the query's integer by indexing FonteRecursoUnidade.values(), so it holds the
     * constant at that ordinal rather than one looked up by a code.
     */
    private FonteRecursoUnidade fonteRecurso;
    private String nomeFonteRecurso;

    /**
     * Synthetic group sums of the worker's horasMes and of the base's valorsalario.
     */
    private BigDecimal horasMes;
    private Double valorSalario;

    /**
     * Synthetic column, zero for sources 2 and 4. For source 1 rows it is totalProventos minus the
     * deductions, and also minus the summed movements of classification 17 or 32 whose event
     * siopeUnidade is 0, 1 or 2 (a null siopeUnidade counts as 0).
     */
    private Double fundeb60;
    /**
     * Synthetic column, zero for source 4. For source 2 rows it is the net amount minus the
     * movements with siopeUnidade 0. For source 1 rows it is the movements with siopeUnidade 1
     * that fundeb60 took out.
     */
    private Double fundeb40;
    /**
     * Synthetic column, zero for source 2. For source 4 rows it is the net amount minus the
     * movements with siopeUnidade 0, and for source 1 rows the movements with siopeUnidade 2.
     * Example: a source 1 row has totalProventos 1000, deductions 150 and movements of 20, 30 and
     * 40 under siopeUnidade 0, 1 and 2. Then fundeb60 = 1000 - (150 + 90) = 760, fundeb40 = 30 and
     * this field = 40.
     */
    private Double fundeBrecProprio;

    /**
     * Analytic label: 'Sem Classificação' when no siopeTrabalhador row was joined for the worker,
     * otherwise 'Classificados'.
     */
    private String tipo;

    private FonteRecursoUnidade fonteRecursoAnalitico;
    private String nomeRecurso;
    /**
     * Analytic month label, derived from the reference's tipo and payment month the same way as
     * mes.
     */
    private String mesAnalitico;
    private String ano;
    private String cpfAnalitico;
    private String nomeAnalitico;
    private String unidadeCodigo;
    private String nomeUnidade;
    /**
     * Analytic totals: each of these five fields is the grouped sum of the matching base column,
     * with nulls read as 0.00. descontarDoTotalAEmpenhar contributes 0.00 for tipo '6' references.
     */
    private Double totalProventos;
    private Double descontarDoTotalAEmpenhar;
    private Double valorSalarioFamiliaDeducao;
    private Double valorSalarioMaternidadeDeducao;
    private Double outrasDeducoes;
    /**
     * Analytic total of movement values of classification 17 or 32. Unlike the synthetic columns,
     * it filters on the movement's own classificacao and applies no siopeUnidade filter.
     */
    private Double beneficios;

    /**
     * Joins Referencia to its bases, worker, SIOPE worker data, category, category type, place of
     * work and unit. The inner join on localExercicio drops workers without that data. Rows must
     * match the entity and year, and either mesCodigo is :mesIni or :mesFim (tipo other than '6')
     * or the payment month is (tipo '6'). The fonteRecurso 1, 2, 4 filter also drops bases without
     * a unit. Groups by the first eleven items (mes through nomeFonteRecurso) and orders by mes,
     * localExercicioCodigo, fonteRecurso and cpf. Net amount is totalProventos minus
     * descontarDoTotalAEmpenhar (0.00 for tipo '6'), both salary deductions and outrasDeducoes.
     */
    public static final String CONSULTA_SINTETICO
            = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeVO( case when r.tipo = '6'"
            + " then CASE WHEN extract(month from r.dataPagamento) = :mesIniInt THEN CAST(:mesIni as string)"
            + " WHEN extract(month from r.dataPagamento) = :mesFimInt THEN CAST(:mesFim as string) ELSE '' end else r.mesCodigo end as mes,"
            + " t.documentosPessoais.cpf as cpf,"
            + " t.nome as nome,"
            + " st.localExercicioCodigo as localExercicioCodigo,"
            + " e.nome AS nomeLocalExercicio,"
            + " c.tipoCategoriaCodigo as tipoCategoriaCodigo,"
            + " tc.nome AS nomeTipoCategoria,"
            + " st.categoriaCodigo as categoriaCodigo,"
            + " c.nome AS nomeCategoria,"
            + " u.fonteRecurso as fonteRecurso,"
            + " CASE "
            + " WHEN u.fonteRecurso = 1 THEN 'Fundeb 60%'"
            + " WHEN u.fonteRecurso = 2 THEN 'Fundeb 40%'"
            + " WHEN u.fonteRecurso = 4 THEN 'Recurso Próprio'"
            + " ELSE ''"
            + " END AS nomeFonteRecurso,"
            + " SUM(t.horasMes) AS horasMes,"
            + " SUM(b.valorsalario) AS valorSalario,"
            + " SUM(CASE "
            + " WHEN u.fonteRecurso = 1 "
            + " THEN (COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
            + " COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
            + " COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
            + " COALESCE(b.outrasDeducoes,0.00) + COALESCE((SELECT SUM(m.valor) "
            + " FROM Movimento m LEFT JOIN m.evento ev"
            + " WHERE m.entidadeCodigo = b.basesPK.entidade"
            + " AND m.registro = b.basesPK.registro"
            + " AND m.referenciaCodigo = b.referenciaCodigo"
            + " AND ev.classificacao IN ('17','32')"
            + " AND (COALESCE(ev.siopeUnidade,0) = 0"
            + " OR COALESCE(ev.siopeUnidade,0) = 1"
            + " OR COALESCE(ev.siopeUnidade,0) = 2)),0.00)) "
            + " ) ELSE 0.00 END) AS fundeb60,"
            + " SUM(CASE "
            + " WHEN (u.fonteRecurso = 2) "
            + " THEN (COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
            + " COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
            + " COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
            + " COALESCE(b.outrasDeducoes,0.00)+ "
            + " COALESCE((SELECT SUM(m.valor) "
            + " FROM Movimento m LEFT JOIN m.evento ev "
            + " WHERE m.entidadeCodigo = b.basesPK.entidade "
            + " AND m.registro = b.basesPK.registro "
            + " AND m.referenciaCodigo = b.referenciaCodigo "
            + " AND ev.classificacao IN ('17','32') "
            + " AND COALESCE(ev.siopeUnidade,0) = 0),0.00) )) "
            + " WHEN (u.fonteRecurso = 1) "
            + " THEN (COALESCE((SELECT SUM(m.valor) "
            + " FROM Movimento m LEFT JOIN m.evento ev "
            + " WHERE m.entidadeCodigo = b.basesPK.entidade "
            + " AND m.registro = b.basesPK.registro"
            + " AND m.referenciaCodigo = b.referenciaCodigo"
            + " AND ev.classificacao IN ('17','32')"
            + " AND COALESCE(ev.siopeUnidade,0) = 1), 0,00))"
            + " ELSE 0.00 END) AS fundeb40,"
            + " SUM(CASE WHEN u.fonteRecurso = 4 "
            + " THEN (COALESCE(b.totalProventos,0.00)-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
            + " COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
            + " COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
            + " COALESCE(b.outrasDeducoes,0.00)+ "
            + " COALESCE((SELECT SUM(m.valor) "
            + " FROM Movimento m LEFT JOIN m.evento ev "
            + " WHERE m.entidadeCodigo = b.basesPK.entidade "
            + " AND m.registro = b.basesPK.registro "
            + " AND m.referenciaCodigo = b.referenciaCodigo "
            + " AND ev.classificacao IN ('17','32') "
            + " AND COALESCE(ev.siopeUnidade,0) = 0),0.00))) "
            + " WHEN u.fonteRecurso = 1 "
            + " THEN COALESCE((SELECT SUM(m.valor) "
            + " FROM Movimento m LEFT JOIN m.evento ev "
            + " WHERE m.entidadeCodigo = b.basesPK.entidade "
            + " AND m.registro = b.basesPK.registro "
            + " AND m.referenciaCodigo = b.referenciaCodigo "
            + " AND ev.classificacao IN ('17','32') "
            + " AND COALESCE(ev.siopeUnidade,0) = 2),0,00) "
            + " ELSE 0.00 END) AS fundeBrecProprio )"
            + " from Referencia r "
            + " LEFT JOIN r.basesList b "
            + " LEFT JOIN b.trabalhador t"
            + " LEFT JOIN t.siopeTrabalhador st "
            + " LEFT JOIN st.categoria c "
            + " LEFT JOIN c.tipoCategoria tc "
            + " INNER JOIN st.localExercicio e "
            + " LEFT JOIN b.unidade u"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND ((r.mesCodigo IN (:mesIni, :mesFim) AND r.tipo <> '6') or ( EXTRACT(MONTH FROM r.dataPagamento) IN (:mesIni, :mesFim) AND r.tipo = '6'))"
            + " AND u.fonteRecurso IN (1,2,4)"
            + " GROUP BY 1,2,3,4,5,6,7,8,9,10,11"
            + " HAVING SUM((COALESCE(b.totalProventos,0.00))-(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
            + " COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
            + " COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
            + " COALESCE(b.outrasDeducoes,0.00)) ) > 0.00"
            + " ORDER BY 1,4,10,2";

    /**
     * Uses the same joins and filters as the synthetic query, except that localExercicio is
     * left-joined, so workers without SIOPE data stay and are marked by tipo. Groups by the first
     * nine items (tipo through nomeUnidade) and orders by ano, mesAnalitico, tipo, fonteRecurso
     * and cpf. The HAVING clause keeps groups whose summed totalProventos minus the four
     * deductions exceeds 0.00; the beneficios movements are not subtracted there. Its fifteen
     * select items must stay in the order of the fifteen-argument constructor.
     */
    public static final String CONSULTA_ANALITICO = "select new br.com.zalleto.sip.persistence.vo.reports.RelatorioExportarArquivoSiopeVO( "
            + " case when st.siopeTrabalhadorPK.entidade is null then 'Sem Classificação'"
            + " else 'Classificados' end as tipo,"
            + " u.fonteRecurso as fonteRecurso,"
            + " CASE"
            + " WHEN u.fonteRecurso = '1' THEN 'Fundeb 60%'"
            + " WHEN u.fonteRecurso = '2' THEN 'Fundeb 40%'"
            + " WHEN u.fonteRecurso = '4' THEN 'Recurso Próprio'"
            + " ELSE ''"
            + " END AS nomeRecurso,"
            + " case when r.tipo = '6' "
            + " then CASE WHEN extract(month from r.dataPagamento) = :mesIniInt THEN CAST(:mesIni as string)"
            + " WHEN extract(month from r.dataPagamento) = :mesFimInt THEN CAST(:mesFim as string) ELSE '' end else r.mesCodigo end as mesAnalitico,"
            + " r.ano as ano,"
            + " t.documentosPessoais.cpf as cpfAnalitico,"
            + " t.nome as nomeAnalitico,"
            + " u.departamentoDespesa as unidadeCodigo,"
            + " u.nome as nomeUnidade,"
            + " SUM(COALESCE(b.totalProventos,0.00))"
            + " as totalProventos,"
            + " SUM(COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00))"
            + " as descontarDoTotalAEmpenhar,"
            + " SUM(COALESCE(b.valorSalarioFamiliaDeducao,0.00))"
            + " as valorSalarioFamiliaDeducao,"
            + " SUM(COALESCE(b.valorSalarioMaternidadeDeducao,0.00))"
            + " as valorSalarioMaternidadeDeducao,"
            + " SUM(COALESCE(b.outrasDeducoes,0.00))"
            + " as outrasDeducoes,"
            + " SUM(COALESCE((SELECT SUM(m.valor) FROM Movimento m"
            + " WHERE m.entidadeCodigo = b.basesPK.entidade"
            + " AND m.registro = b.basesPK.registro"
            + " AND m.referenciaCodigo = b.referenciaCodigo"
            + " AND m.classificacao IN ('17','32')),0.00))"
            + " as beneficios ) "
            + " from Referencia r "
            + " LEFT JOIN r.basesList b "
            + " LEFT JOIN b.trabalhador t"
            + " LEFT JOIN t.siopeTrabalhador st "
            + " LEFT JOIN st.categoria c "
            + " LEFT JOIN c.tipoCategoria tc"
            + " LEFT JOIN st.localExercicio e "
            + " LEFT JOIN b.unidade u"
            + " WHERE r.entidadeCodigo = :entidadeCodigo"
            + " AND r.ano = :ano"
            + " AND ((r.mesCodigo IN (:mesIni, :mesFim) AND r.tipo <> '6') or (EXTRACT(MONTH FROM r.dataPagamento) IN (:mesIni, :mesFim) AND r.tipo = '6'))"
            + " AND u.fonteRecurso IN (1,2,4)"
            + " group by 1,2,3,4,5,6,7,8,9"
            + " having SUM(COALESCE(b.totalProventos,0.00)-  "
            + " (COALESCE(CASE WHEN r.tipo = '6' THEN 0.00 ELSE b.descontarDoTotalAEmpenhar END,0.00)+ "
            + " COALESCE(b.valorSalarioFamiliaDeducao,0.00)+ "
            + " COALESCE(b.valorSalarioMaternidadeDeducao,0.00)+ "
            + " COALESCE(b.outrasDeducoes,0.00)) ) > 0.00"
            + " order by 5,4,1,2,6";

    /**
     * Target of CONSULTA_SINTETICO. Its sixteen parameters follow that query's select list in
     * order and type, so adding or moving a select item needs the same change here. The analytic
     * fields stay null.
     */
    public RelatorioExportarArquivoSiopeVO(String mes, String cpf, String nome, String localExercicioCodigo, String nomeLocalExercicio,
                                           Integer tipoCategoriaCodigo, String nomeTipoCategoria, Integer categoriaCodigo,
                                           String nomeCategoria, Integer fonteRecurso, String nomeFonteRecurso,
                                           BigDecimal horasMes, Double valorSalario, Double fundeb60, Double fundeb40,
                                           Double fundeBrecProprio) {
        this.mes = mes;
        this.cpf = cpf;
        this.nome = nome;
        this.localExercicioCodigo = localExercicioCodigo;
        this.nomeLocalExercicio = nomeLocalExercicio;
        this.tipoCategoriaCodigo = tipoCategoriaCodigo;
        this.nomeTipoCategoria = nomeTipoCategoria;
        this.categoriaCodigo = categoriaCodigo;
        this.nomeCategoria = nomeCategoria;
        // A null source stays null. Any other value must be a valid ordinal of
        // FonteRecursoUnidade, or the array access throws ArrayIndexOutOfBoundsException.
        this.fonteRecurso = fonteRecurso != null ? FonteRecursoUnidade.values()[fonteRecurso] : null;
        this.nomeFonteRecurso = nomeFonteRecurso;
        this.horasMes = horasMes;
        this.valorSalario = valorSalario;
        this.fundeb60 = fundeb60;
        this.fundeb40 = fundeb40;
        this.fundeBrecProprio = fundeBrecProprio;
    }

    /**
     * Target of CONSULTA_ANALITICO, with fifteen parameters in its select order. It stores the
     * source through the same ordinal lookup into fonteRecurso and leaves the synthetic-only
     * fields null.
     */
    public RelatorioExportarArquivoSiopeVO(String tipo, Integer fonteRecurso, String nomeRecurso, String mesAnalitico, String ano, String cpfAnalitico, String nomeAnalitico, String unidadeCodigo, String nomeUnidade, Double totalProventos, Double descontarDoTotalAEmpenhar, Double valorSalarioFamiliaDeducao, Double valorSalarioMaternidadeDeducao, Double outrasDeducoes, Double beneficios) {
        this.tipo = tipo;
        this.fonteRecurso = fonteRecurso != null ? FonteRecursoUnidade.values()[fonteRecurso] : null;
        this.nomeRecurso = nomeRecurso;
        this.mesAnalitico = mesAnalitico;
        this.ano = ano;
        this.cpfAnalitico = cpfAnalitico;
        this.nomeAnalitico = nomeAnalitico;
        this.unidadeCodigo = unidadeCodigo;
        this.nomeUnidade = nomeUnidade;
        this.totalProventos = totalProventos;
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
        this.valorSalarioFamiliaDeducao = valorSalarioFamiliaDeducao;
        this.valorSalarioMaternidadeDeducao = valorSalarioMaternidadeDeducao;
        this.outrasDeducoes = outrasDeducoes;
        this.beneficios = beneficios;
    }


    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getLocalExercicioCodigo() {
        return localExercicioCodigo;
    }

    public void setLocalExercicioCodigo(String localExercicioCodigo) {
        this.localExercicioCodigo = localExercicioCodigo;
    }

    public String getNomeLocalExercicio() {
        return nomeLocalExercicio;
    }

    public void setNomeLocalExercicio(String nomeLocalExercicio) {
        this.nomeLocalExercicio = nomeLocalExercicio;
    }

    public Integer getTipoCategoriaCodigo() {
        return tipoCategoriaCodigo;
    }

    public void setTipoCategoriaCodigo(Integer tipoCategoriaCodigo) {
        this.tipoCategoriaCodigo = tipoCategoriaCodigo;
    }

    public String getNomeTipoCategoria() {
        return nomeTipoCategoria;
    }

    public void setNomeTipoCategoria(String nomeTipoCategoria) {
        this.nomeTipoCategoria = nomeTipoCategoria;
    }

    public Integer getCategoriaCodigo() {
        return categoriaCodigo;
    }

    public void setCategoriaCodigo(Integer categoriaCodigo) {
        this.categoriaCodigo = categoriaCodigo;
    }

    public String getNomeCategoria() {
        return nomeCategoria;
    }

    public void setNomeCategoria(String nomeCategoria) {
        this.nomeCategoria = nomeCategoria;
    }

    /**
     * Returns the source set by either constructor, so rows from both queries read their source
     * here.
     */
    public FonteRecursoUnidade getFonteRecurso() {
        return fonteRecurso;
    }

    public void setFonteRecurso(FonteRecursoUnidade fonteRecurso) {
        this.fonteRecurso = fonteRecurso;
    }

    public String getNomeFonteRecurso() {
        return nomeFonteRecurso;
    }

    public void setNomeFonteRecurso(String nomeFonteRecurso) {
        this.nomeFonteRecurso = nomeFonteRecurso;
    }

    public BigDecimal getHorasMes() {
        return horasMes;
    }

    public void setHorasMes(BigDecimal horasMes) {
        this.horasMes = horasMes;
    }

    public Double getValorSalario() {
        return valorSalario;
    }

    public void setValorSalario(Double valorSalario) {
        this.valorSalario = valorSalario;
    }

    public Double getFundeb60() {
        return fundeb60;
    }

    public void setFundeb60(Double fundeb60) {
        this.fundeb60 = fundeb60;
    }

    public Double getFundeb40() {
        return fundeb40;
    }

    public void setFundeb40(Double fundeb40) {
        this.fundeb40 = fundeb40;
    }

    public Double getFundeBrecProprio() {
        return fundeBrecProprio;
    }

    public void setFundeBrecProprio(Double fundeBrecProprio) {
        this.fundeBrecProprio = fundeBrecProprio;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public FonteRecursoUnidade getFonteRecursoAnalitico() {
        return fonteRecursoAnalitico;
    }

    public void setFonteRecursoAnalitico(FonteRecursoUnidade fonteRecursoAnalitico) {
        this.fonteRecursoAnalitico = fonteRecursoAnalitico;
    }

    public String getNomeRecurso() {
        return nomeRecurso;
    }

    public void setNomeRecurso(String nomeRecurso) {
        this.nomeRecurso = nomeRecurso;
    }

    public String getMesAnalitico() {
        return mesAnalitico;
    }

    public void setMesAnalitico(String mesAnalitico) {
        this.mesAnalitico = mesAnalitico;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getCpfAnalitico() {
        return cpfAnalitico;
    }

    public void setCpfAnalitico(String cpfAnalitico) {
        this.cpfAnalitico = cpfAnalitico;
    }

    public String getNomeAnalitico() {
        return nomeAnalitico;
    }

    public void setNomeAnalitico(String nomeAnalitico) {
        this.nomeAnalitico = nomeAnalitico;
    }

    public String getUnidadeCodigo() {
        return unidadeCodigo;
    }

    public void setUnidadeCodigo(String unidadeCodigo) {
        this.unidadeCodigo = unidadeCodigo;
    }

    public String getNomeUnidade() {
        return nomeUnidade;
    }

    public void setNomeUnidade(String nomeUnidade) {
        this.nomeUnidade = nomeUnidade;
    }

    public Double getTotalProventos() {
        return totalProventos;
    }

    public void setTotalProventos(Double totalProventos) {
        this.totalProventos = totalProventos;
    }

    public Double getDescontarDoTotalAEmpenhar() {
        return descontarDoTotalAEmpenhar;
    }

    public void setDescontarDoTotalAEmpenhar(Double descontarDoTotalAEmpenhar) {
        this.descontarDoTotalAEmpenhar = descontarDoTotalAEmpenhar;
    }

    public Double getValorSalarioFamiliaDeducao() {
        return valorSalarioFamiliaDeducao;
    }

    public void setValorSalarioFamiliaDeducao(Double valorSalarioFamiliaDeducao) {
        this.valorSalarioFamiliaDeducao = valorSalarioFamiliaDeducao;
    }

    public Double getValorSalarioMaternidadeDeducao() {
        return valorSalarioMaternidadeDeducao;
    }

    public void setValorSalarioMaternidadeDeducao(Double valorSalarioMaternidadeDeducao) {
        this.valorSalarioMaternidadeDeducao = valorSalarioMaternidadeDeducao;
    }

    public Double getOutrasDeducoes() {
        return outrasDeducoes;
    }

    public void setOutrasDeducoes(Double outrasDeducoes) {
        this.outrasDeducoes = outrasDeducoes;
    }

    /**
     * Only the analytic constructor sets this value; rows from the synthetic query return null
     * unless the setter is called.
     */
    public Double getBeneficios() {
        return beneficios;
    }

    public void setBeneficios(Double beneficios) {
        this.beneficios = beneficios;
    }


}
