/*
 * Loads the data for the TCE-MA report through JPQL queries on payroll references and passes it to
 * ArquivoTceMaBuilder, which validates it and writes an ODS file. The servant and beneficiary
 * queries read only the December monthly payroll of the given entity and year, while the
 * contribution query spans every month of that year. All three queries keep only monthly payrolls
 * in normal situation. Any validation failure reaches the caller as the BusinessExceptionList
 * thrown by build().
 */
package br.com.zalleto.sip.business.impl.ma.tce;

import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.entity.SituacaoReferencia;
import br.com.zalleto.sip.persistence.vo.ma.tce.BeneficiarioVO;
import br.com.zalleto.sip.persistence.vo.ma.tce.ContribuicaoPrevidenciariaVO;
import br.com.zalleto.sip.persistence.vo.ma.tce.ServidorVO;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Stateless EJB; the container injects the EntityManager for the sipwebPU persistence unit.
 */
@Stateless
public class TceMaService {

    @PersistenceContext(name = "sipwebPU")
    private EntityManager em;

    /**
     * All three lists are loaded before build() validates anything, so every query runs even when
     * the data later fails validation.
     */
    public File gerarAqruivos(String entidadeCodigo, String ano, String mes) throws BusinessExceptionList, IOException {
        // The spreadsheet is saved to a new file in the SIP temp folder, which is the File returned.
        return new ArquivoTceMaBuilder(SIPUtil.createTempFile("tce-ma-", ".ods"))
                .servidoresAtivos(getServidoresAtivos(entidadeCodigo, ano))
                .beneficiarios(getBeneficiarios(entidadeCodigo, ano))
                .contribuicoesPrevidenciarias(getContribuicoesPrevidenciarias(entidadeCodigo, ano))
                .build();
    }

