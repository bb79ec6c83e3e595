/*
 * Builds the PDF documents for a dismissal payroll month: a statement of settled rights, the
 * unemployment-insurance form and the termination term. Each public report method turns the
 * entity, month and year in its parameters into the DESLIGAMENTO reference through the reference
 * service. It then runs a JPQL query limited to that reference code plus the user's filter models,
 * and hands the rows to ReportBuilder, which fills the named template and exports PDF bytes. The
 * form query joins one of six fixed select heads to a shared tail holding the FROM and WHERE
 * clauses. The termination term adds a per-worker previous remuneration read by a second query.
 */
package br.com.zalleto.sip.business.impl;

import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.filter.utils.FilterQueryBuilder;
import br.com.zalleto.filter.utils.FilterUtils;
import br.com.zalleto.sip.business.api.CadastroEntidadeService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.api.RescisaoService;
import br.com.zalleto.sip.business.util.builder.ReportBuilder;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.persistence.entity.Entidade;
import br.com.zalleto.sip.persistence.entity.PortariaOptions;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SalarioSeguroDesemprego;
import br.com.zalleto.sip.persistence.entity.TipoRemuneracao;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;
import br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioDemonstrativoLiquidacaoDireitosParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoRescisaoParameters;
import br.com.zalleto.sip.persistence.vo.reports.RelatorioTermoRescisaoVo;

import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Stateless bean whose methods run with transactions NOT_SUPPORTED, so a caller's transaction is
 * suspended for the call. Every query shown here only reads, and nothing in the bean is written
 * after injection.
 */
@Stateless
@TransactionAttribute(value = TransactionAttributeType.NOT_SUPPORTED)
public class RescisaoServiceImpl implements RescisaoService {
    
    /**
     * Entity manager for the sipwebPU unit, used for every query and entity lookup below. It is
     * also passed into each ReportBuilder so the templates can work against the same persistence
     * context.
     */
    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;
    /**
     * Resolves an entity code, year, month and reference type into the minimal reference whose
     * code scopes every report query.
     */
    @EJB
    private CadastroReferenciaService referenciaService;
    /**
     * Used only by the termination term, which passes the full entity to the report instead of the
     * value held in the parameters.
     */
    @EJB
    private CadastroEntidadeService entidadeService;
    
    /**
     * Produces the statement of settled rights for the dismissal reference of the chosen entity
     * and month. The reference is resolved first because its code is the only parameter this
     * method binds on the filter query.
     */
    @Override
    public byte[] getRelatorioDemonstrativoLiquidacaoDireitos(RelatorioDemonstrativoLiquidacaoDireitosParameters parameters) throws BusinessException {
        // The three keys below come straight from the parameters: the entity code, the month's
        // code and the year as a string.
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        
        // Only the DESLIGAMENTO reference type is asked for, so ordinary monthly payrolls of the
        // same month never reach this report.
        ReferenciaMinVo referencia = referenciaService.getReferenciaMin(entidadeCodigo, ano, mes, ReferenciaTipo.DESLIGAMENTO);
        
        StringBuilder sb = new StringBuilder();
        
        // The query text comes from the filter entity through FilterQueryBuilder. This call binds
        // the dismissal reference code under the name referenciaCodigo.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("referenciaCodigo", referencia.getCodigo())
                .tailQuery(sb.toString())
                .build();
        
        // The rows become the report beans, and REFERENCIA and ENTIDADE are passed as report
        // parameters for the template to display.
        return new ReportBuilder("reports/Relatorio-Demonstrativo-Liquidacao-Direitos")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .build()
                .exportToPdf();
    }
    
