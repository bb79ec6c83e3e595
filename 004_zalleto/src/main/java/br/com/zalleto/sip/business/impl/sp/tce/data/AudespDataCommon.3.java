package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;
import javax.persistence.TypedQuery;

public class AudespDataCommon implements AudespData {

    private final EntityManager em;
    private final AudespUserOptions userOptions;

    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp) {
        // Each case column repeats one branch of the final where filter, so every returned row is
        // true in at least one flag; a change to one side must be repeated on the other.
        final String sb = "select distinct "
                + "t.documentosPessoais.cpf as cpf, "
                + "case when (t.tipoCargoInicial = :efetivo"
                + "     and t.tipoCargoAtual = :efetivo and t.cargoInicialCodigo <> t.cargoAtualCodigo and t.cargoInicial.extincao.data is null)"
                + "     then true else false end as efetivoDiferenteDeEfetivo, "
                + "case when (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao"
                + "     \t\tand t.tipoCargoAtual not in (:efetivos)))"
                + "     then true else false end as efetivoDiferenteDeComissao, "
                + "case when (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)"
                + "     then true else false end as temporarioDiferenteDeTemporario, "
                + "case when (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)"
                + "     then true else false end as comissaoDiferenteDeComissao "
                + "from Trabalhador t "
                + "left join t.entidade e "
                + "left join t.cargoAtual c "
                + "where e.audesp.codigoEntidade = :codigoEntidadeAudesp "
                + "and ("
                + "\t\t(:cargaInicial = false "
                + "\t\t\tand t.dataAdmissao between :dataInicio and :dataFim) "
                + " \t\tor (:cargaInicial = true "
                + "\t\t\tand (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp)  "
                + " \t\t\tand (t.dataAdmissao <= :dataFim) )) "
                + "and (c.enviarParaAudesp = true) "
                + "and (t.pensionista = false or t.pensionista is null) "
                + "and ("
                + "\t\t(t.tipoCargoInicial = :efetivo "
                + "\t\t\tand t.tipoCargoAtual = :efetivo and (t.cargoInicialCodigo <> t.cargoAtualCodigo and t.cargoInicial.extincao.data is null))"
                + "\t\tor (t.tipoCargoInicial in :efetivos and (t.tipoCargoAtual <> :comissao "
                + "    \t\tand t.tipoCargoAtual not in (:efetivos)))   " //(1) Criado como Efetivo (2) Cargo atual nem efetivo nem comissão
                + "\tor (t.tipoCargoInicial = :temporario and t.tipoCargoAtual <> :temporario)  " //(1) Criado como Temporário (2) Cargo atual não temporário
                + "\tor (t.tipoCargoInicial = :comissao and t.tipoCargoAtual <> :comissao)" //(1) Criado como Comissão (2) Cargo atual não comissão
                + ") "
                + "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";
        // Every named parameter is always bound, because the fixed query string holds both the
        // carga-inicial and the monthly filters and picks one at run time through :cargaInicial.
        return this.em.createQuery(sb, Tuple.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("cargaInicial", this.userOptions.isCargaInicialAtosPessoais())
                .setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate())
                .setParameter("dataInicio", this.userOptions.getPrimeiroDiaMes())
                .setParameter("dataFim", this.userOptions.getUltimoDiaMes())
                .setParameter("efetivo", TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo())
                .setParameter("efetivos", Arrays.asList(TrabalhadorTipoCargo.CARGO_EFETIVO.getCodigo(), TrabalhadorTipoCargo.EMPREGO_EFETIVO.getCodigo()))
                .setParameter("comissao", TrabalhadorTipoCargo.COMISSAO_CONFIANCA.getCodigo())
                .setParameter("temporario", TrabalhadorTipoCargo.CONTRATO_TEMPORARIO.getCodigo())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL)
                .getResultList();
    }

    @Override
    public List<Tuple> getInconsistenciaTipoCargoEfetivos(EntidadeAudesp entidadeAudesp,
            CategoriaFuncional categoriaFuncional) {
        return null;
    }

    /**
     * Returns distinct CPFs of workers whose initial or current tipo de cargo is nenhum or unset.
     */
    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp) {
        final StringBuilder sb = new StringBuilder();
        sb.append("select distinct ");
        sb.append("t.documentosPessoais.cpf ");
        sb.append("from Trabalhador t ");
        sb.append("left join t.entidade e ");
        sb.append("left join t.cargoAtual c ");
        // The left joins act as inner joins here, since this condition and c.enviarParaAudesp =
        // true drop rows with no entidade or cargo.
        sb.append("where e.audesp.codigoEntidade = :codigoEntidadeAudesp ");

        // Carga inicial takes everyone active or dismissed on or after the Audesp start date and
        // admitted by month end; otherwise only those admitted within the month.
        if (this.userOptions.isCargaInicialAtosPessoais()) {
            sb.append("and (t.situacao = '1' or t.dataDemissao >= :dataInicioAudesp) ");
            sb.append("and (t.dataAdmissao <= :dataFim) ");
        } else {
            sb.append("and (t.dataAdmissao between :dataInicio and :dataFim) ");
        }

        sb.append("and c.enviarParaAudesp = true ");
        sb.append("and (t.pensionista = false OR t.pensionista IS NULL) ");
        sb.append("and (t.tipoCargoInicial = :nenhum ");
        sb.append("    or t.tipoCargoAtual = :nenhum ");
        sb.append("    or t.tipoCargoInicial is null ");
        // Null tipo values are tested separately because a comparison with null is never true in
        // JPQL.
        sb.append("    or t.tipoCargoAtual is null) ");
        // For a previdência municipal entity only RPPS workers are sent; other entity types keep
        // all workers.
        sb.append("and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ");

        final TypedQuery<String> query = this.em.createQuery(sb.toString(), String.class)
                .setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade())
                .setParameter("dataFim", this.userOptions.getUltimoDiaMes())
                .setParameter("nenhum", TrabalhadorTipoCargo.NENHUM.getCodigo())
                .setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL);

        // Binding must match the branch chosen at line 88; setting a parameter that the built
        // query does not contain makes JPA throw IllegalArgumentException.
        if (this.userOptions.isCargaInicialAtosPessoais()) {
            query.setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate());
        } else {
            query.setParameter("dataInicio", this.userOptions.getPrimeiroDiaMes());
        }

        return query.getResultList();
    }

    @Override
    public List<String> getInconsistenciaTipoCargoNenhum(EntidadeAudesp entidadeAudesp,
            CategoriaFuncional categoriaFuncional) {
        return null;
    }
    
    /**
     * CPFs from the two checks are appended in order without removing duplicates, so one CPF may
     * appear twice.
     */
    @Override
    public List<String> getInconsistenciaNoHistoricoDeCargo(EntidadeAudesp entidadeAudesp) {
        final List<String> cpfs = new LinkedList<>();
        cpfs.addAll(this.getInconsistenciaNoHistoricoDeCargoEfetivoEmComissao(entidadeAudesp));
        cpfs.addAll(this.getInconsistenciaNoHistoricoDeCargoComissaoTemporario(entidadeAudesp));
        return cpfs;
    }

    
}
