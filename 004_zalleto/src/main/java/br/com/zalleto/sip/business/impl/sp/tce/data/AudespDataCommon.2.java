package br.com.zalleto.sip.business.impl.sp.tce.data;

import br.com.zalleto.sip.business.impl.sp.tce.AudespUserOptions;
import br.com.zalleto.sip.business.impl.sp.tce.AudespUtil;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.EntidadeAudesp;
import br.com.zalleto.sip.persistence.entity.EntidadeTipo;
import br.com.zalleto.sip.persistence.entity.InstrucaoRais;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.SituacaoEnsinoSuperior;
import br.com.zalleto.sip.persistence.entity.SituacaoFuncional;
import br.com.zalleto.sip.persistence.entity.TrabalhadorSituacao;
import br.com.zalleto.sip.persistence.vo.audesp.TrabalhadorAudespVO;
import br.com.zalleto.sip.persistence.vo.reports.QuadroPessoalVO;
import br.gov.sp.tce.persistence.entity.TipoExercicioAtividadeCargoAudesp;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Tuple;

/**
 * Reads the AUDESP personnel data (job table and public agents) for one AUDESP entity through
 * JPQL, using the reference dates from userOptions.
 */
public class AudespDataCommon implements AudespData {
    
    private final EntityManager em;
    private final AudespUserOptions userOptions;

