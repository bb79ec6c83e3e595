/*
 * Provides autocomplete options for the SIOPE category and place of exercise of the worker edited
 * in "trabalhadorEditMB". Categories are searched by code or name alone, while places are also
 * limited to the entidade in the worker's PK. Each search replaces its cached list. setTrabalhador
 * seeds both lists with the worker's current category and place, so the saved values appear as
 * options. The bean does not implement CadastroTrabalhadorDetalheMB and has no clearState, so its
 * cached worker lasts for the whole view.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiopeCategoria;
import br.com.zalleto.sip.persistence.entity.SiopeLocalExercicio;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "trabalhadorSiopeMB")
@ViewScoped
public class CadastroTrabalhadorSiopeMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroSiopeService siopeService;
    private List<SiopeCategoria> categoriaSiopeList = new ArrayList<>();
    private List<SiopeLocalExercicio> localExercicioSiopeList = new ArrayList<>();
    private Trabalhador trabalhador;

    public List<SiopeCategoria> onFindCategoriaSiope(String codigoOrNome) {
        categoriaSiopeList = siopeService.getCategoriaSiopeByCodigoNome(codigoOrNome);
        return categoriaSiopeList;
    }

    public List<SiopeLocalExercicio> onFindLocalExercicio(String codigoOrNome) {
        // This pulls in getTrabalhador, so the edit bean must already have a selected worker.
        localExercicioSiopeList = siopeService.getLocalExercicioSiopeByCodigoNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return localExercicioSiopeList;
    }

    public List<SiopeCategoria> getCategoriaSiopeList() {
        return categoriaSiopeList;
    }

    public void setCategoriaSiopeList(List<SiopeCategoria> categoriaSiopeList) {
        this.categoriaSiopeList = categoriaSiopeList;
    }

    public List<SiopeLocalExercicio> getLocalExercicioSiopeList() {
        return localExercicioSiopeList;
    }

    public void setLocalExercicioSiopeList(List<SiopeLocalExercicio> localExercicioSiopeList) {
        this.localExercicioSiopeList = localExercicioSiopeList;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        // The argument must not be null. If the worker has no SIOPE record, both lists keep their
        // earlier contents; otherwise each becomes a one-element list holding the current value.
        // getTrabalhador returns the field just set, because it is non-null.
        if (this.trabalhador.getSiopeTrabalhador() != null) {
            categoriaSiopeList = Arrays.asList(getTrabalhador().getSiopeTrabalhador().getCategoria());
            localExercicioSiopeList = Arrays.asList(getTrabalhador().getSiopeTrabalhador().getLocalExercicio());
        }
    }
}
