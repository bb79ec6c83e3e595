/*
 * Holds the list-page state for the absence-duration screens: the Crud state that the edit beans
 * reset, the selected VinculoRais, and flags that show the vacation or premium-leave editor.
 * onShowFerias and onShowLicenca each set one flag and move Crud to update. Neither method clears
 * the other flag.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.VinculoRais;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroDuracaoGozoFaltaGridMB.MB_NAME)
public class CadastroDuracaoGozoFaltaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "duracaoGozoFaltaGridMB";

    /**
     * The edit beans reach this through getCrud and set it back to read state on save or cancel.
     */
    private Crud crud;

    private Boolean showFerias = false;

    private Boolean showLicenca = false;

    private VinculoRais vinculoRais;

    private List<VinculoRais> vinculoRaisList;

    public CadastroDuracaoGozoFaltaGridMB() {

        crud = new Crud();

        // Arrays.asList gives a fixed-size list over every VinculoRais constant, so entries cannot
        // be added to or removed from it.
        vinculoRaisList = Arrays.asList(VinculoRais.values());

    }

    public void onShowFerias() {

        showFerias = true;

        crud.setUpdateState();
    }

    public void onShowLicenca() {

        showLicenca = true;

        crud.setUpdateState();
    }

    public Crud getCrud() {
        return crud;
    }

    public List<VinculoRais> getVinculoRaisList() {
        return vinculoRaisList;
    }

    public VinculoRais getVinculoRais() {
        return vinculoRais;
    }

    public void setVinculoRais(VinculoRais vinculoRais) {
        this.vinculoRais = vinculoRais;
    }

    public Boolean getShowFerias() {
        return showFerias;
    }

    public void setShowFerias(Boolean showFerias) {
        this.showFerias = showFerias;
    }

    public Boolean getShowLicenca() {
        return showLicenca;
    }

    public void setShowLicenca(Boolean showLicenca) {
        this.showLicenca = showLicenca;
    }

}