    /**
     * Active servants are workers on the December payroll who are neither retired nor pensioners,
     * with a null flag counting as false, and who received a positive amount.
     */
    private List<ServidorVO> getServidoresAtivos(String entidadeCodigo, String ano) {
        String className = ServidorVO.class.getName();
        // Remuneration is vantagensFixas when it is above zero and totalProventos otherwise. With
        // vantagensFixas null and totalProventos 1500, coalesce gives 0, the test fails and 1500
        // is used. Cargo and lotação become "code - name" strings, and distinct drops repeated
        // identical rows.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("t.nome, ")
                .append("t.documentosPessoais.cpf, ")
                .append("t.documentosPessoais.pis, ")
                .append("t.tipoCargoInicial, ")
                .append("t.dataAdmissao, ")
                .append("concat(b.cargoCodigo, ' - ', c.nome), ")
                .append("concat(u.departamentoDespesa, ' - ', u.nome), ")
                .append("cast(case when coalesce(b.vantagensFixas, 0) > 0 then b.vantagensFixas else b.totalProventos end as big_decimal)) ")
                .append("from Referencia r ")
                .append("left join r.basesList b ")
                .append("left join b.trabalhador t ")
                .append("left join b.cargo c ")
                .append("left join b.unidade u ")
                .append("where r.entidadeCodigo = :entidadeCodigo ")
                .append("and r.ano = :ano and r.mesCodigo = :mes and r.tipoReferencia = :tipo ")
                .append("and r.situacao = :situacao ")
                .append("and (t.aposentado is null or t.aposentado = false) ")
                .append("and (t.pensionista is null or t.pensionista = false) ")
                .append("and (b.vantagensFixas > 0 or b.totalProventos > 0)")
                .toString();
        // The select-new expression needs a ServidorVO constructor taking these eight values in
        // this order; the Double remuneration is cast to the constructor's BigDecimal.
        return em.createQuery(ql, ServidorVO.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("ano", ano)
                .setParameter("mes", MesNomeEnum.DEZEMBRO.getCodigo())
                .setParameter("tipo", ReferenciaTipo.FOLHA_MENSAL)
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .getResultList();
    }

    /**
     * Beneficiaries are pensioners plus retirees. Retirement is recognised by the aposentado flag
     * when the entity is a municipal pension institute, and in other entities by a linked
     * retirement record that has a cause code.
     */
    private List<BeneficiarioVO> getBeneficiarios(String entidadeCodigo, String ano) {
        String className = BeneficiarioVO.class.getName();
        // The concession date is the retirement date when aposentado is true and the pension date
        // otherwise, so a null flag falls into the pension branch. The benefit value follows the
        // same vantagensFixas-or-totalProventos rule as for servants.
        String ql = new StringBuilder()
                .append("select distinct new ").append(className).append("(")
                .append("t.nome, ")
                .append("t.documentosPessoais.cpf, ")
                .append("t.dataAdmissao, ")
                .append("case when t.aposentado = true then t.dataConcessaoAposentadoria else t.dataConcessaoPensao end, ")
                .append("cast(case when coalesce(b.vantagensFixas, 0.0) > 0.0 then b.vantagensFixas else b.totalProventos end as big_decimal),")
                .append("t.aposentado) ")
                .append("from Referencia r ")
                .append("left join r.basesList b ")
                .append("left join b.trabalhador t ")
                .append("left join b.cargo c ")
                .append("left join b.unidade u ")
                .append("left join r.entidade e ")
                .append("left join t.aposentadoInativo ai ")
                .append("where r.entidadeCodigo = :entidadeCodigo ")
                .append("and r.ano = :ano and r.mesCodigo = :mes and r.tipoReferencia = :tipo ")
                .append("and r.situacao = :situacao ")
                .append("and (t.pensionista = true ")
                .append("\tor (e.tipo = :instituto and t.aposentado = true ) ")
                .append("\tor (e.tipo <> :instituto and ai.causaCodigo is not null )) ")
                .append("and (b.vantagensFixas > 0.0 or b.totalProventos > 0.0)")
                .toString();
        // The instituto parameter appears on both sides of the entity-type test, so each row can
        // pass through at most one of the two retirement rules.
        return em.createQuery(ql, BeneficiarioVO.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("ano", ano)
                .setParameter("mes", MesNomeEnum.DEZEMBRO.getCodigo())
                .setParameter("tipo", ReferenciaTipo.FOLHA_MENSAL)
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    /**
     * Contribution totals for the whole year, one row per month, entity name and pension table.
     * Each total is the sum of the six previdência and INSS amounts for the month and the 13th
     * salary.
     */
    private List<ContribuicaoPrevidenciariaVO> getContribuicoesPrevidenciarias(String entidadeCodigo, String ano) {
        // Unlike the other two queries there is no month parameter here, so every normal monthly
        // payroll of the year contributes.
        String ql = new StringBuilder()
                .append("select r.mes, e.nome, v.tabelaPrevidenciaria, ")
                .append("sum(")
                .append("\t(b.valorPrevidenciaMes + b.valorPrevidencia13 + ")
                .append("b.valorInssEntidadeMes + b.valorInssEntidade13 ")
                .append("\t+ b.valorInssAcidenteMes + b.valorInssAcidente13)) ")
                .append("from Referencia r ")
                .append("left join r.entidade e ")
                .append("left join r.basesList b ")
                .append("left join b.trabalhador t ")
                .append("left join b.vinculo v ")
                .append("where r.entidadeCodigo = :entidadeCodigo ")
                .append("and r.ano = :ano and r.tipoReferencia = :tipo and r.situacao = :situacao ")
                .append("group by 1,2,3")
                .toString();
        // Its select list is not a constructor expression for the requested result type.
        return em.createQuery(ql, ContribuicaoPrevidenciariaVO.class)
                .setParameter("entidadeCodigo", entidadeCodigo)
                .setParameter("ano", ano)
                .setParameter("tipo", ReferenciaTipo.FOLHA_MENSAL)
                .setParameter("situacao", SituacaoReferencia.NORMAL)
                .getResultList();
    }
}
