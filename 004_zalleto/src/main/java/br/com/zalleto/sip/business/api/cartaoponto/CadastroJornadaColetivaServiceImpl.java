/*
 * Saves a collective work schedule and finds the workers it can cover. The shared parameters
 * object drives both paths: its selection lists feed the generated description and the query
 * bindings, and save changes it in place. A schedule without a codigo gets a description and one
 * JornadaEventual per selected worker before JornadaColetivaService persists it. findTrabalhadores
 * extends a fixed JPQL query with the parameters' own filter text and binds one named parameter
 * for each non-empty selection list.
 */
package br.com.zalleto.sip.business.api.cartaoponto;

import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.business.api.JornadaColetivaService;
import br.com.zalleto.sip.persistence.entity.JornadaEventual;
import br.com.zalleto.sip.persistence.vo.CadastroJornadaColetivaParameters;
import br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

/**
 * NOT_SUPPORTED runs every method here with any caller transaction suspended, so a rollback in the
 * caller does not undo work done inside these calls.
 */
@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
@Stateless
public class CadastroJornadaColetivaServiceImpl implements CadastroJornadaColetivaService {

    @PersistenceContext(unitName = "sipwebPU")
    private EntityManager em;

    @EJB
    private GenIdService genIdService;

    @EJB
    private JornadaColetivaService jornadaColetivaService;

    @Override
    public void save(CadastroJornadaColetivaParameters parameters) {
        // A null codigo marks a schedule that has not been saved yet; re-saving an existing one
        // rebuilds neither its description nor its per-worker entries.
        if (parameters.getJornadaColetiva().getCodigo() == null) {
            parameters.getJornadaColetiva().setDescricao(setDescricaoOfJornadaColetiva(parameters));
            setJornadasEventuaisOnJornadaColetiva(parameters);
        }

        // Storing the returned instance lets the caller read what the save produced from the same
        // parameters object.
        parameters.setJornadaColetiva(jornadaColetivaService.save(parameters.getJornadaColetiva()));
    }

    /**
     * Appends "Label:value;" for each selected value in a fixed order: worker, cargo, subdivision,
     * unit, work place, division. For example, worker list ["10"] and cargo list ["3"] give
     * "Parâmetro(s):Trabalhador:10;Cargo:3;", and when every list is empty only the prefix is
     * returned. Each list must be non-null because isEmpty is called on it. The jornada selection
     * is left out of the text.
     */
    private String setDescricaoOfJornadaColetiva(CadastroJornadaColetivaParameters parameters) {
        String descricao = "Parâmetro(s):";
        String trabalhador;
        String cargo;
        String sub;
        String divisao;
        String local;
        String uni;
        String SEPARAR = ";";
        if (!parameters.getTrabalhadorSelecionada().isEmpty()) {
            for (String trab : parameters.getTrabalhadorSelecionada()) {
                trabalhador = "Trabalhador:".concat(trab).concat(SEPARAR);
                descricao = descricao.concat(trabalhador);
            }
        } 
        if (!parameters.getCargoSelecionado().isEmpty()) {
            for (String cargoStr : parameters.getCargoSelecionado()) {
                cargo = "Cargo:".concat(cargoStr).concat(SEPARAR);
                descricao = descricao.concat(cargo);
            }
        }

        if (!parameters.getSubdivisaoSelecionada().isEmpty()) {
            for (String subdivisao : parameters.getSubdivisaoSelecionada()) {
                sub = "Subdivisão:".concat(subdivisao.concat(SEPARAR));
                descricao = descricao.concat(sub);
            }
        }
        if (!parameters.getUnidadeSelecionada().isEmpty()) {
            for (String unidade : parameters.getUnidadeSelecionada()) {
                uni = "";
                uni = "Unidade:".concat(unidade).concat(SEPARAR);
                descricao = descricao.concat(uni);
            }
        } 
        if (!parameters.getLocalTrabalhoSelecionado().isEmpty()) {
            for (String localTrabalho : parameters.getLocalTrabalhoSelecionado()) {
                local = "Local de Trabalho:".concat(localTrabalho.concat(SEPARAR));
                descricao = descricao.concat(local);
            }
        }
        if (!parameters.getDivisaoSelecionada().isEmpty()) {
            for (String divisaoStr : parameters.getDivisaoSelecionada()) {
                divisao = "Divisão:".concat(divisaoStr.concat(SEPARAR));
                descricao = descricao.concat(divisao);
            }
        } 
        
        return descricao;
    }

