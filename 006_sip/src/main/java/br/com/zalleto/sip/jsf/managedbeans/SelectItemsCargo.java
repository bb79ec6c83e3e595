/*
 * Collects every constant of nine enum types into lists that a view can read as option sets, one
 * list per enum. The constructor fills each list once through its setter by wrapping values() in
 * Arrays.asList, so each list keeps declaration order and is fixed-size: set works, but add or
 * remove throw UnsupportedOperationException. Getters hand back the stored list itself and setters
 * swap in whatever reference they get, so no copy is made in either direction.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.persistence.entity.NaturezaDiaria;
import br.com.zalleto.sip.persistence.entity.RegimeCargoTceMt;
import br.com.zalleto.sip.persistence.entity.TipoCargoTceAm;
import br.com.zalleto.sip.persistence.entity.TipoCargoTceMt;
import br.com.zalleto.sip.persistence.entity.TipoCargoTceRj;
import br.com.zalleto.sip.persistence.entity.TipoDiaria;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoTceMt;
import br.com.zalleto.sip.persistence.entity.TipoValorDiariaTceMt;
import br.gov.mg.tce.persistence.entity.RequisitoCargoTceMg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectItemsCargo {

    /**
     * Each empty ArrayList here is overwritten when the constructor calls the matching setter, so
     * a getter on a fully built instance returns the fixed-size list instead.
     */
    private List<RequisitoCargoTceMg> listRequisitoTceMg = new ArrayList<>();
    private List<TipoCargoTceMt> listTipoCargoTceMt = new ArrayList<>();
    private List<TipoMovimentoTceMt> listTipoMovimentoTceMt = new ArrayList<>();
    private List<RegimeCargoTceMt> listRegimeCargoTceMt = new ArrayList<>();
    private List<TipoValorDiariaTceMt> listTipoValorDiaria = new ArrayList<>();
    private List<TipoDiaria> listTipoDiaria = new ArrayList<>();
    private List<NaturezaDiaria> listNaturezaDiaria = new ArrayList<>();
    private List<TipoCargoTceRj> listTipoCargoTceRj = new ArrayList<>();
    private List<TipoCargoTceAm> listTipoCargoTceAm = new ArrayList<>();

    /**
     * values() returns a fresh array on each call, so every list built here has its own backing
     * array, and changing an element through one list leaves the enum and other instances alone;
     * an enum with three constants yields a list of size three.
     */
    public SelectItemsCargo() {
        setListTipoDiaria(Arrays.asList(TipoDiaria.values()));
        setListNaturezaDiaria(Arrays.asList(NaturezaDiaria.values()));
        setListTipoValorDiaria(Arrays.asList(TipoValorDiariaTceMt.values()));
        setListRequisitoTceMg(Arrays.asList(RequisitoCargoTceMg.values()));
        setListTipoCargoTceMt(Arrays.asList(TipoCargoTceMt.values()));
        setListTipoMovimentoTceMt(Arrays.asList(TipoMovimentoTceMt.values()));
        setListRegimeCargoTceMt(Arrays.asList(RegimeCargoTceMt.values()));
        setListTipoCargoTceRj(Arrays.asList(TipoCargoTceRj.values()));
        setListTipoCargoTceAm(Arrays.asList(TipoCargoTceAm.values()));
    }

    /**
     * Returns the stored list, not a copy, so a set(i, x) by the caller shows up in later reads on
     * this instance.
     */
    public List<RequisitoCargoTceMg> getListRequisitoTceMg() {
        return listRequisitoTceMg;
    }

    /**
     * Stores the given reference as-is, including null, which the getter then returns; later
     * changes the caller makes to its own list show up here too.
     */
    public void setListRequisitoTceMg(List<RequisitoCargoTceMg> listRequisitoTceMg) {
        this.listRequisitoTceMg = listRequisitoTceMg;
    }

    public List<TipoCargoTceMt> getListTipoCargoTceMt() {
        return listTipoCargoTceMt;
    }

    public void setListTipoCargoTceMt(List<TipoCargoTceMt> listTipoCargoTceMt) {
        this.listTipoCargoTceMt = listTipoCargoTceMt;
    }

    public List<TipoMovimentoTceMt> getListTipoMovimentoTceMt() {
        return listTipoMovimentoTceMt;
    }

    public void setListTipoMovimentoTceMt(List<TipoMovimentoTceMt> listTipoMovimentoTceMt) {
        this.listTipoMovimentoTceMt = listTipoMovimentoTceMt;
    }

    public List<RegimeCargoTceMt> getListRegimeCargoTceMt() {
        return listRegimeCargoTceMt;
    }

    public void setListRegimeCargoTceMt(List<RegimeCargoTceMt> listRegimeCargoTceMt) {
        this.listRegimeCargoTceMt = listRegimeCargoTceMt;
    }

    public List<TipoValorDiariaTceMt> getListTipoValorDiaria() {
        return listTipoValorDiaria;
    }

    public void setListTipoValorDiaria(List<TipoValorDiariaTceMt> listTipoValorDiaria) {
        this.listTipoValorDiaria = listTipoValorDiaria;
    }

    public List<TipoDiaria> getListTipoDiaria() {
        return listTipoDiaria;
    }

    public void setListTipoDiaria(List<TipoDiaria> listTipoDiaria) {
        this.listTipoDiaria = listTipoDiaria;
    }

    public List<NaturezaDiaria> getListNaturezaDiaria() {
        return listNaturezaDiaria;
    }

    public void setListNaturezaDiaria(List<NaturezaDiaria> listNaturezaDiaria) {
        this.listNaturezaDiaria = listNaturezaDiaria;
    }

    public List<TipoCargoTceRj> getListTipoCargoTceRj() {
        return listTipoCargoTceRj;
    }

    public void setListTipoCargoTceRj(List<TipoCargoTceRj> listTipoCargoTceRj) {
        this.listTipoCargoTceRj = listTipoCargoTceRj;
    }

    public List<TipoCargoTceAm> getListTipoCargoTceAm() {
        return listTipoCargoTceAm;
    }

    public void setListTipoCargoTceAm(List<TipoCargoTceAm> listTipoCargoTceAm) {
        this.listTipoCargoTceAm = listTipoCargoTceAm;
    }

}