    /**
     * Produces the unemployment-insurance form. Unlike the other reports, it loads the full
     * Referencia entity and builds its JPQL by hand, choosing one select head from the salary
     * period and remuneration kind, then appending a shared tail.
     */
    @Override
    public byte[] getFormularioSeguroDesemprego(FormularioSeguroDesempregoParameters parameters) throws BusinessException {
        // Same entity, month and year keys as the other reports, used to look up the dismissal
        // reference.
        String entidade = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        // em.find returns null when no Referencia has the resolved code, which the check below
        // turns into a user-facing error.
        Referencia referencia = em.find(Referencia.class, referenciaService.getReferenciaMin(entidade, ano, mes, ReferenciaTipo.DESLIGAMENTO).getCodigo());
        // A month without a dismissal payroll has no reference to print the form for.
        if (referencia == null) {
            // The message tells the user there is no data to generate the report.
            throw new BusinessException("Não existem dados para a geração do relatorio.");
        }
        // The filter models are handed to each FilterUtils.buildQuery call below, together with
        // the chosen select head.
        List<FilterModel> models = parameters.getFilterEntity().getModels();
        // Stays null unless one of the six period and remuneration combinations below matches. In
        // that case new StringBuilder(queryStr) throws NullPointerException.
        String queryStr = null;

        // Mes Rescisão.
        if (SalarioSeguroDesemprego.MES_RESCISAO.equals(parameters.getTipoSalario()) && TipoRemuneracao.SALARIO_CONTRATUAL.equals(parameters.getTipoRemuneracao())) {
            // Dismissal month with contractual salary: selects the worker, address, document and
            // employer columns. It then selects three salary amounts, each paired with its month
            // code: the current reference's base, the base one reference back, and the base two
            // references back along the referenciaAnterior chain.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO( \n"
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.nome, t.documentosPessoais.rg.nomeMae, \n"
                    + "t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.cep, \n"
                    + "t.dadosPessoais.endereco.uf, t.dadosPessoais.telefone.numeroOriginal, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, \n"
                    + "t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
                    + "CASE WHEN e.identificadorTipo = 'CNPJ' THEN '1' else '2' END, \n"
                    + "e.identificador, e.rais.cnaeCodigo, c.cbo, o.nome, t.dataAdmissao, t.dataDemissao, \n"
                    + "CASE t.dadosPessoais.caracteristicasFisicas.sexo WHEN 'M' THEN '1' WHEN 'F' THEN '2' END, \n"
                    + "t.dataNascimento, t.horasSemanal, b.vinculoCodigo, v.nome, \n"
                    + " b.valorsalario, r.mesCodigo, ( \n"
                    + "SELECT b1.valorsalario \n"
                    + "FROM Bases b1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + " AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT r1.mesCodigo \n"
                    + "FROM Bases b1 \n"
                    + "LEFT JOIN b1.referencia r1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + "AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT b1.valorsalario \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r2.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                            , models, false);
        }
        
