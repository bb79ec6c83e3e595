/*
 * Copies the year and month chosen in the filter controller's "ano" and "mes" filters onto
 * entities, and fills those filters with the current year and month. Reading expects the shapes
 * the filling methods write: a list whose first element is the year, and a MesNomeEnum whose code
 * is the month. Every method skips a filter the controller does not have, and then leaves the
 * target untouched.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.FilterModel;
import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.api.AliquotaNacional;
import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Unidade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AliquotaUtil implements Serializable {

    private static final long serialVersionUID = 1l;
    /**
     * Holds the caller's controller itself, so filter values written here are seen by the owning
     * bean.
     */
    private FilterControllerEntity<?> filterController;

    public AliquotaUtil(FilterControllerEntity<?> filterController) {
        this.filterController = filterController;
    }

    public void carregarAliquotaComAnoMes(AliquotaNacional aliquota) {
        String valor = SIPDateUtil.getCurrentYear().toString();
        FilterModel filterModel = filterController.getModelByName("ano");
        if (filterModel != null) {
            // Only the first element is used, so with several years selected the entity gets the
            // first one; an empty list throws IndexOutOfBoundsException.
            List<?> list = (List<?>) filterModel.getValue();
            valor = list.get(0).toString();
            aliquota.setAno(valor);
        }
        valor = SIPDateUtil.getCurrentMonth();
        filterModel = filterController.getModelByName("mes");
        if (filterModel != null) {
            // The entity receives the enum's code from getCodigo, not its name.
            MesNomeEnum mesEnum = (MesNomeEnum) filterModel.getValue();
            valor = mesEnum.getCodigo();
            aliquota.setMes(valor);
        }
    }

    public void carregarAnoMesPadrao() {
        FilterModel filterModel = filterController.getModelByName("ano");
        if (filterModel != null) {
            // The year is wrapped in a one-element list to match the list shape the read methods
            // take index 0 from.
            List<String> list = new ArrayList<>();
            list.add(SIPDateUtil.getCurrentYear().toString());
            filterModel.setValue(list);
        }
        filterModel = filterController.getModelByName("mes");
        if (filterModel != null) {
            MesNomeEnum mesEnum = MesNomeEnum.of(SIPDateUtil.getCurrentMonth());
            filterModel.setValue(mesEnum);
        }
    }

    public void carregarAnoPadrao() {
        FilterModel filterModel = filterController.getModelByName("ano");
        if (filterModel != null) {
            List<String> list = new ArrayList<>();
            list.add(SIPDateUtil.getCurrentYear().toString());
            filterModel.setValue(list);
        }
    }

    /**
     * Applies the same year rule as carregarAliquotaComAnoMes to a Unidade; no month is read.
     */
    public void carregarUnidadeComAno(Unidade u) {
        String valor = SIPDateUtil.getCurrentYear().toString();
        FilterModel filterModel = filterController.getModelByName("ano");
        if (filterModel != null) {
            List<?> list = (List<?>) filterModel.getValue();
            valor = list.get(0).toString();
            u.setAno(valor);
        }
    }
}
