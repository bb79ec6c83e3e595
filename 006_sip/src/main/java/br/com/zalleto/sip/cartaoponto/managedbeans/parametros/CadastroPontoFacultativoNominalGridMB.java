/*
 * Backs a list screen of PontoFacultativoNominal records for the entity selected in the session.
 * init builds a Crud state holder and a FilterController that receives the entity code as a
 * default parameter. The selected row lives in pontoFacultativoNominal and is shared with the edit
 * bean through getPontoFacultativoNominal and getCrud. Besides insert, edit, clear and remove,
 * paired replicar and deletar actions pass the selected row to CartaoDePontoService for each
 * grouping: cargo, jornada, divisao, subdivisao, unidade and local de trabalho. Each action
 * reports addErrorNoEntity when no row is selected.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.PontoFacultativoNominal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadPontoFacultativoNominalGridMB")
public class CadastroPontoFacultativoNominalGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private Crud crud;
    private PontoFacultativoNominal pontoFacultativoNominal;
    private FilterController<PontoFacultativoNominal> controller;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @EJB
    private CartaoDePontoService service;

    @EJB
    private FilterService filterService;
    /**
     * Injected before init runs, so the default parameter built there carries the selected
     * entity's code.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;

    /**
     * The default parameter named entidadeCodigo is handed to the controller together with the
     * user code and the PONTOS_FACULTATIVOS_NOMINAIS filter id.
     */
    @PostConstruct
    private void init() {
        this.crud = new Crud();
        this.controller = new FilterControllerEntity<>(PontoFacultativoNominal.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.PONTOS_FACULTATIVOS_NOMINAIS.getId(),
                new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
    }

    public void onInsert() {
        crud.setCreateState();
        // The edit bean picks up this new record in its init and stamps it with the entity code.
        pontoFacultativoNominal = new PontoFacultativoNominal();
    }

    public void onEdit() {
        if (pontoFacultativoNominal != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        pontoFacultativoNominal = null;
    }

    public void onRemove() {
        if (pontoFacultativoNominal != null) {
            try {
                // Deletes by entity rather than by key. The selection is cleared only when no
                // BusinessException is thrown.
                service.delete(pontoFacultativoNominal);
                pontoFacultativoNominal = null;
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * This and the other replicar and deletar methods pass the selected record to the matching
     * service call. None of them catches exceptions, adds a success message or clears the
     * selection, so any exception propagates to JSF.
     */
    public void replicarPorCargo() {
        if (pontoFacultativoNominal != null) {
            service.replicarPontoFacultativoNominalPorCargo(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * Counterpart of replicarPorCargo that goes to the deletion call for cargo.
     */
    public void deletarPorCargo() {
        if (pontoFacultativoNominal != null) {
            service.deletarPontoFacultativoNominalPorCargo(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * Same pattern as the cargo pair, applied to jornada.
     */
    public void replicarPorJornada() {
        if (pontoFacultativoNominal != null) {
            service.replicarPontoFacultativoNominalPorJornada(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void deletarPorJornada() {
        if (pontoFacultativoNominal != null) {
            service.deletarPontoFacultativoNominalPorJornada(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * Same pattern, applied to divisao.
     */
    public void replicarPorDivisao() {
        if (pontoFacultativoNominal != null) {
            service.replicarPontoFacultativoNominalPorDivisao(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void deletarPorDivisao() {
        if (pontoFacultativoNominal != null) {
            service.deletarPontoFacultativoNominalPorDivisao(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * Same pattern, applied to subdivisao.
     */
    public void replicarPorSubdivisao() {
        if (pontoFacultativoNominal != null) {
            service.replicarPontoFacultativoNominalPorSubdivisao(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void deletarPorSubdivisao() {
        if (pontoFacultativoNominal != null) {
            service.deletarPontoFacultativoNominalPorSubdivisao(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * Same pattern, applied to unidade.
     */
    public void replicarPorUnidade() {
        if (pontoFacultativoNominal != null) {
            service.replicarPontoFacultativoNominalPorUnidade(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void deletarPorUnidade() {
        if (pontoFacultativoNominal != null) {
            service.deletarPontoFacultativoNominalPorUnidade(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * Same pattern, applied to local de trabalho.
     */
    public void replicarPorLocalTrabalho() {
        if (pontoFacultativoNominal != null) {
            service.replicarPontoFacultativoNominalPorLocalTrabalho(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void deletarPorLocalTrabalho() {
        if (pontoFacultativoNominal != null) {
            service.deletarPontoFacultativoNominalPorLocalTrabalho(pontoFacultativoNominal);
        } else {
            messages.addErrorNoEntity();
        }
    }

    public FilterController<PontoFacultativoNominal> getController() throws Exception {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public PontoFacultativoNominal getPontoFacultativoNominal() {
        return pontoFacultativoNominal;
    }

    public void setPontoFacultativoNominal(PontoFacultativoNominal pontoFacultativo) {
        this.pontoFacultativoNominal = pontoFacultativo;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    /**
     * Calling this setter after init does not change the controller's default parameter, which was
     * built with the earlier string.
     */
    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