    @Override
    public List<QuadroPessoalVO> getQuadroPessoal(EntidadeAudesp entidadeAudesp) {
        
        // Builds one QuadroPessoalVO per job (Cargo), with positions and filled counts as of
        // dataAte. The job code falls back to the internal code when no AUDESP code is set.
        String query = "select new " + QuadroPessoalVO.class.getName() + "(" + "coalesce(c.cargoAudesp, c.cargoPK.codigo) as codigoCargo, " +
                "c.nome as nomeCargo, " +
                "c.natureza as naturezaCargo, " +
                "cast (coalesce(c.vagaCargo, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 1 and ca.data >= :dataAte), 0)  as long) as totalVagasCargo, " +
                "cast (coalesce(c.vagaFuncao, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 2 and ca.data >= :dataAte), 0)  as long) as totalVagasFuncao, " +
                "cast (coalesce(c.vagaEmprego, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 3 and ca.data >= :dataAte), 0)  as long) as totalVagasEmprego, " +
                "cast (coalesce(c.vagaContrato, 0) - coalesce((select sum(ca.quantidade) from CargoAlteracao ca where ca.entidade = c.cargoPK.entidade and ca.cargoCodigo = c.cargoPK.codigo and ca.tipo = 4 and ca.data >= :dataAte), 0)  as long) as totalVagasContrato, " +
                
                "( " +
                "	select count(t.cargoInicialCodigo) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	where t.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "   and t.cargoInicial.cargoPK.entidade = c.cargoPK.entidade " +
                "	and t.cargoInicialCodigo = c.codigo " +
                "	and t.tipoCargoInicial = '1' " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "	and t.dataAdmissao <= :dataAte " +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasCargo, " +
                
                "( " +
                "	select count(t.trabalhadorPK.registro) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	left join t.historicoCargoList h with h.dataDocumento <= :dataAte " +
                "	where t.cargoAtual.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "	and t.dataAdmissao <= :dataAte " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "	and (h.id = " +
                "			(select MAX(_h.id) from HistoricoTrabalhadorCargo _h " +
                "			where _h.entidadeCodigo = h.entidadeCodigo " +
                "			and _h.registro = h.registro " +
                "			and _h.dataDocumento <= :dataAte) " +
                "		or h.id is null)" +
                "	and ((h.id is null and t.situacaoFuncional in (:comissao)) " +
                "			or (h.id is not null and h.audesp.tipoExercicioAtividade in (:tiposComissoes) ))" +
                "	and coalesce(h.entidade.codigo, t.cargoInicial.cargoPK.entidade) = c.cargoPK.entidade " +
                "	and coalesce(h.cargoCodigo, t.cargoInicialCodigo) = c.codigo " +
                "	and not (t.tipoCargoInicial in ('1','3') and t.cargoInicialCodigo = h.cargoCodigo)" +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasFuncao, " +
                
                "( " +
                "	select count(t.cargoInicialCodigo) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	where t.cargoInicial.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "   and t.cargoInicial.cargoPK.entidade = c.cargoPK.entidade " +
                "	and t.cargoInicial.codigo = c.codigo " +
                "	and t.tipoCargoInicial = '3' " +
                "	and t.dataAdmissao <= :dataAte " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasEmprego, " +
                
                "( " +
                "	select count(t.trabalhadorPK.registro) " +
                "   from Trabalhador t " +
                "   left join t.aposentadoInativo ai " +
                "	left join t.historicoCargoList h with h.dataDocumento <= :dataAte " +
                "	where t.cargoAtual.entidade.audesp.codigoEntidade = e.audesp.codigoEntidade " +
                "	and t.dataAdmissao <= :dataAte " +
                "	and (t.situacao = '1' or t.dataDemissao >= :dataAte) " +
                "	and (h.id = " +
                "			(select MAX(_h.id) from HistoricoTrabalhadorCargo _h " +
                "			where _h.entidadeCodigo = h.entidadeCodigo " +
                "			and _h.registro = h.registro " +
                "			and _h.dataDocumento <= :dataAte) " +
                "		or h.id is null)" +
                "	and coalesce(h.situacaoFuncional, t.situacaoFuncional) = 3 " +
                "	and coalesce(h.entidade.codigo, t.cargoInicial.cargoPK.entidade) = c.cargoPK.entidade " +
                "	and coalesce(h.cargoCodigo, t.cargoInicialCodigo) = c.codigo " +
                "   and ai.causaCodigo is null and coalesce(t.pensionista, 'N') = false " +
                ") as vagasProvidasContrato) " +
                
                "from Cargo c " + 
                "join c.entidade e " +
                
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "and c.enviarParaAudesp = true " +
                "and c.criacao.data <= :dataAte  " +
				"and (c.extincao.data is null or c.extincao.data > :dataAte) " +
                //apenas cargos dos trabalhadores do rpps
                "and (" +
                "   (e.tipo <> :instituto) or " +
                "       ((e.tipo = :instituto) and " +
                "         exists (" +
                "           select 's' from Trabalhador t where t.entidade = c.entidade and (t.cargoAtual = c or t.cargoInicial = c) and t.funcionarioRpps = true " +
                "         )" +
                "       )" +
                ") " +
                "order by c.cargoPK.codigo\n";
        
        
        // dataAte is the last day of the chosen month. Every date rule above compares against it.
        return em.createQuery(query, QuadroPessoalVO.class).
                setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade()).
                setParameter("dataAte", userOptions.getUltimoDiaMes()).
                setParameter("comissao", Arrays.asList(SituacaoFuncional.EFETIVO_EM_COMISSAO, SituacaoFuncional.FUNCAO_DE_CONFIANCA)).
                setParameter("tiposComissoes", Arrays.asList(TipoExercicioAtividadeCargoAudesp.EFETIVO_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.EXCLUSIVAMENTE_EM_COMISSAO, TipoExercicioAtividadeCargoAudesp.ELETIVO)).
                setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL).
                getResultList();
    }
    
    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp) {
        
        // Chooses the workers to send as public agents. When cargaInicial is true, this is
        // everyone admitted by dataAte who is active or was dismissed on or after dataBase. When
        // it is false, only workers admitted between dataBase and dataAte are kept.
        String query = "select distinct " +
                "t.documentosPessoais.cpf as cpf, " +
                "t.nome as nome, " +
                "t.documentosPessoais.pis as pis, " +
                "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, " +
                "i.codigoAudesp as escolaridade, " +
                "t.dataNascimento as dataNascimento, " +
                "t.dadosPessoais.nacionalidadeCodigo as nacionalidade " +
                "from Trabalhador t " +
                "left join t.dadosPessoais.instrucao i " +
                "left join t.entidade e " +
                "left join t.cargoAtual c " +
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "and c.enviarParaAudesp = true " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and (" +
                "	(" +
                "		:cargaInicial = true " +
                "		and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "		and t.dataAdmissao <= :dataAte" +
                "	)" +
                "	or " +
                "	(" +
                "		:cargaInicial = false " +
                "		and t.dataAdmissao between :dataBase and :dataAte " +
                "		and not exists " +
                "		(" +
                "			select 's' from Trabalhador d " +
                "			left join d.entidade ed " +
                "			left join d.cargoAtual cd " +
                "			where ed.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "			and (d.pensionista = false or d.pensionista is null) " +
                "			and cd.enviarParaAudesp = true " +
                "				and d.documentosPessoais.cpf = t.documentosPessoais.cpf " +
                "				and d.dataAdmissao < :dataBase " +
                "			and ((d.dataDemissao between :dataInicioAudesp and :dataAte) " +
                "				or d.situacao = :ativo or d.dataDemissao is null) " +
                "		)" +
                "	) " +
                ") " +
                "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";
        
        List<Tuple> resultList = em.createQuery(query, Tuple.class).
                setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade()).
                setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio()).
                setParameter("dataAte", userOptions.getUltimoDiaMes()).
                setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais()).
                setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate()).
                setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo()).
                setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL).
                getResultList();
        
        // Loaded once for all agents instead of once per worker.
        Map<String, String> especialidades = getEspecialidades();
        
        List<TrabalhadorAudespVO> agentesPublicos = new LinkedList<>();
        for (Tuple result : resultList) {
            // The specialty is null when the CPF has neither a finished higher-education area nor
            // an extra-curricular course.
            agentesPublicos.add(new TrabalhadorAudespVO(
                    result.get("cpf", String.class),
                    result.get("nome", String.class),
                    result.get("pis", String.class),
                    result.get("sexo", Sexo.class),
                    result.get("escolaridade", Integer.class),
                    result.get("dataNascimento", Date.class),
                    result.get("nacionalidade", String.class),
                    especialidades.get(result.get("cpf", String.class))
            ));
        }
        return agentesPublicos;
    }
    
    @Override
    public List<TrabalhadorAudespVO> getAgentesPublicos(EntidadeAudesp entidadeAudesp, CategoriaFuncional categoriaFuncional) {
        
        // Same selection as the method above, limited to workers whose eSocial category code
        // equals the given category's code. Changes to either query usually need to be mirrored in
        // the other.
        String query = "select distinct " +
                "t.documentosPessoais.cpf as cpf, " +
                "t.nome as nome, " +
                "t.documentosPessoais.pis as pis, " +
                "t.dadosPessoais.caracteristicasFisicas.sexo as sexo, " +
                "i.codigoAudesp as escolaridade, " +
                "t.dataNascimento as dataNascimento, " +
                "t.dadosPessoais.nacionalidadeCodigo as nacionalidade " +
                "from Trabalhador t " +
                "left join t.dadosPessoais.instrucao i " +
                "left join t.entidade e " +
                "left join t.cargoAtual c " +
                "where e.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "and c.enviarParaAudesp = true " +
                "and (t.pensionista = false or t.pensionista is null) " +
                "and t.categoriaESocialCodigo = :categoriaFuncionalCodigo " +
                "and (" +
                "	(" +
                "		:cargaInicial = true " +
                "		and (t.situacao = :ativo or t.dataDemissao >= :dataBase) " +
                "		and t.dataAdmissao <= :dataAte" +
                "	)" +
                "	or " +
                "	(" +
                "		:cargaInicial = false " +
                "		and t.dataAdmissao between :dataBase and :dataAte " +
                "		and not exists " +
                "		(" +
                "			select 's' from Trabalhador d " +
                "			left join d.entidade ed " +
                "			left join d.cargoAtual cd " +
                "			where ed.audesp.codigoEntidade = :codigoEntidadeAudesp " +
                "			and (d.pensionista = false or d.pensionista is null) " +
                "			and cd.enviarParaAudesp = true " +
                "				and d.documentosPessoais.cpf = t.documentosPessoais.cpf " +
                "				and d.dataAdmissao < :dataBase " +
                "			and ((d.dataDemissao between :dataInicioAudesp and :dataAte) " +
                "				or d.situacao = :ativo or d.dataDemissao is null) " +
                "		)" +
                "	) " +
                ") " +
                "and (e.tipo <> :instituto or (e.tipo = :instituto and t.funcionarioRpps = true)) ";
        
        List<Tuple> resultList = em.createQuery(query, Tuple.class).
                setParameter("codigoEntidadeAudesp", entidadeAudesp.getCodigoEntidade()).
                setParameter("dataBase", userOptions.getPrimeiroDiaMesExercicio()).
                setParameter("dataAte", userOptions.getUltimoDiaMes()).
                setParameter("cargaInicial", userOptions.isCargaInicialAtosPessoais()).
                setParameter("dataInicioAudesp", AudespUtil.DATA_INICIO_OBRIGATORIEDADE.toDate()).
                setParameter("ativo", TrabalhadorSituacao.NORMAL.getCodigo()).
                setParameter("categoriaFuncionalCodigo", categoriaFuncional.getCategoriaFuncionalPK().getCodigo()).
                setParameter("instituto", EntidadeTipo.PREVIDENCIA_MUNICIPAL).
                getResultList();
        
        Map<String, String> especialidades = getEspecialidades();
        
        List<TrabalhadorAudespVO> agentesPublicos = new LinkedList<>();
        for (Tuple result : resultList) {
            agentesPublicos.add(new TrabalhadorAudespVO(
                    result.get("cpf", String.class),
                    result.get("nome", String.class),
                    result.get("pis", String.class),
                    result.get("sexo", Sexo.class),
                    result.get("escolaridade", Integer.class),
                    result.get("dataNascimento", Date.class),
                    result.get("nacionalidade", String.class),
                    especialidades.get(result.get("cpf", String.class))
            ));
        }
        return agentesPublicos;
    }
    
    /**
     * Maps CPF to a specialty text. A completed higher-education area wins. Extra-curricular
     * course names only fill in CPFs that still have no entry.
     */
    private Map<String, String> getEspecialidades() {
        
        // The sort order decides which row wins per CPF. The highest RAIS education level comes
        // first, then the most recent end date, then the most recent start date. Only degrees at
        // or above "higher education complete", with a non-blank area, are read.
        String ql = "select es.cpf as cpf, es.area as area, gi.rais as grauInstrucao " +
                "from EnsinoSuperior es " +
                "left join es.grauInstrucao gi " +
                "where es.situacao = :situacao " +
                "and gi.rais >= :raisCursoSuperior " +
                "and es.area is not null " +
                "and trim(es.area) <> '' " +
                "order by es.cpf, gi.rais desc, es.dataFim desc, es.dataInicio desc ";
        List<Tuple> items = em.createQuery(ql, Tuple.class).
                setParameter("situacao", SituacaoEnsinoSuperior.CONCLUIDO).
                setParameter("raisCursoSuperior", InstrucaoRais.EDUCACAO_SUPERIOR_COMPLETA.getCodigo()).
                getResultList();
        HashMap<String, String> map = new HashMap<>(items.size());
        for (Tuple item : items) {
            // Keeps only the first row seen for each CPF, which the ordering makes the best
            // degree. Putting without this check would leave the last, lowest-ranked row instead.
            if (!map.containsKey(item.get("cpf"))) {
                map.put((String) item.get("cpf"), (String) item.get("area"));
            }
        }
        // The course name is taken from the linked institution course when present, otherwise from
        // the free-text field. Empty names are dropped.
        ql = "select distinct " +
                "c.cpf as cpf, " +
                "coalesce(ci.nome, c.curso) as curso " +
                "from CursoExtraCurricular c " +
                "left join c.cursoInstituicao ci " +
                "where coalesce(ci.nome, c.curso) is not null " +
                "   and coalesce(ci.nome, c.curso) <> '' " +
                "order by c.dataConclusao desc ";
        // Rows come newest conclusion first. The containsKey check therefore keeps a CPF's most
        // recent course and never overwrites a higher-education area stored earlier.
        items = em.createQuery(ql, Tuple.class).getResultList();
        for (Tuple item : items) {
            if (!map.containsKey(item.get("cpf"))) {
                map.put((String) item.get("cpf"), (String) item.get("curso"));
            }
        }
        return map;
    }
}