    /**
     * Builds one JornadaEventual per selected worker with its own id, the schedule's dates,
     * jornada and entity code, the worker's registro and a back-reference to the schedule. Each
     * entry goes into jornadasEventuais, which must already be a non-null list. An empty worker
     * list adds nothing.
     */
    private void setJornadasEventuaisOnJornadaColetiva(CadastroJornadaColetivaParameters parameters) {
        parameters.setJornadaEventual(new JornadaEventual());
        for (TrabalhadorJornadaColetivaVo vo : parameters.getTrabalhadoresSelecionados()) {
            int newId = this.genIdService.getNext("GEN_JORNADA_EVENTUAL").intValue();
            parameters.getJornadaEventual().setDataHoraInicio(parameters.getJornadaColetiva().getDataInicial());
            parameters.getJornadaEventual().setDataHoraTermino(parameters.getJornadaColetiva().getDataFinal());
            parameters.getJornadaEventual().setId(newId);
            parameters.getJornadaEventual().setJornada(parameters.getJornadaColetiva().getJornada());
            parameters.getJornadaEventual().setJornadaColetiva(parameters.getJornadaColetiva());
            parameters.getJornadaEventual().setRegistro(vo.getRegistro());
            parameters.getJornadaEventual().setEntidadeCodigo(parameters.getJornadaColetiva().getEntidadeCodigo());
            parameters.getJornadaColetiva().getJornadasEventuais().add(parameters.getJornadaEventual());
            // A fresh instance has to replace the one just added, or the next iteration would
            // overwrite the entry already in the list. After the loop the parameters hold an empty
            // JornadaEventual.
            parameters.setJornadaEventual(new JornadaEventual());
        }
    }

    @Override
    public List<TrabalhadorJornadaColetivaVo> findTrabalhadores(String entidadeCodigo, CadastroJornadaColetivaParameters parameters) {
        // The constructor expression projects each match straight into the VO, limited to the
        // given entity and situacao '1'. The trailing space lets the filter text be appended
        // directly.
        StringBuilder sb = new StringBuilder("SELECT NEW br.com.zalleto.sip.persistence.vo.TrabalhadorJornadaColetivaVo(t.trabalhadorPK.registro, "
                + "t.matricula, t.contrato, t.nome, t.cargoAtual.nome)  "
                + "FROM Trabalhador t WHERE t.trabalhadorPK.entidade = :entidadeCodigo AND t.situacao = '1' ");
        // The filter text continues the query after the situacao condition, for example with "AND
        // ... IN :cargoCodigo". It must name exactly the parameters whose lists are non-empty,
        // because JPA rejects setParameter for a name the query lacks, and an unbound name fails
        // when the query runs.
        sb.append(parameters.getParamsFilter());
        TypedQuery<TrabalhadorJornadaColetivaVo> query = em.createQuery(sb.toString(), TrabalhadorJornadaColetivaVo.class);

        // Each list is bound whole, so the filter can use it as a collection value, as in "IN
        // :registro".
        if (!parameters.getTrabalhadorSelecionada().isEmpty()) {
            query.setParameter("registro", parameters.getTrabalhadorSelecionada());
        } 
        if (!parameters.getDivisaoSelecionada().isEmpty()) {
            query.setParameter("divisaoCodigo", parameters.getDivisaoSelecionada());
        } 
        if (!parameters.getSubdivisaoSelecionada().isEmpty()) {
            query.setParameter("subdivisaoCodigo", parameters.getSubdivisaoSelecionada());
        }
        if (!parameters.getUnidadeSelecionada().isEmpty()) {
            query.setParameter("unidadeCodigo", parameters.getUnidadeSelecionada());
        }
        if (!parameters.getLocalTrabalhoSelecionado().isEmpty()) {
            query.setParameter("localTrabalhoCodigo", parameters.getLocalTrabalhoSelecionado());
        }
        if (!parameters.getCargoSelecionado().isEmpty()) {
            query.setParameter("cargoCodigo", parameters.getCargoSelecionado());
        } 
        if (!parameters.getJornadaSelecionada().isEmpty()) {
            query.setParameter("jornadaCodigo", parameters.getJornadaSelecionada());
        } 

        query.setParameter("entidadeCodigo", entidadeCodigo);

        // When nothing matches, getResultList yields an empty list.
        try {
            return query.getResultList();
        } catch (NoResultException nre) {
            return null;
        }
    }
}