        //Mes Rescisão.
        if (SalarioSeguroDesemprego.MES_RESCISAO.equals(parameters.getTipoSalario()) && TipoRemuneracao.REMUNERACAO_BRUTA.equals(parameters.getTipoRemuneracao())) {
            // Dismissal month with gross pay: same columns and months as the contractual-salary
            // head, but each of the three amounts is totalProventos instead of valorsalario.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO( \n"
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.nome, t.documentosPessoais.rg.nomeMae, \n"
                    + "t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.cep, \n"
                    + "t.dadosPessoais.endereco.uf, t.dadosPessoais.telefone.numeroOriginal, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, \n"
                    + "t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
                    + "CASE WHEN e.identificadorTipo = 'CNPJ' THEN '1' else '2' END, \n"
                    + "e.identificador, e.rais.cnaeCodigo, c.cbo, o.nome, t.dataAdmissao, t.dataDemissao, \n"
                    + "CASE t.dadosPessoais.caracteristicasFisicas.sexo WHEN 'M' THEN '1' WHEN 'F' THEN '2' END, \n"
                    + "t.dataNascimento, t.horasSemanal, b.vinculoCodigo, v.nome, \n"
                    + " b.totalProventos, r.mesCodigo, ( \n"
                    + "SELECT b1.totalProventos \n"
                    + "FROM Bases b1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + " AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT r1.mesCodigo \n"
                    + "FROM Bases b1 \n"
                    + "LEFT JOIN b1.referencia r1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + "AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT b1.totalProventos \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r2.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                            , models, false);
        }
        
        //Mes Rescisão.
        if (SalarioSeguroDesemprego.MES_RESCISAO.equals(parameters.getTipoSalario()) && TipoRemuneracao.VANTAGENS_FIXAS.equals(parameters.getTipoRemuneracao())) {
            // Dismissal month with fixed earnings: same shape as the two heads above, with
            // vantagensFixas as the amount for the current reference and the two before it.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO( \n"
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.nome, t.documentosPessoais.rg.nomeMae, \n"
                    + "t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.cep, \n"
                    + "t.dadosPessoais.endereco.uf, t.dadosPessoais.telefone.numeroOriginal, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, \n"
                    + "t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
                    + "CASE WHEN e.identificadorTipo = 'CNPJ' THEN '1' else '2' END, \n"
                    + "e.identificador, e.rais.cnaeCodigo, c.cbo, o.nome, t.dataAdmissao, t.dataDemissao, \n"
                    + "CASE t.dadosPessoais.caracteristicasFisicas.sexo WHEN 'M' THEN '1' WHEN 'F' THEN '2' END, \n"
                    + "t.dataNascimento, t.horasSemanal, b.vinculoCodigo, v.nome, \n"
                    + " b.vantagensFixas, r.mesCodigo, ( \n"
                    + "SELECT b1.vantagensFixas \n"
                    + "FROM Bases b1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + " AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT r1.mesCodigo \n"
                    + "FROM Bases b1 \n"
                    + "LEFT JOIN b1.referencia r1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + "AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT b1.vantagensFixas \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r2.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                            , models, false);
        }
        
        // Anteriores ao Mês Rescisão.
        if (SalarioSeguroDesemprego.ANTERIORES_MES_RESCISAO.equals(parameters.getTipoSalario()) && TipoRemuneracao.SALARIO_CONTRATUAL.equals(parameters.getTipoRemuneracao())) {
            // Months before dismissal with contractual salary: the three salary and month pairs
            // start one reference back instead of at the current one. They cover the references
            // one, two and three steps back along referenciaAnterior, so the dismissal month
            // itself never appears.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO( \n"
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.nome, t.documentosPessoais.rg.nomeMae, \n"
                    + "t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.cep, \n"
                    + "t.dadosPessoais.endereco.uf, t.dadosPessoais.telefone.numeroOriginal, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, \n"
                    + "t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
                    + "CASE WHEN e.identificadorTipo = 'CNPJ' THEN '1' else '2' END, \n"
                    + "e.identificador, e.rais.cnaeCodigo, c.cbo, o.nome, t.dataAdmissao, t.dataDemissao, \n"
                    + "CASE t.dadosPessoais.caracteristicasFisicas.sexo WHEN 'M' THEN '1' WHEN 'F' THEN '2' END, \n"
                    + "t.dataNascimento, t.horasSemanal, b.vinculoCodigo, v.nome, \n"
                    + " (SELECT b1.valorsalario \n"
                    + "FROM Bases b1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + " AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT r1.mesCodigo \n"
                    + "FROM Bases b1 \n"
                    + "LEFT JOIN b1.referencia r1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + "AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT b1.valorsalario \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r2.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT b1.valorsalario \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.referenciaAnterior r3 \n"
                    + "LEFT JOIN r3.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r3.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.referenciaAnterior r3 \n"
                    + "LEFT JOIN r3.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                            , models, false);
        }
        
        // Anteriores ao Mês Rescisão.
        if (SalarioSeguroDesemprego.ANTERIORES_MES_RESCISAO.equals(parameters.getTipoSalario()) && TipoRemuneracao.REMUNERACAO_BRUTA.equals(parameters.getTipoRemuneracao())) {
            // Months before dismissal with gross pay: totalProventos for the references one, two
            // and three steps before the current one, each with its month code.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO( \n"
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.nome, t.documentosPessoais.rg.nomeMae, \n"
                    + "t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.cep, \n"
                    + "t.dadosPessoais.endereco.uf, t.dadosPessoais.telefone.numeroOriginal, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, \n"
                    + "t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
                    + "CASE WHEN e.identificadorTipo = 'CNPJ' THEN '1' else '2' END, \n"
                    + "e.identificador, e.rais.cnaeCodigo, c.cbo, o.nome, t.dataAdmissao, t.dataDemissao, \n"
                    + "CASE t.dadosPessoais.caracteristicasFisicas.sexo WHEN 'M' THEN '1' WHEN 'F' THEN '2' END, \n"
                    + "t.dataNascimento, t.horasSemanal, b.vinculoCodigo, v.nome, \n"
                    + " (SELECT b1.totalProventos \n"
                    + "FROM Bases b1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + " AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT r1.mesCodigo \n"
                    + "FROM Bases b1 \n"
                    + "LEFT JOIN b1.referencia r1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + "AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT b1.totalProventos \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r2.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT b1.totalProventos \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.referenciaAnterior r3 \n"
                    + "LEFT JOIN r3.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r3.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.referenciaAnterior r3 \n"
                    + "LEFT JOIN r3.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                            , models, false);
        }
        
        // Anteriores ao Mês Rescisão.
        if (SalarioSeguroDesemprego.ANTERIORES_MES_RESCISAO.equals(parameters.getTipoSalario()) && TipoRemuneracao.VANTAGENS_FIXAS.equals(parameters.getTipoRemuneracao())) {
            // Months before dismissal with fixed earnings: vantagensFixas for the references one,
            // two and three steps back, each paired with its month code.
            queryStr = FilterUtils.buildQuery(
                    "SELECT NEW br.com.zalleto.sip.persistence.vo.reports.FormularioSeguroDesempregoVO( \n"
                    + "t.trabalhadorPK.registro, t.matricula, t.contrato, t.documentosPessoais.cpf, t.nome, t.documentosPessoais.rg.nomeMae, \n"
                    + "t.dadosPessoais.endereco.logradouro, t.dadosPessoais.endereco.numero, t.dadosPessoais.endereco.bairro, t.dadosPessoais.endereco.cep, \n"
                    + "t.dadosPessoais.endereco.uf, t.dadosPessoais.telefone.numeroOriginal, t.documentosPessoais.pis, t.documentosPessoais.ctps.numero, \n"
                    + "t.documentosPessoais.ctps.serie, t.documentosPessoais.ctps.uf, \n"
                    + "CASE WHEN e.identificadorTipo = 'CNPJ' THEN '1' else '2' END, \n"
                    + "e.identificador, e.rais.cnaeCodigo, c.cbo, o.nome, t.dataAdmissao, t.dataDemissao, \n"
                    + "CASE t.dadosPessoais.caracteristicasFisicas.sexo WHEN 'M' THEN '1' WHEN 'F' THEN '2' END, \n"
                    + "t.dataNascimento, t.horasSemanal, b.vinculoCodigo, v.nome, \n"
                    + " (SELECT b1.vantagensFixas \n"
                    + "FROM Bases b1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + " AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT r1.mesCodigo \n"
                    + "FROM Bases b1 \n"
                    + "LEFT JOIN b1.referencia r1 \n"
                    + "WHERE b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                    + "AND b1.referencia = r.referenciaAnterior), \n"
                    + "(SELECT b1.vantagensFixas \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r2.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT b1.vantagensFixas \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.referenciaAnterior r3 \n"
                    + "LEFT JOIN r3.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                    + "(SELECT r3.mesCodigo \n"
                    + "FROM Referencia r1 \n"
                    + "LEFT JOIN r1.referenciaAnterior r2 \n"
                    + "LEFT JOIN r2.referenciaAnterior r3 \n"
                    + "LEFT JOIN r3.basesList b1 \n"
                    + "WHERE r1.codigo = r.referenciaAnterior \n"
                    + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                    + "AND b1.basesPK.registro = t.trabalhadorPK.registro), \n"
                            , models, false);
        }
        
        // Each head ends with a comma inside the constructor argument list, so everything appended
        // next continues the same SELECT NEW call.
        StringBuilder sb = new StringBuilder(queryStr);
        
        Integer seisUltimosMeses = null;
        if (Integer.valueOf(6).equals(seisUltimosMeses)) {
            sb.append(1);
        } else {
            sb.append(2);
        }
        
        // Shared tail that closes the constructor arguments and adds the FROM and WHERE clauses.
        // Rows start from the reference with code referenciaCodigo and left-join its bases,
        // workers, employer, current job, occupation, default bank account (padrao = 'S') and
        // link. Months worked is the gap between dismissal and admission dates divided by 30.
        // Situation '4' maps to '1' and every other value to '2'.
        sb.append(""
                + " , e.nome, ct.banco.codigo, ct.agenciaCodigo, ct.agenciaDigitoVerificador, t.dadosPessoais.instrucao.codigo, \n"
                + "(t.dataDemissao - t.dataAdmissao) / 30 as mesesTrabalhado, \n"
                + "e.fgts.bancoCodigo, e.fgts.agencia, e.fgts.digitoVerificador, \n"
                + "CASE t.situacao WHEN '4' THEN '1' WHEN '5' THEN '2' ELSE '2' END, t.dadosPessoais.endereco.complemento) \n"
                + "FROM Referencia r \n"
                + "LEFT JOIN r.basesList b \n"
                + "LEFT JOIN b.trabalhador t \n"
                + "LEFT JOIN b.entidade e \n"
                + "LEFT JOIN t.cargoAtual c \n"
                + "LEFT JOIN CboOcupacao o ON o.numeroCbo = c.cbo \n"
                + "LEFT JOIN t.contaList ct WITH ct.padrao = 'S' \n"
                + "LEFT JOIN b.vinculo v \n"
                + "WHERE r.codigo = :referenciaCodigo \n"
        );
        
        // The query is built from the raw string, so both the filter parameters and
        // referenciaCodigo must be bound before it runs.
        Query query = em.createQuery(sb.toString());
        
        // Binds the values for the filter models that buildQuery merged into the text. It must
        // follow createQuery and use the same filter entity.
        FilterUtils.setParamenters(parameters.getFilterEntity(), query);
        // Binds the full entity's code rather than the minimal reference's code. Both came from
        // the same lookup above.
        query.setParameter("referenciaCodigo", referencia.getCodigo());
        
        // Besides REFERENCIA and ENTIDADE, the form template receives the form number typed by the
        // user as NUMERO_FORMULARIO.
        return new ReportBuilder("reports/Formulario-Seguro-Desemprego")
                .beans(query.getResultList())
                .entityManager(em)
                .addParameter("REFERENCIA", referencia)
                .addParameter("ENTIDADE", parameters.getEntidade())
                .addParameter("NUMERO_FORMULARIO", parameters.getNumeroFormulario())
                .build()
                .exportToPdf();
    }
    
    /**
     * Counts how many base rows are present across a reference and up to five predecessors reached
     * through referenciaAnterior. Each level adds 1 when its left-joined base has a registro and 0
     * when it does not, so a value ranges from 0 to 6. For example, a reference with only two
     * predecessors leaves levels four to six null, and at most 3 can be counted.
     */
    public Integer getSeisUltimosMes(Integer referenciaCodigo) throws BusinessException {
        TypedQuery<Integer> query = em.createQuery(
                " SELECT \n"
                + "(CASE WHEN b1.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
                + "(CASE WHEN b2.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
                + "(CASE WHEN b3.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
                + "(CASE WHEN b4.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
                + "(CASE WHEN b5.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END)+ \n"
                + "(CASE WHEN b6.basesPK.registro IS NOT NULL THEN 1 ELSE 0 END) \n"
                + "FROM Referencia r1 \n"
                + "LEFT JOIN r1.referenciaAnterior r2 \n"
                + "LEFT JOIN r2.referenciaAnterior r3 \n"
                + "LEFT JOIN r3.referenciaAnterior r4 \n"
                + "LEFT JOIN r4.referenciaAnterior r5 \n"
                + "LEFT JOIN r5.referenciaAnterior r6 \n"
                + "LEFT JOIN r1.basesList b1 \n"
                + "LEFT JOIN r2.basesList b2 \n"
                + "LEFT JOIN r3.basesList b3 \n"
                + "LEFT JOIN r4.basesList b4 \n"
                + "LEFT JOIN r5.basesList b5 \n"
                + "LEFT JOIN r6.basesList b6 \n"
                + "LEFT JOIN b1.trabalhador t \n"
                + " WHERE r1.codigo = :referenciaCodigo \n"
                + "AND b1.basesPK.entidade = t.trabalhadorPK.entidade \n"
                + "AND b1.basesPK.registro = t.trabalhadorPK.registro \n"
                , Integer.class);
        // The single named parameter picks the starting reference r1. The worker join constrains
        // only the first level's base.
        query.setParameter("referenciaCodigo", referenciaCodigo);
        
        query.setFirstResult(1);
        return query.getSingleResult();
    }
    
    /**
     * Produces the termination term for the dismissal month. It fills each row's previous
     * remuneration, picks the MTE 302 or MTE 1057 template from the chosen model, and attaches the
     * matching subreports and ordinance sections before exporting to PDF.
     */
    @Override
    public byte[] getTermoRescisao(RelatorioTermoRescisaoParameters parameters) throws BusinessException {
        // The entity code is used both for the entity lookup and for each worker's
        // previous-remuneration query below.
        String entidadeCodigo = parameters.getEntidade().getCodigo();
        String mes = parameters.getMes().getCodigo();
        String ano = parameters.getAno();
        
        // The full entity is loaded here because the template receives it as ENTIDADE, unlike the
        // other reports, which pass the parameter's value.
        Entidade entidade = entidadeService.getEntidadeByCodigo(entidadeCodigo);
        ReferenciaMinVo referencia = referenciaService.getReferenciaMin(entidadeCodigo, ano, mes, ReferenciaTipo.DESLIGAMENTO);
        
        // Binds only the dismissal reference code. Any filter values are left to
        // FilterQueryBuilder and the filter entity.
        Query query = new FilterQueryBuilder(parameters.getFilterEntity(), em)
                .addParameter("referenciaCodigo", referencia.getCodigo())
                .build();
        
        // The rows are assumed to be RelatorioTermoRescisaoVo, and the loop below fills a field in
        // each one before the list goes to the report.
        List<RelatorioTermoRescisaoVo> resultList = query.getResultList();
        // Runs one extra query per worker, keyed by entity code and registration. A worker with
        // fewer than two qualifying bases gets null here.
        for (RelatorioTermoRescisaoVo vo : resultList) {
            vo.setRemuneracaoMesAnterior(getRemuneracaoAnterior(entidadeCodigo, vo.getRegistro()));
        }
        
        // Any model other than MTE_302, null included, selects the 1057 template.
        String reportName = null;
        if (PortariaOptions.MTE_302.equals(parameters.getModelo())) {
            reportName = "reports/relatorio-termo-rescisao-mte-302";
        } else {
            reportName = "reports/relatorio-termo-rescisao-mte-1057";
        }
        
        // PORTARIAS goes to the template as a list. nullToEmpty turns a missing selection into an
        // empty array, so the template always gets a non-null list.
        ReportBuilder reportBuilder = new ReportBuilder(reportName)
                .beans(resultList)
                .entityManager(em)
                .addParameter("ENTIDADE", entidade)
                .addParameter("REFERENCIA", referencia)
                .addParameter("PORTARIAS", Arrays.asList(ArrayUtils.nullToEmpty(parameters.getPortaria(), PortariaOptions[].class)));
        
        // The 302 templates use hyphenated subreport keys and the 1057 templates use underscores,
        // so each key must match the parameter name in its own template.
        if (PortariaOptions.MTE_302.equals(parameters.getModelo())) {
            reportBuilder.addSubreport("SUB-REPORT-DESCONTOS", "reports/descontos.jrxml");
            reportBuilder.addSubreport("SUB-REPORT-PROVENTOS", "reports/proventos.jrxml");
        } else if (PortariaOptions.MTE_1057.equals(parameters.getModelo())) {
            reportBuilder.addSubreport("SUB_REPORT_DESCONTOS", "reports/descontos-mte-1057.jrxml");
            reportBuilder.addSubreport("SUB_REPORT_PROVENTOS", "reports/proventos-mte-1057.jrxml");
            
            // Homologation and discharge sections are added only for the 1057 model, one subreport
            // for each selected ordinance option. Options other than HOMOLOGACAO and QUITACAO add
            // nothing.
            if (ArrayUtils.isNotEmpty(parameters.getPortaria())) {
                for (PortariaOptions p : parameters.getPortaria()) {
                    switch (p) {
                        case HOMOLOGACAO:
                            reportBuilder.addSubreport("SUB_REPORT_HOMOLOGACAO", "reports/termo-homologacao-rescisao.jrxml");
                            break;
                        case QUITACAO:
                            reportBuilder.addSubreport("SUB_REPORT_QUITACAO", "reports/termo-quitacao-rescisao.jrxml");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        
        // Building and exporting happen only after every subreport is registered, so all optional
        // sections are part of the compiled report.
        return reportBuilder
                .build()
                .exportToPdf();
    }
    
    /**
     * Returns a worker's remuneration from the base before the latest one, over references of type
     * '1' or '6' ordered newest first by primeiroDia. The value is vantagensFixas + afastadoDoenca
     * + afastadoSmilitar; for example 2000 + 150 + 0 gives 2150. With bases for March, February
     * and January, the February base is the one returned.
     */
    public Double getRemuneracaoAnterior(String entidadeCodigo, String registro) {
        
        //busca as bases anteriores
        TypedQuery<Double> query = em.createQuery("SELECT bx.vantagensFixas + bx.afastadoDoenca + bx.afastadoSmilitar \n"
                + "FROM Bases bx \n"
                + "LEFT JOIN bx.referencia rx \n"
                + "WHERE bx.basesPK.entidade = :entidadeCodigo \n"
                + "AND bx.basesPK.registro = :registro \n"
                + "AND rx.tipo IN ('1','6') ORDER BY rx.primeiroDia DESC", Double.class
        );
        // The entity code and registration together select one worker's bases across all
        // references.
        query.setParameter("entidadeCodigo", entidadeCodigo);
        query.setParameter("registro", registro);
        
        // skips the most recent base and takes only the one before it
        query.setFirstResult(1);
        // Limits the page to one row, so getSingleResult sees at most the second-newest base.
        query.setMaxResults(1);
        // With fewer than two matching bases the page is empty and getSingleResult throws. The
        // catch maps that, and any other exception, to null, which the report receives as a
        // missing value.
        try {
            return query.getSingleResult();
        } catch (Exception e) {
            return null;
        }
    }
}
