/*
 * Edits one CodigoAfastamento record, which JSF injects from the view-scope attribute
 * SEFIPREDUZIDO, while the grid bean afastamentoReduzidoGridMB supplies the create/edit state. On
 * construction it stamps the session's entity code onto the record's key. When editing, it turns
 * the stored codes (cause, exit and return movement codes, movement type id) into objects for the
 * autocompletes. onSave reverses that mapping, copying codes from the chosen objects back onto the
 * record before saving with the create flag. Cancel and save both end in setReadState, which
 * resets the grid and removes a view-scope entry.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.afastamento.CausaService;
import br.com.zalleto.sip.business.afastamento.CodigoMovimentoSefipService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.jsf.converter.CodigoMovimentoSefipConverter;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Causa;
import br.com.zalleto.sip.persistence.entity.CodigoAfastamento;
import br.com.zalleto.sip.persistence.entity.CodigoMovimentoSefip;
import br.com.zalleto.sip.persistence.entity.SefipReduzidoTipoLimite;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoESocial;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.gov.sp.tce.persistence.entity.SituacaoLotacaoAudesp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.lang3.StringUtils;

@ViewScoped
@ManagedBean(name = CadastroAfastamentoReduzidoEditMB.MB_NAME)
public class CadastroAfastamentoReduzidoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "afastamentoReduzidoEditMB";

    private CadastroAfastamentoReduzidoGridMB gridMB;

    /**
     * Enum arrays cached on first use by their getters.
     */
    private SefipReduzidoTipoLimite[] sefipReduzidoTipoLimites;
    private SituacaoLotacaoAudesp[] situacaoLotacaoAudesp;
    private List<Causa> causaList;
    private List<CodigoMovimentoSefip> codigoMovimentoSefipSaidaList;
    private List<CodigoMovimentoSefip> codigoMovimentoSefipRetornoList;
    private CodigoMovimentoSefip codigoMovimentoSefipSaida;
    private CodigoMovimentoSefip codigoMovimentoSefipRetorno;
    /**
     * Converters are created lazily by their getters.
     */
    private CodigoMovimentoSefipConverter codigoMovimentoSefipConverter;
    private CausaConverter causaConverter;

    private List<TipoMovimentoESocial> tipoAfastamentoList = new ArrayList<>();

    /**
     * Must already be in view scope when this bean is built, because init uses it straight away.
     */
    @ManagedProperty(value = "#{viewScope['SEFIPREDUZIDO']}")
    private CodigoAfastamento sefipReduzido;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CadastroAfastamentoService afastamentoService;

    @EJB
    private CausaService causaService;

    @EJB
    private CodigoMovimentoSefipService codigoMovimentoSefipService;

    /**
     * Whether the payment band section is shown; init sets it for records that have bands, and
     * onFaixas flips it.
     */
    private Boolean faixas = false;

    @PostConstruct
    private void init() {
        gridMB = UtilMB.getInstance().findViewManagedBean("afastamentoReduzidoGridMB");
        // Runs in both modes, so the key always carries the current session entity, replacing
        // whatever entity it held.
        sefipReduzido.getSefipReduzidoPK().setEntidade(userSession.getEntidadeSelecionada().getCodigo());
        if (!isCreateState()) {
            if (sefipReduzido.getFaixasPagamentoBeneficio()) {
                faixas = true;
            }
            // A BusinessException from any lookup skips the lookups after it, while those already
            // done stay applied.
            try {
                String codigo = sefipReduzido.getCausaCodigo();
                if (StringUtils.isNotBlank(codigo)) {
                    // The cause is set on the record itself, while the two movement codes below go
                    // to separate fields bound to their own autocompletes.
                    Causa causa = causaService.getBy(codigo);
                    sefipReduzido.setCausa(causa);
                }
                codigo = sefipReduzido.getSefipSaida();
                if (StringUtils.isNotBlank(codigo)) {
                    codigoMovimentoSefipSaida = codigoMovimentoSefipService.getBy(codigo);
                }

                codigo = sefipReduzido.getSefipEntrada();
                if (StringUtils.isNotBlank(codigo)) {
                    codigoMovimentoSefipRetorno = codigoMovimentoSefipService.getBy(codigo);
                }

                // Resolved through the service and set on the record so the type autocomplete
                // shows the stored TipoMovimentoESocial.
                Integer tipoMovimentoId = sefipReduzido.getTipoMovimentoESocialId();
                if (tipoMovimentoId != null && StringUtils.isNotBlank(tipoMovimentoId.toString())) {
                    sefipReduzido.setTipoMovimentoESocial(afastamentoService.getTipoMovimentoESocial(tipoMovimentoId));
                }
            } catch (BusinessException fe) {
                UtilMB.getInstance().addMessageError(fe.getMessage(), null);
            }
        }
    }

    public List<TipoMovimentoESocial> onFindTipoAfastamento(String codigoOrNome) {
        // The first argument is passed as null; the result is kept for getTipoAfastamentoList.
        tipoAfastamentoList = afastamentoService.getTipoAfastamentoByCodigoNome(null, codigoOrNome);
        return tipoAfastamentoList;
    }

    public List<Causa> onCausaCompleteMethod(String codigoOrNome) {
        causaList = afastamentoService.getCausasByCodigoOrNome(codigoOrNome);
        return causaList;
    }

    public List<CodigoMovimentoSefip> onCodigoMovimentoSefipSaidaCompleteMethod(String codigoOrNome) {
        // The service gets the causa code the record holds at the moment of typing, along with the
        // typed text.
        String causaCodigo = sefipReduzido.getCausaCodigo();
        codigoMovimentoSefipSaidaList = afastamentoService.getCodigoMovimentoSefipSaidaByCausaOrNome(causaCodigo, codigoOrNome);
        return codigoMovimentoSefipSaidaList;
    }

    public List<CodigoMovimentoSefip> onCodigoMovimentoSefipRetornoCompleteMethod(String codigoOrNome) {
        String causaCodigo = sefipReduzido.getCausaCodigo();
        codigoMovimentoSefipRetornoList = afastamentoService.getCodigoMovimentoSefipRetornoByCausaOrNome(causaCodigo, codigoOrNome);
        return codigoMovimentoSefipRetornoList;
    }

    /**
     * A null selection leaves the stored code unchanged, e.g. an empty return code field keeps the
     * old sefipEntrada on the record.
     */
    public void onSave() {
        if (codigoMovimentoSefipSaida != null) {
            sefipReduzido.setSefipSaida(codigoMovimentoSefipSaida.getCodigo());
        }
        if (codigoMovimentoSefipRetorno != null) {
            sefipReduzido.setSefipEntrada(codigoMovimentoSefipRetorno.getCodigo());
        }
        if (sefipReduzido.getTipoMovimentoESocial() != null) {
            sefipReduzido.setTipoMovimentoESocialId(sefipReduzido.getTipoMovimentoESocial().getId());
        }
        try {
            // The create flag from the grid's Crud state is passed along with the record.
            afastamentoService.saveSefipReduzido(sefipReduzido, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            // Only after a successful save; on error the form stays open with the message.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    /**
     * Flips the band flag: true becomes false and false becomes true.
     */
    public void onFaixas() {
        if (faixas) {
            faixas = false;
        } else {
            faixas = true;
        }
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * Returns the grid to read state when it was found, then always calls
     * ViewScopeUtils.removeAttribute with this bean's name and "cadastroAfastamentoFaixasMB".
     */
    public void setReadState() {
        if (gridMB != null) {
            gridMB.getCrud().setReadState();
        }
        ViewScopeUtils.removeAttribute(MB_NAME, "cadastroAfastamentoFaixasMB");
    }

    /**
     * True when the grid's Crud is in CREATE, and also when no grid bean was found.
     */
    public boolean isCreateState() {
        if (gridMB != null) {
            return CrudState.CREATE.equals(gridMB.getCrud().getCrudState());
        }
        return true;
    }

    public CodigoAfastamento getSefipReduzido() {
        return sefipReduzido;
    }

    public void setSefipReduzido(CodigoAfastamento sefipReduzido) {
        this.sefipReduzido = sefipReduzido;
    }

    public SefipReduzidoTipoLimite[] getSefipReduzidoTipoLimites() {
        // values() builds a new array on each call; caching keeps one array for the life of the
        // view.
        if (sefipReduzidoTipoLimites == null) {
            sefipReduzidoTipoLimites = SefipReduzidoTipoLimite.values();
        }
        return sefipReduzidoTipoLimites;
    }

    public SituacaoLotacaoAudesp[] getSituacaoLotacaoAudesp() {
        if (situacaoLotacaoAudesp == null) {
            situacaoLotacaoAudesp = SituacaoLotacaoAudesp.values();
        }
        return situacaoLotacaoAudesp;
    }

    public List<CodigoMovimentoSefip> getCodigoMovimentoSefipSaidaList() {
        return codigoMovimentoSefipSaidaList;
    }

    public List<CodigoMovimentoSefip> getCodigoMovimentoSefipRetornoList() {
        return codigoMovimentoSefipRetornoList;
    }

    public CodigoMovimentoSefip getCodigoMovimentoSefipSaida() {
        return codigoMovimentoSefipSaida;
    }

    public void setCodigoMovimentoSefipSaida(CodigoMovimentoSefip sefipSaida) {
        this.codigoMovimentoSefipSaida = sefipSaida;
    }

    public CodigoMovimentoSefip getCodigoMovimentoSefipRetorno() {
        return codigoMovimentoSefipRetorno;
    }

    public void setCodigoMovimentoSefipRetorno(CodigoMovimentoSefip sefipRetorno) {
        this.codigoMovimentoSefipRetorno = sefipRetorno;
    }

    public CodigoMovimentoSefipConverter getCodigoMovimentoSefipConverter() {
        if (codigoMovimentoSefipConverter == null) {
            codigoMovimentoSefipConverter = new CodigoMovimentoSefipConverter();
        }
        return codigoMovimentoSefipConverter;
    }

    public CausaConverter getCausaConverter() {
        if (causaConverter == null) {
            causaConverter = new CausaConverter();
        }
        return causaConverter;
    }

    public List<Causa> getCausaList() {
        return causaList;
    }

    public List<TipoMovimentoESocial> getTipoAfastamentoList() {
        return tipoAfastamentoList;
    }

    public void setTipoAfastamentoList(List<TipoMovimentoESocial> tipoAfastamentoList) {
        this.tipoAfastamentoList = tipoAfastamentoList;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Boolean getFaixas() {
        return faixas;
    }

    public void setFaixas(Boolean faixas) {
        this.faixas = faixas;
    }

}
